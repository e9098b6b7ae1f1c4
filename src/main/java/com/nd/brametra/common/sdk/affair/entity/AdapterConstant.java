/*
 * Item view-type ids for adapters that show grouped lists: one for group headers and one for child
 * rows.
 */
package com.nd.brametra.common.sdk.affair.entity;

public class AdapterConstant {
    /**
     * 类型分组
     */
    public static final int TYPE_GROUP = 64001;
    /**
     * 类型子项
     */
    public static final int TYPE_CHILD = 64002;
}
