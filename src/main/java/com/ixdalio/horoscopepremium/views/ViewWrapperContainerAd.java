/*
 * Wraps an ad slot in a card that has an advertisement label and a remove-ads text button. The
 * card's padding and background colour come from XML attributes. Callers put the ad into the
 * layout returned by getContainerAd and learn of remove taps through OnRemoveAdClickedListener.
 * The label and the button always share one visibility, set through setVisibilityRemoveAd, which
 * starts as VISIBLE.
 */
package com.ixdalio.horoscopepremium.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.ixdalio.horoscopepremium.R;

import java.security.InvalidParameterException;

public class ViewWrapperContainerAd extends LinearLayout {

    LinearLayout containerAdView;
    TextView removeAd;

    OnRemoveAdClickedListener onRemoveAdListener;

    /**
     * Pixel size read from the paddingCard attribute and used as both the card's outer margin and
     * its content padding. It stays 0 when the attribute is absent.
     */
    int paddingCard=0;
    /**
     * Colour read from the colorBackgroundCard attribute. It is 0 when absent, which as an ARGB
     * int is fully transparent.
     */
    int colorBackgroundCard=0;

    public ViewWrapperContainerAd(Context context) {
        super(context);
        init(null);
    }

    public ViewWrapperContainerAd(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ViewWrapperContainerAd(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ViewWrapperContainerAd(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }


    private void init(AttributeSet attrs){
        inflate(getContext(), R.layout.view_ad_container, this);
        // attrs is null for the one-argument constructor; the typed array then yields the
        // defaults, so padding and colour stay 0.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ViewWrapperContainerAd);

        try {
            paddingCard = typedArray.getDimensionPixelSize(R.styleable.ViewWrapperContainerAd_paddingCard, 0);
            colorBackgroundCard = typedArray.getColor(R.styleable.ViewWrapperContainerAd_colorBackgroundCard,0);
        }finally {
            typedArray.recycle();
        }

        Log.d("IDMOBILE", "ViewWrapperContainerAd -> TestAD");

        CardView cardView  = findViewById(R.id.card_wrapper_ad);
        removeAd = findViewById(R.id.button_remove_ad);
        containerAdView = findViewById(R.id.container_native_view);


        // Prefixes the localized remove-ads title with a bracketed ✕ mark.
        removeAd.setText("[\u2715] "+getContext().getString(R.string.dialog_title_remove_ads));
        // Must come after removeAd is looked up, because setVisibilityRemoveAd uses it and also
        // looks up the label.
        setVisibilityRemoveAd(View.VISIBLE);
        removeAd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRemoveAdListener != null) {
                    onRemoveAdListener.onRemoveAdClicked();
                }
            }
        });

        // The cast needs the card's parent in view_ad_container to be a LinearLayout. The margins
        // are changed in place on the existing params during construction, before the card is
        // first measured.
        LayoutParams lp = (LayoutParams)cardView.getLayoutParams();
        lp.setMargins(paddingCard,paddingCard,paddingCard,paddingCard);

        cardView.setCardBackgroundColor(colorBackgroundCard);
        cardView.setContentPadding(paddingCard,paddingCard,paddingCard,paddingCard);
    }

    public void setVisibilityRemoveAd(int visibility){
        // Accepts only VISIBLE, INVISIBLE and GONE; any other int, for example 1, throws
        // InvalidParameterException.
        if(visibility != View.GONE && visibility != View.VISIBLE && visibility != View.INVISIBLE){
            throw new InvalidParameterException("Only values define by View are accepted: GONE,INVISIBLE or VISIBLE.");
        }

        removeAd.setVisibility(visibility);
        // The advertisement label is looked up on each call and gets the same visibility as the
        // button.
        findViewById(R.id.label_advertisement).setVisibility(visibility);
    }

    public LinearLayout getContainerAd(){
        return containerAdView;
    }

    public void setOnRemoveAdClickListener(OnRemoveAdClickedListener l){
        onRemoveAdListener = l;
    }

    public interface OnRemoveAdClickedListener {
        void onRemoveAdClicked();
    }
}
