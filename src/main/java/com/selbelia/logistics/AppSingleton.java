/*
 * Holds the process Application for app-wide use and serves it to the picture-selector library
 * through IApp. init must run before startInit, which hands the stored Application to the
 * swipe-back, skin and upgrade managers and registers this object with PictureAppMaster. exitApp
 * and logOut bring LauncherActivity or LoginActivity to the front and clear whatever lies above
 * it.
 */
package com.selbelia.logistics;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.engine.PictureSelectorEngineImp;
import com.luck.picture.lib.app.IApp;
import com.luck.picture.lib.app.PictureAppMaster;
import com.luck.picture.lib.engine.PictureSelectorEngine;
import com.qmuiteam.qmui.arch.QMUISwipeBackActivityManager;
import com.selbelia.logistics.manager.QDSkinManager;
import com.selbelia.logistics.manager.QDUpgradeManager;
import com.selbelia.logistics.modules.fragment.login.LoginActivity;

public class AppSingleton implements IApp {

    private Application application;

    /**
     * The holder class is loaded on the first getInstance call, so the instance is built lazily
     * and only once, and class initialisation makes this thread-safe.
     */
    private static class Singleton {
        private static final AppSingleton singleton = new AppSingleton();
    }

    private AppSingleton() {
    }

    public static AppSingleton getInstance() {
        return Singleton.singleton;
    }

    public AppSingleton init(Application application, Context context) {
        this.application = application;
        return this;
    }
    
    public AppSingleton startInit() {
        QMUISwipeBackActivityManager.init(application);
        QDSkinManager.install(application);
        QDUpgradeManager.getInstance(application).check();
        PictureAppMaster.getInstance().setApp(this);

        return this;
    }

    /**
     * LauncherActivity finishes itself when it sees FLAG_ACTIVITY_CLEAR_TOP in onCreate or
     * onNewIntent, so this clears the task and closes the app's screens.
     */
    public void exitApp(Context context) {
        Intent intent = new Intent(context, LauncherActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public void logOut(Context context) {
        Intent intent = new Intent(context,LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    public Context getAppContext() {
        return application;
    }

    public Context getContext() {
        return application;
    }

    @Override
    public PictureSelectorEngine getPictureSelectorEngine() {
        // Each call builds a new engine.
        return new PictureSelectorEngineImp();
    }


}
