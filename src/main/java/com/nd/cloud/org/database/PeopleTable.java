/*
 * Holds the people table's name, its column-name constants and the CREATE statement assembled from
 * them, which the open helper runs on first creation. Several names repeat the department table's
 * columns (ComId, DAddTime, LDepCode, LOrder, SDepName, SSpell1, SSpell2, dLastDate), so a query
 * joining the two tables must qualify them with the table name.
 */
package com.nd.cloud.org.database;

/**     
 *  类描述： 详细成员信息表
 */
public class PeopleTable {
	
	public static final String TABLE_PEOPLE = "people";
	
	/**
	 * PersonId is the primary key. Because it is declared BIGINT, it is a plain unique key rather
	 * than the rowid alias, and duplicate inserts fail without a conflict clause.
	 */
	public static final String PEOPLE_PersonId = "PersonId";
	public static final String PEOPLE_ComId = "ComId";
	public static final String PEOPLE_DAddTime = "DAddTime";
	public static final String PEOPLE_DByDate = "DByDate";
	public static final String PEOPLE_dLastDate = "dLastDate";
	public static final String PEOPLE_DYgBirthday = "DYgBirthday";
	/**
	 * LCharge is the only L-prefixed column declared VARCHAR, so it gets text affinity while the
	 * other L columns get integer affinity.
	 */
	public static final String PEOPLE_LCharge = "LCharge";
	public static final String PEOPLE_LDepCode = "LDepCode";
	public static final String PEOPLE_LFlag = "LFlag";
	public static final String PEOPLE_LOrder = "LOrder";
	public static final String PEOPLE_LState = "LState";
	public static final String PEOPLE_LUserRight = "LUserRight";
	public static final String PEOPLE_LZwCode = "LZwCode";
	public static final String PEOPLE_SByDate = "SByDate";
	public static final String PEOPLE_SDegree = "SDegree";
	public static final String PEOPLE_SDepName = "SDepName";
	public static final String PEOPLE_SEmail = "SEmail";
	public static final String PEOPLE_SFirstSpell = "SFirstSpell";
	public static final String PEOPLE_SMajor = "SMajor";
	public static final String PEOPLE_SPersonCode = "SPersonCode";
	public static final String PEOPLE_SSchool = "SSchool";
	public static final String PEOPLE_SSpell1 = "SSpell1";
	public static final String PEOPLE_SSpell2 = "SSpell2";
	public static final String PEOPLE_SWhGrade = "SWhGrade";
	public static final String PEOPLE_SYgBirthday = "SYgBirthday";
	public static final String PEOPLE_SYgSex = "SYgSex";
	public static final String PEOPLE_SZwName = "SZwName";
	public static final String PEOPLE_sHeadPic = "sHeadPic";
	public static final String PEOPLE_LUcPeocode = "LUcPeocode";
	public static final String PEOPLE_Password = "Password";
	public static final String PEOPLE_SPersonName = "SPersonName";
	public static final String PEOPLE_SYgMobile = "SYgMobile";
	
	
	
	 /**
	  * The 32 columns appear in the same order as the constants above, so a positional insert must
	  * supply values in that order. DByDate, DYgBirthday and the other date-like columns are
	  * VARCHAR, so they are stored and compared as text.
	  */
	 public static final String CREATE_PEOPLE = "CREATE TABLE IF NOT EXISTS " + TABLE_PEOPLE
	            + "("+PEOPLE_PersonId+" BIGINT primary key,"+PEOPLE_ComId+" BIGINT,"+PEOPLE_DAddTime+" VARCHAR,"
	            +PEOPLE_DByDate+" VARCHAR,"+PEOPLE_dLastDate+" VARCHAR,"+PEOPLE_DYgBirthday+" VARCHAR,"+
	            PEOPLE_LCharge+" VARCHAR,"+PEOPLE_LDepCode+" BIGINT,"+PEOPLE_LFlag+" BIGINT,"+PEOPLE_LOrder+" BIGINT,"+
	            PEOPLE_LState+" INTEGER,"+PEOPLE_LUserRight+" INTEGER,"+PEOPLE_LZwCode+" BIGINT,"+PEOPLE_SByDate+" VARCHAR,"+
	            PEOPLE_SDegree+" VARCHAR,"+PEOPLE_SDepName+" VARCHAR,"+PEOPLE_SEmail+" VARCHAR,"+PEOPLE_SFirstSpell+" VARCHAR,"+
	            PEOPLE_SMajor+" VARCHAR,"+PEOPLE_SPersonCode+" VARCHAR,"+PEOPLE_SSchool+" VARCHAR,"+PEOPLE_SSpell1+" VARCHAR,"+
	            PEOPLE_SSpell2+" VARCHAR,"+PEOPLE_SWhGrade+" VARCHAR,"+PEOPLE_SYgBirthday+" VARCHAR,"+PEOPLE_SYgSex+" VARCHAR,"+
	            PEOPLE_SZwName+" VARCHAR,"+PEOPLE_sHeadPic+" VARCHAR,"+PEOPLE_LUcPeocode+" BIGINT,"+PEOPLE_Password+" VARCHAR,"+
	            PEOPLE_SPersonName+ " VARCHAR,"+PEOPLE_SYgMobile+" VARCHAR)";
}
