package com.selbelia.logistics.helper;

import com.selbelia.logistics.modules.activity.navigation.OrderStatus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Order, exception and mileage rules shared by the screens. The local backend (stubs/server)
 * moves orders by the same rules as getOrderStatus.
 * <p>
 * Order status: 1 待接单, 2 待出发, 3 在途中, 4 已运抵, 5 已签收 (the list tabs are 1 to 4).
 * Driver status, the driver's step: 0 none, 1 checked in, 2 car picked up, 3 shipped.
 * Stowage id 2 is a pick-up order, which has no entry check-in.
 */
public final class HelperUtil {

    /**
     * "Nothing chosen" in the problem and bill type spinners.
     */
    public static final int DEFAULT_KEY = -1;

    /**
     * Exception problem types in spinner order; the first label is the placeholder.
     */
    private static final Map<Integer, String> PROBLEMS = new LinkedHashMap<>();

    static {
        PROBLEMS.put(DEFAULT_KEY, "请选择异常类型");
        PROBLEMS.put(1, "车辆故障");
        PROBLEMS.put(2, "交通事故");
        PROBLEMS.put(3, "道路拥堵");
        PROBLEMS.put(4, "货物损坏");
        PROBLEMS.put(5, "天气原因");
        PROBLEMS.put(6, "其他");
    }

    private HelperUtil() {
    }

    /**
     * The step the driver is at, from the order's status, driver status and stowage id.
     */
    public static OrderStatus getOrderStatus(Integer status, Integer driverStatus, Integer stowageId) {
        int step = driverStatus == null ? 0 : driverStatus;
        switch (status == null ? 0 : status) {
            case 1:
                return OrderStatus.WAITING_FOR_THE_ORDER;
            case 2:
                boolean pickUp = stowageId != null && stowageId == 2;
                return step >= 1 || pickUp ? OrderStatus.WAITING_FOR_THE_CODE_BY_CAR
                        : OrderStatus.WAITING_FOR_THE_ADMISSION_CARD_READER;
            case 3:
                return step >= 3 ? OrderStatus.WAITING_TO_START_NAVIGATION
                        : OrderStatus.WAITING_FOR_SCHEDULE_SHIPMENT;
            case 4:
                return OrderStatus.CONFIRM_TO;
            case 5:
                return OrderStatus.HAVE_TO_SIGN_FOR;
            default:
                return OrderStatus.DEFAULE;
        }
    }

    /**
     * Order state and vehicle state as one text, e.g. "待出发/待接车"; empty when unknown.
     */
    public static String getOrderStatusAndCarStatus(Integer status, Integer driverStatus, Integer stowageId) {
        switch (getOrderStatus(status, driverStatus, stowageId)) {
            case WAITING_FOR_THE_ORDER:
                return "待接单";
            case WAITING_FOR_THE_ADMISSION_CARD_READER:
                return "待出发/待入场";
            case WAITING_FOR_THE_CODE_BY_CAR:
                return "待出发/待接车";
            case WAITING_FOR_SCHEDULE_SHIPMENT:
                return "在途中/待发运";
            case WAITING_TO_START_NAVIGATION:
                return "在途中/已发运";
            case CONFIRM_TO:
                return "已运抵";
            case HAVE_TO_SIGN_FOR:
                return "已签收";
            default:
                return "";
        }
    }

    /**
     * Metres as kilometres with one decimal, e.g. 12345 → "12.3公里"; empty for null.
     */
    public static String getKilometre(Long metres) {
        if (metres == null) {
            return "";
        }
        return String.format(Locale.CHINA, "%.1f公里", metres / 1000d);
    }

    /**
     * Audit state of an exception report or mileage complaint.
     */
    public static String getExceptionStatus(Integer status) {
        if (status == null) {
            return "";
        }
        switch (status) {
            case 0:
                return "审核中";
            case 1:
                return "已通过";
            case 2:
                return "已驳回";
            default:
                return "";
        }
    }

    /**
     * Labels of the problem types, the placeholder first.
     */
    public static List<String> getProblems() {
        return new ArrayList<>(PROBLEMS.values());
    }

    /**
     * The type of a label from getProblems, DEFAULT_KEY for the placeholder or an unknown label.
     */
    public static int getProblemKey(String label) {
        for (Map.Entry<Integer, String> entry : PROBLEMS.entrySet()) {
            if (entry.getValue().equals(label)) {
                return entry.getKey();
            }
        }
        return DEFAULT_KEY;
    }

    /**
     * The label of a problem type; empty when unknown.
     */
    public static String getProblem(Integer typeId) {
        String label = typeId == null ? null : PROBLEMS.get(typeId);
        return label == null ? "" : label;
    }
}
