package com.selbelia.logistics.modules.common;

/**
 * Answer of get-upload-token. No member is read.
 */
public class UploadToken extends BaseEntity {
}
