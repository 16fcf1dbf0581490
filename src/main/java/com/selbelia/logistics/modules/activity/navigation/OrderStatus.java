/*
 * Maps the integer order status keys -1 to 6 to named stages, each with a Chinese label; keyOf
 * turns an integer key back into its stage.
 */
package com.selbelia.logistics.modules.activity.navigation;

public enum OrderStatus {
    DEFAULE(-1, "没有匹配到，隐藏所有布局¬"),
    WAITING_FOR_THE_ORDER(0, "确认接单"),
    WAITING_FOR_THE_ADMISSION_CARD_READER(1, "入场打卡"),
    WAITING_FOR_THE_CODE_BY_CAR(2, "扫码接车"),
    WAITING_FOR_SCHEDULE_SHIPMENT(3, "等待发运"),
    WAITING_TO_START_NAVIGATION(4, "立即导航"),
    CONFIRM_TO(5, "确认运抵"),
    HAVE_TO_SIGN_FOR(6, "确认签收");
    private int key;
    private String value;

    OrderStatus(int key, String value) {
        this.key = key;
        this.value = value;
    }

    public int key() {
        return key;
    }


    /**
     * Searches all values in order; an unmatched key such as 7 yields DEFAULE rather than null.
     */
    public static OrderStatus keyOf(int key) {
        for (OrderStatus status : values()) {
            if (status.key == key) {
                return status;
            }
        }
        return DEFAULE;
    }
}
