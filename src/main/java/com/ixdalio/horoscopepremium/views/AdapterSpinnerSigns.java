/*
 * Feeds a spinner with every AstrologicalSign, showing each sign's thumbnail and name in enum
 * order. Inflated row views are recycled, and a ViewHolderSign is stored in each view's tag.
 * Because of this, a row's child views are looked up only once, when the row is first inflated.
 */
package com.ixdalio.horoscopepremium.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdalio.horoscopepremium.R;
import com.ixdalio.horoscopepremium.data.AstrologicalSign;

public class AdapterSpinnerSigns extends BaseAdapter {

    private Context context;

    public AdapterSpinnerSigns(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {

        return AstrologicalSign.values().length;
    }

    @Override
    public AstrologicalSign getItem(int position) {
        return AstrologicalSign.values()[position];
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, so ids stay stable only as long as the enum order does not
        // change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderSign viewHolder;


        // A new row is inflated only when the spinner offers no view to reuse; the holder tagged
        // here is read back in the else branch.
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.adapter_spinner_signs, parent, false);

            ImageView image = convertView.findViewById(R.id.spinner_image);
            TextView textView = convertView.findViewById(R.id.spinner_text);
            // The black tint is set once at inflation because the colour filter belongs to the
            // ImageView and carries over to each thumbnail set below.
            image.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);
            viewHolder = new ViewHolderSign(image, textView);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolderSign) convertView.getTag();
        }

        // Both the image and the text are rewritten on every call, so a reused view never keeps
        // the previous sign.
        viewHolder.image.setImageResource(getItem(position).getResourceThumbnail());
        viewHolder.textView.setText(getItem(position).getResourceName());
        return convertView;
    }

    /**
     * Holds the two child views so that reused rows skip findViewById.
     */
    private static class ViewHolderSign {
        ImageView image;
        TextView textView;

        ViewHolderSign(ImageView image, TextView textView) {
            this.image = image;
            this.textView = textView;
        }
    }
}
