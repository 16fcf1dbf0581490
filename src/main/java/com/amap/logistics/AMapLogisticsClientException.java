/*
 * Checked exception that carries a numeric error code beside its message. The one-argument
 * constructor fills in CODE_INVALID_PARAMETER (1002). Both constructors pass the message to super,
 * so getMessage() and getErrorMessage() return the same text.
 */
package com.amap.logistics;

/**
 * 物流SDK异常，带错误码与错误信息
 */
public class AMapLogisticsClientException extends Exception {

    /**
     * 参数错误（订单信息为空等）
     */
    public static final int CODE_INVALID_PARAMETER = 1002;

    private final int errorCode;

    private final String errorMessage;

    public AMapLogisticsClientException(String errorMessage) {
        this(CODE_INVALID_PARAMETER, errorMessage);
    }

    public AMapLogisticsClientException(int errorCode, String errorMessage) {
        super(errorMessage);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
