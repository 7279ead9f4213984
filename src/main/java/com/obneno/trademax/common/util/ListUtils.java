package com.obneno.trademax.common.util;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class ListUtils {

    private ListUtils() {
    }

    /**
     * Add element to list in ascending order
     *
     * @param toAdd element to add
     * @param list list to add element to
     * @param comparator comparator to compute order
     * @return index the element was inserted at, or -1 if the list already contains it
     */
    public static <T> int binarySearchAdd(T toAdd, List<T> list, Comparator<T> comparator) {
        // The list must already be sorted by this same comparator, or the insertion point is
        // meaningless.
        final int pos = Collections.binarySearch(list, toAdd, comparator);

        if (pos < 0) {
            // When the element is absent, binarySearch returns -(insertion point) - 1. For
            // example, -3 means insert at index 2.
            list.add(-pos - 1, toAdd);

            return -pos - 1;
        }

        return -1;
    }

    /**
     * Remove element from list sorted in ascending order
     *
     * @param toRemove element to remove
     * @param list list to remove element from
     * @param comparator comparator to compute order and quickly find element to remove
     * @return index of the element removed, or -1 if it was not found
     */
    public static <T> int binarySearchRemove(T toRemove, List<T> list, Comparator<T> comparator) {
        final int pos = Collections.binarySearch(list, toRemove, comparator);

        // If several elements compare equal, which one is removed is not specified.
        if (pos >= 0) {
            list.remove(pos);

            return pos;
        }

        return -1;
    }

}
