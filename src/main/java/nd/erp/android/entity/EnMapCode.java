/*
 * Holds one row that pairs a server-side code with a client-side code for a given table code,
 * person code and column name, with DB_TableName naming its table and ColumnNames giving its
 * column strings. Every getter and setter carries a fastjson JSONField name equal to its field
 * name, so JSON keys match the ColumnNames strings. Both codes are kept as strings, while the
 * table code and AutoCode are ints. The class holds data only: nothing here reads or writes the
 * table, and the empty constructor leaves the strings null and the ints 0.
 */
package nd.erp.android.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 客户端编号映射表(EnMapCode)
 */
public class EnMapCode {
    /**
     * 数据表名(TM_MapCode)
     */
    public static String DB_TableName = "TM_MapCode";

    /**
     * 空构造
     */
    public EnMapCode() {
    }

    //自编号
    private int AutoCode;
    //服务器编号
    private String lServerCode;
    //客户端编号
    private String lClientCode;
    //表名(该数据对应的同步表名)
    private int lTableNameCode;
    //人员代码(关联 EnPerson，该条数据对应的人员)
    private String sPersonCode;
    //字段名(该数据对应的字段名)
    private String ColumnName;

    /**
     * 获取自编号
     */
    @JSONField(name = "AutoCode")
    public int getAutoCode() {
        // AutoCode stays 0 until set and has no DB_ string in ColumnNames, which lists the other
        // five columns only.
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
     * 获取服务器编号
     */
    @JSONField(name = "lServerCode")
    public String getlServerCode() {
        return this.lServerCode;
    }

    /**
     * 设置服务器编号
     *
     * @param _lServerCode
     */
    @JSONField(name = "lServerCode")
    public void setlServerCode(String _lServerCode) {
        // The server code is stored as given; null is accepted and, as the field is a String, no
        // numeric check is made on it.
        this.lServerCode = _lServerCode;
    }

    /**
     * 获取客户端编号
     */
    @JSONField(name = "lClientCode")
    public String getlClientCode() {
        return this.lClientCode;
    }

    /**
     * 设置客户端编号
     *
     * @param _lClientCode
     */
    @JSONField(name = "lClientCode")
    public void setlClientCode(String _lClientCode) {
        this.lClientCode = _lClientCode;
    }

    /**
     * 获取表名
     */
    @JSONField(name = "lTableNameCode")
    public int getlTableNameCode() {
        // Stays 0 until set; nothing here checks that the value names an existing sync table.
        return this.lTableNameCode;
    }

    /**
     * 设置表名
     *
     * @param _lTableNameCode
     */
    @JSONField(name = "lTableNameCode")
    public void setlTableNameCode(int _lTableNameCode) {
        this.lTableNameCode = _lTableNameCode;
    }

    /**
     * 获取人员代码
     */
    @JSONField(name = "sPersonCode")
    public String getsPersonCode() {
        return this.sPersonCode;
    }

    /**
     * 设置人员代码
     *
     * @param _sPersonCode
     */
    @JSONField(name = "sPersonCode")
    public void setsPersonCode(String _sPersonCode) {
        this.sPersonCode = _sPersonCode;
    }

    /**
     * 获取字段名
     */
    @JSONField(name = "ColumnName")
    public String getColumnName() {
        return this.ColumnName;
    }

    /**
     * 设置字段名
     *
     * @param _ColumnName
     */
    @JSONField(name = "ColumnName")
    public void setColumnName(String _ColumnName) {
        // The name is stored as given, separate from the constant strings in ColumnNames, which
        // name this table's own columns.
        this.ColumnName = _ColumnName;
    }


    /**
     * 字段名集合
     */
    public static class ColumnNames {
        /**
         * 服务器编号
         */
        public static String DB_lServerCode = "lServerCode";

        /**
         * 客户端编号
         */
        public static String DB_lClientCode = "lClientCode";

        /**
         * 表名
         */
        public static String DB_lTableNameCode = "lTableNameCode";

        /**
         * 人员代码
         */
        public static String DB_sPersonCode = "sPersonCode";

        /**
         * 字段名
         */
        public static String DB_ColumnName = "ColumnName";

    }


}
