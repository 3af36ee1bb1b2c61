/*
 * Fits the text to its content box before each layout. onLayout measures the box without the
 * compound padding, and resizeText steps the size down one pixel at a time from maxTextSize until
 * fits accepts it or the minimum is reached. onTextChanged and setMinTextSize request a new layout
 * so the fit is redone. A size the caller sets becomes the new maximum.
 */
package com.ixdalio.android.view;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView that shrinks its text, down to the minimum size, until the text fits its box and
 * its maximum number of lines.
 */
public class ViewTextAutoResize extends AppCompatTextView {

    private float maxTextSize;
    private float minTextSize;

    public ViewTextAutoResize(Context context) {
        this(context, null);
    }

    public ViewTextAutoResize(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The size from XML or the theme becomes the starting maximum. The minimum defaults to
        // 8sp.
        maxTextSize = getTextSize();
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8, getResources().getDisplayMetrics());
    }

    /**
     * The smallest size, in scaled pixels, the text may shrink to.
     */
    public void setMinTextSize(float minTextSizeSp) {
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, minTextSizeSp, getResources().getDisplayMetrics());
        requestLayout();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The box is the view's size minus the compound padding, so drawables placed beside the
        // text reduce the room for it.
        resizeText(right - left - getCompoundPaddingLeft() - getCompoundPaddingRight(),
                bottom - top - getCompoundPaddingTop() - getCompoundPaddingBottom());
        // Resizing before super.onLayout lets the layout use the new size. When the size changed,
        // the new setTextSize call requests another pass, in which the size is unchanged.
        super.onLayout(changed, left, top, right, bottom);
    }

    private void resizeText(int width, int height) {
        CharSequence text = getText();
        if (text == null || text.length() == 0 || width <= 0 || height <= 0 || maxTextSize <= 0) {
            return;
        }
        TextPaint paint = new TextPaint(getPaint());
        float size = maxTextSize;
        // Worked example: with a maximum of 48px and a minimum of 24px, the sizes 48, 47, 46 and
        // so on are tried until one fits. The last step is clamped so the size never drops below
        // the minimum.
        while (size > minTextSize && !fits(text, paint, size, width, height)) {
            size = Math.max(minTextSize, size - 1);
        }
        // super.setTextSize skips the override below, so shrinking never lowers maxTextSize.
        // Skipping an unchanged size avoids a needless extra layout.
        if (size != getTextSize()) {
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    private boolean fits(CharSequence text, TextPaint paint, float size, int width, int height) {
        paint.setTextSize(size);
        // A single line is checked by its measured width and by one line's font spacing against
        // the height.
        if (getMaxLines() == 1) {
            return paint.measureText(text, 0, text.length()) <= width && paint.getFontSpacing() <= height;
        }
        // A multi-line fit wraps the text at the box width with the view's own line spacing. It
        // must satisfy both the height and the maximum line count.
        StaticLayout layout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), true);
        return layout.getHeight() <= height && layout.getLineCount() <= getMaxLines();
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        maxTextSize = getTextSize();
    }
}
