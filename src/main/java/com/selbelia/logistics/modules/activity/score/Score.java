/*
 * Holds one score entry read from a response: the order it belongs to, when it was created and the
 * score, all kept as text.
 */
package com.selbelia.logistics.modules.activity.score;

/**
 * One score entry of the driver.
 */
public class Score {
    private String orderId;
    private String creationDate;
    private String score;

    public String getOrderId() {
        return orderId;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public String getScore() {
        return score;
    }
}
