/*
 * Horoscope page container that looks up its child views once XML inflation finishes and exposes
 * setters for the general, love and work sections. The host screen passes one shared listener to
 * each group of children: ad containers, share buttons, refresh buttons and the decan changer. It
 * then drives the loading, error and content states through showProgressLoader, showErrorButton
 * and setHoroscopeData. Every method dereferences fields set in onFinishInflate, so the view only
 * works when it is created from a layout that contains those ids.
 */
package com.ixdalio.horoscopepremium.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.ixdalio.horoscopepremium.R;
import com.ixdalio.horoscopepremium.data.AstrologicalSign;

public class ViewFragmentHoroscope extends NestedScrollView {
    /**
     * An inner scroll view found by id, separate from this NestedScrollView itself.
     */
    NestedScrollView nestedScrollView;

    ProgressBar progressBarGeneral;
    ProgressBar progressBarLove;
    ProgressBar progressBarWork;

    ViewWrapperContainerAd cardViewAdBottom;
    ViewWrapperContainerAd cardViewAdTop;
    ViewLoveHearts viewLoveHearts;

    ViewSocialNetworksShareButtons shareButtonsGeneral;
    ViewSocialNetworksShareButtons shareButtonsLove;
    ViewSocialNetworksShareButtons shareButtonsWork;

    TextView generalTextView;
    TextView generalTitleView;
    TextView loveTextView;
    TextView workTextView;
    ViewDecanChanger viewDecanChanger;
    Button buttonRefreshGeneral;
    Button buttonRefreshLove;
    Button buttonRefreshWork;

    public ViewFragmentHoroscope(Context context) {
        super(context);
    }

    public ViewFragmentHoroscope(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewFragmentHoroscope(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The constructors do no lookup, because children exist only after the XML has been inflated,
     * which is when this callback runs. An id missing from the layout leaves its field null.
     */
    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        nestedScrollView = findViewById(R.id.nested_scroll_view_content);
        progressBarGeneral = findViewById(R.id.progress_general);
        progressBarLove = findViewById(R.id.progress_love);
        progressBarWork = findViewById(R.id.progress_work);
        viewLoveHearts = findViewById(R.id.love_index_hearts);
        shareButtonsGeneral = findViewById(R.id.buttons_share_general);
        shareButtonsLove = findViewById(R.id.buttons_share_love);
        shareButtonsWork = findViewById(R.id.buttons_share_work);
        generalTextView = findViewById(R.id.horo_general_text);
        generalTitleView = findViewById(R.id.horo_general_title);
        loveTextView = findViewById(R.id.horo_love_text);
        workTextView = findViewById(R.id.horo_work_text);
        viewDecanChanger = findViewById(R.id.view_decan_changer);
        buttonRefreshGeneral = findViewById(R.id.refresh_general);
        buttonRefreshLove = findViewById(R.id.refresh_love);
        buttonRefreshWork = findViewById(R.id.refresh_work);

        cardViewAdTop = findViewById(R.id.container_ad_top);

        cardViewAdBottom = findViewById(R.id.container_ad_bottom);
    }

    /**
     * The top and bottom ad containers report to the same listener.
     */
    public void setOnRemoveAdClickListener(ViewWrapperContainerAd.OnRemoveAdClickedListener listener){
        cardViewAdBottom.setOnRemoveAdClickListener(listener);
        cardViewAdTop.setOnRemoveAdClickListener(listener);
    }

    public void setOnShareListener(ViewSocialNetworksShareButtons.OnShareListener listener){
        shareButtonsGeneral.setOnShareListener(listener);
        shareButtonsLove.setOnShareListener(listener);
        shareButtonsWork.setOnShareListener(listener);
    }
    /**
     * Adds rather than replaces, so each call registers one more listener, and every registered
     * listener receives each decan tap.
     */
    public void setViewDecanChangeListener(ViewDecanChanger.DecanChangeListener listener){
        viewDecanChanger.addListener(listener);
    }
    /**
     * All three buttons share the listener, which can tell them apart by view id.
     */
    public void setOnClickListenerRefreshButtons( View.OnClickListener listener){
        buttonRefreshGeneral.setOnClickListener(listener);
        buttonRefreshLove.setOnClickListener(listener);
        buttonRefreshWork.setOnClickListener(listener);
    }
    /**
     * Order matters: setSign swaps the button images first, then selectDecanNumber re-tints,
     * registers taps and rewrites the caption for the new decan. A decanNumber outside 0 to 2
     * makes selectDecanNumber throw IllegalArgumentException.
     */
    public void setSignAndDecanNumber(AstrologicalSign astrologicalSign, int decanNumber){
        viewDecanChanger.setSign(astrologicalSign);
        viewDecanChanger.selectDecanNumber(decanNumber, astrologicalSign);
    }


    /**
     * Uses GONE rather than INVISIBLE, so hidden bars take no space in their sections.
     */
    public void showProgressLoader(boolean shouldShow) {
        if (shouldShow) {
            progressBarGeneral.setVisibility(VISIBLE);
            progressBarLove.setVisibility(VISIBLE);
            progressBarWork.setVisibility(VISIBLE);
        }else {
            progressBarGeneral.setVisibility(GONE);
            progressBarWork.setVisibility(GONE);
            progressBarLove.setVisibility(GONE);
        }

    }

    /**
     * Nothing here hides the loaders when the buttons show, so the caller has to switch both
     * states.
     */
    public void showErrorButton(boolean shouldShow) {
        if (shouldShow) {
            buttonRefreshWork.setVisibility(VISIBLE);
            buttonRefreshLove.setVisibility(VISIBLE);
            buttonRefreshGeneral.setVisibility(VISIBLE);
        }else {
            buttonRefreshWork.setVisibility(GONE);
            buttonRefreshLove.setVisibility(GONE);
            buttonRefreshGeneral.setVisibility(GONE);
        }

    }


    /**
     * loveIndex is passed unchanged to ViewLoveHearts.setLoveLevel, and the title goes only to the
     * general section.
     */
    public void setHoroscopeData(String title, String generalText, String loveText, String workText, int loveIndex){
        generalTitleView.setText(title);
        generalTextView.setText(generalText);
        loveTextView.setText(loveText);
        workTextView.setText(workText);
        viewLoveHearts.setLoveLevel(loveIndex);
    }

    public ViewWrapperContainerAd getContainerAdBottom() {
        return cardViewAdBottom;
    }

    public ViewWrapperContainerAd getContainerAdTop() {
        return cardViewAdTop;
    }

    public NestedScrollView getNestedScrollView() {
        return nestedScrollView;
    }

    public ViewSocialNetworksShareButtons getShareButtonsGeneral() {
        return shareButtonsGeneral;
    }

    public ViewSocialNetworksShareButtons getShareButtonsLove() {
        return shareButtonsLove;
    }

    public ViewSocialNetworksShareButtons getShareButtonsWork() {
        return shareButtonsWork;
    }
}
