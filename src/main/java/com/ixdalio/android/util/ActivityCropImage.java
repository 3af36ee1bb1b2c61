/*
 * Lets the user choose a square part of the image given by the launching Intent's data Uri, and
 * returns it as a small JPEG file. onResume starts a BitmapLoader thread, which reads the image's
 * orientation, decodes and downscales the image, then hands it to the CroppingImageView on the
 * main thread. onPause recycles any bitmap still held in the field. The rotate buttons turn the
 * view's bitmap in 90-degree steps. The crop button takes the view's square, shrinks it to fit
 * maxSizeSave, writes it to cropped.jpg in the cache directory and finishes with the file's path
 * under the "path" extra.
 */
package com.ixdalio.android.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;

import com.ixdalio.android.view.CroppingImageView;
import com.ixdalio.moreapps.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * An Activity used to choose which part of a selected picture is to be selected.
 */
public class ActivityCropImage extends Activity implements View.OnClickListener {

	private Uri uriImage;
	private CroppingImageView imageCroppingView;
    private AppCompatImageButton buttonCrop;
    private AppCompatImageButton rotateLeft;
    private AppCompatImageButton rotateRight;
    /**
     * Both limits are pixel sizes scaled by screen density; with a density of 2, maxSizeSave is
     * 256 and maxSizeCropping is 512.
     */
    private float maxSizeSave;
	private float maxSizeCropping;
    /**
     * Holds the loaded bitmap only between the loader finishing and the main-thread hand-off to
     * the view; onPause recycles it if it is still here.
     */
    private Bitmap bitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

        System.gc();
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		maxSizeSave = 128*metrics.density;
        maxSizeCropping = 256*metrics.density;

		Intent data = getIntent();
		uriImage = data.getData();

		setContentView(R.layout.activity_image_cropper);
		imageCroppingView = findViewById(R.id.image_to_crop);
		buttonCrop = findViewById(R.id.button_crop);
		rotateLeft = findViewById(R.id.rotate_left);
		rotateRight = findViewById(R.id.rotate_right);

		rotateRight.setOnClickListener(this);
		rotateLeft.setOnClickListener(this);
		buttonCrop.setOnClickListener(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		loadBitmapIntoCroppingView();
	}
	
	@Override
	public void onPause() {
		if (bitmap!=null) {
			bitmap.recycle();
			bitmap = null;
		}
		
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		
		if (v.equals(rotateLeft)) {
			imageCroppingView.rotateImage(-90);
		} else if (v.equals(rotateRight)) {
			imageCroppingView.rotateImage(90);
		} else if (v.equals(buttonCrop)) {
			
			Bitmap bitmapCrop = null;
			
			// Every crop writes to this same cache file, so each result replaces the previous one.
			File file = new File(getCacheDir(), "/cropped.jpg");
			
			try {
				file.createNewFile();
				bitmapCrop = imageCroppingView.cropImage();
				// cropImage returns null when the view holds no bitmap, for example before loading
				// has finished; the caller then gets RESULT_CANCELED with no data.
				if (bitmapCrop==null) {
					setResult(RESULT_CANCELED, null);
					finish();
				} else {
					// Shrinks the crop by powers of two before encoding, so the saved JPEG is at
					// most maxSizeSave on each side.
					bitmapCrop = resizeBitmapToMinimalSize(bitmapCrop, maxSizeSave);
					boolean written = false;
					try (FileOutputStream fos = new FileOutputStream(file)) {
						ByteArrayOutputStream bos = new ByteArrayOutputStream();
						bitmapCrop.compress(Bitmap.CompressFormat.JPEG, 80, bos);
						byte[] bitmapdata = bos.toByteArray();
						fos.write(bitmapdata);
						written = true;
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					Intent intent = new Intent();
					intent.putExtra("path", file.getAbsolutePath());
					// A failed write gives no result, so no empty or partial file is used.
					setResult(written ? Activity.RESULT_OK : RESULT_CANCELED, intent);
					finish();
				}
			} catch (IOException e) {
					e.printStackTrace();
			}
		}
	}
	
	private void loadBitmapIntoCroppingView() {
		ContentResolver contentResolver = getContentResolver();
		BitmapLoader bitmapLoader = new BitmapLoader(contentResolver);
		Thread t = new Thread(bitmapLoader);
		t.start();
	}

    private class BitmapLoader implements Runnable {
        ContentResolver resolver;

        public BitmapLoader(ContentResolver resolver) {
            this.resolver = resolver;
        }

        @Override
        public void run() {
            try {
                String[] orientationColumn = {MediaStore.Images.Media.ORIENTATION};
                int orientation = 0;
                // A source without the orientation column leaves the image unrotated.
                try (Cursor cur = getContentResolver().query(uriImage, orientationColumn, null, null, null)) {
                    if (cur != null && cur.moveToFirst()) {
                        orientation = cur.getInt(cur.getColumnIndex(orientationColumn[0]));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Decoded and scaled in a local, so onPause never recycles a bitmap this thread
                // still uses; the field is set once the bitmap is ready.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(resolver, uriImage);

	            // Scales so the shorter side equals maxSizeCropping: a 3000x2000 image with a
	            // limit of 512 gets a scale of 0.256 and becomes 768x512. Images that are already
	            // small enough are kept as decoded.
	            float minBitmapSide = Math.min(bitmap.getHeight(), bitmap.getWidth());
	            if (minBitmapSide>ActivityCropImage.this.maxSizeCropping) {
		            float scale = ActivityCropImage.this.maxSizeCropping/minBitmapSide;
		            Matrix scaleMatrix = new Matrix();
		            scaleMatrix.setScale(scale, scale);
		            scaleMatrix.postRotate(orientation);
		            Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), scaleMatrix, true);
		            bitmap.recycle();
	                bitmap = newBitmap;
	            }
	            ActivityCropImage.this.bitmap = bitmap;
            } catch (Exception e) {
                e.printStackTrace();
            }

	        // Views may only be changed on the main thread, so the hand-off is posted there.
	        Handler handler = new Handler(Looper.getMainLooper());
	        handler.post(new Runnable() {
		        @Override
		        public void run() {
			        imageCroppingView.setImageBitmap(bitmap);
	                // This is the activity's field, which now belongs to the view; clearing it
	                // stops onPause from recycling a bitmap the view still draws. If decoding
	                // failed, the field may be null, and setImageBitmap ignores null.
	                bitmap = null;
		        }
	        });
        }
    }
	
	/**
	 * Divides both sides by the smallest power of two that brings each one to at most maxSizeSave,
	 * with integer division in the test. With 1000x700 and a limit of 256, i becomes 4 and the
	 * result is 250x175. When a new bitmap is made, the input is recycled, so callers must use
	 * only the returned bitmap.
	 */
	private Bitmap resizeBitmapToMinimalSize(Bitmap bm, float maxSizeSave) {
		
		int i = 1;
		
		while (bm.getHeight()/i>maxSizeSave || bm.getWidth()/i>maxSizeSave)
			i = i*2;
		
		if (i!=1) {
			Matrix matrix = new Matrix();
			float scaleFactor = 1f/i;
			matrix.setScale(scaleFactor, scaleFactor);
			
			Bitmap newBitmap = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
			bm.recycle();
			bm = newBitmap;
		}
		
		return bm;
	}
}
