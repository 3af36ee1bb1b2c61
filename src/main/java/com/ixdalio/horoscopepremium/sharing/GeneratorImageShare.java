/*
 * Renders shareable horoscope cards to JPEG files and reports them to registered listeners. Each
 * generate method returns a random ID at once and posts to the main looper. From there it starts a
 * new thread that fills a share view and passes it to drawViewOnCanvasAndSaveFile. That method
 * measures the view at 1024×512, draws it into a bitmap, writes the file into an images folder
 * under the cache directory and posts the outcome back to the main thread. Constructing a
 * generator creates that folder and deletes earlier share files in it.
 */
package com.ixdalio.horoscopepremium.sharing;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.ixdalio.android.analytics.Analytics;
import com.ixdalio.horoscopepremium.Config;
import com.ixdalio.horoscopepremium.R;
import com.ixdalio.horoscopepremium.data.AstrologicalDecan;
import com.ixdalio.horoscopepremium.data.AstrologicalSign;
import com.ixdalio.horoscopepremium.views.ViewShareGeneral;
import com.ixdalio.horoscopepremium.views.ViewShareLove;

import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

public class GeneratorImageShare {

    Context context;

    /**
     * Plain ArrayList iterated on the main thread during callbacks; adding or removing listeners
     * from inside a callback can throw ConcurrentModificationException.
     */
    ArrayList<GeneratorImageListener> generatorImageListeners;

    /**
     * Main-looper handler: every listener callback runs on the UI thread through it.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    private static final String IMAGE_DIRECTORY = "images";
    File directoryImagesShared;
    private static final String IMAGE_SHARE_FILE_PREFIX = "image_share_";

    public GeneratorImageShare(Context context) {
        this.context = context;
        generatorImageListeners = new ArrayList<>();

        directoryImagesShared = new File(this.context.getCacheDir(), IMAGE_DIRECTORY);
        if (!directoryImagesShared.exists()) {
            try {
                // mkdirs reports failure through its return value; the catch handles only thrown
                // exceptions such as a SecurityException.
                directoryImagesShared.mkdirs();
            } catch (Exception e) {
                if (Config.LOG)
                    Log.e("IDMOBILE", "GeneratorImageShare.new: mkdirs failed", e);
                Analytics.getInstance(context).onEvent("mkdirs-failed");
            }
        }

        // Delete previous share files
        File[] shareFiles = directoryImagesShared.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                // Matches the prefix anywhere in the name, not only at the start.
                return file.getName().contains(IMAGE_SHARE_FILE_PREFIX);
            }
        });

        for (File file : shareFiles) {
            try {
                // delete reports failure through its boolean result; the catch covers thrown
                // exceptions only.
                file.delete();
            } catch (Exception e) {
                if (Config.LOG)
                    Log.e("IDMOBILE", "GeneratorImageShare.new: delete failed, file=" + file, e);
                Analytics.getInstance(context).onEvent("delete-failed");
            }
        }
    }

    public void addListener(GeneratorImageListener listener) {
        // Nulls are ignored; a listener added twice is notified twice.
        if (listener != null) {
            generatorImageListeners.add(listener);
        }
    }

    public void removeListener(GeneratorImageListener listener) {
        // ArrayList.remove drops only the first matching entry.
        if (generatorImageListeners.contains(listener)) {
            generatorImageListeners.remove(listener);
        }
    }

    /**
     * The returned ID exists before the image does; callers match it against the generationID in
     * the callbacks to tell concurrent generations apart.
     */
    public String generateGeneralShare(final Resources.Theme theme, final SocialNetwork socialNetwork, final AstrologicalSign sign, final AstrologicalDecan decan, final String date, final String title, final String text) {

        final String generationID = Long.toString(Math.abs(new Random().nextLong()));

        handler.post(new Runnable() {
            @Override
            public void run() {
                // The view is built, laid out and drawn on this worker thread, not on the main
                // thread.
                new Thread() {

                    @Override
                    public void run() {
                        // Example: ID 4821 gives images/image_share_4821.jpg, which the
                        // constructor's cleanup removes the next time a generator is built.
                        final File file = new File(directoryImagesShared, IMAGE_SHARE_FILE_PREFIX + generationID + ".jpg");
                        final ViewShareGeneral shareGeneral = new ViewShareGeneral(context, theme);

                        String appDownload = context.getResources().getString(R.string.download_for_free) + " : " + context.getResources().getString(R.string.app_name);
                        shareGeneral.setSignImage(sign.getDrawableNDPI());
                        shareGeneral.setSignName(context.getResources().getString(sign.getResourceName()));
                        shareGeneral.setTitle(title);
                        shareGeneral.setText(text);
                        shareGeneral.setDate(date);
                        // The decan ordinal indexes the sign's array of decan images.
                        shareGeneral.setDecanImage(sign.getImagesDecansNODPI()[decan.ordinal()]);
                        shareGeneral.setDecanName(context.getResources().getString(decan.getName()));
                        shareGeneral.setAppDownload(appDownload);

                        drawViewOnCanvasAndSaveFile(shareGeneral, file, socialNetwork, generationID);
                    }
                }.start();
            }
        });

        return generationID;
    }

