package com.selbelia.logistics.network.exception;

/**
 * 服务端返回的业务失败（BaseEntity/ErrorMsg 的 failed 为 true）。
 * Unchecked, because the converters throw it from Converter.convert through a precise rethrow.
 */
public class ResultException extends RuntimeException {
    private final int errCode;

    public ResultException(int errCode, String message) {
        super(message);
        this.errCode = errCode;
    }

    public int getErrCode() {
        return errCode;
    }
}
