/*
 * Draws a filled triangle in the help_stroke colour that spans the whole view and points in the
 * direction given by setDirection. HelpPopupView sets that direction before the popup is shown,
 * and each draw rebuilds the triangle from the view's current size.
 */
package com.ixdalio.android.userhelp;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import com.ixdalio.moreapps.R;

/**
 * View representing the pointer of a balloon.
 */
public class PointerView extends View {

    /**
     * Has no default; setDirection must be called before the view is sized or drawn, since
     * switching on a null enum throws.
     */
    private DirectionPointer directionPointer;
    private Path path;
    private int strokeColor;
    private Paint paintShape;

    /**
     * The possible directions of the pointer.
     */
    public static enum DirectionPointer {
        RIGHT,
        LEFT,
        TOP,
        BOTTOM
    }

    /**
     * Constructor of the class.
     * 
     * @param context the context.
     */
    public PointerView(Context context) {
        super(context);
        path = new Path();

        this.strokeColor = getContext().getResources().getColor(R.color.help_stroke);

        paintShape = new Paint();
        paintShape.setColor(this.strokeColor);
    }

    /**
     * Constructor of the class.
     * 
     * @param context the context.
     * @param attrs the AttributeSet to set.
     */
    public PointerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        path = new Path();

        this.strokeColor = getContext().getResources().getColor(R.color.help_stroke);

        paintShape = new Paint();
        paintShape.setColor(this.strokeColor);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        path = getTrianglePath();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A fresh path is built from the current width and height on every draw.
        canvas.drawPath(getTrianglePath(), paintShape);
    }

    /**
     * Return the triangle path.
     * 
     * @return the triangle path.
     */
    protected Path getTrianglePath() {
        int shapeHeight = getHeight();
        int shapeWidth = getWidth();

        Point p1 = null;
        Point p2 = null;
        Point p3 = null;

        // The apex lies on the named side. Example: TOP with a 20x10 view gives points (0,10),
        // (20,10) and (10,0), an apex at the top centre.
        switch (directionPointer) {
        case RIGHT:
            p1 = new Point(shapeWidth, shapeHeight / 2);
            p2 = new Point(0, shapeHeight);
            p3 = new Point(0, 0);
            break;
        case LEFT:
            p1 = new Point(0, shapeHeight / 2);
            p2 = new Point(shapeWidth, shapeHeight);
            p3 = new Point(shapeWidth, 0);
            break;
        case BOTTOM:
            p1 = new Point(0, 0);
            p2 = new Point(shapeWidth, 0);
            p3 = new Point(shapeWidth / 2, shapeHeight);
            break;
        case TOP:
            p1 = new Point(0, shapeHeight);
            p2 = new Point(shapeWidth, shapeHeight);
            p3 = new Point(shapeWidth / 2, 0);
            break;
        default:
            break;
        }

        // Only three points are added without closing the path; the default fill style fills the
        // enclosed triangle anyway.
        Path path = new Path();
        path.moveTo(p1.x, p1.y);
        path.lineTo(p2.x, p2.y);
        path.lineTo(p3.x, p3.y);

        return path;
    }

    /**
     * Set the direction the View is oriented.
     * 
     * @param directionPointer the direction.
     */
    public void setDirection(DirectionPointer directionPointer) {
        this.directionPointer = directionPointer;

    }

}
