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
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdalio.horoscopepremium.controllers.ActivityMain;
import com.ixdalio.horoscopepremium.controllers.ActivityManageUsersProfiles;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import standin.StandInServer;

/** J4: profiles added, edited, deleted and selected; the selected one drives the horoscope. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfilesTest {

    private final StandInServer server;

    public ProfilesTest() throws Exception {
        server = new StandInServer(0, new File("target/test-reports.txt")).useAsProxy();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static Dialog dialog(FragmentActivity activity, String tag) {
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    /** Fills the edit dialog; with a picture, it goes through the picker and the crop screen. */
    private static void fillProfile(ActivityManageUsersProfiles manage, String name, int month, int day, boolean picture) throws Exception {
        Dialog edit = dialog(manage, "dia_manage_profile");
        assertFalse(edit.findViewById(R.id.button_ok).isEnabled());
        ((EditText) edit.findViewById(R.id.editTextName)).setText(name);
        ((DatePicker) edit.findViewById(R.id.date_picker_user)).updateDate(2000, month - 1, day);
        if (picture) {
            edit.findViewById(R.id.imageView_picture_user).performClick();
            Intent chooser = shadowOf(manage).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            shadowOf(manage).receiveResult(chooser, Activity.RESULT_OK,
                    new Intent().setData(Uri.fromFile(new File(manage.getCacheDir(), "picked.jpg"))));
            Intent crop = shadowOf(manage).getNextStartedActivityForResult().intent;
            Activity cropper = Start.run(Start.launch(crop), 1);
            cropper.findViewById(com.ixdalio.moreapps.R.id.rotate_left).performClick();
            cropper.findViewById(com.ixdalio.moreapps.R.id.button_crop).performClick();
            assertTrue(new File(shadowOf(cropper).getResultIntent().getStringExtra("path")).exists());
            shadowOf(manage).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        }
        edit.findViewById(R.id.button_ok).performClick();
        Start.run(manage, 1);
    }

    @Test
    public void addEditDeleteAndSelectProfiles() throws Exception {
        ActivityMain main = MainScreen.open(null);
        main.findViewById(R.id.selected_profile_image).performClick();
        Start.run(main, 1);
        Dialog select = dialog(main, "dia_select_profile");
        assertEquals(View.VISIBLE, select.findViewById(R.id.layout_no_profile).getVisibility());
        select.findViewById(R.id.button_manage_profiles).performClick();
        ActivityManageUsersProfiles manage = (ActivityManageUsersProfiles) Start.runUntil(main,
                a -> a instanceof ActivityManageUsersProfiles && ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag("dia_manage_profile") != null, 5);

        fillProfile(manage, "Alice", 7, 30, true);
        manage.findViewById(R.id.button_add_profile).performClick();
        Start.run(manage, 1);
        fillProfile(manage, "Bob", 5, 15, false);
        RecyclerView list = manage.findViewById(R.id.recycler_users);
        assertEquals(2, list.getAdapter().getItemCount());

        list.getChildAt(1).findViewById(R.id.button_edit_profile).performClick();
        Start.run(manage, 1);
        Dialog edit = dialog(manage, "dia_manage_profile");
        assertEquals("Bob", ((EditText) edit.findViewById(R.id.editTextName)).getText().toString());
        // a camera that answers with no intent changes nothing
        edit.findViewById(R.id.imageView_picture_user).performClick();
        shadowOf(manage).receiveResult(shadowOf(manage).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        ((EditText) edit.findViewById(R.id.editTextName)).setText("Bobby");
        // the device rotates while the dialog is open
        manage.recreate();
        manage = (ActivityManageUsersProfiles) Start.run(manage, 1);
        list = manage.findViewById(R.id.recycler_users);
        edit = dialog(manage, "dia_manage_profile");
        assertEquals("Bobby", ((EditText) edit.findViewById(R.id.editTextName)).getText().toString());
        edit.findViewById(R.id.button_ok).performClick();
        Start.run(manage, 1);
        assertEquals("Bobby", text(list.getChildAt(1), R.id.profile_name));

        list.getChildAt(1).findViewById(R.id.button_delete_profile).performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Delete the profile of Bobby?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Start.run(manage, 1);
        assertEquals(1, list.getAdapter().getItemCount());
        manage.finish();

        main.findViewById(R.id.selected_profile_image).performClick();
        Start.run(main, 1);
        ((RecyclerView) dialog(main, "dia_select_profile").findViewById(R.id.recycler_users)).getChildAt(0)
                .findViewById(R.id.layout_profile).performClick();
        Activity shown = Start.runUntil(main, a -> text(page(a), R.id.horo_general_text).startsWith("Leo, first decan"), 10);
        assertEquals("Alice", text(shown.findViewById(R.id.bottom_sheet), R.id.selected_profile_name));
        shown.finish();

        ActivityMain again = MainScreen.open(null);
        assertTrue(text(page(again), R.id.horo_general_text).startsWith("Leo, first decan"));
        assertEquals("Alice", text(again.findViewById(R.id.bottom_sheet), R.id.selected_profile_name));
    }
}
