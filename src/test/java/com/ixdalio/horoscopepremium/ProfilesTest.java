/*
 * Exercises profile management through the UI under Robolectric. The select dialog opens
 * ActivityManageUsersProfiles, where profiles are added, edited across a recreate and deleted; one
 * is then selected so that the horoscope follows its birthday, also after a fresh start.
 * fillProfile drives the edit dialog and, when asked, the picker and crop activities, replaying
 * their results into the manage screen. A second test opens ActivityCropImage directly with a
 * generated picture, decoded by the DecodingMediaStore shadow, and checks panning after a pinch
 * through synthetic touches and pixel reads of the drawn view.
 */
package com.ixdalio.horoscopepremium;

import static com.ixdalio.horoscopepremium.MainScreen.page;
import static com.ixdalio.horoscopepremium.MainScreen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdalio.android.util.ActivityCropImage;
import com.ixdalio.horoscopepremium.controllers.ActivityMain;
import com.ixdalio.horoscopepremium.controllers.ActivityManageUsersProfiles;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import standin.StandInServer;

/** J4: profiles added, edited, deleted and selected; the selected one drives the horoscope. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfilesTest {

    /**
     * One per test instance, stopped in stopServer after each test.
     */
    private final StandInServer server;

    public ProfilesTest() throws Exception {
        server = new StandInServer(0, new File("target/test-reports.txt")).useAsProxy();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static Dialog dialog(FragmentActivity activity, String tag) {
        // Throws when no fragment has the tag, so callers must already have opened the dialog.
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    /** Fills the edit dialog; with a picture, it goes through the picker and the crop screen. */
    private static void fillProfile(ActivityManageUsersProfiles manage, String name, int month, int day, boolean picture) throws Exception {
        Dialog edit = dialog(manage, "dia_manage_profile");
        // OK starts disabled and is clicked only after a name and a date are set.
        assertFalse(edit.findViewById(R.id.button_ok).isEnabled());
        ((EditText) edit.findViewById(R.id.editTextName)).setText(name);
        ((DatePicker) edit.findViewById(R.id.date_picker_user)).updateDate(2000, month - 1, day);
        if (picture) {
            edit.findViewById(R.id.imageView_picture_user).performClick();
            // Tapping the picture starts a chooser for a result, which is answered with a URI for
            // picked.jpg in the cache directory.
            Intent chooser = shadowOf(manage).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            shadowOf(manage).receiveResult(chooser, Activity.RESULT_OK,
                    new Intent().setData(Uri.fromFile(new File(manage.getCacheDir(), "picked.jpg"))));
            // The pick makes the manage screen start the crop activity for a result; the test
            // launches that intent itself, rotates the picture, crops it and checks that the file
            // at the path extra exists.
            Intent crop = shadowOf(manage).getNextStartedActivityForResult().intent;
            Activity cropper = Start.run(Start.launch(crop), 1);
            cropper.findViewById(com.ixdalio.moreapps.R.id.rotate_left).performClick();
            cropper.findViewById(com.ixdalio.moreapps.R.id.button_crop).performClick();
            assertTrue(new File(shadowOf(cropper).getResultIntent().getStringExtra("path")).exists());
            // The cropper's own result code and intent go back to the manage screen as the answer
            // to the crop request.
            shadowOf(manage).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        }
        // OK saves the profile, and Start.run lets the dialog close and the list update.
        edit.findViewById(R.id.button_ok).performClick();
        Start.run(manage, 1);
    }

    @Test
    public void addEditDeleteAndSelectProfiles() throws Exception {
        ActivityMain main = MainScreen.open(null);
        main.findViewById(R.id.selected_profile_image).performClick();
        Start.run(main, 1);
        Dialog select = dialog(main, "dia_select_profile");
        // With no profiles yet, the dialog shows its empty layout.
        assertEquals(View.VISIBLE, select.findViewById(R.id.layout_no_profile).getVisibility());
        select.findViewById(R.id.button_manage_profiles).performClick();
        // With no profiles, the manage screen opens the edit dialog at once, so the wait is for
        // both the activity and the dia_manage_profile fragment.
        ActivityManageUsersProfiles manage = (ActivityManageUsersProfiles) Start.runUntil(main,
                a -> a instanceof ActivityManageUsersProfiles && ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag("dia_manage_profile") != null, 5);

        // Alice, born 30 July (month 7, passed to DatePicker as 6), with a picture, then Bob, born
        // 15 May, without one; the list then holds both.
        fillProfile(manage, "Alice", 7, 30, true);
        manage.findViewById(R.id.button_add_profile).performClick();
        Start.run(manage, 1);
        fillProfile(manage, "Bob", 5, 15, false);
        RecyclerView list = manage.findViewById(R.id.recycler_users);
        assertEquals(2, list.getAdapter().getItemCount());

        // Child 1 is Bob, the second profile added.
        list.getChildAt(1).findViewById(R.id.button_edit_profile).performClick();
        Start.run(manage, 1);
        Dialog edit = dialog(manage, "dia_manage_profile");
        assertEquals("Bob", ((EditText) edit.findViewById(R.id.editTextName)).getText().toString());
        // a camera that answers with no intent changes nothing
        edit.findViewById(R.id.imageView_picture_user).performClick();
        // The camera's result comes back with a null intent.
        shadowOf(manage).receiveResult(shadowOf(manage).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        ((EditText) edit.findViewById(R.id.editTextName)).setText("Bobby");
        // the device rotates while the dialog is open
        manage.recreate();
        // recreate replaces the activity, so the new one is fetched and its list and dialog looked
        // up again; the typed name must survive.
        manage = (ActivityManageUsersProfiles) Start.run(manage, 1);
        list = manage.findViewById(R.id.recycler_users);
        edit = dialog(manage, "dia_manage_profile");
        assertEquals("Bobby", ((EditText) edit.findViewById(R.id.editTextName)).getText().toString());
        edit.findViewById(R.id.button_ok).performClick();
        Start.run(manage, 1);
        // list is the new activity's RecyclerView, read after OK has saved the edit.
        assertEquals("Bobby", text(list.getChildAt(1), R.id.profile_name));

        list.getChildAt(1).findViewById(R.id.button_delete_profile).performClick();
        // The delete confirmation is a plain AlertDialog, not a fragment, so it is taken as the
        // latest dialog.
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Delete the profile of Bobby?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Start.run(manage, 1);
        // Only Alice is left.
        assertEquals(1, list.getAdapter().getItemCount());
        manage.finish();

        main.findViewById(R.id.selected_profile_image).performClick();
        Start.run(main, 1);
        ((RecyclerView) dialog(main, "dia_select_profile").findViewById(R.id.recycler_users)).getChildAt(0)
                .findViewById(R.id.layout_profile).performClick();
        // Selecting Alice, born 30 July, gives Leo, first decan, and the bottom sheet shows her
        // name.
        Activity shown = Start.runUntil(main, a -> text(page(a), R.id.horo_general_text).startsWith("Leo, first decan"), 10);
        assertEquals("Alice", text(shown.findViewById(R.id.bottom_sheet), R.id.selected_profile_name));
        shown.finish();

        // A fresh start through the splash keeps Alice selected.
        ActivityMain again = MainScreen.open(null);
        assertTrue(text(page(again), R.id.horo_general_text).startsWith("Leo, first decan"));
        assertEquals("Alice", text(again.findViewById(R.id.bottom_sheet), R.id.selected_profile_name));
    }

    /** Test shadow: decodes the picked picture as a device does, where Robolectric gives a blank one. */
    @Implements(MediaStore.Images.Media.class)
    public static class DecodingMediaStore {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    /** Sends a touch event with the given action and one (x, y) pair per finger, ids 0, 1... */
    private static void touch(View view, int action, float... xy) {
        // There is one pointer for each x, y pair; an odd count of numbers drops the last one,
        // because the length is halved with rounding down.
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < properties.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Down and event times are 0, meta and button state are 0, x and y precision are 1, and
        // device id, edge flags, source and flags are 0.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, properties.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /** The first column of the crop view's middle row where the picture shows. */
    private static int leftEdgeOfPicture(View view) {
        // Draws the view into a bitmap and scans the middle row from the left past black pixels;
        // if the whole row is black, the result is the width.
        Bitmap screen = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(screen));
        int x = 0;
        while (x < screen.getWidth() && screen.getPixel(x, screen.getHeight() / 2) == Color.BLACK) {
            x++;
        }
        return x;
    }

    @Test
    @Config(shadows = DecodingMediaStore.class)
    public void cropScreenTakesAPictureWithoutOrientationBeforeItsLayoutAndFollowsTheFingerLeftAfterAPinch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A 200 by 300 green PNG under cache/images, given a content URI through the app's
        // FileProvider authority below.
        File picked = new File(context.getCacheDir(), "images/picked.png");
        picked.getParentFile().mkdirs();
        Bitmap green = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        green.eraseColor(0xFF2E7D32);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            green.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Start.startProviders is called before getUriForFile needs the provider.
        Start.startProviders();
        Intent intent = new Intent(context, ActivityCropImage.class)
                .setData(FileProvider.getUriForFile(context, "com.ixdalio.horoscopepremium.fileprovider", picked));
        // the picture is loaded before the screen's first layout
        ActivityController<ActivityCropImage> controller = Robolectric.buildActivity(ActivityCropImage.class, intent).create().start().resume();
        // Twenty passes of idling the main looper with 50 ms sleeps, about a second in all, give
        // work off the main thread time to post its results.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // visible() then attaches the view and lays it out.
        ActivityCropImage cropper = (ActivityCropImage) Start.run(controller.visible().get(), 1);

        View image = cropper.findViewById(com.ixdalio.moreapps.R.id.image_to_crop);
        // Before any touch, the picture reaches the view's left edge.
        assertEquals(0, leftEdgeOfPicture(image));
        touch(image, MotionEvent.ACTION_DOWN, 100, 300);
        // The pointer action carries index 1 in its pointer-index bits, so a second finger goes
        // down at x 200. Both fingers then move 40 to the left (100 to 60 and 200 to 160), the
        // second lifts, and the first moves from 60 to 70.
        touch(image, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 300, 200, 300);
        touch(image, MotionEvent.ACTION_MOVE, 60, 300, 160, 300);
        touch(image, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 60, 300, 160, 300);
        touch(image, MotionEvent.ACTION_MOVE, 70, 300);
        // That last 10 pixel move to the right, by the finger left after the pinch, shows as a
        // black strip 10 pixels wide at the left.
        assertEquals(10, leftEdgeOfPicture(image));

        cropper.findViewById(com.ixdalio.moreapps.R.id.button_crop).performClick();
        // Crop must give RESULT_OK and a path extra pointing to the saved file.
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        Bitmap cropped = BitmapFactory.decodeFile(shadowOf(cropper).getResultIntent().getStringExtra("path"));
        int pixel = cropped.getPixel(cropped.getWidth() / 2, cropped.getHeight() / 2);
        // The summed red, green and blue difference of the centre pixel from the 0x2E7D32 green
        // drawn above must stay under 12, so only small colour shifts from encoding pass.
        assertTrue(Math.abs(Color.red(pixel) - 0x2E) + Math.abs(Color.green(pixel) - 0x7D) + Math.abs(Color.blue(pixel) - 0x32) < 12);
    }
}
