package com.selbelia.logistics.network.exception;

/**
 * A request failure with the text to show the user. getMessage() is the message of the failure it
 * wraps.
 */
public class ApiException extends Exception {
    private String displayMessage;

    public ApiException(Throwable throwable, int code) {
        super(throwable.getMessage(), throwable);
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    public void setDisplayMessage(String displayMessage) {
        this.displayMessage = displayMessage;
    }
}
