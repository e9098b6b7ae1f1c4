/*
 * Holds the department table's name, one constant per column name, and the CREATE statement built
 * from them, so that queries and the helper's onCreate use the same strings. SQLite matches column
 * names without regard to case, so a query only has to agree with these names in spelling.
 */
package com.nd.cloud.org.database;

/**     
 *  类描述：部门表
 */
public class DepartmentTable {

	/** 数据表 department **/
    public static final String TABLE_DEPARTMENT = "department";

    /**
     * DepId is the primary key, but it is declared BIGINT rather than exactly INTEGER, so it is
     * not an alias for SQLite's rowid. Inserting a second row with the same DepId fails on the
     * uniqueness constraint unless a conflict clause such as REPLACE is used.
     */
    public static final String DEPARTMENT_DepId = "DepId";
    public static final String DEPARTMENT_BDel = "BDel";
    public static final String DEPARTMENT_ComId = "ComId";
    public static final String DEPARTMENT_DAddTime = "DAddTime";
    public static final String DEPARTMENT_HasChildItem = "HasChildItem";
    public static final String DEPARTMENT_LCompanyOrgId = "LCompanyOrgId";
    public static final String DEPARTMENT_LDepCode = "LDepCode";
    public static final String DEPARTMENT_LDepLeader = "LDepLeader";
    public static final String DEPARTMENT_LDepLeaderName = "LDepLeaderName";
    public static final String DEPARTMENT_LFDepCode = "LFDepCode";
    public static final String DEPARTMENT_LOrder = "LOrder";
    public static final String DEPARTMENT_LUcDepCode = "LUcDepCode";
    public static final String DEPARTMENT_PCount = "PCount";
    public static final String DEPARTMENT_SDepLeaderPic = "SDepLeaderPic";
    public static final String DEPARTMENT_SDepName = "SDepName";
    public static final String DEPARTMENT_SDepPhone = "SDepPhone";
    public static final String DEPARTMENT_SFDepName = "SFDepName";
    public static final String DEPARTMENT_SPath = "SPath";
    public static final String DEPARTMENT_SSpell1 = "SSpell1";
    public static final String DEPARTMENT_SSpell2 = "SSpell2";
    public static final String DEPARTMENT_dLastDate = "dLastDate";
    
    /**
     * Under SQLite's affinity rules, BIGINT and INTEGER columns both get integer affinity and
     * every VARCHAR column gets text affinity, so DAddTime and dLastDate hold text. For example,
     * "5" written into LOrder is stored as the integer 5, while "5" written into SPath stays a
     * string.
     */
    public static final String CREATE_DEPARTMENT = "CREATE TABLE IF NOT EXISTS " + TABLE_DEPARTMENT
            + "("+DEPARTMENT_DepId+" BIGINT primary key,"+DEPARTMENT_BDel+" INTEGER,"+DEPARTMENT_ComId+" BIGINT,"
            +DEPARTMENT_DAddTime+" VARCHAR,"+DEPARTMENT_HasChildItem+" INTEGER,"+DEPARTMENT_LCompanyOrgId+" BIGINT,"
            +DEPARTMENT_LDepCode+" BIGINT,"+DEPARTMENT_LDepLeader+" BIGINT,"+DEPARTMENT_LDepLeaderName+" VARCHAR,"
            +DEPARTMENT_LFDepCode+" BIGINT,"+DEPARTMENT_LOrder+" INTEGER,"+DEPARTMENT_LUcDepCode+" BIGINT,"
            +DEPARTMENT_PCount+" INTEGER,"+DEPARTMENT_SDepLeaderPic+" VARCHAR,"+DEPARTMENT_SDepName+" VARCHAR,"
            +DEPARTMENT_SDepPhone+" VARCHAR,"+DEPARTMENT_SFDepName+" VARCHAR,"+DEPARTMENT_SPath+" VARCHAR,"
            +DEPARTMENT_SSpell1+" VARCHAR,"+DEPARTMENT_SSpell2+" VARCHAR,"+DEPARTMENT_dLastDate+ " VARCHAR)";
	
}
