/*
 * Shows a bitmap through matrixImage on a SurfaceView and lets the user drag and pinch it under a
 * square crop frame. The frame is as wide as the view and sits vertically centred between two grey
 * bands. Touch events change the matrix directly. When the finger lifts, and after setImageBitmap
 * or rotateImage, ResizerRunnable animates the matrix on the UI thread until the image fills the
 * square again. The matrix only ever receives scales and translations, so MSCALE_X is the uniform
 * zoom, and cropImage relies on this to map the frame back to bitmap pixels.
 */
package com.ixdalio.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class CroppingImageView extends SurfaceView implements SurfaceHolder.Callback {

	private Matrix matrixImage;
	private Bitmap bitmap;
	/**
	 * The pointer whose moves drag the image; lastX and lastY hold its previous position.
	 */
	private int firstPointerID;
	private float lastX;
	private float lastY;
	private double lastDistancePointers;
	private Rect topRect;
	private Rect bottomRect;
	/**
	 * The zoom at which the bitmap's shorter side spans the view width, so the square can always
	 * be covered.
	 */
	private float minimalScaleFactor;
	private Paint paintTransparentGrey;
	private ResizerRunnable resizerRunnable = new ResizerRunnable();
	
	private SurfaceHolder mHolder;
	
	public CroppingImageView(Context context) {
		this(context, null);
	}
	
	public CroppingImageView(Context context, AttributeSet attrs) {		
		super(context, attrs);
		mHolder = this.getHolder();
		this.mHolder.addCallback(this);
		this.setWillNotDraw(false);
		matrixImage = new Matrix();
		paintTransparentGrey = new Paint();
		// An alpha of 190 out of 255 leaves the image dimly visible under the bands.
		paintTransparentGrey.setColor(Color.argb(190, 60, 60, 60));
	}
	
	public void setImageBitmap(Bitmap bitmap) {
		
		if (bitmap!=null) {
			this.bitmap = bitmap;
			// Before the first layout the size is unknown; onSizeChanged fits the image then.
			if (topRect == null) return;
			
			int minBitmapSide = Math.min(bitmap.getWidth(), bitmap.getHeight());
			// Example: a view width of 1080 and a 768x512 bitmap give about 2.11. The matrix is
			// only ever scaled up here, so a larger zoom already set is kept.
			minimalScaleFactor = (float) getWidth()/ (float) minBitmapSide;
			
			float[] tabImageMatrix = new float[9];
			matrixImage.getValues(tabImageMatrix);
			float xScale = tabImageMatrix[0];
			if (minimalScaleFactor>xScale) {
				matrixImage.postScale(minimalScaleFactor/xScale, minimalScaleFactor/xScale);
			}
			
			matrixImage.getValues(tabImageMatrix);
			float topOfImage = tabImageMatrix[Matrix.MTRANS_Y];
			// Aligns the top of the image with the top edge of the square.
			matrixImage.postTranslate(0, topRect.bottom-topOfImage);
			
			resizerRunnable.reset();
			post(resizerRunnable);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		invalidate();
	}

	/* (non-Javadoc)
	 * @see android.view.View#onSizeChanged(int, int, int, int)
	 */
	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		int canvasHeight = h;
		int canvasWidth = w;
		// Example: a 1080x1920 view gives bands 420 pixels tall, so the square runs from y=420 to
		// y=1500.
		int topRectBottom = (canvasHeight-canvasWidth)/2;
		topRect = new Rect(0, 0, canvasWidth, topRectBottom);
		bottomRect = new Rect(0, canvasHeight-topRectBottom, canvasWidth, canvasHeight);
		// oldw is 0 on the first layout, when setImageBitmap may have returned early because no
		// size was known yet; calling it again fits the image now.
		if (oldw == 0 && bitmap != null) setImageBitmap(bitmap);
	}
	
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Builds the same band layout as onSizeChanged, but from the surface frame.
		int width = holder.getSurfaceFrame().right-holder.getSurfaceFrame().left;
		int height = holder.getSurfaceFrame().bottom-holder.getSurfaceFrame().top;
		int topRectBottom = (height-width)/2;
		topRect = new Rect(0, 0, width, topRectBottom);
		bottomRect = new Rect(0, height-topRectBottom, width, height);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	public void rotateImage(float rotation) {
		if (bitmap!=null) {
			Matrix matrix = new Matrix();
			matrix.postRotate(rotation);
			// Only the pixels are rotated, never the matrix, so the matrix stays free of rotation;
			// the resizer then pulls the new shape back into the square.
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
			resizerRunnable.reset();
			post(resizerRunnable);
		}
	}
	
	@Override
	public void onDraw(Canvas canvas) {		
		super.onDraw(canvas);
		canvas.drawColor(Color.BLACK);
		
		if (bitmap != null && !bitmap.isRecycled()) {
			canvas.drawBitmap(bitmap, matrixImage, null);
		}
		
		paintTransparentGrey.setStrokeWidth(1);
		canvas.drawRect(topRect, paintTransparentGrey);
		canvas.drawRect(bottomRect, paintTransparentGrey);
		
		paintTransparentGrey.setStrokeWidth(3);
		// Grid lines at thirds of the square, using integer division; a width of 1080 puts them
		// 360 and 720 pixels from the square's left and top edges.
		canvas.drawLine(topRect.right/3, topRect.bottom, topRect.right/3, bottomRect.top, paintTransparentGrey);
		canvas.drawLine(topRect.right*2/3, topRect.bottom, topRect.right*2/3, bottomRect.top, paintTransparentGrey);
		canvas.drawLine(0, topRect.bottom+topRect.right/3, topRect.right, topRect.bottom+topRect.right/3, paintTransparentGrey);	
		canvas.drawLine(0, topRect.bottom+topRect.right*2/3, topRect.right, topRect.bottom+topRect.right*2/3, paintTransparentGrey);
	}

	@Override
	public boolean onTouchEvent (MotionEvent e) {

		final int action = e.getAction();
		// Masking removes the pointer-index bits, so secondary-pointer events match their cases.
		switch (action & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				// Any touch stops the resizer animation, so it does not fight the finger.
				resizerRunnable.kill();
				firstPointerID = e.getPointerId(0);
				lastX = e.getX();
				lastY = e.getY();
				break;
				
			case MotionEvent.ACTION_POINTER_DOWN:
				resizerRunnable.kill();
				if (e.getPointerCount() == 2) {  
					lastDistancePointers = Math.sqrt(Math.pow(e.getY(0)-e.getY(1), 2)+Math.pow(e.getX(0)-e.getX(1), 2));
				}
				break;
			
		  	case MotionEvent.ACTION_MOVE:
		  		
		  		resizerRunnable.kill();
		  		
		  		if(e.getPointerCount() == 1) {  
		  			if(e.getPointerId(0) == firstPointerID) {
		  				float x = e.getX();
		  				float y = e.getY();
		              
		  				matrixImage.postTranslate(x-lastX, y-lastY);
		  				lastX = e.getX();
		                lastY = e.getY();
		             } else {   
		            	 firstPointerID = e.getPointerId(0);
		            	 lastX = e.getX();
		                 lastY = e.getY();
		             }
		        }
		             
		        if( e.getPointerCount() == 2) {
		            double dist = Math.sqrt( Math.pow(e.getY(0)-e.getY(1), 2)+Math.pow(e.getX(0)-e.getX(1), 2));
		            float xzoom = (e.getX(0) + e.getX(1))/2;
		            float yzoom = (e.getY(0) + e.getY(1))/2;
		            // The ratio of finger spread since the last event, applied about the fingers'
		            // midpoint; a spread growing from 200 to 220 pixels zooms by 1.1.
		            float scale = (float) (dist / lastDistancePointers);
		            matrixImage.postScale(scale, scale, xzoom, yzoom);
		            lastDistancePointers =dist;
		        }
		        break;

			case MotionEvent.ACTION_POINTER_UP:
				// The finger that stays becomes the anchor, so the next move does not jump.
				int staying = e.getActionIndex() == 0 ? 1 : 0;
				firstPointerID = e.getPointerId(staying);
				lastX = e.getX(staying);
				lastY = e.getY(staying);
				break;
		        
			case MotionEvent.ACTION_UP:
				// Lifting the last finger starts the animation that corrects zoom and position.
				resizerRunnable.reset();
				post(resizerRunnable);
				break;
				
		}
		invalidate();
		// Returning true keeps the following move and up events coming to this view.
		return true;
	}
	
	public Bitmap cropImage() {
		// Stopping the resizer first keeps it from moving the matrix during the crop.
		resizerRunnable.stopped = true;
		resizerRunnable.kill();
		
		Bitmap bitmapCropped = null;
		
		float[] tabImageMatrix = new float[9];
		matrixImage.getValues(tabImageMatrix);
		float xScale = tabImageMatrix[Matrix.MSCALE_X];
		float leftOfImage = tabImageMatrix[Matrix.MTRANS_X];
		float topOfImage = tabImageMatrix[Matrix.MTRANS_Y];
		
		if (bitmap!=null) {
			// Each frame edge is mapped from screen to bitmap pixels and clamped to the bitmap, so
			// an image that does not cover the whole square gives a smaller rectangle.
			Rect visibleRect = new Rect(
					Math.max(0, reverseTransform(0, leftOfImage, xScale)),
					Math.max(0, reverseTransform(topRect.bottom, topOfImage, xScale)),
					Math.min(bitmap.getWidth(), reverseTransform(topRect.right, leftOfImage, xScale)),
					Math.min(bitmap.getHeight(), reverseTransform(bottomRect.top, topOfImage, xScale)));
			bitmapCropped = Bitmap.createBitmap(bitmap, visibleRect.left, visibleRect.top,
					visibleRect.right-visibleRect.left, visibleRect.bottom-visibleRect.top);
		}

		// Without a bitmap, drawing, rotating and resizing skip the image until setImageBitmap is
		// called again.
		bitmap = null;
		
		return bitmapCropped;
	}
	
	/**
	 * Inverts screen = bitmap * scale + translation, truncating to int; with a scale of 2 and a
	 * translation of -100, screen x 0 maps to 50 and x 1080 maps to 590.
	 */
	private int reverseTransform(float coord, float translationOnAxe, float scale) {
		return (int) ((coord-translationOnAxe)/scale);
	}
	
	/**
	 * Runs at most 20 steps, 20 ms apart, each step posting the next one, easing zoom and position
	 * toward covering the square; kill ends the chain at its next step, and reset rearms it before
	 * a new post.
	 */
	private class ResizerRunnable implements Runnable {
		
		private int internalCounter = 0;
		
		public boolean stopped = false;
		
		@Override
		public void run() {
			// The chain ends after 20 steps, when killed, or once cropImage has cleared the
			// bitmap.
			if (internalCounter<20 && !stopped && bitmap!=null) {
				
				float[] tabImageMatrix = new float[9];
				matrixImage.getValues(tabImageMatrix);
				float xScale = tabImageMatrix[Matrix.MSCALE_X];
				float leftOfImage = tabImageMatrix[Matrix.MTRANS_X];
				float topOfImage = tabImageMatrix[Matrix.MTRANS_Y];
				float rightOfImage = xScale*bitmap.getWidth() + leftOfImage;
				float bottomOfImage = xScale*bitmap.getHeight() + topOfImage;

				// Minimal zoom
				if (xScale<minimalScaleFactor) {
					// Each step multiplies by the square root of the missing zoom, halving the gap
					// on a log scale, and step 19 applies the whole remaining ratio. Example: a
					// scale of 1 with a minimum of 4 steps to 2, then to about 2.83.
					if (internalCounter!=19)
						matrixImage.postScale((float) Math.sqrt(minimalScaleFactor/xScale), (float) Math.sqrt(minimalScaleFactor/xScale), (rightOfImage+leftOfImage)/2, (topOfImage+bottomOfImage)/2);
					else
						matrixImage.postScale(minimalScaleFactor/xScale, minimalScaleFactor/xScale, (rightOfImage+leftOfImage)/2, (topOfImage+bottomOfImage)/2);
				}

				// Recenter
				matrixImage.getValues(tabImageMatrix);
				xScale = tabImageMatrix[Matrix.MSCALE_X];
				leftOfImage = tabImageMatrix[Matrix.MTRANS_X];
				topOfImage = tabImageMatrix[Matrix.MTRANS_Y];
				rightOfImage = xScale*bitmap.getWidth() + leftOfImage;
				bottomOfImage = xScale*bitmap.getHeight() + topOfImage;

				float diffDx = 0;
				float diffDy = 0;

				// Horizontally the image is compared with the view edges, vertically with the
				// square; only one side per axis is corrected, and the right and top edges are
				// checked first.
				if (rightOfImage<topRect.right) {
					diffDx = topRect.right - rightOfImage;
				} else if (leftOfImage>0) {
					diffDx = -leftOfImage;
				}

				if (topOfImage>topRect.bottom) {
					diffDy = topRect.bottom-topOfImage;
				} else if (bottomOfImage<bottomRect.top) {
					diffDy = bottomRect.top-bottomOfImage;
				}

				// Closes a quarter of the remaining gap on each step and half of it on the last
				// step, which gives a decelerating slide.
				if (internalCounter!=19)
					matrixImage.postTranslate(diffDx/4, diffDy/4);
				else
					matrixImage.postTranslate(diffDx/2, diffDy/2);

				invalidate();

				internalCounter++;
				postDelayed(this, 20);
			}
		}
		
		public void kill() {
			this.stopped = true;
		}
		
		public void reset() {
			this.internalCounter = 0;
			this.stopped = false;
		}
		
	}
}
