/*
 * Static helpers for null-tolerant collection checks and for building hash sets from varargs.
 */
package com.obneno.trademax.common.util;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class CollectionUtils {

    private CollectionUtils() {
    }

    public static boolean isNullOrEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static <T> Set<T> asSet(T... values) {
        // The set is sized to the argument count, a null array yields an empty set, and duplicates
        // collapse to one entry.
        final Set<T> set = new HashSet<T>(values != null ? values.length : 0);

        if (values != null) {
            Collections.addAll(set, values);
        }
        return set;
    }
}
