/*
 * Broadcast receiver that, for any intent it gets, injects its notification manager and re-arms
 * the daily alarm from the last saved notification config.
 */
package com.ixdalio.horoscopepremium.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ixdalio.horoscopepremium.Config;
import com.ixdalio.horoscopepremium.controllers.ApplicationHoroscope;
import com.ixdalio.horoscopepremium.managers.ManagerNotification;

import javax.inject.Inject;

public class ReceiverBoot extends BroadcastReceiver {

    /**
     * Null until the injection call at the top of onReceive fills it.
     */
    @Inject
    ManagerNotification managerNotification;

    @Override
    public void onReceive(Context context, Intent intent) {

        if (Config.LOG) Log.d("IDMOBILE", "ReceiverBoot.onReceive");

        ((ApplicationHoroscope) context.getApplicationContext()).getProductionComponent().inject(this);

        ManagerNotification.NotificationConfig notificationConfig = managerNotification.getLastNotificationConfig();
        // The enabled check only logs; the config goes to setAlarmNotification either way, so the
        // enabled/disabled decision rests with that method.
        if (notificationConfig.isNotificationEnabled()) {
            if (Config.LOG) Log.d("IDMOBILE", "ReceiverBoot.onReceive: notifications are enabled");
        }

        managerNotification.setAlarmNotification(notificationConfig);

    }

}
