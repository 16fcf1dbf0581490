/*
 * Null-safe emptiness check: a null collection and a zero-size collection both count as empty.
 */
package com.selbelia.logistics.utils;

import java.util.Collection;

/**
 * 集合帮助类
 */
public class CollectionUtils {

    /**
     * 集合类型是否是空
     */
    public static <T> boolean isCollectionEmpty(Collection<T> collection) {
        return null == collection || collection.size() == 0;
    }
}
