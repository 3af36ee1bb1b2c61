/*
 * Builds a love share card with a sign image and name, a date, body text, an app download line and
 * a five-heart rating. The background is a gradient from the given theme's primary and accent
 * colour attributes. Only the programmatic constructor exists: it stores the theme, then init
 * inflates the layout, caches the children and sets the background. The heart rating uses the same
 * clamp-and-fill logic as ViewLoveHearts, but with this view's own heart drawables.
 */
package com.ixdalio.horoscopepremium.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.ixdalio.android.view.ViewTextAutoResize;
import com.ixdalio.horoscopepremium.R;

public class ViewShareLove extends LinearLayout{

    Resources.Theme theme;


    ImageView imageViewSign;
    ViewTextAutoResize  textViewDate, textViewSignName, textViewText;
    ViewTextAutoResize textViewAppDownload;

    LayoutInflater mInflater;

    private ImageView[] heartViews;

    /**
     * Field initializers run after the LinearLayout super constructor returns and before the body
     * of this constructor, so getContext is already set here. Both drawables are loaded once per
     * instance and shared by all five hearts.
     */
    private Drawable heartFull = ContextCompat.getDrawable(getContext(), R.drawable.ndpi_ic_heart_32);
    private Drawable heartEmpty= ContextCompat.getDrawable(getContext(), R.drawable.ndpi_ic_heart_empty_32);


    public ViewShareLove(Context context, Resources.Theme theme) {
        super(context);
        this.theme = theme;
        init();
    }

    /**
     * Inflation must come before the lookups. The heart array must be filled before setLoveLevel
     * is called, which is why all of this runs from the constructor.
     */
    private void init(){
        mInflater = LayoutInflater.from(getContext());
        mInflater.inflate(R.layout.view_share_love, this, true);
        textViewSignName = findViewById(R.id.share_sign_name);
        imageViewSign = findViewById(R.id.share_sign_image);
        textViewText = findViewById(R.id.share_text_text);
        textViewAppDownload = findViewById(R.id.share_app_name);
        textViewDate = findViewById(R.id.share_date);

        this.setBackground(new ProviderBackgroundDrawable().getGradientDrawable(theme, com.google.android.material.R.attr.colorPrimary, com.google.android.material.R.attr.colorAccent));

        // Body text may wrap up to ten lines rather than being kept to one.
        textViewText.setSingleLine(false);
        textViewText.setMaxLines(10);

        heartViews = new ImageView[5];
        heartViews[0] = findViewById(R.id.heart1);
        heartViews[1] = findViewById(R.id.heart2);
        heartViews[2] = findViewById(R.id.heart3);
        heartViews[3] = findViewById(R.id.heart4);
        heartViews[4] = findViewById(R.id.heart5);

    }

    public void setSignImage(int drawableRes){
        imageViewSign.setImageResource(drawableRes);
    }

    public void setSignName(String signName){
        textViewSignName.setText(signName);
    }

    public void setText(String text){
        textViewText.setText(text);
        textViewText.setMinTextSize(5);
    }

    public void setDate(String date){
        textViewDate.setText(date);
        textViewText.setMinTextSize(5);
    }

    /**
     * Clamps the level to 1..5 and fills hearts from index 0. Level 4 gives four full hearts and
     * one empty, and level 0 gives one full and four empty.
     */
    public void setLoveLevel(int loveLevel) {
        if (loveLevel<1) loveLevel = 1;
        if (loveLevel>5) loveLevel = 5;
        for (int i=0; i <= 4; i++) {
            if (i < loveLevel) {
                heartViews[i].setImageDrawable(heartFull);
            } else {
                heartViews[i].setImageDrawable(heartEmpty);
            }
        }
    }

    public void setAppDownload(String appDownload){
        textViewAppDownload.setText(appDownload);
    }
}
