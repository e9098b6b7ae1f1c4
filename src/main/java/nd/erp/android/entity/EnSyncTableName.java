/*
 * Maps a TM_SyncTableName row that ties a table name to the lTableNameCode used by the sync detail
 * and slave classes.
 */
package nd.erp.android.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class EnSyncTableName {
    //TM_SyncTableName

    //region Database对应信息

    public static String DB_TableName = "TM_SyncTableName";

    /**
     * Inside this nested class, DB_TableName is the column name TableName and hides the outer
     * DB_TableName, which holds the table name TM_SyncTableName. Write
     * EnSyncTableName.ColumnNames.DB_TableName to get the column.
     */
    public static class ColumnNames {
        public static String DB_AutoCode = "AutoCode";
        public static String DB_lTableNameCode = "lTableNameCode";
        public static String DB_TableName = "TableName";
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

    private int lTableNameCode;

    @JSONField(name = "lTableNameCode")
    public int getlTableNameCode() {
        return lTableNameCode;
    }

    @JSONField(name = "lTableNameCode")
    public void setlTableNameCode(int lTableNameCode) {
        this.lTableNameCode = lTableNameCode;
    }

    private String TableName;

    @JSONField(name = "TableName")
    public String getTableName() {
        return TableName;
    }

    @JSONField(name = "TableName")
    public void setTableName(String tableName) {
        TableName = tableName;
    }

}
