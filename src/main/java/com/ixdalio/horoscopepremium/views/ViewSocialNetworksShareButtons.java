/*
 * Shows three floating buttons for WhatsApp, Facebook and Twitter, and turns a tap on one of them
 * into a single callback that names the network. The view itself is the click listener for all
 * three buttons. onClick matches the tapped view by identity and forwards to the OnShareListener
 * set through setOnShareListener, passing this view as the source. Taps made before a listener is
 * set are dropped.
 */
package com.ixdalio.horoscopepremium.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixdalio.horoscopepremium.R;
import com.ixdalio.horoscopepremium.sharing.GeneratorImageShare;

public class ViewSocialNetworksShareButtons extends LinearLayout implements View.OnClickListener {

    OnShareListener onShareListener;

    FloatingActionButton shareTwitter, shareFacebook, shareWhatsapp;

    public ViewSocialNetworksShareButtons(Context context) {
        super(context);
        init();

    }

    public ViewSocialNetworksShareButtons(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ViewSocialNetworksShareButtons(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ViewSocialNetworksShareButtons(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();

    }

    /**
     * Runs from every constructor. Listeners are attached only after the lookups, and each
     * button's click goes to onClick below.
     */
    private void init(){
        inflate(getContext(), R.layout.view_share_buttons, this);

        shareTwitter = findViewById(R.id.share_twitter);
        shareWhatsapp = findViewById(R.id.share_whatsapp);
        shareFacebook = findViewById(R.id.button_share_fb_image);

        shareFacebook.setOnClickListener(this);
        shareWhatsapp.setOnClickListener(this);
        shareTwitter.setOnClickListener(this);
    }

    /**
     * Compares by reference against the three cached buttons, so at most one branch fires, and a
     * click from any other view does nothing.
     */
    @Override
    public void onClick(View v) {
        if (onShareListener != null) {
            if (v == shareWhatsapp) {
                onShareListener.onShareButtonClicked(GeneratorImageShare.SocialNetwork.WHATSAPP, ViewSocialNetworksShareButtons.this);
            }
            if (v == shareFacebook) {
                onShareListener.onShareButtonClicked(GeneratorImageShare.SocialNetwork.FACEBOOK, ViewSocialNetworksShareButtons.this);
            }
            if (v == shareTwitter) {
                onShareListener.onShareButtonClicked(GeneratorImageShare.SocialNetwork.TWITTER, ViewSocialNetworksShareButtons.this);
            }
        }
    }

    /**
     * Replaces any previous listener; passing null stops the callbacks.
     */
    public void setOnShareListener(OnShareListener l) {
        onShareListener = l;
    }

    /**
     * Receives the network that was tapped, with this button bar passed as the view.
     */
    public interface OnShareListener {
        void onShareButtonClicked(GeneratorImageShare.SocialNetwork socialNetwork, View view);
    }
}
