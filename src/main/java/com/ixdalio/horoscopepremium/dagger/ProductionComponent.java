/*
 * Declares the app's single-scoped object graph, built from the data, behaviour and billing
 * modules, and the members-injection entry points for the application, activities, fragment,
 * dialogs, receivers, worker and service. Each inject call fills the @Inject fields of its target
 * from the modules' bindings. The three modules take a Context in their constructors, so Dagger
 * cannot create them itself; whoever builds the component must supply all three instances.
 */
package com.ixdalio.horoscopepremium.dagger;

import com.ixdalio.horoscopepremium.controllers.ActivityFacebookLogin;
import com.ixdalio.horoscopepremium.controllers.ActivityMain;
import com.ixdalio.horoscopepremium.controllers.ActivityManageUsersProfiles;
import com.ixdalio.horoscopepremium.controllers.ApplicationHoroscope;
import com.ixdalio.horoscopepremium.controllers.FragmentHoroscope;
import com.ixdalio.horoscopepremium.dialogs.DialogFragmentEditProfile;
import com.ixdalio.horoscopepremium.dialogs.DialogFragmentSelectProfile;
import com.ixdalio.horoscopepremium.dialogs.DialogManagerNotifications;
import com.ixdalio.horoscopepremium.dialogs.DialogThemesSelection;
import com.ixdalio.horoscopepremium.receivers.BootCompletedReceiver;
import com.ixdalio.horoscopepremium.receivers.DailyWorker;
import com.ixdalio.horoscopepremium.receivers.ReceiverBoot;
import com.ixdalio.horoscopepremium.services.ServiceDailyNotification;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {ProductionModuleData.class, ProductionModuleBehaviour.class, ProductionModuleBilling.class})
public interface ProductionComponent {

    void inject(ApplicationHoroscope target);

    void inject(ActivityFacebookLogin target);

    void inject(ActivityMain target);

    void inject(ActivityManageUsersProfiles target);

    void inject(FragmentHoroscope target);

    void inject(DialogFragmentEditProfile target);

    void inject(DialogFragmentSelectProfile target);

    void inject(DialogManagerNotifications target);

    void inject(DialogThemesSelection target);

    void inject(BootCompletedReceiver target);

    void inject(DailyWorker target);
    void inject(ReceiverBoot target);
    void inject(ServiceDailyNotification target);

}
