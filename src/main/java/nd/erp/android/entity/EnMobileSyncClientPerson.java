/*
 * Describes one operator row linked to an upload sync task through lSyncMainCode, with its own
 * AutoCode, person code and add time, plus the table name and column name strings used to store
 * it. fastjson reads and writes each property under a key equal to its field name, matching the
 * strings in ColumnNames.
 */
package nd.erp.android.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Date;

/**
 * 移动同步操作人表(EnMobileSyncClientPerson)
 */
public class EnMobileSyncClientPerson {
    /**
     * 数据表名(TM_MobileSyncClientPerson)
     */
    public static String DB_TableName = "TM_MobileSyncClientPerson";

    /**
     * 空构造
     */
    public EnMobileSyncClientPerson() {
    }

    //自编号
    private int AutoCode;
    //同步主表Code
    private int lSyncMainCode;
    //操作人
    private String sPersonCode;
    //时间
    private Date dAddTime;

    /**
     * 获取自编号
     */
    @JSONField(name = "AutoCode")
    public int getAutoCode() {
        return this.AutoCode;
    }

    /**
     * 设置自编号
     *
     * @param _AutoCode
     */
    @JSONField(name = "AutoCode")
    public void setAutoCode(int _AutoCode) {
        this.AutoCode = _AutoCode;
    }

    /**
     * 获取同步主表Code
     */
    @JSONField(name = "lSyncMainCode")
    public int getlSyncMainCode() {
        return this.lSyncMainCode;
    }

    /**
     * 设置同步主表Code
     *
     * @param _lSyncMainCode
     */
    @JSONField(name = "lSyncMainCode")
    public void setlSyncMainCode(int _lSyncMainCode) {
        // No check is made here that the code matches an existing task;
        // EnMobileSyncClient.SyncPersonCodeList holds rows of this type for a task.
        this.lSyncMainCode = _lSyncMainCode;
    }

    /**
     * 获取操作人
     */
    @JSONField(name = "sPersonCode")
    public String getsPersonCode() {
        return this.sPersonCode;
    }

    /**
     * 设置操作人
     *
     * @param _sPersonCode
     */
    @JSONField(name = "sPersonCode")
    public void setsPersonCode(String _sPersonCode) {
        this.sPersonCode = _sPersonCode;
    }

    /**
     * 获取时间
     */
    @JSONField(name = "dAddTime")
    public Date getdAddTime() {
        return this.dAddTime;
    }

    /**
     * 设置时间
     *
     * @param _dAddTime
     */
    @JSONField(name = "dAddTime")
    public void setdAddTime(Date _dAddTime) {
        // The Date reference is kept as given, so later changes to the caller's Date object show
        // through this field; null is allowed.
        this.dAddTime = _dAddTime;
    }


    /**
     * 字段名集合
     */
    public static class ColumnNames {
        /**
         * 自编号
         */
        public static String DB_AutoCode = "AutoCode";

        /**
         * 同步主表Code
         */
        public static String DB_lSyncMainCode = "lSyncMainCode";

        /**
         * 操作人
         */
        public static String DB_sPersonCode = "sPersonCode";

        /**
         * 时间
         */
        public static String DB_dAddTime = "dAddTime";

    }


}
