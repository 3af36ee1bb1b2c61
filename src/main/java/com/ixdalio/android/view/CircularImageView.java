/*
 * Draws the view's drawable cropped to a circle that fits the shorter side of the view. The
 * constructor reads the cir_* attributes once into the border and shadow fields and the two
 * paints. Each onDraw turns the drawable into a bitmap, scales it with a shader so that it fills
 * the inner circle, and paints the optional border or shadow ring underneath it.
 */
package com.ixdalio.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.ixdalio.moreapps.R;

/**
 * An ImageView that shows its picture cropped to a circle, with an optional border and shadow
 * (attributes cir_*).
 */
public class CircularImageView extends AppCompatImageView {

    private final Paint imagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix shaderMatrix = new Matrix();
    private float borderWidth;
    private float shadowRadius;
    private int shadowColor = Color.BLACK;
    private boolean hasBorder, hasShadow;

    public CircularImageView(Context context) {
        this(context, null);
    }

    public CircularImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.CircularImageView, 0, 0);
        float density = getResources().getDisplayMetrics().density;
        hasBorder = attributes.getBoolean(R.styleable.CircularImageView_cir_border, false);
        // With a border, the default width is 2dp, for example 6px at density 3. Without one the
        // width is 0, so the inner and outer circles coincide.
        borderWidth = hasBorder ? attributes.getDimension(R.styleable.CircularImageView_cir_border_width, 2 * density) : 0;
        borderPaint.setColor(attributes.getColor(R.styleable.CircularImageView_cir_border_color, Color.WHITE));
        hasShadow = attributes.getBoolean(R.styleable.CircularImageView_cir_shadow, false);
        shadowColor = attributes.getColor(R.styleable.CircularImageView_cir_shadow_color, shadowColor);
        shadowRadius = attributes.getFloat(R.styleable.CircularImageView_cir_shadow_radius, 0);
        // When the dp attribute is present it overrides the plain float radius and is converted to
        // pixels, for example 4dp at density 2 gives 8px.
        if (attributes.hasValue(R.styleable.CircularImageView_cir_shadow_radius_dp)) {
            shadowRadius = attributes.getFloat(R.styleable.CircularImageView_cir_shadow_radius_dp, 0) * density;
        }
        attributes.recycle();
        // Shadow layers on a paint are rendered only in a software layer. The shadow falls
        // straight down, offset by half its radius.
        if (hasShadow && shadowRadius > 0) {
            setLayerType(LAYER_TYPE_SOFTWARE, borderPaint);
            borderPaint.setShadowLayer(shadowRadius, 0, shadowRadius / 2, shadowColor);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The drawable is converted on every draw, so a non-bitmap drawable is rasterised again
        // each time.
        Bitmap bitmap = toBitmap(getDrawable());
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float shadow = hasShadow ? shadowRadius : 0;
        // Worked example: in a 200x100 view with an 8px shadow, outer is 50 - 8 = 42. A 6px border
        // then gives inner = 36, a 72px picture circle.
        float outer = Math.min(getWidth(), getHeight()) / 2f - shadow;
        float inner = outer - borderWidth;
        // A view too small to hold the shadow and border draws nothing at all.
        if (inner <= 0) {
            return;
        }
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // Scaling so that the bitmap's shorter side equals the diameter is a centre crop. For a
        // 100x50 bitmap and inner = 36, scale = 72 / 50 = 1.44.
        float scale = 2 * inner / Math.min(bitmap.getWidth(), bitmap.getHeight());
        shaderMatrix.setScale(scale, scale);
        // Moves the scaled bitmap so that its centre lies on the view's centre. CLAMP repeats the
        // edge pixels, but the circle stays inside the scaled image anyway.
        shaderMatrix.postTranslate(cx - bitmap.getWidth() * scale / 2f, cy - bitmap.getHeight() * scale / 2f);
        shader.setLocalMatrix(shaderMatrix);
        imagePaint.setShader(shader);
        // The ring is drawn first so that the picture covers its middle. With a shadow but no
        // border, the ring is drawn at the picture's own radius and only its shadow shows.
        if (hasBorder || hasShadow) {
            canvas.drawCircle(cx, cy, outer, borderPaint);
        }
        canvas.drawCircle(cx, cy, inner, imagePaint);
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables with no intrinsic size report -1, such as a plain colour, and are rendered
        // into a 1x1 bitmap rather than failing.
        int width = Math.max(1, drawable.getIntrinsicWidth()), height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
