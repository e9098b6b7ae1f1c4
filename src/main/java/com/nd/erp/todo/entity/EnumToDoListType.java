package com.nd.erp.todo.entity;

/**
 * 事务类型 enum EnumToDoListType
 * <p>
 */

public class EnumToDoListType {
    /**
     * These are plain int constants, not an enum. The codes are not contiguous: nothing here is 4
     * or 5.
     */
    public static final int All = 0;    // 所有类型的待办
    public static final int Order = 1;  // 单据
    public static final int SOP = 2;    // 流程
    public static final int Meeting = 3; //协议会议
    public static final int PROJECT = 6;



}