    /**
     * quality sets the love level shown on the card.
     */
    public String generateLoveShare(final Resources.Theme theme, final SocialNetwork socialNetwork, final AstrologicalSign sign, final String date, final int quality, final String text) {

        final String generationID = Long.toString(Math.abs(new Random().nextLong()));

        handler.post(new Runnable() {
            @Override
            public void run() {
                new Thread() {

                    @Override
                    public void run() {
                        final File file = new File(directoryImagesShared, IMAGE_SHARE_FILE_PREFIX + generationID + ".jpg");

                        final ViewShareLove shareLove = new ViewShareLove(context, theme);

                        String appDownload = context.getResources().getString(R.string.download_for_free) + " : " + context.getResources().getString(R.string.app_name);


                        shareLove.setSignImage(sign.getDrawableNDPI());
                        shareLove.setSignName(context.getResources().getString(sign.getResourceName()));
                        shareLove.setLoveLevel(quality);
                        shareLove.setText(text);
                        shareLove.setAppDownload(appDownload);
                        shareLove.setDate(date);

                        drawViewOnCanvasAndSaveFile(shareLove, file, socialNetwork, generationID);
                    }
                }.start();
            }
        });

        return generationID;
    }


    /**
     * Same flow as generateLoveShare on a ViewShareLove, but no love level is set.
     */
    public String generateWorkShare(final Resources.Theme theme, final SocialNetwork socialNetwork, final AstrologicalSign sign, final String date, final String text) {

        final String generationID = Long.toString(Math.abs(new Random().nextLong()));

        handler.post(new Runnable() {
            @Override
            public void run() {
                new Thread() {

                    @Override
                    public void run() {
                        final File file = new File(directoryImagesShared, IMAGE_SHARE_FILE_PREFIX + generationID + ".jpg");

                        final ViewShareLove shareLove = new ViewShareLove(context, theme);

                        String appDownload = context.getResources().getString(R.string.download_for_free) + " : " + context.getResources().getString(R.string.app_name);

                        shareLove.setSignImage(sign.getDrawableNDPI());
                        shareLove.setSignName(context.getResources().getString(sign.getResourceName()));
                        shareLove.setText(text);
                        shareLove.setAppDownload(appDownload);
                        shareLove.setDate(date);

                        drawViewOnCanvasAndSaveFile(shareLove, file, socialNetwork, generationID);
                    }
                }.start();
            }
        });

        return generationID;
    }

    private void drawViewOnCanvasAndSaveFile(View view, final File file, final SocialNetwork socialNetwork, final String generationID) {
        // EXACTLY specs force a 1024×512 size whatever the view asks for, so the bitmap takes 1024
        // × 512 × 4 = 2,097,152 bytes in ARGB_8888.
        view.measure(
                View.MeasureSpec.makeMeasureSpec(1024, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(512, View.MeasureSpec.EXACTLY)
        );
        // layout must follow measure so child views have positions before draw.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        final Bitmap canvasBitmap;
        canvasBitmap = Bitmap.createBitmap(view.getMeasuredWidth(),
                view.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(canvasBitmap);
        view.draw(canvas);

        FileOutputStream fileOutputStream;
        try {
            fileOutputStream = new FileOutputStream(file);
            // JPEG at quality 90; JPEG has no alpha channel, so any transparency in the drawing is
            // dropped.
            canvasBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
            // The stream is closed before listeners hear of the file, so the file is complete when
            // they read it.
            fileOutputStream.close();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (GeneratorImageListener listener : generatorImageListeners) {
                        // Listeners receive the same bitmap that was written to the file; it is
                        // not recycled here.
                        if (listener != null) listener.onImageGenerated(socialNetwork, generationID, canvasBitmap, file);
                    }
                }
            });
        } catch (IOException e) {
            if (Config.LOG)
                Log.e("IDMOBILE", "GeneratorImageShare.new: file not found, file=" + file, e);
            Analytics.getInstance(context).onEvent("filenotfound");
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (GeneratorImageListener listener : generatorImageListeners) {
                        if (listener != null) listener.onGenerationFailed(generationID);
                    }
                }
            });
        }
    }

    /**
     * socialNetwork never changes the rendering; it only travels back to listeners in
     * onImageGenerated. Each constant carries a lowercase name.
     */
    public enum SocialNetwork {
        FACEBOOK("facebook"),
        WHATSAPP("whatsapp"),
        TWITTER("twitter");

        private String name;
        SocialNetwork(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    };
}
