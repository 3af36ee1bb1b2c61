/*
 * Row of three decan buttons with a caption that names the selected decan and its date interval
 * for a sign. setSign loads the sign's three decan images. selectDecanNumber greys every button
 * with a multiply tint, clears the tint on the chosen one and registers the click handler. A tap
 * is only passed on to each DecanChangeListener as an AstrologicalDecan, and the caller applies
 * the highlight.
 */
package com.ixdalio.horoscopepremium.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;

import com.ixdalio.horoscopepremium.R;
import com.ixdalio.horoscopepremium.data.AstrologicalDecan;
import com.ixdalio.horoscopepremium.data.AstrologicalSign;

import java.util.ArrayList;

public class ViewDecanChanger extends LinearLayout implements View.OnClickListener {
    TextView textSelectedDecan;
    AppCompatImageButton imageButtons[];
    ArrayList<DecanChangeListener> listeners = new ArrayList<>(0);
    AstrologicalSign selectedAstrologicalSign;
    /**
     * Index from 0 to 2 into both the sign's decan intervals and AstrologicalDecan.values();
     * setSign reuses it for the caption.
     */
    int selectedDecan = 0;

    public ViewDecanChanger(Context context) {
        super(context);
        init();
    }

    public ViewDecanChanger(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    public ViewDecanChanger(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ViewDecanChanger(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_decan_changer, this);
        textSelectedDecan = findViewById(R.id.description_decan);

        // Slot i holds the button for decan i throughout the class.
        imageButtons = new AppCompatImageButton[3];
        imageButtons[0] = findViewById(R.id.button_decan1);
        imageButtons[1] = findViewById(R.id.button_decan2);
        imageButtons[2] = findViewById(R.id.button_decan3);
    }

    /**
     * Buttons get their click listener here, so taps do nothing until this has been called once.
     * For example, number 1 leaves buttons 0 and 2 tinted and button 1 untinted, and sets the
     * caption to decan 1's name, a dash and the sign's second interval.
     */
    public void selectDecanNumber(int number, AstrologicalSign astrologicalSign){
        selectedDecan = number;
        if (number < 0 || number > 2) {
            throw new IllegalArgumentException("number between 0 and 2 only (inclusive)");
        }

        int i = 0;
        for (; i < 3; i++) {
            int color;
            // The getColor overload that takes a theme exists from API 23; older releases use the
            // one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                color = getResources().getColor(R.color.color_unselected_item, null);
            }else {
                color = getResources().getColor(R.color.color_unselected_item);
            }
            imageButtons[i].setColorFilter(color, PorterDuff.Mode.MULTIPLY);
            imageButtons[i].setOnClickListener(this);
        }

        imageButtons[number].clearColorFilter();
        String interval = getResources().getString(astrologicalSign.getResourceDecansIntervals()[selectedDecan]);
        String decanName= getResources().getString(AstrologicalDecan.values()[selectedDecan].getName());
        textSelectedDecan.setText(decanName + " - " + interval);


    }

    public void setSign(AstrologicalSign astrologicalSign){
        // The sign has to supply at least three decan images and three intervals.
        int images[]= astrologicalSign.getImagesDecans();
        for (int i = 0; i < 3; i++) {
            imageButtons[i].setImageResource(images[i]);
        }
        // The caption uses the stored decan, so before any selectDecanNumber call it shows decan
        // 0.
        String interval = getResources().getString(astrologicalSign.getResourceDecansIntervals()[selectedDecan]);
        String decanName = getResources().getString(AstrologicalDecan.values()[selectedDecan].getName());
        textSelectedDecan.setText(decanName + " - " + interval);
    }

    public void addListener(DecanChangeListener listener) {
        if (listener != null) listeners.add(listener);
    }

    public void removeListener(DecanChangeListener listener) {
        // remove drops only the first equal entry, and addListener accepts duplicates.
        if (listener != null && listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    @Override
    public void onClick(View view) {
        // This local shadows the field. A view that matches no button falls back to decan 0, and
        // the stored selection stays unchanged.
        int selectedDecan = 0;
        for (int i = 0; i < 3; i++) {
            if (view.equals(imageButtons[i])) {
                selectedDecan = i;
                break;
            }
        }
        // don't change color of buttons now, change it outside the view (from activity for example)
        AstrologicalDecan astrologicalDecan = AstrologicalDecan.values()[selectedDecan];
        for (DecanChangeListener listener : listeners) {
            listener.onDecanClicked(astrologicalDecan);
        }

    }

    public interface DecanChangeListener {
        void onDecanClicked(AstrologicalDecan astrologicalDecan);
    }
}
