// Stand-in for the AMap search SDK's ServiceSettings: the privacy consent that searches require.
package com.amap.api.services.core;

import android.content.Context;

public class ServiceSettings {

    private static boolean privacyContains;
    private static boolean privacyShown;
    private static boolean privacyAgreed;

    /**
     * @param isContains the app's privacy policy covers the search service
     * @param isShow     the policy was shown to the user
     */
    public static synchronized void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyContains = isContains;
        privacyShown = isShow;
    }

    public static synchronized void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgreed = isAgree;
    }

    /**
     * Whether all three consents were given; searches may only be created then.
     */
    public static synchronized boolean isPrivacyAgreed() {
        return privacyContains && privacyShown && privacyAgreed;
    }
}
