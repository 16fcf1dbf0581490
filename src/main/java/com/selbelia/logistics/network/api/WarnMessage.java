package com.selbelia.logistics.network.api;

/**
 * One driver warning from driver-warning, shown as a rolling banner.
 */
public class WarnMessage {
    private String content;

    public String getContent() {
        return content;
    }
}
