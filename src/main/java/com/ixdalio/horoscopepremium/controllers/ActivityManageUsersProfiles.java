/*
 * Shows the user's profiles in a list and lets the user add, edit, select or delete them. onCreate
 * injects the managers, applies the chosen theme and registers this activity as a
 * ManagerUserProfiles listener. It then fills the adapter, and the listener callbacks refresh it
 * when profiles change; onDestroy unregisters the listener. Adding and editing both open
 * DialogFragmentEditProfile, and editing also passes the profile id. Deleting needs confirmation
 * in an AlertDialog. A Facebook login button is shown only when a valid access token exists, and a
 * token tracker then hides it on logout.
 */
package com.ixdalio.horoscopepremium.controllers;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.login.widget.LoginButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixdalio.horoscopepremium.Config;
import com.ixdalio.horoscopepremium.R;
import com.ixdalio.horoscopepremium.customization.ManagerThemeColour;
import com.ixdalio.horoscopepremium.dialogs.DialogFragmentEditProfile;
import com.ixdalio.horoscopepremium.managers.ManagerAstrologicalConfig;
import com.ixdalio.horoscopepremium.managers.ManagerUserProfiles;
import com.ixdalio.horoscopepremium.managers.UserProfile;
import com.ixdalio.horoscopepremium.views.AdapterUserProfilesEdition;
import com.ixdalio.horoscopepremium.views.ProviderBackgroundDrawable;

import java.util.ArrayList;

import javax.inject.Inject;

