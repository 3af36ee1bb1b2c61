/*
 * Shows every AstrologicalSign in a RecyclerView, one row per enum constant in declaration order.
 * Each row has the sign's name and its drawable, tinted with the theme's primary colour at partial
 * opacity. Both the row count and the sign for each position come from AstrologicalSign.values(),
 * so the list follows the enum and needs no data to be supplied.
 */
package com.ixdalio.horoscopepremium.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdalio.horoscopepremium.R;
import com.ixdalio.horoscopepremium.data.AstrologicalSign;

public class AdapterAstrologicalSigns extends RecyclerView.Adapter<AdapterAstrologicalSigns.SignHolder> {

    Context context;

    public AdapterAstrologicalSigns(Context context){
        super();
        this.context = context;
    }
    @Override
    public SignHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_sheet_signs, parent, false);
        return new SignHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SignHolder holder, int position) {
        // The position is used directly as the enum ordinal; getItemCount returns values().length,
        // so the index always stays in range.
        AstrologicalSign astrologicalSign = AstrologicalSign.values()[position];
        holder.textView.setText(astrologicalSign.getResourceName());

        TypedValue value = new TypedValue();
        // Reads colorPrimary from the theme of the constructor's context on every bind; with
        // resolveRefs set to true, value.data holds the final colour int.
        context.getTheme().resolveAttribute(com.google.android.material.R.attr.colorPrimary, value, true);

        int color = value.data;
        // Keeps the red, green and blue bytes and replaces the alpha with 120 of 255 (about 47%).
        // For example, 0xFF3F51B5 becomes 0x783F51B5.
        int argbColor = Color.argb(120, (color >> 16) & 0xff, (color >> 8) & 0xff, ( color)&0xff);

        holder.imageView.setImageResource(astrologicalSign.getDrawable());
        // SRC_ATOP paints the tint only where the drawable's own pixels are opaque, so the shape
        // of the sign is kept.
        holder.imageView.setColorFilter(argbColor, PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    public int getItemCount() {
        return AstrologicalSign.values().length;
    }

    public static class SignHolder extends RecyclerView.ViewHolder{

        ImageView imageView;
        TextView textView;

        public SignHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image_sign);
            textView = itemView.findViewById(R.id.profile_name);
        }
    }
}
