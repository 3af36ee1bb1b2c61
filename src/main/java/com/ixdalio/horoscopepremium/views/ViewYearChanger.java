/*
 * Shows two year buttons side by side and reports which one was tapped. Taps go to onClick and
 * then to OnYearChangedListener as true for the left button and false for the right. The view does
 * not change its own highlight, so the caller calls setLeftYearSelected to show the choice and
 * setTextLeftRight to label the buttons.
 */
package com.ixdalio.horoscopepremium.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ixdalio.horoscopepremium.R;

public class ViewYearChanger extends LinearLayout implements View.OnClickListener {

    Button textViewLeft, textViewRight;

    OnYearChangedListener listener;

    public ViewYearChanger(Context context) {
        super(context);
        init();
    }

    public ViewYearChanger(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    public ViewYearChanger(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ViewYearChanger(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }


    /**
     * Inflation attaches the layout to this view, so both buttons can be found by id afterwards.
     */
    private void init(){

        LayoutInflater mInflater =  LayoutInflater.from(getContext());
        mInflater.inflate(R.layout.view_year_changer, this);

        textViewLeft = findViewById(R.id.year_letf);
        textViewRight = findViewById(R.id.year_right);

        textViewLeft.setOnClickListener(this);
        textViewRight.setOnClickListener(this);
    }

    /**
     * Resets both buttons to white, then greys the unselected one. With left true, the right
     * button takes color_unselected_item and the left stays white. The colour lookup uses the
     * overload that takes a theme from API 23 upward and the older overload below that.
     */
    public void setLeftYearSelected(boolean left){
        int color;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            color = getResources().getColor(R.color.color_unselected_item,null);
        }else {
            color = getResources().getColor(R.color.color_unselected_item);
        }
        textViewRight.setTextColor(Color.WHITE);
        textViewLeft.setTextColor(Color.WHITE);
        if( left ) {
            textViewRight.setTextColor(color);
        }else{
            textViewLeft.setTextColor(color);
        }
    }

    public void setTextLeftRight(String textLeft, String textRight){
        textViewLeft.setText(textLeft);
        textViewRight.setText(textRight);
    }


    @Override
    public void onClick(View v) {
        // Any click that is not on the left button counts as the right one, since only these two
        // buttons have this listener.
        listener.onYearChanged(v == textViewLeft);
    }

    /**
     * Replaces any earlier listener; only one is held.
     */
    public void setOnYearchangedListener(OnYearChangedListener l){
        listener = l;
    }

    public interface OnYearChangedListener {
        void onYearChanged(boolean left);
    }
}
