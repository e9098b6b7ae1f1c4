/*
 * Maps one TM_UserConfig row of per-user settings: a load mode, a begin and end time, a DefaultXm
 * value and the time the row was added. Each field is read and written under a fastjson key
 * spelled like its column name in ColumnNames.
 */
package nd.erp.android.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Date;

public class EnUserConfig {

    //region Database对应信息

    public static String DB_TableName = "TM_UserConfig";

    public static class ColumnNames {
        public static String DB_AutoCode = "AutoCode";
        public static String DB_UserID = "UserID";
        public static String DB_LoadMode = "LoadMode";
        public static String DB_BeginTime = "BeginTime";
        public static String DB_EndTime = "EndTime";
        public static String DB_DefaultXm = "DefaultXm";
        public static String DB_AddTime = "AddTime";
    }
    //endregion

    private int AutoCode;

    @JSONField(name = "AutoCode")
    public int getAutoCode() {
        return AutoCode;
    }

    @JSONField(name = "AutoCode")
    public void setAutoCode(int autoCode) {
        AutoCode = autoCode;
    }

    private String UserID;

    @JSONField(name = "UserID")
    public String getUserID() {
        return UserID;
    }

    @JSONField(name = "UserID")
    public void setUserID(String userID) {
        UserID = userID;
    }

    private int LoadMode;

    @JSONField(name = "LoadMode")
    public int getLoadMode() {
        return LoadMode;
    }

    @JSONField(name = "LoadMode")
    public void setLoadMode(int loadMode) {
        LoadMode = loadMode;
    }

    /**
     * BeginTime and EndTime are plain strings, unlike AddTime, so whatever format the JSON carries
     * is kept as text. No parsing or ordering check happens here, and a begin time later than the
     * end time is accepted.
     */
    private String BeginTime;

    @JSONField(name = "BeginTime")
    public String getBeginTime() {
        return BeginTime;
    }

    @JSONField(name = "BeginTime")
    public void setBeginTime(String beginTime) {
        BeginTime = beginTime;
    }

    private String EndTime;

    @JSONField(name = "EndTime")
    public String getEndTime() {
        return EndTime;
    }

    @JSONField(name = "EndTime")
    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    /**
     * AddTime is a Date, so fastjson converts the JSON value into a Date when deserializing
     * instead of keeping the raw text.
     */
    private Date AddTime;

    @JSONField(name = "AddTime")
    public Date getAddTime() {
        return AddTime;
    }

    @JSONField(name = "AddTime")
    public void setAddTime(Date addTime) {
        AddTime = addTime;
    }

    private String DefaultXm;

    @JSONField(name = "DefaultXm")
    public String getDefaultXm() {
        return DefaultXm;
    }

    @JSONField(name = "DefaultXm")
    public void setDefaultXm(String defaultXm) {
        DefaultXm = defaultXm;
    }

}
