/*
 * Lists a given set of ThemeColour entries as clickable rows, each showing the theme name on a
 * background of its accent colour. When the flag passed to the constructor is set, premium themes
 * get a visible icon and an italic title. When the flag is clear, every row looks the same. Each
 * ThemeHolder keeps the theme last bound to it and reports that theme to the shared listener when
 * any part of the row is clicked.
 */
package com.ixdalio.horoscopepremium.views;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdalio.horoscopepremium.R;
import com.ixdalio.horoscopepremium.customization.ThemeColour;

import java.util.List;

public class AdapterThemesSelection extends RecyclerView.Adapter<AdapterThemesSelection.ThemeHolder> {

    OnThemeClickListener themeSelectionListener;
    List<ThemeColour> themeColours;
    /**
     * When false, premium themes are drawn exactly like the others.
     */
    boolean distinguishPremiumThemes;
    Context context;

    public AdapterThemesSelection(OnThemeClickListener onThemeClickListener, List<ThemeColour> themeColours, Context context, boolean distinguishPremiumThemes) {
        this.themeSelectionListener = onThemeClickListener;
        this.themeColours = themeColours;
        this.context = context;
        this.distinguishPremiumThemes = distinguishPremiumThemes;
    }

    @Override
    public ThemeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_themes_selection, parent, false);

        return new ThemeHolder(view, themeSelectionListener);
    }

    @Override
    public void onBindViewHolder(@NonNull ThemeHolder holder, int position) {
        ThemeColour themeColour = themeColours.get(position);
        int idColorAccent = themeColour.getIdColorAccent();
        // The accent id is a colour resource id; ContextCompat resolves it to an ARGB int against
        // the constructor's context.
        int colorCode = ContextCompat.getColor(context, idColorAccent);
        String themeName = themeColour.getDisplayName();
        // The theme is set on the holder at every bind, so a click on a recycled row reports the
        // theme the row now shows.
        holder.setTheme(themeColour);
        // INVISIBLE rather than GONE keeps the icon's space in the layout whether or not the icon
        // is shown.
        holder.premiumIcone.setVisibility(distinguishPremiumThemes && themeColour.isPremiumTheme() ? View.VISIBLE : View.INVISIBLE);
        holder.titleTheme.setText(themeName);
        // The typeface is set to NORMAL explicitly for non-premium rows, so a recycled row that
        // last showed a premium theme does not stay italic.
        holder.titleTheme.setTypeface(null, distinguishPremiumThemes && themeColour.isPremiumTheme() ? Typeface.ITALIC : Typeface.NORMAL);
        ColorDrawable colorDrawable = new ColorDrawable(colorCode);
        holder.titleTheme.setBackground(colorDrawable);

    }

    @Override
    public int getItemCount() {
        return themeColours.size();
    }

    public interface OnThemeClickListener {
        void onThemeClicked(ThemeColour theme);
    }

    /**
     * One holder per visible row; it shares the adapter's listener and is rebound to a new theme
     * through setTheme.
     */
    static class ThemeHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        ImageView premiumIcone;
        TextView titleTheme;
        OnThemeClickListener themeSelectionListener;
        ThemeColour themeColour;

        public ThemeHolder(@NonNull View itemView, OnThemeClickListener onThemeClickListener) {
            super(itemView);
            premiumIcone = itemView.findViewById(R.id.theme_icone_premium);
            titleTheme = itemView.findViewById(R.id.theme_title_view);
            themeSelectionListener = onThemeClickListener;
            // The whole row view is the click target, not just the title.
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // Reports the theme from the most recent setTheme call, which onBindViewHolder makes
            // before the row is shown.
            themeSelectionListener.onThemeClicked(themeColour);
        }

        public void setTheme(ThemeColour themeColour) {
            this.themeColour = themeColour;
        }
    }
}
