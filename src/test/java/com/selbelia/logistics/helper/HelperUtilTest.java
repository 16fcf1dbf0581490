/*
 * Pins HelperUtil.getOrderStatus case by case: the usual walk through the driver's steps, a
 * stowage id of 2 that skips entry check-in, and statuses that map to DEFAULE.
 */
package com.selbelia.logistics.helper;

import static org.junit.Assert.assertEquals;

import com.selbelia.logistics.modules.activity.navigation.OrderStatus;

import org.junit.Test;

/**
 * The order's step from its status, driver status and stowage id, which the home screen, the
 * order screens and the local backend all follow.
 */
public class HelperUtilTest {

    @Test
    public void orderStatusFollowsTheDriversSteps() {
        assertEquals(OrderStatus.WAITING_FOR_THE_ORDER, HelperUtil.getOrderStatus(1, 0, 1));
        // With status 2, driver status 0 waits for the card reader and driver status 1 moves on to
        // the car code.
        assertEquals(OrderStatus.WAITING_FOR_THE_ADMISSION_CARD_READER, HelperUtil.getOrderStatus(2, 0, 1));
        assertEquals(OrderStatus.WAITING_FOR_THE_CODE_BY_CAR, HelperUtil.getOrderStatus(2, 1, 1));
        // Status 3 splits on the driver's status: 2 waits for shipment and 3 is ready to navigate.
        assertEquals(OrderStatus.WAITING_FOR_SCHEDULE_SHIPMENT, HelperUtil.getOrderStatus(3, 2, 1));
        assertEquals(OrderStatus.WAITING_TO_START_NAVIGATION, HelperUtil.getOrderStatus(3, 3, 1));
        assertEquals(OrderStatus.CONFIRM_TO, HelperUtil.getOrderStatus(4, 3, 1));
        assertEquals(OrderStatus.HAVE_TO_SIGN_FOR, HelperUtil.getOrderStatus(5, 3, 1));
    }

    @Test
    public void aPickUpOrderHasNoEntryCheckIn() {
        // A stowage id of 2 goes straight to the car code even with driver status 0.
        assertEquals(OrderStatus.WAITING_FOR_THE_CODE_BY_CAR, HelperUtil.getOrderStatus(2, 0, 2));
        // Null driver status and stowage id fall back to the ordinary path, the same result as (2,
        // 0, 1).
        assertEquals(OrderStatus.WAITING_FOR_THE_ADMISSION_CARD_READER, HelperUtil.getOrderStatus(2, null, null));
    }

    @Test
    public void anUnknownStatusHidesTheOrder() {
        // Both a null status and an out-of-range 9 give DEFAULE.
        assertEquals(OrderStatus.DEFAULE, HelperUtil.getOrderStatus(null, 0, 1));
        assertEquals(OrderStatus.DEFAULE, HelperUtil.getOrderStatus(9, 0, 1));
    }
}
