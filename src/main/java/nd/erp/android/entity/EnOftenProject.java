/*
 * Maps one row of the OftenProject table, pairing a user ID with an sXmCode and a count, and reads
 * or writes each field under its fixed JSON key.
 */
package nd.erp.android.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class EnOftenProject {

    public static String DB_TableName = "OftenProject";

    public static class ColumnNames {
        public static String DB_sUserID = "sUserID";
        public static String DB_sXmCode = "sXmCode";
        public static String DB_lNum = "lNum";


    }

    private String sUserID;

    private String sXmCode;
    /**
     * Starts at 0 explicitly, which an int field would get anyway; a payload without lNum leaves
     * it at 0.
     */
    private int lNum = 0;

    @JSONField(name = "sUserID")
    public String getsUserID() {
        return sUserID;
    }

    @JSONField(name = "sUserID")
    public void setsUserID(String sUserID) {
        this.sUserID = sUserID;
    }

    @JSONField(name = "sXmCode")
    public String getsXmCode() {
        return sXmCode;
    }

    @JSONField(name = "sXmCode")
    public void setsXmCode(String sXmCode) {
        this.sXmCode = sXmCode;
    }

    @JSONField(name = "lNum")
    public int getlNum() {
        return lNum;
    }

    @JSONField(name = "lNum")
    public void setlNum(int lNum) {
        this.lNum = lNum;
    }


}
