/*
 * Shows a rating from one to five as a row of five heart images, with full hearts up to the rating
 * and empty ones after it. Every constructor inflates the same layout and caches the five image
 * views and both drawables. After that, setLoveLevel can be called at any time, and it only swaps
 * drawables.
 */
package com.ixdalio.horoscopepremium.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.ixdalio.horoscopepremium.R;

public class ViewLoveHearts extends LinearLayout {

    /**
     * Index 0 holds heart1 through index 4 holding heart5, and setLoveLevel fills them from index
     * 0 upward.
     */
    private ImageView[] heartViews;

    /**
     * Each drawable is loaded once, and the same instance is set on several image views.
     */
    private Drawable heartFull;
    private Drawable heartEmpty;

    public ViewLoveHearts(Context context) {
        super(context);
        init();
    }

    public ViewLoveHearts(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ViewLoveHearts(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ViewLoveHearts(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Runs after super in every constructor, so the layout is attached to this view before the
     * heart ids are looked up.
     */
    private void init() {
        inflate(getContext(), R.layout.view_love_hearts, this);

        heartFull = ContextCompat.getDrawable(getContext(), R.drawable.ic_heart);
        heartEmpty= ContextCompat.getDrawable(getContext(), R.drawable.ic_heart_empty);

        heartViews = new ImageView[5];
        heartViews[0] = findViewById(R.id.heart1);
        heartViews[1] = findViewById(R.id.heart2);
        heartViews[2] = findViewById(R.id.heart3);
        heartViews[3] = findViewById(R.id.heart4);
        heartViews[4] = findViewById(R.id.heart5);
    }

    /**
     * Clamps the level to 1..5, so 0 or a negative value still shows one full heart and 9 shows
     * five. With level 3, indices 0 to 2 get the full heart and 3 to 4 the empty one. Every view
     * is reset on each call, so lowering the level clears hearts set earlier.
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

}
