/*
 * Privacy settings screen with two checkboxes saved through PrivacyDao: one for birthday use and
 * one for device identifiers. Changing the identifier box also turns analytics collection on or
 * off at once. The three explanatory texts each have the app name filled in. The two public
 * onClickOn methods take a View, the signature that click handlers declared in a layout need.
 */
package com.ixdalio.horoscopepremium.controllers;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.ixdalio.android.analytics.Analytics;
import com.ixdalio.android.util.AppUtil;
import com.ixdalio.android.util.PrivacyDao;
import com.ixdalio.horoscopepremium.Config;
import com.ixdalio.horoscopepremium.R;

public class ActivityPrivacy extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_horoscope_privacy);


        setTitle(com.ixdalio.android.R.string.privacy_policy);
        // May be null depending on the theme, hence the check before enabling the up arrow.
        final ActionBar actionBar = getSupportActionBar();
        if (Config.LOG)
            Log.d("IDMOBILE", "ActivityPrivacy.onCreate: actionBar=" + actionBar);
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        final PrivacyDao privacyDao = new PrivacyDao(this);

        CheckBox birthdayCheckBox = findViewById(R.id.birthday_checkbox);
        // A null value means no choice has been stored yet; the checkbox then keeps its layout
        // default.
        Boolean useBirthday = privacyDao.getUseBirthday();
        if (useBirthday != null)
            birthdayCheckBox.setChecked(useBirthday);

        // The listener is attached after the stored state is restored, so restoring it does not
        // write back to the DAO.
        birthdayCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                privacyDao.setUseBirthday(isChecked);
            }
        });

        CheckBox deviceCheckBox = findViewById(R.id.device_checkbox);
        Boolean useDeviceIds = privacyDao.getUseIdentifiers();
        if (useDeviceIds != null)
            deviceCheckBox.setChecked(useDeviceIds);

        deviceCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                privacyDao.setUseIdentifiers(isChecked);
                // Analytics collection follows the box each time it changes, not only on the next
                // launch.
                Analytics.setAnalyticsCollectionEnabled(isChecked);
            }
        });

        // The app name is filled into each of the three format strings below.
        String appName = getString(R.string.app_name);

        TextView introTextView = findViewById(R.id.intro);
        introTextView.setText(getString(R.string.privacy_config_intro, appName));

        TextView birthdayTextView = findViewById(R.id.birthday_text);
        birthdayTextView.setText(getString(R.string.privacy_config_birthday_text, appName));

        TextView deviceTextView = findViewById(R.id.device_text);
        deviceTextView.setText(getString(R.string.privacy_config_device_text, appName));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // The up arrow simply closes this screen.
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void onClickOnDone(@SuppressWarnings("UnusedParameters") View v) {
        this.finish();
    }

    public void onClickOnViewPrivacy(@SuppressWarnings("UnusedParameters") View v) {
        // Opens the privacy policy URL from resources using the intent built by AppUtil.
        startActivity(AppUtil.getUrlIntent(getString(com.ixdalio.android.R.string.privacy_url)));
    }
}
