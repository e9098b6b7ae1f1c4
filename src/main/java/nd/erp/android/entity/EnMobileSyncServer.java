/*
 * Carries one header row of the TM_MobileSyncServer table together with its detail rows, so a
 * whole sync batch can travel as a single JSON object. The static table and column names are for
 * database access. The fastjson annotations pin each JSON key to the exact mixed-case name used on
 * the wire. SlaveList has no entry in ColumnNames, so it exists only in the JSON form and is not a
 * column of the table.
 */
package nd.erp.android.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Date;
import java.util.List;

public class EnMobileSyncServer {
    //TM_MobileSyncServer

    //region Database对应信息

    public static String DB_TableName = "TM_MobileSyncServer";

    /**
     * Column names of the header table; lSyncMainCode is also a column of the slave table, so it
     * is the column the two tables share.
     */
    public static class ColumnNames {
        public static String DB_lSyncMainCode = "lSyncMainCode";
        public static String DB_dAddTime = "dAddTime";
        public static String DB_lSyncState = "lSyncState";
        public static String DB_sPersonCode = "sPersonCode";
        public static String DB_lSyncType = "lSyncType";
    }
    //endregion


    private List<EnMobileSyncServerSlave> SlaveList;

    /**
     * Keeps the capitalised key SlaveList rather than a name derived from the getter, and the
     * setter uses the same key so parsing and writing agree.
     */
    @JSONField(name = "SlaveList")
    public List<EnMobileSyncServerSlave> getSlaveList() {
        return SlaveList;
    }

    @JSONField(name = "SlaveList")
    public void setSlaveList(List<EnMobileSyncServerSlave> slaveList) {
        SlaveList = slaveList;
    }

    private int lSyncMainCode;

    @JSONField(name = "lSyncMainCode")
    public int getlSyncMainCode() {
        return lSyncMainCode;
    }

    @JSONField(name = "lSyncMainCode")
    public void setlSyncMainCode(int lSyncMainCode) {
        this.lSyncMainCode = lSyncMainCode;
    }

    private Date dAddTime;

    @JSONField(name = "dAddTime")
    public Date getdAddTime() {
        return dAddTime;
    }

    @JSONField(name = "dAddTime")
    public void setdAddTime(Date dAddTime) {
        this.dAddTime = dAddTime;
    }

    private int lSyncState;

    @JSONField(name = "lSyncState")
    public int getlSyncState() {
        return lSyncState;
    }

    @JSONField(name = "lSyncState")
    public void setlSyncState(int lSyncState) {
        this.lSyncState = lSyncState;
    }

    private String sPersonCode;

    @JSONField(name = "sPersonCode")
    public String getsPersonCode() {
        return sPersonCode;
    }

    @JSONField(name = "sPersonCode")
    public void setsPersonCode(String sPersonCode) {
        this.sPersonCode = sPersonCode;
    }

    private int lSyncType;

    @JSONField(name = "lSyncType")
    public int getlSyncType() {
        return lSyncType;
    }

    @JSONField(name = "lSyncType")
    public void setlSyncType(int lSyncType) {
        this.lSyncType = lSyncType;
    }
}
