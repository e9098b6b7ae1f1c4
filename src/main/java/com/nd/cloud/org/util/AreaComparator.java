/*
 * Sorts Area objects by getsShouPin in natural String order. A null value counts as an empty
 * string, so it sorts before any non-empty value.
 */
package com.nd.cloud.org.util;

import com.nd.cloud.org.entity.Area;

import java.util.Comparator;

public class AreaComparator implements Comparator<Area> {

    @Override
    public int compare(Area o1, Area o2) {
        String s1 = o1.getsShouPin() == null ? "" : o1.getsShouPin();
        String s2 = o2.getsShouPin() == null ? "" : o2.getsShouPin();
        return s1.compareTo(s2);
    }
}
