/*
 * Lazily created singleton over the app's private "config" preferences file. It holds login
 * tokens, phone, user name, address, an environment flag, the last app version and per-order map
 * indexes. Every save writes synchronously with commit() and returns whether it succeeded, and the
 * getters return fixed defaults for missing keys. logOut and clean wipe the whole file, including
 * the per-order entries.
 */
package com.selbelia.logistics.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.selbelia.logistics.AppSingleton;

/**
 * 关于app的诸多配置信息
 * 使用单例模式进行配置的管理
 */
public class SharedPreferencesUtils {
    private final static String CONFIG_NAME = "config";
    private final static String TOKEN = "token";
    private final static String ACCESSTOKEN = "ACCESSTOKEN";
    private final static String TOKENTYPE = "TOKENTYPE";
    private static final String REFRESHTOKEN = "REFRESH_TOKEN";
    private final static String USERNAME = "USERNAME";
    private static final String VERSION = "VERSION";
    private final static String PHONE = "PHONE";
    private final static String ENVIRONMENT = "ENVIRONMENT";
    private final static String ADDRESS = "currentAddress";

    /**
     * volatile, so the double-checked creation in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile SharedPreferencesUtils instance = null;

    private final SharedPreferences sharedPreferences;

    private SharedPreferencesUtils(Context context){
        // The application context keeps the singleton from holding an Activity.
        sharedPreferences = context.getApplicationContext().getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The first call needs AppSingleton to already hold the application context. Later calls
     * return the same object without taking the lock.
     */
    public static SharedPreferencesUtils getInstance() {
        if (instance == null) {
            synchronized (SharedPreferencesUtils.class) {
                if (instance == null) {
                    instance = new SharedPreferencesUtils(AppSingleton.getInstance().getAppContext());
                }
            }
        }

        return instance;
    }

    public boolean saveToken(String token) {
        return sharedPreferences.edit().putString(TOKEN, token).commit();
    }

    public String getToken() {
        return sharedPreferences.getString(TOKEN, "");
    }

    public boolean saveAccessToken(String accessToken) {
        return sharedPreferences.edit().putString(ACCESSTOKEN, accessToken).commit();
    }

    public String getAccesstoken() {
        return sharedPreferences.getString(ACCESSTOKEN, "");
    }

    /**
     * Defaults to "bearer" when no type was saved, while the other token getters default to an
     * empty string.
     */
    public String getTokentype() {
        return sharedPreferences.getString(TOKENTYPE, "bearer");
    }

    public String getRefreshtoken() {
        return sharedPreferences.getString(REFRESHTOKEN, "");
    }

    public boolean saveRefreshToken(String refreshToken) {
        return sharedPreferences.edit().putString(REFRESHTOKEN, refreshToken).commit();
    }

    public boolean saveTokenType(String tokenType) {
        return sharedPreferences.edit().putString(TOKENTYPE, tokenType).commit();
    }

    public boolean savePhone(String phone) {
        return sharedPreferences.edit().putString(PHONE, phone).commit();
    }

    public String getPhone() {
        return sharedPreferences.getString(PHONE, "");
    }

    /**
     * Logged in means a non-empty value under the "token" key. The access and refresh tokens are
     * not checked.
     */
    public boolean isLogin() {
        return !TextUtils.isEmpty(sharedPreferences.getString(TOKEN, ""));
    }

    /**
     * Clears the whole file, so the environment flag, the saved version and the per-order indexes
     * are reset along with the login data.
     */
    public boolean logOut() {
        clean();
        return sharedPreferences.edit().clear().commit();
    }

    /**
     * With no saved value, the app counts as production.
     */
    public boolean isProduce() {
        return sharedPreferences.getBoolean(ENVIRONMENT, true);
    }

    public boolean changeToProduce(boolean isProduce) {
        return sharedPreferences.edit().putBoolean(ENVIRONMENT, isProduce).commit();
    }

    public String getUserName() {
        return sharedPreferences.getString(USERNAME, "示例公司");
    }

    public boolean saveUserName(String userName) {
        return sharedPreferences.edit().putString(USERNAME, userName).commit();
    }

    public String getAddress() {
        return sharedPreferences.getString(ADDRESS, "示例公司");
    }

    public boolean saveAddress(String address) {
        return sharedPreferences.edit().putString(ADDRESS, address).commit();
    }

    /**
     * The order number itself is the key, in the same file as the fixed keys, so clean and logOut
     * also remove these entries. A null order number is refused and returns false.
     */
    public boolean saveMapiInIndex(String orderNumber, int index) {
        if (orderNumber == null) {
            return false;
        }
        return sharedPreferences.edit().putInt(orderNumber, index).commit();
    }

    /**
     * An order that was never saved reads as index 0.
     */
    public int getMapIndexByOrderNumber(String orderNumber) {
        return sharedPreferences.getInt(orderNumber, 0);
    }

    /**
     * 0 means no version has been saved yet.
     */
    public int getPreviousVersionCode() {
        return sharedPreferences.getInt(VERSION, 0);
    }

    public boolean savePreviousVersion(int version) {
        return sharedPreferences.edit().putInt(VERSION, version).commit();
    }


    public void clean() {
        sharedPreferences.edit().clear().commit();
    }

}
