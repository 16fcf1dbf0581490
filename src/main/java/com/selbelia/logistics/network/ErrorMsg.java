package com.selbelia.logistics.network;

import com.selbelia.logistics.modules.common.BaseEntity;

/**
 * A failure answer read from the body of a String endpoint; the same shape as BaseEntity.
 */
public class ErrorMsg extends BaseEntity {
}
