/*
 * Describes one upload sync task: its own code, add time, state, operator code and sync type, plus
 * the operator rows, operation rows and code-mapping rows that travel with it. fastjson reads and
 * writes each property under the key named in its JSONField, which matches the field name.
 * DB_TableName and ColumnNames give the table and column strings for the five scalar fields, while
 * the three lists have no entry there. A new instance starts in state 0 with every list null.
 */
package nd.erp.android.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Date;
import java.util.List;

/**
 * 移动上传同步任务(EnMobileSyncClient)
 */
public class EnMobileSyncClient {
    /**
     * 数据表名(TM_MobileSyncClient)
     */
    public static String DB_TableName = "TM_MobileSyncClient";

    /**
     * 空构造
     */
    public EnMobileSyncClient() {
    }

    //自编号
    private int lSyncMainCode;
    //添加时间
    private Date dAddTime;
    //任务状态(0-待上传；1-正在上传；2-失败；3-成功)
    private int lSyncState = 0;
    //操作人(操作人代码)
    private String sPersonCode;
    //同步类型(1-查询，2-文档操作)
    private int lSyncType;

    /**
     * Operator rows for this task, each an EnMobileSyncClientPerson that carries its own
     * lSyncMainCode; nothing here keeps those codes equal to this task's code.
     */
    private List<EnMobileSyncClientPerson> SyncPersonCodeList;

    @JSONField(name = "SyncPersonCodeList")
    public List<EnMobileSyncClientPerson> getSyncPersonCodeList() {
        return SyncPersonCodeList;
    }

    @JSONField(name = "SyncPersonCodeList")
    public void setSyncPersonCodeList(List<EnMobileSyncClientPerson> SyncPersonCodeList) {
        this.SyncPersonCodeList = SyncPersonCodeList;
    }

    /**
     * Operation rows for this task; the list object is stored as given, so changes the caller
     * makes to it later show here.
     */
    private List<EnMobileSyncClientSlave> EnMobileSyncClientSlaveList;

    @JSONField(name = "EnMobileSyncClientSlaveList")
    public List<EnMobileSyncClientSlave> getEnMobileSyncClientSlaveList() {
        return EnMobileSyncClientSlaveList;
    }

    @JSONField(name = "EnMobileSyncClientSlaveList")
    public void setEnMobileSyncClientSlaveList(List<EnMobileSyncClientSlave> EnMobileSyncClientSlaveList) {
        this.EnMobileSyncClientSlaveList = EnMobileSyncClientSlaveList;
    }

    /**
     * 获取自编号
     */
    @JSONField(name = "lSyncMainCode")
    public int getlSyncMainCode() {
        return this.lSyncMainCode;
    }

    /**
     * 设置自编号
     *
     * @param _lSyncMainCode
     */
    @JSONField(name = "lSyncMainCode")
    public void setlSyncMainCode(int _lSyncMainCode) {
        this.lSyncMainCode = _lSyncMainCode;
    }

    /**
     * 获取添加时间
     */
    @JSONField(name = "dAddTime")
    public Date getdAddTime() {
        return this.dAddTime;
    }

    /**
     * 设置添加时间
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
     * 获取任务状态(0-待上传；1-正在上传；2-失败；3-成功)
     */
    @JSONField(name = "lSyncState")
    public int getlSyncState() {
        return this.lSyncState;
    }

    /**
     * 设置任务状态(0-待上传；1-正在上传；2-失败；3-成功)
     *
     * @param _lSyncState
     */
    @JSONField(name = "lSyncState")
    public void setlSyncState(int _lSyncState) {
        // No range check is made, so a value outside 0 to 3 is stored as given.
        this.lSyncState = _lSyncState;
    }

    /**
     * 获取操作人(操作人代码)
     */
    @JSONField(name = "sPersonCode")
    public String getsPersonCode() {
        return this.sPersonCode;
    }

    /**
     * 设置操作人(操作人代码)
     *
     * @param _sPersonCode
     */
    @JSONField(name = "sPersonCode")
    public void setsPersonCode(String _sPersonCode) {
        this.sPersonCode = _sPersonCode;
    }

    /**
     * 获取同步类型(1-查询，2-文档操作)
     */
    @JSONField(name = "lSyncType")
    public int getlSyncType() {
        return this.lSyncType;
    }

    /**
     * 设置同步类型(1-查询，2-文档操作)
     *
     * @param _lSyncType
     */
    @JSONField(name = "lSyncType")
    public void setlSyncType(int _lSyncType) {
        // No range check is made, so any int is stored, not only 1 or 2.
        this.lSyncType = _lSyncType;
    }


    /**
     * Code-mapping rows sent with this task; the list stays null until set.
     */
    private List<EnMapCode> EnMapCodeList;

    @JSONField(name = "EnMapCodeList")
    public List<EnMapCode> getEnMapCodeList() {
        return EnMapCodeList;
    }

    @JSONField(name = "EnMapCodeList")
    public void setEnMapCodeList(List<EnMapCode> EnMapCodeList) {
        this.EnMapCodeList = EnMapCodeList;
    }

    /**
     * 字段名集合
     */
    public static class ColumnNames {
        /**
         * 自编号
         */
        public static String DB_lSycnMainCode = "lSycnMainCode";

        /**
         * 添加时间
         */
        public static String DB_dAddTime = "dAddTime";

        /**
         * 任务状态
         */
        public static String DB_lSyncState = "lSyncState";

        /**
         * 操作人
         */
        public static String DB_sPersonCode = "sPersonCode";

        /**
         * 同步类型
         */
        public static String DB_lSyncType = "lSyncType";

    }


}
