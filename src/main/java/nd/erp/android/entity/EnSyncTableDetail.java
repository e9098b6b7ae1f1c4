/*
 * Describes one column of a synced table as a TM_SyncTableDetail row. The row holds the column's
 * name, whether it is a primary key or identity column, the table it belongs to by lTableNameCode,
 * and a foreign table and column. EnSyncTableName rows carry the same lTableNameCode, so the two
 * can be matched to list the columns of a named table. Every field is a plain value under a
 * fastjson key spelled like its entry in ColumnNames.
 */
package nd.erp.android.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class EnSyncTableDetail {
    //TM_SyncTableDetail

    //region Database对应信息

    public static String DB_TableName = "TM_SyncTableDetail";

    /**
     * Seven column names, one per field and spelled the same as the JSON keys, so one string names
     * both a column and a key.
     */
    public static class ColumnNames {
        public static String DB_AutoCode = "AutoCode";
        public static String DB_ColumnName = "ColumnName";
        public static String DB_IsPrimaryKey = "IsPrimaryKey";
        public static String DB_lTableNameCode = "lTableNameCode";
        public static String DB_sForeignTableCode = "sForeignTableCode";
        public static String DB_sForeignColumnName = "sForeignColumnName";
        public static String DB_IsIdentity = "IsIdentity";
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

    private String ColumnName;

    @JSONField(name = "ColumnName")
    public String getColumnName() {
        return ColumnName;
    }

    @JSONField(name = "ColumnName")
    public void setColumnName(String columnName) {
        ColumnName = columnName;
    }

    /**
     * A flag kept as an int, like IsIdentity below; nothing here limits it to particular values.
     */
    private int IsPrimaryKey;

    @JSONField(name = "IsPrimaryKey")
    public int getIsPrimaryKey() {
        return IsPrimaryKey;
    }

    @JSONField(name = "IsPrimaryKey")
    public void setIsPrimaryKey(int isPrimaryKey) {
        IsPrimaryKey = isPrimaryKey;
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
     * The foreign table and the foreign column are two separate strings; nothing here checks that
     * both are set together or both left null.
     */
    private String sForeignTableCode;

    @JSONField(name = "sForeignTableCode")
    public String getsForeignTableCode() {
        return sForeignTableCode;
    }

    @JSONField(name = "sForeignTableCode")
    public void setsForeignTableCode(String sForeignTableCode) {
        this.sForeignTableCode = sForeignTableCode;
    }

    private String sForeignColumnName;

    @JSONField(name = "sForeignColumnName")
    public String getsForeignColumnName() {
        return sForeignColumnName;
    }

    @JSONField(name = "sForeignColumnName")
    public void setsForeignColumnName(String sForeignColumnName) {
        this.sForeignColumnName = sForeignColumnName;
    }

    private int IsIdentity;

    @JSONField(name = "IsIdentity")
    public int getIsIdentity() {
        return IsIdentity;
    }

    @JSONField(name = "IsIdentity")
    public void setIsIdentity(int isIdentity) {
        IsIdentity = isIdentity;
    }

}
