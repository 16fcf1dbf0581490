/*
 * Shared log tag and the distinct what codes, 0 to 9, that the navigation callbacks post through
 * BaseMapCallBack to the Handler.
 */
package com.selbelia.logistics.modules.activity.navigation.controller.callback;

public class Code {
    public static String TAG = "AMap_Logistics";
    public static final int MSG_SWITCH_VIEW_LITE = 0;
    public static final int MSG_SWITCH_VIEW_NAVI = 1;
    public static final int MSG_NAVI_INFO_UPDATED = 2;
    public static final int MSG_CHECK_CROSS = 3;
    public static final int MSG_LOCATION_CHANGED = 4;
    public static final int MSG_ARRIVE_DESTINATION = 5;
    public static final int MSG_CALCULATE_WAY_RESULTS = 6;
    /**
     * The three voice-mode codes that MapAMapNaviListener.setVoice posts when a mode button is
     * tapped.
     */
    public static final int MSG_VOICE_XIANG_XI = 7;
    public static final int MSG_VOICE_JING_YING = 8;
    public static final int MSG_VOICE_JIAN_JIE = 9;

}
