/*
 * Sends a generated share image to a specific app. WhatsApp and Twitter receive the JPEG file
 * through an explicit ACTION_SEND intent carrying a content URI and a caption. Facebook receives
 * the bitmap itself through the Facebook SDK share dialog.
 */
package com.ixdalio.horoscopepremium.sharing;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.facebook.FacebookSdk;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.ixdalio.horoscopepremium.R;

import java.io.File;

public class ManagerSharing {

    private Activity activity;

    public ManagerSharing(Activity activity) {
        this.activity = activity;
    }

    public void shareWhatsapp(File file) {
        Uri imageUri = null;
        try {
            // The authority is the package name plus ".fileprovider" and must match a FileProvider
            // declared in the manifest whose paths cover the file; otherwise getUriForFile throws
            // IllegalArgumentException, which the catch below does not handle.
            imageUri = FileProvider.getUriForFile(
                    activity,
                    activity.getPackageName() + ".fileprovider",
                    file);

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/jpeg");

            // Explicit component: if that activity isn't installed, startActivity throws
            // ActivityNotFoundException and the user sees a short toast instead.
            shareIntent.setClassName("com.whatsapp", "com.whatsapp.ContactPicker");
            shareIntent.putExtra(Intent.EXTRA_TEXT, "dl.horoscopeapp.example/dailyhoroscope");
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            // Without this grant the receiving app can't open the content URI.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(shareIntent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(activity, activity.getString(R.string.whatsapp_not_installed), Toast.LENGTH_SHORT).show();
        }
    }

    public void shareTwitter(File file) {
        Uri imageUri = null;
        try {
            imageUri = FileProvider.getUriForFile(
                    activity,
                    activity.getPackageName() + ".fileprovider",
                    file);
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/jpeg");

            // Targets Twitter's composer activity directly; the text extra carries hashtags, a
            // localized "by" string and a link.
            shareIntent.setClassName("com.twitter.android", "com.twitter.android.composer.ComposerActivity");
            shareIntent.putExtra(Intent.EXTRA_TEXT, " #MyHoroscope #MyDailyHoroscopePro " + activity.getString(R.string.by) + " http://dl.horoscopeapp.example/dailyhoroscope");
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(shareIntent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(activity, activity.getString(R.string.twitter_not_installed), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Takes the bitmap rather than the file, so no FileProvider URI is involved.
     */
    public void shareFacebook(Bitmap bitmap) {

        SharePhoto photo = new SharePhoto.Builder()
                .setBitmap(bitmap)
                .build();
        SharePhotoContent content = new SharePhotoContent.Builder()
                .addPhoto(photo)
                .build();

        // Initializes the Facebook SDK with the activity right before the dialog is shown.
        FacebookSdk.sdkInitialize(activity);

        ShareDialog.show(activity, content);
    }
}
