/*
 * Pairs each of four list orders with an integer code and a comparator that is built once for each
 * constant and shared by every sort. fromInt turns a stored code back into an order, and
 * ListSortOperator applies getComparator only after directories and files have been ordered.
 */
package com.nd.android.sdp.netdisk.ui.enunn;

import com.nd.android.sdp.netdisk.ui.comparator.NameComparator;
import com.nd.android.sdp.netdisk.ui.comparator.TimeComparator;

import java.util.Comparator;

/**
 * 排序类型
 */
public enum SortType {
    /**
     * 按名称顺序排列
     */
    ByNameOrder(1, new NameComparator(true)),
    /**
     * 按修改时间倒序排列
     */
    ByTimeReverse(2, new TimeComparator(false)),
    /**
     * 按名称倒序排列
     */
    ByNameReverse(3, new NameComparator(false)),
    /**
     * 按修改时间顺序排列
     */
    ByTimeOrder(4, new TimeComparator(true));

    /**
     * These must equal the codes passed to the constructors: value() returns the constructor
     * argument, while fromInt switches on these constants.
     */
    public static final int TYPE_NAME_ORDER = 1;
    public static final int TYPE_TIME_REVERSE = 2;
    public static final int TYPE_NAME_REVERSE = 3;
    public static final int TYPE_TIME_ORDER = 4;

    private final int mValue;
    /**
     * A raw Comparator, so the comparator's element type is not checked when it is put into a
     * DentryComparator.
     */
    private final Comparator mComparator;

    SortType(int type, Comparator comparator) {
        this.mValue = type;
        this.mComparator = comparator;
    }

    public int value() {
        return mValue;
    }

    public Comparator getComparator() {
        return mComparator;
    }

    public static SortType fromInt(int ordinal) {
        SortType type;
        switch (ordinal) {
            case TYPE_NAME_ORDER:
                type = ByNameOrder;
                break;
            case TYPE_TIME_REVERSE:
                type = ByTimeReverse;
                break;
            case TYPE_NAME_REVERSE:
                type = ByNameReverse;
                break;
            case TYPE_TIME_ORDER:
                type = ByTimeOrder;
                break;
            // An unknown code, such as 0 or 7, falls back to ByNameOrder and does not throw, so a
            // bad stored value still gives name order.
            default:
                type = ByNameOrder;
                break;
        }
        return type;
    }
}
