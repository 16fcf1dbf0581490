/*
 * Static accessors that read token values from the SharedPreferencesUtils singleton and join the
 * token type and access token into an authorization value.
 */
package com.selbelia.logistics.utils;

public class TokenUtils {

    private TokenUtils() {

    }

    public static String getToken() {
        return SharedPreferencesUtils.getInstance().getToken();
    }

    public static String getAccessToken() {
        return SharedPreferencesUtils.getInstance().getAccesstoken();
    }

    public static String getTokenType() {
        return SharedPreferencesUtils.getInstance().getTokentype();
    }

    public static String getAuthorization() {
        // A type of "Bearer" with access token "abc" gives "Bearer abc".
        return getTokenType() + " " + getAccessToken();
    }

}
