/*
 * One null-safe emptiness check, where null and an empty collection both count as empty.
 */
package com.belvotia.app.utils;

import java.util.Collection;

public class CollectionUtils {

    /**
     * 集合为 null 或没有元素
     */
    public static boolean isNullOrEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
