package com.selbelia.logistics.network.exception;

/**
 * A request failure with its code and the text to show the user. getMessage() is the message of
 * the failure it wraps.
 */
public class ApiException extends Exception {
    private final int code;
    private String displayMessage;

    public ApiException(Throwable throwable, int code) {
        super(throwable.getMessage(), throwable);
        this.code = code;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    public void setDisplayMessage(String displayMessage) {
        this.displayMessage = displayMessage;
    }
}
