/*
 * Holds a message's text, creation date and order id. It has only getters, so nothing shown here
 * sets its fields.
 */
package com.selbelia.logistics.modules.activity.message;

/**
 * One message (warning notice) for the driver.
 */
public class Message {
    private String content;
    private String creationDate;
    private String orderId;

    public String getContent() {
        return content;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public String getOrderId() {
        return orderId;
    }
}
