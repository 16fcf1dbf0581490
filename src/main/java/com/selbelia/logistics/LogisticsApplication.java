package com.selbelia.logistics;

import android.app.Application;

/**
 * The app's Application (declared in the manifest): hands itself to AppSingleton and starts the
 * libraries, so SharedPreferencesUtils, Retrofit and the picture selector have their context.
 */
public class LogisticsApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppSingleton.getInstance().init(this, this).startInit();
    }
}
