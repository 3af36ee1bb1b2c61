package com.ixdalio.horoscopepremium;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Utility methods related to image processing used by app.
 */
public class ImageUtil {


    /**
     * Center-crops to a square on the shorter side, scales it, and encodes it as JPEG at quality
     * 85.
     */
    public static byte[] getJpegImageBytes(Context context, Bitmap previewBitmap, float imageSizeDp) {

        // Crop image in a square and resize it if needed for JPEG bitmap

        int bitmapSize = previewBitmap.getWidth();
        int x = 0;
        int y = 0;
        // Square images take this branch with x = 0. For example, 400x300 gives x = 50 and a side
        // of 300.
        if (Math.min(previewBitmap.getHeight(), previewBitmap.getWidth()) == previewBitmap.getHeight()) {
            // Landscape
            x = (previewBitmap.getWidth() - previewBitmap.getHeight()) / 2;
            bitmapSize = previewBitmap.getHeight();
        } else {
            // Portrait
            y = (previewBitmap.getHeight() - previewBitmap.getWidth()) / 2;
            bitmapSize = previewBitmap.getWidth();
        }

        // The size in dp times the density factor, clamped to 96..256 px. For example, 96 dp at
        // density 2 gives 192 px, and at density 3 gives 288, which clamps to 256 px.
        float ratioDp = context.getResources().getDisplayMetrics().density * imageSizeDp;
        float ratio = Math.max(ratioDp, Config.IMAGE_PROFILE_SIZE_DP);
        ratio = Math.min(ratio, 256);

        // For example, 256 / 300 ≈ 0.853. Sources smaller than the target are scaled up.
        float scaleSize = ratio / bitmapSize;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleSize, scaleSize);

        Bitmap previewBitmapResized = Bitmap.createBitmap(previewBitmap, x, y, bitmapSize, bitmapSize, matrix, true);

        ByteArrayOutputStream bs = new ByteArrayOutputStream();
        previewBitmapResized.compress(Bitmap.CompressFormat.JPEG, 85, bs);

        byte[] rawData = bs.toByteArray();
        try {
            bs.close();
        } catch (IOException e) {
            Log.e(Config.TAG, "ImageUtil.getJpegImageBytes: IOException closing ByteArrayOutputStream", e);
        }

        return rawData;
    }

}
