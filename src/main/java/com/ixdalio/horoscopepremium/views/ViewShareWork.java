/*
 * Builds a work share card with a sign image and name, a date, body text and an app download line,
 * over a background built from the theme. The constructor stores the theme, then init inflates the
 * layout and caches the children. Each setter writes into one child and keeps no other state.
 */
package com.ixdalio.horoscopepremium.views;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixdalio.android.view.ViewTextAutoResize;
import com.ixdalio.horoscopepremium.R;

public class ViewShareWork extends RelativeLayout{
    Resources.Theme theme;


    ImageView imageViewSign;
    ViewTextAutoResize textViewDate, textViewSignName, textViewText;
    ViewTextAutoResize textViewAppDownload;

    LayoutInflater mInflater;

    public ViewShareWork(Context context, Resources.Theme theme) {
        super(context);
        this.theme = theme;
        init();
    }

    private void init(){
        mInflater = LayoutInflater.from(getContext());
        // With attachToRoot true, inflate returns this view itself, so the view.findViewById
        // lookups search this view's children.
        View view = mInflater.inflate(R.layout.view_share_work, this, true);
        textViewSignName = view.findViewById(R.id.share_sign_name);
        imageViewSign = view.findViewById(R.id.share_sign_image);
        textViewText = view.findViewById(R.id.share_text_text);
        textViewAppDownload = view.findViewById(R.id.share_app_name);
        textViewDate = view.findViewById(R.id.share_date);

        // Uses the theme stored before init; ProviderBackgroundDrawable builds the gradient from
        // the primary and accent attributes.
        this.setBackground(new ProviderBackgroundDrawable().getGradientDrawable(theme,com.google.android.material.R.attr.colorPrimary,  com.google.android.material.R.attr.colorAccent));

        // Lets the body wrap onto up to ten lines instead of being held to a single line.
        textViewText.setSingleLine(false);
        textViewText.setMaxLines(10);

    }

    public void setSignImage(int drawableRes){
        imageViewSign.setImageResource(drawableRes);
    }

    public void setSignName(String signName){
        textViewSignName.setText(signName);
    }

    /**
     * After the text is set, the auto-resizing text view's minimum size is set to 5, the lower
     * limit for shrinking long text.
     */
    public void setText(String text){
        textViewText.setText(text);
        textViewText.setMinTextSize(5);
    }

    public void setDate(String date){
        textViewDate.setText(date);
        textViewText.setMinTextSize(5);
    }

    public void setAppDownload(String appDownload){
        textViewAppDownload.setText(appDownload);
    }

}
