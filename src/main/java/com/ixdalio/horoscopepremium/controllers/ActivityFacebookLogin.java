/*
 * Login screen that turns a Facebook profile into a local horoscope profile. After login succeeds,
 * a Graph request asks for the birthday, name and picture. The birthday's month and day decide
 * whether a profile is built. If so, a worker thread downloads and re-encodes the picture, stores
 * the profile, sets the sign and decan, and then opens the main screen. A progress dialog kept in
 * a field covers the request and is dismissed on cancel, on error, on incomplete data and on
 * destruction.
 */
package com.ixdalio.horoscopepremium.controllers;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.ixdalio.android.util.NetworkUtil;
import com.ixdalio.horoscopepremium.Config;
import com.ixdalio.horoscopepremium.ImageUtil;
import com.ixdalio.horoscopepremium.R;
import com.ixdalio.horoscopepremium.data.AstrologicalDecan;
import com.ixdalio.horoscopepremium.data.AstrologicalSign;
import com.ixdalio.horoscopepremium.managers.InterfaceManagerBehaviourTracker;
import com.ixdalio.horoscopepremium.managers.ManagerAstrologicalConfig;
import com.ixdalio.horoscopepremium.managers.ManagerUserProfiles;

import java.io.File;
import java.util.Arrays;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityFacebookLogin extends AppCompatActivity implements View.OnClickListener {

    /**
     * Filled by the component's inject call in onCreate, and read only by the download thread.
     */
    @Inject
    ManagerAstrologicalConfig managerAstrologicalConfig;

    /**
     * Read from the worker thread when the new profile is stored.
     */
    @Inject
    ManagerUserProfiles managerUserProfiles;

    @Inject
    InterfaceManagerBehaviourTracker managerBehaviourTracker;

    /**
     * Created in onCreate and given every activity result, so that the login button's callback
     * fires.
     */
    CallbackManager callbackManager;
    Button buttonSkipLogin;
    /**
     * Created on each login success and cleared by hideProgress; null means no dialog is showing.
     */
    private ProgressDialog progress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Initialises the SDK only if it is not already initialised.
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.sdkInitialize(getApplicationContext());
        }

        ((ApplicationHoroscope) getApplication()).getProductionComponent().inject(this);
        // Relies on the inject call just above, which must stay before any injected field is used.
        managerBehaviourTracker.reportLaunchOfLoginActivity();

        setContentView(R.layout.activity_facebook_login);
        buttonSkipLogin = findViewById(R.id.button_skip_login);
        buttonSkipLogin.setOnClickListener(this);

        LoginButton loginButton = findViewById(R.id.button_facebook_login);
        // Asks for the birthday permission because no profile is built without a month and day.
        loginButton.setReadPermissions(Arrays.asList("public_profile", "user_birthday"));
        // The callback manager must exist before registerCallback and before any result reaches
        // onActivityResult.
        callbackManager = CallbackManager.Factory.create();

        loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(final LoginResult loginResult) {
                if (Config.LOG)
                    Log.d("IDMOBILE", "ActivityFacebookLogin.onSuccess: accessToken=" + loginResult.getAccessToken());
                // Shows an indeterminate spinner while the profile request is running.
                progress = new ProgressDialog(ActivityFacebookLogin.this);
                progress.setMessage(getString(R.string.hud_fetching_profile));
                progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progress.setIndeterminate(true);
                progress.show();
                GraphRequest facebookRequest = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        if (Config.LOG)
                            Log.d("IDMOBILE", "ActivityFacebookLogin.onCompleted: object=" + object);
                        if (object != null) {
                            try {
                                // getString throws if the birthday field is absent, which takes
                                // the catch branch and closes the screen.
                                String fbBirthdayRaw = object.getString("birthday");
                                if (Config.LOG)
                                    Log.d("IDMOBILE", "ActivityFacebookLogin.onSuccess.onCompleted: fbBirthdayRaw="+fbBirthdayRaw);
                                Integer day = null;
                                Integer month = null;
                                if (fbBirthdayRaw != null) {
                                    // birthday comes as month/day, optionally followed by /year
                                    String[] splitFacebookBirthday = fbBirthdayRaw.split("/");
                                    // Example: "03/15/1990" splits into three parts and gives
                                    // month 3 and day 15; "03/15" gives the same; a lone "1990"
                                    // leaves both null.
                                    if (splitFacebookBirthday.length == 2 || splitFacebookBirthday.length == 3) {
                                        month = Integer.parseInt(splitFacebookBirthday[0]);
                                        day = Integer.parseInt(splitFacebookBirthday[1]);
                                    }
                                }
                                // Without both values no profile is added, the spinner is hidden
                                // and the screen stays open.
                                if (day != null && month != null) {
                                    String name = object.getString("name");
                                    // The picture URL sits at picture.data.url, and a missing
                                    // level throws and closes the screen.
                                    JSONObject pictureObject = object.getJSONObject("picture");
                                    pictureObject = pictureObject.getJSONObject("data");
                                    String url = pictureObject.getString("url");
                                    if (Config.LOG)
                                        Log.d("IDMOBILE", "ActivityFacebookLogin.onSuccess.onCompleted: url=" + url);
                                    // The spinner stays up; the worker thread finishes the screen,
                                    // and onDestroy then dismisses the spinner.
                                    downloadImageAndAddProfile(day, month, name, url);
                                } else {
                                    hideProgress();
                                }
                            } catch (JSONException je) {
                                if (Config.LOG)
                                    Log.e("IDMOBILE", "ActivityFacebookLogin.onSuccess.onCompleted: JSONException", je);
                                // Closing here does not open the main screen, unlike the download
                                // path.
                                finish();
                            }
                        } else {
                            hideProgress();
                        }
                    }
                });
                Bundle parameters = new Bundle();
                // Limits the response to the three fields that the callback reads.
                parameters.putString("fields", "birthday,picture,name");
                facebookRequest.setParameters(parameters);
                // Runs asynchronously, and the callback above handles the result.
                facebookRequest.executeAsync();
            }

            @Override
            public void onCancel() {
                Log.e("IDMOBILE", "ActivityFacebookLogin.onCancel");
                // The screen stays open, so the user can log in again or skip.
                hideProgress();
            }

            @Override
            public void onError(FacebookException exception) {
                Log.e("IDMOBILE", "ActivityFacebookLogin.onError: exception=" + exception);
                hideProgress();
                // Shows the SDK's message briefly and leaves the screen open.
                Toast.makeText(ActivityFacebookLogin.this, exception.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Does the network and file work on a new thread; whatever the download gives, the thread ends
     * by opening the main screen and finishing this one.
     */
    private void downloadImageAndAddProfile(int day, int month, String name, final String url) {
        if (Config.LOG)
            Log.d("IDMOBILE", "ActivityFacebookLogin.downloadImageAndAddProfile: starting thread");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Uses a fixed file name in the cache directory, and the file is deleted once it
                // is decoded.
                File tmp = new File(getCacheDir(), "facebook_picture");
                if (Config.LOG)
                    Log.d("IDMOBILE", "ActivityFacebookLogin.downloadImageAndAddProfile: tmp=" + tmp);
                NetworkUtil.downloadFile(url, tmp);
                // If the download left no file, no profile is added and the sign and decan stay as
                // they were, but the main screen still opens.
                if (tmp.exists()) {
                    if (Config.LOG)
                        Log.d("IDMOBILE", "ActivityFacebookLogin.downloadImageAndAddProfile: decoding file");
                    Bitmap bitmap = BitmapFactory.decodeFile(tmp.getAbsolutePath());
                    if (Config.LOG)
                        Log.d("IDMOBILE", "ActivityFacebookLogin.downloadImageAndAddProfile: deleting file");
                    tmp.delete();
                    // Re-encodes the picture as JPEG bytes at the configured profile size.
                    byte[] jpegImageBytes = ImageUtil.getJpegImageBytes(ActivityFacebookLogin.this, bitmap, Config.IMAGE_PROFILE_SIZE_DP);
                    if (Config.LOG)
                        Log.d("IDMOBILE", "ActivityFacebookLogin.downloadImageAndAddProfile: adding profile");
                    // Stores the profile before the main screen is started below.
                    managerUserProfiles.addNewProfileAndWait(month, day, name, jpegImageBytes);
                    final AstrologicalSign sign = AstrologicalSign.determineAstrologicalSignFromDayAndMonth(day, month);
                    final AstrologicalDecan decan = AstrologicalSign.determineAstrologicalDecanFromDayAndMonth(day, month);
                    // Sign and decan are applied only when both are found for this day and month.
                    if (sign != null && decan != null) {
                        managerAstrologicalConfig.setSignManually(sign);
                        managerAstrologicalConfig.setDecanManually(decan);
                    }
                }
                startActivity(new Intent(ActivityFacebookLogin.this, ActivityMain.class));
                finish();
            }
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the login result on to the callback registered in onCreate.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        // Only the skip button opens the main screen, and every click closes this one.
        if (view.equals(buttonSkipLogin)) {
            startActivity(new Intent(this, ActivityMain.class));
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog before the activity goes away.
        hideProgress();
        super.onDestroy();
    }

    private void hideProgress() {
        // Repeated calls do nothing after the first, because the field is nulled after dismissal.
        if (progress != null) {
            progress.dismiss();
            progress = null;
        }
    }
}
