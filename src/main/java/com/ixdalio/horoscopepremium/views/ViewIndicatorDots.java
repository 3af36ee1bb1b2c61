/*
 * Page-indicator strip that draws a centred horizontal row of dots, the active one in white and
 * the rest in the unselected-item color. Dot radius and gap are fixed at 5dp and converted to
 * pixels once in init. onMeasure sizes the view to fit the row when the parent allows it.
 * setTotalNoOfDots and setActiveDot store a value and invalidate so the row is redrawn.
 */
package com.ixdalio.horoscopepremium.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.core.view.ViewCompat;

import com.ixdalio.horoscopepremium.R;

public class ViewIndicatorDots  extends View{

    private Paint paintDot;
    private Paint paintCurrentDot;
    int dotRadiusPx;
    int horizontalSpacePX;
    int totalNoOfDots = 0;
    int activeDot = 0;
    final int horizontalSpaceDP = 5;
    final int dotRadiusDP = 5;
    int dotSpacing;

    public ViewIndicatorDots(Context context) {
        super(context);
        init();
    }

    public ViewIndicatorDots(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ViewIndicatorDots(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paintCurrentDot = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintCurrentDot.setStrokeCap(Paint.Cap.ROUND);
        paintCurrentDot.setStyle(Paint.Style.FILL);
        paintCurrentDot.setColor(Color.WHITE);

        paintDot = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintDot.setStrokeCap(Paint.Cap.ROUND);
        paintCurrentDot.setStyle(Paint.Style.FILL);
        int color;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            color = getResources().getColor(R.color.color_unselected_item, null);
        }else {
            color = getResources().getColor(R.color.color_unselected_item);
        }
        paintDot.setColor(color);

        // The int cast truncates, so at density 1.5 each 5dp value becomes 7 pixels.
        dotRadiusPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dotRadiusDP, getResources().getDisplayMetrics());
        horizontalSpacePX = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, horizontalSpaceDP, getResources().getDisplayMetrics());

        paintDot.setStrokeWidth(1);
        paintCurrentDot.setStrokeWidth(1);
    }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawDot(canvas);
    }

    private void drawDot(Canvas canvas) {
        int center = getPaddingTop() + (MeasureSpec.getSize(getHeight()) - getPaddingTop() - getPaddingBottom()) / 2;
        // Row width counts a full two-radius slot per dot; with 4 dots, a 10px radius and a 10px
        // gap it is 3·10 + 4·20 = 110px.
        int width = (totalNoOfDots - 1) * horizontalSpacePX + totalNoOfDots * dotRadiusPx * 2;

        // This is the left edge of the centred row; adding the radius moves start to the first
        // dot's centre.
        int start = getPaddingLeft() + (MeasureSpec.getSize(getWidth()) - getPaddingRight() - getPaddingLeft() - width) / 2;
        start += dotRadiusPx;
        // No dots are drawn when totalNoOfDots is 0, and an activeDot outside the range leaves
        // every dot in the unselected color.
        for (int j = 0; j < totalNoOfDots; j++) {
            if (j == activeDot) {
                // The circle uses half the slot radius, with integer division, so a 10px slot
                // radius draws a 5px dot.
                canvas.drawCircle(start, center, dotRadiusPx / 2, paintCurrentDot);
            } else {
                canvas.drawCircle(start, center, dotRadiusPx / 2, paintDot);
            }
            // Moves forward by one slot plus the gap, matching the width formula above.
            start += dotRadiusPx * 2 + horizontalSpacePX + dotSpacing;

        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int specModeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int specModeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int calculatedWidth = 0;
        int calculatedHeight = 0;

        int specSizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int specSizeHeight = MeasureSpec.getSize(heightMeasureSpec);

        int resultWidth = specSizeWidth;
        int resultHeight = specSizeHeight;
        // Under UNSPECIFIED or AT_MOST the row's natural size plus padding is used, clamped to the
        // limit under AT_MOST; under EXACTLY the spec is kept as it is.
        if (specModeWidth == MeasureSpec.UNSPECIFIED || specModeWidth == MeasureSpec.AT_MOST) {
            calculatedWidth = totalNoOfDots * dotRadiusPx * 2 + (totalNoOfDots - 1) * horizontalSpacePX + getPaddingLeft() + getPaddingRight();

            resultWidth = specModeWidth == MeasureSpec.AT_MOST ? Math.min(calculatedWidth, specSizeWidth) : calculatedWidth;
            widthMeasureSpec = ViewCompat.resolveSizeAndState(resultWidth, widthMeasureSpec, 0);
        }

        if (specModeHeight == MeasureSpec.UNSPECIFIED || specModeHeight == MeasureSpec.AT_MOST) {
            // Height fits one slot, two radii plus vertical padding, which gives 20px for a 10px
            // radius and no padding.
            calculatedHeight = dotRadiusPx * 2 + getPaddingTop() + getPaddingBottom();
            resultHeight = specModeHeight == MeasureSpec.AT_MOST ? Math.min(calculatedHeight, specSizeHeight) : calculatedHeight;
            heightMeasureSpec = ViewCompat.resolveSizeAndState(resultHeight, heightMeasureSpec, 0);
        }
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Only triggers a redraw; onMeasure sizes the view for the new count on the next layout pass.
     */
    public void setTotalNoOfDots(int totalNoOfDots){
        this.totalNoOfDots = totalNoOfDots;
        invalidate();
    }
    public void setActiveDot(int activeDot) {
        this.activeDot = activeDot;
        invalidate();
    }

    public int getTotalNoOfDots() {
        return totalNoOfDots;
    }
}
