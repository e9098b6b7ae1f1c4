/*
 * Holds one detail row of TM_MobileSyncServerSlave, the rows that EnMobileSyncServer groups in its
 * SlaveList. A row shares the lSyncMainCode column with its header. It also carries
 * lTableNameCode, the same code that EnSyncTableName and EnSyncTableDetail use. Besides the stored
 * columns it carries a list of SQL strings that has no column of its own, so that list lives only
 * in the JSON payload. Every accessor is a plain field read or write under a fixed fastjson key.
 */
package nd.erp.android.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Date;
import java.util.List;

public class EnMobileSyncServerSlave {
    //TM_MobileSyncServerSlave

    //region Database对应信息

    public static String DB_TableName = "TM_MobileSyncServerSlave";

    /**
     * Nine column names of the slave table, one per stored field; the Sqls list has no entry among
     * them because it is not a table column.
     */
    public static class ColumnNames {
        public static String DB_AutoCode = "AutoCode";
        public static String DB_lSyncMainCode = "lSyncMainCode";
        public static String DB_lTableNameCode = "lTableNameCode";
        public static String DB_sTableCode = "sTableCode";
        public static String DB_dAddTime = "dAddTime";
        public static String DB_lType = "lType";
        public static String DB_lSyncState = "lSyncState";
        public static String DB_sTableCode2 = "sTableCode2";
        public static String DB_sTableCode3 = "sTableCode3";
    }
    //endregion


    private List<String> Sqls;

    /**
     * SQL statement strings carried with this row; the list is stored as handed in, so a null or
     * empty list passes through unchanged.
     */
    @JSONField(name = "Sqls")
    public List<String> getSqls() {
        return Sqls;
    }

    @JSONField(name = "Sqls")
    public void setSqls(List<String> sqls) {
        Sqls = sqls;
    }

    private int AutoCode;

    @JSONField(name = "AutoCode")
    public int getAutoCode() {
        return AutoCode;
    }

    @JSONField(name = "AutoCode")
    public void setAutoCode(int autoCode) {
        AutoCode = autoCode;
    }

    /**
     * Shares its column name with the header's lSyncMainCode.
     */
    private int lSyncMainCode;

    @JSONField(name = "lSyncMainCode")
    public int getlSyncMainCode() {
        return lSyncMainCode;
    }

    @JSONField(name = "lSyncMainCode")
    public void setlSyncMainCode(int lSyncMainCode) {
        this.lSyncMainCode = lSyncMainCode;
    }

    private int lTableNameCode;

    @JSONField(name = "lTableNameCode")
    public int getlTableNameCode() {
        return lTableNameCode;
    }

    @JSONField(name = "lTableNameCode")
    public void setlTableNameCode(int lTableNameCode) {
        this.lTableNameCode = lTableNameCode;
    }

    /**
     * sTableCode, sTableCode2 and sTableCode3 are three separate string slots, each mapped under
     * its own key; nothing here requires any of them to be set or links their values.
     */
    private String sTableCode;

    @JSONField(name = "sTableCode")
    public String getsTableCode() {
        return sTableCode;
    }

    @JSONField(name = "sTableCode")
    public void setsTableCode(String sTableCode) {
        this.sTableCode = sTableCode;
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

    private int lType;

    @JSONField(name = "lType")
    public int getlType() {
        return lType;
    }

    @JSONField(name = "lType")
    public void setlType(int lType) {
        this.lType = lType;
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

    private String sTableCode2;

    @JSONField(name = "sTableCode2")
    public String getsTableCode2() {
        return sTableCode2;
    }

    @JSONField(name = "sTableCode2")
    public void setsTableCode2(String sTableCode2) {
        this.sTableCode2 = sTableCode2;
    }

    private String sTableCode3;

    @JSONField(name = "sTableCode3")
    public String getsTableCode3() {
        return sTableCode3;
    }

    @JSONField(name = "sTableCode3")
    public void setsTableCode3(String sTableCode3) {
        this.sTableCode3 = sTableCode3;
    }

}
