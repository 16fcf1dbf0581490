package com.selbelia.logistics.network.exception;

/**
 * 未登录（失败码以 not_login 开头，或提示“请登录后再进行操作”）。
 * Unchecked like ResultException, and deliberately not a subclass of it, so
 * BaseDisposableObserver sends it to the login prompt instead of the error dialog.
 */
public class NotLoginException extends RuntimeException {
    public NotLoginException(int errCode, String message) {
        super(message);
    }
}