public class ActivityManageUsersProfiles extends AppCompatActivity
        implements
        ManagerUserProfiles.ProfileUsersListener, View.OnClickListener,
        AdapterUserProfilesEdition.OnActionButtonListener {

    /**
     * Set by the production component at the start of onCreate; this field and the two below stay
     * null until that injection runs.
     */
    @Inject
    ManagerAstrologicalConfig managerAstrologicalConfig;

    @Inject
    ManagerUserProfiles managerUserProfiles;

    @Inject
    ManagerThemeColour managerThemeColour;

    /**
     * Built in onCreate and given the full profile list again on each profile-change callback.
     */
    AdapterUserProfilesEdition adapterUserProfiles;

    Button buttonAddProfile;

    /**
     * Stays null unless a valid access token existed when the activity was created; onDestroy
     * stops it only when it is set.
     */
    AccessTokenTracker tokenTracker = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection must come first because the next line reads managerThemeColour.
        ApplicationHoroscope.getSingleton().getProductionComponent().inject(this);

        // The theme is applied before super.onCreate so it takes effect for the views inflated
        // afterwards.
        setTheme(managerThemeColour.getSelectedTheme().getIdTheme());
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_manage_profiles);

        buttonAddProfile = findViewById(R.id.button_add_profile);

        Toolbar toolbar = findViewById(R.id.toolbar);
        CoordinatorLayout layoutMainContent = findViewById(R.id.main_content);

        // getSupportActionBar below relies on this toolbar being installed as the action bar.
        setSupportActionBar(toolbar);
        //noinspection ConstantConditions
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        buttonAddProfile.setOnClickListener(this);

        // The activity is passed for both parameters; it implements OnActionButtonListener, whose
        // edit, show and delete callbacks are handled below.
        adapterUserProfiles = new AdapterUserProfilesEdition(this, this);

        RecyclerView recyclerViewUsers = findViewById(R.id.recycler_users);
        recyclerViewUsers.setAdapter(adapterUserProfiles);
        recyclerViewUsers.setLayoutManager(new LinearLayoutManager(this));

        // Registered before the initial load so later profile changes reach the adapter; paired
        // with removeUsersListener in onDestroy.
        managerUserProfiles.addUsersListener(this);
        adapterUserProfiles.updateData(managerUserProfiles.getUserProfiles());

        //if user has no profiles create one
        if (managerUserProfiles.getUserProfiles().size() == 0) {
            // No arguments are set, so the dialog opens without a profile id, as with the add
            // button.
            DialogFragmentEditProfile dialogFragmentEditProfile = new DialogFragmentEditProfile();
            dialogFragmentEditProfile.showDialog(getSupportFragmentManager());
        }


        layoutMainContent.setBackground(new ProviderBackgroundDrawable().getDrawable(this));

        final LoginButton loginButton = findViewById(R.id.button_facebook_login);
        // Null when no Facebook session exists.
        AccessToken token = AccessToken.getCurrentAccessToken();

        if (Config.LOG)
            Log.d("IDMOBILE", "ActivityManageUsersProfiles.onCreate: token=" + token);

        // A missing or expired token hides the button, and no tracker is created then, so the
        // button cannot reappear during this activity's life.
        if (token == null || token.isExpired()) {
            if (Config.LOG)
                Log.d("IDMOBILE", "ActivityManageUsersProfiles.onCreate: hiding FB login button");
            loginButton.setVisibility(View.GONE);
        } else {
            if (Config.LOG)
                Log.d("IDMOBILE", "ActivityManageUsersProfiles.onCreate: showing FB login button");
            loginButton.setVisibility(View.VISIBLE);

            // The Facebook SDK tracker starts tracking when constructed, which is why onDestroy
            // must call stopTracking.
            tokenTracker = new AccessTokenTracker() {
                @Override
                protected void onCurrentAccessTokenChanged(
                        AccessToken oldAccessToken,
                        AccessToken currentAccessToken) {
                    if (Config.LOG)
                        Log.d("IDMOBILE", "ActivityManageUsersProfiles.onCurrentAccessTokenChanged: currentAccessToken=" + currentAccessToken);
                    // Only a null token (logout) is handled; a refreshed non-null token leaves the
                    // button visible.
                    if (currentAccessToken == null) {
                        if (Config.LOG)
                            Log.d("IDMOBILE", "ActivityManageUsersProfiles.onCurrentAccessTokenChanged: hiding FB login button");
                        loginButton.setVisibility(View.GONE);
                    }
                }
            };
        }

        // Records a select_content analytics event with item "profiles_manage" each time the
        // screen is created.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "profiles_manage");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "daily_horoscope");
        FirebaseAnalytics.getInstance(this).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    @Override
    public void onDestroy() {
        if (Config.LOG)
            Log.d("IDMOBILE", "ActivityManageUsersProfiles.onDestroy: tokenTracker=" + tokenTracker);

        managerUserProfiles.removeUsersListener(this);

        // Null when the token was missing or expired at creation, so there is nothing to stop.
        if (tokenTracker != null) {
            tokenTracker.stopTracking();
            tokenTracker = null;
        }

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow enabled in onCreate behaves like the back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onUsersProfilesSaved(boolean hasDBBeenCleared) {
    }

    @Override
    public void onUserProfileEdited(UserProfile profile) {
        // Reloads the whole list from the manager rather than updating the one edited profile.
        adapterUserProfiles.updateData(managerUserProfiles.getUserProfiles());
    }

    @Override
    public void onSelectedUserChanged(UserProfile profileUser) {
    }

    @Override
    public void onUserProfilesChanged(ArrayList<UserProfile> profilesArray) {
        // Uses the list passed by the manager directly instead of querying it again.
        adapterUserProfiles.updateData(profilesArray);
    }

    @Override
    public void onClick(View v) {
        // The add button is the only view registered with this listener.
        if (v == buttonAddProfile) {
            DialogFragmentEditProfile dialogFragmentEditProfile = new DialogFragmentEditProfile();
            dialogFragmentEditProfile.showDialog(getSupportFragmentManager());
        }
    }

    @Override
    public void onEditButtonClicked(Long profileId) {
        DialogFragmentEditProfile dialogFragmentEditProfile = new DialogFragmentEditProfile();
        Bundle extras = new Bundle();
        // profileId must not be null: putLong takes a primitive, so unboxing a null Long throws a
        // NullPointerException.
        extras.putLong(DialogFragmentEditProfile.STATE_PROFILE_ID, profileId);
        dialogFragmentEditProfile.setArguments(extras);
        dialogFragmentEditProfile.showDialog(getSupportFragmentManager());
    }

    @Override
    public void onShowButtonClicked(UserProfile userProfile) {
        // Choosing a profile makes it the selected one and closes this screen.
        managerUserProfiles.setSelectedProfile(userProfile);
        finish();
    }

    @Override
    public void onDeleteButtonClicked(final UserProfile userProfile) {
        // A null profile is ignored and no dialog is shown.
        if (userProfile != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.delete_profile, userProfile.getName()))
                    .setTitle(R.string.dialog_title_delete_user)
                    .setNegativeButton(com.ixdalio.android.R.string.cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton(R.string.dialog_change_sign_ok_button, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // The profile is removed only when the user confirms; cancel just
                            // dismisses the dialog.
                            managerUserProfiles.deleteProfile(userProfile);
                            dialog.dismiss();
                        }
                    });

// Create the AlertDialog object and show it
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }
}
