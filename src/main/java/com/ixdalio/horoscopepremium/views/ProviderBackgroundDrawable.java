/*
 * Builds background drawables as two-colour gradients running from top to bottom, using either
 * theme attributes or given colours. getDrawable puts an effect drawable on top of a gradient that
 * runs from the theme's primary-dark colour to its accent colour. Each call creates new drawables,
 * and nothing is kept between calls.
 */
package com.ixdalio.horoscopepremium.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.TypedValue;

import com.google.android.material.R;

public class ProviderBackgroundDrawable {

    public LayerDrawable getDrawable(Context context) {
        TypedValue typedValueDark = new TypedValue();
        Resources.Theme theme = context.getTheme();
        // R in this class is the Material library's R, so these attrs are looked up in the
        // context's theme; the app's own R is written in full below.
        theme.resolveAttribute(R.attr.colorPrimaryDark, typedValueDark, true);
        int colorDark = typedValueDark.data;

        // Keeps the red, green and blue bytes and forces the alpha to 255. For example, 0x80112233
        // becomes 0xFF112233, which gives an opaque gradient.
        int darkColor = Color.argb(255, (colorDark >> 16) & 0xff, (colorDark >> 8) & 0xff, (colorDark) & 0xff);

        TypedValue typedValueLight = new TypedValue();
        theme.resolveAttribute(R.attr.colorAccent, typedValueLight, true);
        int colorLight = typedValueLight.data;

        int ligthColor = Color.argb(255, (colorLight >> 16) & 0xff, (colorLight >> 8) & 0xff, (colorLight) & 0xff);
        // The two-argument getDrawable loads the effect drawable with no theme applied.
        Drawable drawableFX = context.getResources().getDrawable(com.ixdalio.horoscopepremium.R.drawable.backgroundfx_bw, null);
        GradientDrawable gradientDrawable = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM, new int[]{darkColor, ligthColor});
        // A zero radius gives square corners.
        gradientDrawable.setCornerRadius(0f);
        // Gradient background with the effect drawable on top
        Drawable[] layers = new Drawable[2];
        layers[0] = gradientDrawable;
        layers[1] = drawableFX;
        return new LayerDrawable(layers);
    }

    /**
     * @param idColourStart The id of the attr resource that indicates the colour to start with
     * @param idColourEnd   The id of the attr resource that indicates the colour to end with
     */
    public Drawable getGradientDrawable(Resources.Theme theme, int idColourStart, int idColourEnd) {
        // Uses the same steps as getDrawable, but the caller chooses both attributes and no effect
        // layer is added.
        TypedValue typedValueStart = new TypedValue();
        theme.resolveAttribute(idColourStart, typedValueStart, true);
        int colorStart = typedValueStart.data;

        int colorIntStart = Color.argb(255, (colorStart >> 16) & 0xff, (colorStart >> 8) & 0xff, (colorStart) & 0xff);

        TypedValue typedValueEnd = new TypedValue();
        theme.resolveAttribute(idColourEnd, typedValueEnd, true);
        int colorEnd = typedValueEnd.data;

        int colorIntEnd = Color.argb(255, (colorEnd >> 16) & 0xff, (colorEnd >> 8) & 0xff, (colorEnd) & 0xff);

        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{colorIntStart, colorIntEnd});
        gradientDrawable.setCornerRadius(0f);


        return gradientDrawable;
    }

    /**
     * @param colourStart The colour to start with
     * @param colourEnd   The colour to end with
     */
    public Drawable getGradientDrawable(int colourStart, int colourEnd) {


        // The colours are used as given, alpha included; unlike the theme overload, this one does
        // not force them to be opaque.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{colourStart, colourEnd});
        gradientDrawable.setCornerRadius(0f);


        return gradientDrawable;
    }
}
