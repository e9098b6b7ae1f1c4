/*
 * Describes one operation row belonging to an upload sync task through lSyncMainCode, naming the
 * table by an int code and the document by up to three string codes, with the operation data held
 * as one string. fastjson reads and writes each property under a key equal to its field name.
 * ColumnNames lists nine column strings, every field except JSONEntityString, so code that builds
 * a table row from ColumnNames alone leaves that data out. A new instance starts with lSyncState
 * 0, lType 0, ints at 0 and strings and the date null.
 */
package nd.erp.android.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Date;

/**
 * 移动上传同步任务子表(EnMobileSyncClientSlave)
 */
public class EnMobileSyncClientSlave {
    /**
     * 数据表名(TM_MobileSyncClientSlave)
     */
    public static String DB_TableName = "TM_MobileSyncClientSlave";

    /**
     * 空构造
     */
    public EnMobileSyncClientSlave() {
    }

    //操作表自服务器编号
    private String sTableCode2;
    //操作表自服务器编号
    private String sTableCode3;

    //自编号
    private int AutoCode;
    //同步主表Code
    private int lSyncMainCode;
    //操作表名代码(这里存的TM_SyncTableName的代码)
    private int lTableNameCode;
    //操作的文档自服务器编号TM_Main中的AutoCode。lTableNameCode这个字段之备注相应的文档
    private String sTableCode;
    //数据(这里是一个加密了的JsonObject包含，操作数据类型、数据(JsonArray:TM_BottomRight表的sCode值)、操作行数、操作人等)
    private String JSONEntityString;
    //时间
    private Date dAddTime;
    //操作日志类型(0：修改，1:删除,2:取消删除,3:新增,4:替换,5:附加)
    private int lType;
    //操作状态(0-待上传；1-成功；2-失败)
    private int lSyncState=0;

    /**
     * 获取数据
     */
    @JSONField(name = "JSONEntityString")
    public String getJSONEntityString() {
        return this.JSONEntityString;
    }

    /**
     * 设置数据
     *
     * @param _JSONEntityString
     */
    @JSONField(name = "JSONEntityString")
    public void setJSONEntityString(String _JSONEntityString) {
        // The string is stored as given, with no parsing or check that it holds JSON.
        this.JSONEntityString = _JSONEntityString;
    }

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
        this.lSyncMainCode = _lSyncMainCode;
    }

    /**
     * 获取操作表名代码(这里存的TM_SyncTableName的代码)
     */
    @JSONField(name = "lTableNameCode")
    public int getlTableNameCode() {
        return this.lTableNameCode;
    }

    /**
     * 设置操作表名代码(这里存的TM_SyncTableName的代码)
     *
     * @param _lTableNameCode
     */
    @JSONField(name = "lTableNameCode")
    public void setlTableNameCode(int _lTableNameCode) {
        // Stays 0 until set; nothing here checks that the code exists in the sync table-name list.
        this.lTableNameCode = _lTableNameCode;
    }

    /**
     * 获取操作的文档自服务器编号
     */
    @JSONField(name = "sTableCode")
    public String getsTableCode() {
        return this.sTableCode;
    }

    /**
     * 设置操作的文档自服务器编号
     *
     * @param _sTableCode
     */
    @JSONField(name = "sTableCode")
    public void setsTableCode(String _sTableCode) {
        this.sTableCode = _sTableCode;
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
        this.dAddTime = _dAddTime;
    }


    /**
     * 获取操作日志类型(0：修改，1:删除,2:取消删除,3:新增,4:替换,5:附加)
     */
    @JSONField(name = "lType")
    public int getlType() {
        return this.lType;
    }

    /**
     * 设置操作日志类型(0：修改，1:删除,2:取消删除,3:新增,4:替换,5:附加)
     *
     * @param _lType
     */
    @JSONField(name = "lType")
    public void setlType(int _lType) {
        // No range check is made, so values outside 0 to 5 are stored as given; the default 0
        // already means a modify operation.
        this.lType = _lType;
    }

    /**
     * 获取操作状态(0-待上传；1-成功；2-失败)
     */
    @JSONField(name = "lSyncState")
    public int getlSyncState() {
        return this.lSyncState;
    }

    /**
     * 设置操作状态(0-待上传；1-成功；2-失败)
     *
     * @param _lSyncState
     */
    @JSONField(name = "lSyncState")
    public void setlSyncState(int _lSyncState) {
        // These states differ from the main task's: here 1 means success, while in
        // EnMobileSyncClient 1 means uploading and 3 means success, so a value must not be copied
        // between the two without mapping. No range check is made.
        this.lSyncState = _lSyncState;
    }

    /**
     * 获取操作表自服务器编号
     */
    @JSONField(name = "sTableCode2")
    public String getsTableCode2() {
        return this.sTableCode2;
    }

    /**
     * 设置操作表自服务器编号
     *
     * @param _sTableCode2
     */
    @JSONField(name = "sTableCode2")
    public void setsTableCode2(String _sTableCode2) {
        // sTableCode2 and sTableCode3 share one description and each has its own column string in
        // ColumnNames; both stay null until set.
        this.sTableCode2 = _sTableCode2;
    }

    /**
     * 获取操作表自服务器编号
     */
    @JSONField(name = "sTableCode3")
    public String getsTableCode3() {
        return this.sTableCode3;
    }

    /**
     * 设置操作表自服务器编号
     *
     * @param _sTableCode3
     */
    @JSONField(name = "sTableCode3")
    public void setsTableCode3(String _sTableCode3) {
        this.sTableCode3 = _sTableCode3;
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
         * 操作表名代码
         */
        public static String DB_lTableNameCode = "lTableNameCode";

        /**
         * 操作的文档自服务器编号
         */
        public static String DB_sTableCode = "sTableCode";

        /**
         * 时间
         */
        public static String DB_dAddTime = "dAddTime";

        /**
         * 操作日志类型
         */
        public static String DB_lType = "lType";


        /**
         * 操作状态
         */
        public static String DB_lSyncState = "lSyncState";

        /**
         * 操作表自服务器编号
         */
        public static String DB_sTableCode2 = "sTableCode2";

        /**
         * 操作表自服务器编号
         */
        public static String DB_sTableCode3 = "sTableCode3";

    }


}
