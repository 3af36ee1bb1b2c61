/*
 * Re-arms the notification alarm from saved settings. onReceive first injects its
 * ManagerNotification from the application's production component. It then reads the last
 * notification config and passes it to setAlarmNotification when notifications are enabled, or
 * passes null when they are not.
 */
package com.ixdalio.horoscopepremium.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixdalio.horoscopepremium.controllers.ApplicationHoroscope;
import com.ixdalio.horoscopepremium.managers.ManagerNotification;

import javax.inject.Inject;

public class BootCompletedReceiver extends BroadcastReceiver {

    @Inject
    ManagerNotification managerNotification;

    @Override
    public void onReceive(Context context, Intent intent) {

        ((ApplicationHoroscope) context.getApplicationContext()).getProductionComponent().inject(this);

        ManagerNotification.NotificationConfig config = managerNotification.getLastNotificationConfig();
        if (config.isNotificationEnabled()) {
            managerNotification.setAlarmNotification(config);
        } else {
            managerNotification.setAlarmNotification(null);
        }
    }

}
