package com.selbelia.logistics.modules.common;

/**
 * Base of the response models. A failure answer is {"failed":true,"code":…,"message":…};
 * GsonResponseBodyConvert turns it into an exception.
 */
public class BaseEntity {
    private boolean failed;
    private String code;
    private String message;

    public boolean isFailed() {
        return failed;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
