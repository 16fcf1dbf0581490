/*
 * Maps order state indexes 0 to 4 to display text, and formats a count of seconds as day, hour and
 * minute text.
 */
package com.selbelia.logistics.utils;

import android.content.Context;

import com.selbelia.logistics.R;

public class OrderStateUitl {

    /**
     * 获取订单状态描述
     */
    public static String getOrderStateDescripter(Context aContext , int aState){
        String result = "";
        if (aContext == null){
            return result;
        }
        switch (aState){
            case 0:
                result = aContext.getResources().getString(R.string.order_state_des_create);
                break;
            case 1:
                result = aContext.getResources().getString(R.string.order_state_des_pick);
                break;
            case 2:
                result =aContext.getResources().getString(R.string.order_state_des_wait);
                break;
            case 3:
                result =aContext.getResources().getString(R.string.order_state_des_onboard);
                break;
            case 4:
                result = "已到达";
                break;
        }
        return result;
    }

    /**
     * Splits a second count into day, hour, minute and second parts and skips zero day, hour and
     * minute parts. Seconds are appended, even when zero, only if update is true. Example: 90061
     * gives 1天1时1分, or 1天1时1分1秒 with update. With 0 and update false the result is empty.
     */
    private static String getFormatTime(int asecond,boolean update) {
        int day = asecond / (60 * 60 * 24);
        int hour = asecond % (60 * 60 * 24) /  (60 * 60);
        int minute = asecond % (60 * 60 * 24) % (60 * 60) / 60;
        int second = asecond % (60 * 60 * 24) % (60 * 60) % 60;
        StringBuilder timeStringBuilder = new StringBuilder();
        if (day > 0) {
            timeStringBuilder.append(day).append("天");
        }
        if (hour > 0) {
            timeStringBuilder.append(hour).append("时");
        }
        if (minute > 0) {
            timeStringBuilder.append(minute).append("分");
        }
        if (update) {
            timeStringBuilder.append(second).append("秒");
        }

        return timeStringBuilder.toString();
    }

}
