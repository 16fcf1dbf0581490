/*
 * Callback that receives the result of a scan as one string.
 */
package com.selbelia.logistics.modules.activity;

public interface ScanCallBck {
    void callBack(String result);
}
