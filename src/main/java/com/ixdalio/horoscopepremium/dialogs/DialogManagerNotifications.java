/*
 * Lets the user configure the daily horoscope notification: on or off, sign, decan and time of
 * day. onCreateDialog fills the widgets from the manager's last saved configuration. The OK
 * handler reads them back into a new NotificationConfig, saves it, schedules the alarm from it and
 * logs an analytics event. A battery-optimization warning panel is shown only while the checkbox
 * is checked and the device needs optimization turned off. It is recomputed on each checkbox
 * change and on each resume, using the dialog view kept in a field.
 */
package com.ixdalio.horoscopepremium.dialogs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixdalio.horoscopepremium.Config;
import com.ixdalio.horoscopepremium.R;
import com.ixdalio.horoscopepremium.Util;
import com.ixdalio.horoscopepremium.controllers.ApplicationHoroscope;
import com.ixdalio.horoscopepremium.data.AstrologicalDecan;
import com.ixdalio.horoscopepremium.data.AstrologicalSign;
import com.ixdalio.horoscopepremium.managers.ManagerNotification;
import com.ixdalio.horoscopepremium.views.AdapterSpinnerSigns;
import com.ixdalio.horoscopepremium.views.GroupRadioDecans;

import javax.inject.Inject;

public class DialogManagerNotifications extends DialogFragment implements View.OnClickListener {

    /**
     * Held so onResume can recompute the warning panel; it stays null until onCreateDialog has
     * run.
     */
    private View viewDialog;

    Spinner spinnerSigns;
    GroupRadioDecans groupRadioDecans;
    CheckBox checkBox;
    Button buttonOk;
    Button buttonCancel;
    TimePicker timePicker;
    TextView textEnable;

    private Bundle savedInstanceState;

