/*
 * Builds a share card with a sign image and name, a decan image and name, a date, a title, body
 * text and an app download line. The background is a gradient taken from the given theme's primary
 * and accent colour attributes. The card is built only in code from a context and a theme. Each
 * setter writes straight into one child view, so callers fill the card after construction in any
 * order.
 */
package com.ixdalio.horoscopepremium.views;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixdalio.android.view.ViewTextAutoResize;
import com.ixdalio.horoscopepremium.R;

public class ViewShareGeneral extends RelativeLayout{

    /**
     * Holds the last resource id passed to setSignImage, and stays 0 until that is called.
     */
    int signDrawableId;
    /**
     * Set before init runs, because init reads it to build the background.
     */
    Resources.Theme theme;


    ImageView imageViewSign, imageViewDecan;
    ViewTextAutoResize textViewDate, textViewSignName, textViewText, textViewDecanName;
    ViewTextAutoResize textViewAppDownload, textViewTitle;

    LayoutInflater mInflater;

    public ViewShareGeneral(Context context, Resources.Theme theme) {
        super(context);
        this.theme = theme;
        init();
    }

    /**
     * Inflating with attachToRoot true makes this view the parent, so findViewById on this view
     * finds the inflated children.
     */
    private void init(){

        mInflater = LayoutInflater.from(getContext());

        mInflater = (LayoutInflater) getContext().getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);

        mInflater.inflate(R.layout.view_share_general, this, true);
        textViewDate = findViewById(R.id.share_date);
        textViewSignName = findViewById(R.id.share_sign_name);
        imageViewSign = findViewById(R.id.share_sign_image);
        textViewText = findViewById(R.id.share_text_text);
        textViewDecanName = findViewById(R.id.share_decan_name);
        imageViewDecan = findViewById(R.id.share_decan_image);
        textViewAppDownload = findViewById(R.id.share_app_name);
        textViewTitle = findViewById(R.id.share_text_title);

        // Passes the stored theme and the primary and accent attributes to
        // ProviderBackgroundDrawable, and uses the drawable it returns as this view's background.
        this.setBackground(new ProviderBackgroundDrawable().getGradientDrawable(theme, com.google.android.material.R.attr.colorPrimary, com.google.android.material.R.attr.colorAccent));

        // The title is held to one line, while the body may wrap up to ten lines.
        textViewTitle.setSingleLine(true);

        textViewText.setSingleLine(false);
        textViewText.setMaxLines(10);

    }

    public void setSignImage(int drawableRes){
        signDrawableId = drawableRes;
        imageViewSign.setImageResource(drawableRes);
    }

    public void setSignName(String signName){
        textViewSignName.setText(signName);
    }

    public void setDecanImage(int drawableRes){
        imageViewDecan.setImageResource(drawableRes);
    }

    public void setDecanName(String decanName){
        textViewDecanName.setText(decanName);
    }

    /**
     * After the text is set, the auto-resizing view is given a minimum text size of 5 in its own
     * units, so long text can shrink that far.
     */
    public void setText(String text){
        textViewText.setText(text);
        textViewText.setMinTextSize(5);
    }

    public void setTitle(String title){
        textViewTitle.setText(title);
    }

    public void setDate(String date){
        textViewDate.setText(date);
        textViewText.setMinTextSize(5);
    }

    public void setAppDownload(String appDownload){
        textViewAppDownload.setText(appDownload);
    }

}
