/*
 * Binds InterfaceManagerBehaviourTracker to one ManagerBehaviourTracker, built from the context
 * and two private preference files that are opened through this module's helper methods.
 */
package com.ixdalio.horoscopepremium.dagger;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixdalio.horoscopepremium.managers.InterfaceManagerBehaviourTracker;
import com.ixdalio.horoscopepremium.managers.ManagerBehaviourTracker;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class ProductionModuleBehaviour {

    /**
     * This is the same file name as ProductionModuleData.PREF_MAIN, so the tracker shares one
     * preferences file with the theme and astrological managers.
     */
    private static final String PREF_FILE_MAIN                     = "pref_main_file";
    private static final String PREF_FILE_RATE_DIALOG              = "dialog_rate_never";

    private Context context;

    public ProductionModuleBehaviour(Context context){
        this.context = context;
    }

    @Provides
    @Singleton
    InterfaceManagerBehaviourTracker interfaceManagerRedirectionLogin(){
        InterfaceManagerBehaviourTracker interfaceManagerRedirectionLogin =
                new ManagerBehaviourTracker(context, sharedPreferencesActivityMain(), sharedPreferencesRateDialog());
        return interfaceManagerRedirectionLogin;
    }

    //region SharedPreferences
    SharedPreferences sharedPreferencesActivityMain()  {
        return context.getSharedPreferences(PREF_FILE_MAIN, Context.MODE_PRIVATE);
    }

    SharedPreferences sharedPreferencesRateDialog()  {
        return context.getSharedPreferences(PREF_FILE_RATE_DIALOG, Context.MODE_PRIVATE);
    }
    //endregion

}