    /**
     * Injected in onCreate, which runs before onCreateDialog, so the saved configuration can be
     * read while the view is built.
     */
    @Inject
    ManagerNotification managerNotification;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ApplicationHoroscope)getActivity().getApplication()).getProductionComponent().inject(this);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;

        viewDialog = getActivity().getLayoutInflater().inflate(R.layout.dialog_manager_notifications, null);

        spinnerSigns = viewDialog.findViewById(R.id.spinner_signs);
        groupRadioDecans = viewDialog.findViewById(R.id.notif_group_decans);
        checkBox = viewDialog.findViewById(R.id.notif_enabled);
        buttonOk = viewDialog.findViewById(R.id.notif_ok);
        buttonCancel = viewDialog.findViewById(R.id.notif_cancel);
        timePicker = viewDialog.findViewById(R.id.notif_hour);
        textEnable = viewDialog.findViewById(R.id.text_enable);

        buttonCancel.setOnClickListener(this);
        buttonOk.setOnClickListener(this);

        spinnerSigns.setAdapter(new AdapterSpinnerSigns(getContext()));

        // The listener is attached before the saved state is applied, so the setChecked call below
        // fires it whenever that call changes the checkbox state, updating the label and the
        // warning.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                textEnable.setText(getString(isChecked ? R.string.daily_on : R.string.daily_off));
                setWarningVisibility(viewDialog);
            }
        });

        ManagerNotification.NotificationConfig config = managerNotification.getLastNotificationConfig();
        // The label is also set directly, because setChecked fires the listener only when the
        // state actually changes.
        textEnable.setText(getString(config.isNotificationEnabled() ? R.string.daily_on : R.string.daily_off));
        checkBox.setChecked(config.isNotificationEnabled());

        // Selecting by enum ordinal relies on the spinner adapter listing signs in enum order;
        // onClick reads the sign back by position under the same rule.
        spinnerSigns.setSelection(config.getSign().ordinal());
        groupRadioDecans.setDecan(config.getDecan());

        timePicker.setIs24HourView(true);
        // setHour and setMinute exist from API 23 (M); older releases only offer setCurrentHour
        // and setCurrentMinute, which take Integer values.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            timePicker.setHour(config.getHour());
            timePicker.setMinute(config.getMinute());
        } else {
            timePicker.setCurrentHour(config.getHour());
            timePicker.setCurrentMinute(config.getMinute());
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(viewDialog)
                .setTitle(getString(R.string.menu_notifications));

        return builder.create();
    }

    @Override public void onResume() {
        super.onResume();
        // onResume can run without a view from onCreateDialog; in that case it only writes a log
        // line, and only when Config.LOG is on.
        if (viewDialog == null) {
            if (Config.LOG) Log.e("IDMOBILE", "DialogManagerNotification.onResume: viewDialog is null");
        } else {
            // Re-evaluated on each resume, for example after returning from the battery settings
            // screen opened by the warning button, so the panel follows the current optimization
            // state.
            setWarningVisibility(viewDialog);
        }
    }

    @Override
    public void onClick(View v) {
        // Buttons are told apart with equals against the stored fields.
        if(v.equals(buttonCancel)) {
            this.dismiss();
        } else if(v.equals(buttonOk)) {
            boolean enabled = checkBox.isChecked();
            // The sign is taken from the adapter at the selected position and cast to
            // AstrologicalSign.
            AstrologicalSign sign = (AstrologicalSign)spinnerSigns.getAdapter().getItem(spinnerSigns.getSelectedItemPosition());
            AstrologicalDecan decan = groupRadioDecans.getDecan();
            int hour, minute;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                hour = timePicker.getHour();
                minute = timePicker.getMinute();
            } else {
                hour = timePicker.getCurrentHour();
                minute = timePicker.getCurrentMinute();
            }
            // The same config object is saved and then used to schedule the alarm. A disabled
            // config is still saved and still passed to setAlarmNotification.
            ManagerNotification.NotificationConfig config = new ManagerNotification.NotificationConfig(enabled, sign, decan, hour, minute);
            managerNotification.saveNotificationConfig(config);

            managerNotification.setAlarmNotification(config);

            this.dismiss();

            // Analytics
            Bundle bundle = new Bundle();
            // This event is logged only on OK, never on cancel.
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "notification_setup");
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "daily_horoscope");
            FirebaseAnalytics.getInstance(getContext()).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        }
    }

    /**
     * The panel is visible only when the checkbox is checked and Util reports that battery
     * optimization must be turned off; if either condition is false it is hidden. Each call on the
     * visible path sets a new click listener on the settings button, replacing the previous one.
     */
    private void setWarningVisibility(View viewDialog) {
        final ViewGroup layoutWarning = viewDialog.findViewById(R.id.layout_foregroundservice);
        if (checkBox.isChecked() && Util.isBatteryOptimizationOffNeeded(getContext())) {
            layoutWarning.setVisibility(View.VISIBLE);

            ((TextView)viewDialog.findViewById(R.id.text_foregroundservice)).setText(
                    getString(R.string.daily_notification_warning,
                            getString(R.string.app_name)));

            final Button button = viewDialog.findViewById(R.id.button_settings);
            button.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("BatteryLife")
                @Override
                public void onClick(View v) {
                    // Opens the system screen that lists battery optimization exceptions.
                    Intent intent = new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
                    try {
                        getContext().startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        if (Config.LOG)
                            Log.e("IDMOBILE",
                                    "DialogManagerNotification.onClick: ActivityNotFoundException opening ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS",
                                    e);
                        Toast.makeText(getContext(), R.string.daily_notification_open_settings_failed, Toast.LENGTH_LONG).show();
                    }
                }
            });
        } else {
            layoutWarning.setVisibility(View.GONE);
        }
    }

    public void showDialog(@NonNull FragmentManager manager) {
        FragmentTransaction ft = manager.beginTransaction();
        // Uses the same remove-then-show pattern under the tag dia_notif, so reopening replaces
        // any copy already shown.
        Fragment prev = manager.findFragmentByTag("dia_notif");
        if (prev != null) {
            ft.remove(prev);
        }
        show(ft, "dia_notif");
    }
}
