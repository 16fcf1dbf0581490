package com.selbelia.logistics.manager;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.selbelia.logistics.BuildConfig;
import com.selbelia.logistics.utils.SharedPreferencesUtils;

/**
 * 升级检测：compares the version code saved by the last run with this build's. After an upgrade
 * the first screen that resumes tells the user once; a new install only saves the version.
 */
public class QDUpgradeManager {

    private static QDUpgradeManager instance;

    private final Context context;
    private UpgradeTask upgradeTipTask;

    private QDUpgradeManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static QDUpgradeManager getInstance(Context context) {
        if (instance == null) {
            instance = new QDUpgradeManager(context);
        }
        return instance;
    }

    /**
     * SharedPreferencesUtils needs the app context, so this runs after AppSingleton.init.
     */
    public void check() {
        SharedPreferencesUtils preferences = SharedPreferencesUtils.getInstance();
        int previousVersion = preferences.getPreviousVersionCode();
        int currentVersion = BuildConfig.VERSION_CODE;
        if (currentVersion > previousVersion) {
            // 0 means no version was saved yet: a new install, or settings cleared.
            if (previousVersion != 0) {
                upgradeTipTask = () -> Toast.makeText(context, "已更新至版本 " + BuildConfig.VERSION_NAME, Toast.LENGTH_LONG).show();
            }
            preferences.savePreviousVersion(currentVersion);
        }
    }

    /**
     * Runs the pending tip, if any, and drops it, so it shows only once.
     */
    public void runUpgradeTipTaskIfExist(Activity activity) {
        if (upgradeTipTask != null) {
            UpgradeTask task = upgradeTipTask;
            upgradeTipTask = null;
            task.upgrade();
        }
    }
}
