/*
 * Checks sorted insert and remove in ListUtils, and the set and emptiness helpers in
 * CollectionUtils.
 */
package com.obneno.trademax.common.util;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

public class CollectionsTest {

    @Test
    public void aSortedListGrowsAndShrinksByBinarySearch() {
        List<Integer> list = new ArrayList<Integer>(asList(1, 3, 5));
        Comparator<Integer> order = Comparator.naturalOrder();

        // 4 belongs between 3 and 5, so it is inserted at index 2 and that index is returned.
        assertEquals(2, ListUtils.binarySearchAdd(4, list, order));
        // A value already present is not added again and gives -1.
        assertEquals(-1, ListUtils.binarySearchAdd(3, list, order));
        assertEquals(asList(1, 3, 4, 5), list);
        // Returns index 1, where 3 sat before removal; an absent value gives -1 and leaves the
        // list alone.
        assertEquals(1, ListUtils.binarySearchRemove(3, list, order));
        assertEquals(-1, ListUtils.binarySearchRemove(2, list, order));
        assertEquals(asList(1, 4, 5), list);
    }

    @Test
    public void setsAndEmptiness() {
        // Duplicates collapse into one element.
        assertEquals(new HashSet<String>(asList("a", "b")), CollectionUtils.asSet("a", "b", "a"));
        // A null array gives an empty set rather than failing.
        assertEquals(Collections.emptySet(), CollectionUtils.asSet((String[]) null));
        assertTrue(CollectionUtils.isNullOrEmpty(null));
        assertTrue(CollectionUtils.isNullOrEmpty(Collections.emptyList()));
        assertFalse(CollectionUtils.isNullOrEmpty(asList(1)));
    }
}
