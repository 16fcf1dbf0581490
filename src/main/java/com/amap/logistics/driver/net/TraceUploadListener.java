/*
 * Turns upload result codes into client notifications. The returned listener logs a success at
 * debug level. For any other code it logs a warning with the current order id and, when a client
 * callback is set, passes the code and message to it.
 */
package com.amap.logistics.driver.net;

import com.amap.api.col.trace.TraceStore;
import com.amap.logistics.DriverClientManager;
import com.amap.logistics.driver.DriverClientController;
import com.amap.logistics.log.LogisticsLog;

/**
 * 轨迹上传结果处理：失败时经司机端回调的 onError 告知使用方
 */
public class TraceUploadListener {

    /**
     * 上传结果监听
     */
    public interface OnUploadListener {
        void onUploadResult(int errorCode, String errorMessage);
    }

    private final DriverClientController controller;

    public TraceUploadListener(DriverClientController controller) {
        this.controller = controller;
    }

    public OnUploadListener getListener() {
        return (errorCode, errorMessage) -> {
            // The order id is read each time a result arrives, not when the listener is created,
            // so it reflects the controller's current params.
            String orderId = controller.getParams().orderId;
            if (errorCode == TraceStore.CODE_SUCCESS) {
                LogisticsLog.debug(true, "上传成功 " + orderId);
                return;
            }
            LogisticsLog.warn(true, orderId, "上传失败，错误码：" + errorCode + "，" + errorMessage);
            DriverClientManager.DriverClientCallback callback = controller.getClientCallback();
            if (callback != null) {
                callback.onError(errorCode, errorMessage);
            }
        };
    }
}
