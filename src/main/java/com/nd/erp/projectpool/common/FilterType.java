/*
 * Source-system names and ERP category codes, plus predicates that classify an AffairItem by
 * matching both its from_system string and its integer type.
 */
package com.nd.erp.projectpool.common;

import com.nd.erp.projectpool.sdk.dao.resp.AffairItem;

public class FilterType {
    /** 任务列表，true 显示，false隐藏 */
    public final static boolean HIDE = false;
    /**
     * These strings are compared with from_system below, so they must match the server's spelling
     * exactly.
     */
    public final static String SYSTEM_PROJECT = "PROJECT_AFFAIRS";
    public final static String SYSTEM_ERP = "ERP";
    public final static String SYSTEM_POST = "POST_AFFAIRS";
    public final static String SDP_BCS = "SDP_BCS";
    ///------------------- ERP分类常量 start ----------------------
    /** 查询所有代办/待审 */
    public final static int ALL = 0;
    /** 查询ERP经营类代办 */
    public final static int ERP = 1;
    /** 工程代办（工单） */
    public final static int TASK = 1;
    /** 查询ESOP所有待办 */
    public final static int ESOP = 2;
    /** 查询审批事项（包含ESOP、ERP、RAMS、质监抽检等审批事务等） */
    public final static int AUDIT = 3;
    /**
     * Category 6 sits apart from 0 to 3; 4 and 5 are not defined here.
     */
    public final static int SCHEDULE = 6;
    ///------------------- ERP分类常量 end ----------------------
    ///------------------- 当前类型 start ----------------------
    /** 现 */
    public final static int NOW = -1;
    /** 过去 */
    public final static int PAST = -2;
    ///------------------- 当前类型 end ----------------------

    public static boolean isProject(AffairItem item){
     // Putting the constant first means a null from_system gives false instead of throwing, but
     // item itself must not be null. TASK and ERP are both 1, so a project item and an ERP to-do
     // differ only in their system name.
     return SYSTEM_PROJECT.equals(item.getFrom_system()) && TASK == item.getType();
    }
    public static boolean isERPTodo(AffairItem item){
        return SYSTEM_ERP.equals(item.getFrom_system()) && ERP == item.getType();
    }
    public static boolean isESOP(AffairItem item){
        // ERP to-dos and ESOP items share SYSTEM_ERP and differ only by type: 1 versus 3.
        return SYSTEM_ERP.equals(item.getFrom_system()) && AUDIT == item.getType();
    }
    public static boolean isBCS(AffairItem item){
        // BCS and ESOP both use AUDIT (3), so only the system string tells them apart.
        return SDP_BCS.equals(item.getFrom_system()) && AUDIT == item.getType();
    }

}
