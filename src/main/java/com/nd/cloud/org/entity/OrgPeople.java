/*
 * Describes one staff member both as an ORMLite row in the people table and as a fastjson object,
 * on top of the name, mobile and password held by OrgRegPeople. Most accessors just expose a
 * column under its JSON key. The birthday, hire-date and first-spell getters fall back to values
 * derived from other fields when their own value is unset. The department link and the selection
 * flag live only in memory and are kept out of JSON. Two people count as equal when their PersonId
 * matches, so sets and maps key on that id alone.
 */
package com.nd.cloud.org.entity;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 功能：人员信息实体条目(人员表)<br>
 */
@DatabaseTable(tableName = "people")
public class OrgPeople extends OrgRegPeople {
	public static final String KEY_PEOPLE 							= "org_people";
	/**
	 * Formats hire dates for getSByDate as year-month-day using the device's default locale. This
	 * one instance is shared by every OrgPeople.
	 */
	public static final SimpleDateFormat sDateFormat 				= new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
	/**
	 * Formats birthdays for getSYgBirthday as month-day only, so the year is dropped: a date of
	 * 1990-03-05 becomes "03-05".
	 */
	public static final SimpleDateFormat sBirthdayFormat 			= new SimpleDateFormat("MM-dd", Locale.getDefault());
	// 用于查询关键字
	@DatabaseField(columnName = "PersonId",  useGetSet = false, id = true)	private long PersonId;
	/**
	 * Company id, indexed for queries by company. The getter's annotations let JSON set it, but
	 * serialization leaves it out.
	 */
	@DatabaseField(columnName = "ComId", index = true, useGetSet = false)	private long ComId;
	// 部门Id
	@DatabaseField(columnName = "LDepCode", index = true, useGetSet = false)private long LDepCode;

	@DatabaseField(columnName = "SPersonCode", useGetSet = false)			private String SPersonCode;			// 员工工号
	@DatabaseField(columnName = "SDepName", useGetSet = false)				private String SDepName;			// 部门名称

	@DatabaseField(columnName = "SYgSex", useGetSet = false)				private String SYgSex;				// 员工性别
	// SYgBirthday为null时，getSYgBirthday()按DYgBirthday格式化返回
	@DatabaseField(columnName = "DYgBirthday", useGetSet = false)			private Date DYgBirthday;			// 员工生日
	@DatabaseField(columnName = "SYgBirthday", useGetSet = false)			private String SYgBirthday;
	@DatabaseField(columnName = "SSchool", useGetSet = false)				private String SSchool;				// 毕业院校
	@DatabaseField(columnName = "SMajor", useGetSet = false)				private String SMajor;				// 所在专业
	@DatabaseField(columnName = "DByDate", useGetSet = false)				private Date DByDate;				// 入职日期1
	@DatabaseField(columnName = "SByDate", useGetSet = false)				private String SByDate;				// 入职日期2(使用这个自定义字段来处理入职日期属性)
	@DatabaseField(columnName = "SWhGrade", useGetSet = false)				private String SWhGrade;			// 文化程度
	@DatabaseField(columnName = "SDegree", useGetSet = false)				private String SDegree;				// 学历名称
	@DatabaseField(columnName = "SEmail", useGetSet = false)				private String SEmail;				// 常用邮箱

	/**
	 * Starts at 1 on a new object. JSON input can overwrite it, but it is never written back out
	 * to JSON.
	 */
	@DatabaseField(columnName = "LFlag", useGetSet = false)					private long LFlag = 1;
	/**
	 * Stored initial. When it is empty, getSFirstSpell derives one from SSpell1 or SSpell2 instead
	 * of using this value.
	 */
	@DatabaseField(columnName = "SFirstSpell", useGetSet = false)			private transient String SFirstSpell;
	@DatabaseField(columnName = "SSpell1", useGetSet = false)				private transient String SSpell1;
	@DatabaseField(columnName = "SSpell2", useGetSet = false)				private transient String SSpell2;
	/**
	 * This field is reached through two accessor pairs, getSHeadPic/setSHeadPic and
	 * getsHeadPic/setsHeadPic, which read and write the same value.
	 */
	@DatabaseField(columnName = "sHeadPic", useGetSet = false)				private transient String sHeadPic;

	@DatabaseField(columnName = "DAddTime", useGetSet = false)				private transient Date DAddTime;
	/**
	 * Sort order. Unlike most numeric columns here, it is both read from JSON and written to JSON.
	 */
	@DatabaseField(columnName = "LOrder", useGetSet = false)				private long LOrder;

	/**
	 * Job id that goes with SZwName. copyFrom copies only the name, not this id.
	 */
	@DatabaseField(columnName = "LZwCode", useGetSet = false)				private long LZwCode;
	@DatabaseField(columnName = "SZwName", useGetSet = false)				private String SZwName;

	@DatabaseField(columnName = "LUserRight", useGetSet = false)			private int LUserRight;			// 该人员对组织的操作权限
	/**
	 * Read from JSON but left out when serializing, the same as LUserRight.
	 */
	@DatabaseField(columnName = "LCharge", useGetSet = false)				private String LCharge;

	// 在职标识
	@DatabaseField(columnName = "LState", useGetSet = false, index = true)	private int LState;
	/**
	 * Last update time. The database column is named dLastDate, while JSON uses DLastDate;
	 * fastjson reads it but never writes it.
	 */
	@DatabaseField(columnName = "dLastDate", useGetSet = false)				private transient Date DLastDate;

	/**
	 * Department bound at runtime by setDepartment. It has no column and is excluded from JSON, so
	 * it stays null after a database load or a JSON parse until a caller binds it.
	 */
	private transient OrgDepartment mDepartment;
	/**
	 * This flag is not a column and is excluded from JSON, so any selection is lost when the
	 * person is reloaded.
	 */
	private transient boolean select;			// 用于选定

	// 绑定到各自的部门对象
	@JSONField(serialize = false, deserialize = false)
	public void setDepartment(OrgDepartment department) {
		mDepartment = department;
	}

	@JSONField(serialize = false, deserialize = false)
	public OrgDepartment getDepartment() {
		return mDepartment;
	}

	@JSONField(serialize = false, deserialize = false)
	public void setSelect(boolean select) {
		this.select = select;
	}

	@JSONField(serialize = false, deserialize = false)
	public boolean isSelect() {
		return select;
	}

	/**
	 * Overwrites this person's profile fields with those of people: name, code, mobile, sex, both
	 * birthday forms, school, major, education, email, head picture, both hire-date forms and job
	 * name. PersonId, ComId, department, job id, flags, spellings and state keep their current
	 * values, so edited data can be merged into an existing record without changing its identity.
	 * people must not be null.
	 */
	@JSONField(serialize = false, deserialize = false)
	public void copyFrom(OrgPeople people) {
		this.setSPersonName(people.getSPersonName());
		this.setSPersonCode(people.getSPersonCode());
		// getSYgMobile may return a decrypted value, so the copy stores that result rather than
		// the source's raw field.
		this.setSYgMobile(people.getSYgMobile());
		this.setSYgSex(people.getSYgSex());
		this.setDYgBirthday(people.getDYgBirthday());
		// The birthday getter can fill in a formatted string, so the copy may end up holding an
		// explicit string even when the source held only the Date. The same applies to SByDate
		// below.
		this.setSYgBirthday(people.getSYgBirthday());
		this.setSSchool(people.getSSchool());
		this.setSMajor(people.getSMajor());
		this.setDByDate(people.getDByDate());
		this.setSByDate(people.getSByDate());
		this.setSWhGrade(people.getSWhGrade());
		this.setSDegree(people.getSDegree());
		this.setSEmail(people.getSEmail());
		this.setSHeadPic(people.getSHeadPic());
		this.setSZwName(people.getSZwName());
	}

	/**
	 * 所属公司
	 */
	@JSONField(deserialize = true, serialize = false, name = "ComId")
	public long getComId() {
		return ComId;
	}

	@JSONField(deserialize = true, serialize = false, name = "ComId")
	public void setComId(long comId) {
		ComId = comId;
	}

	/**
	 * 最后一次更新时间
	 */
	@JSONField(deserialize = true, serialize = false, name = "DLastDate")
	public Date getDLastDate() {
		return DLastDate;
	}

	@JSONField(deserialize = true, serialize = false, name = "DLastDate")
	public void setDLastDate(Date DLastDate) {
		this.DLastDate = DLastDate;
	}

	/**
	 * 人员ID
	 */
	@JSONField(name = "PersonId")
	public long getPersonId() {
		return PersonId;
	}

	@JSONField(name = "PersonId")
	public void setPersonId(long personId) {
		PersonId = personId;
	}

	/**
	 * 员工性别
	 */
	@JSONField(name = "SYgSex")
	public String getSYgSex() {
		return SYgSex;
	}

	@JSONField(name = "SYgSex")
	public void setSYgSex(String sYgSex) {
		SYgSex = sYgSex;
	}

	/**
	 * 员工生日
	 */
	@JSONField(name = "DYgBirthday")
	public Date getDYgBirthday() {
		return DYgBirthday;
	}

	@JSONField(name = "DYgBirthday")
	public void setDYgBirthday(Date yyyyMMdd) {
		DYgBirthday = yyyyMMdd;
	}

	/**
	 * 员工生日
	 */
	@JSONField(name = "SYgBirthday")
	public String getSYgBirthday() {
		// The fallback applies only when the string is null; an empty string is returned as is.
		// For example, DYgBirthday 1990-03-05 with no string gives "03-05". Nothing is written
		// back to the field.
		if (DYgBirthday != null && SYgBirthday == null) {
			return sBirthdayFormat.format(DYgBirthday);
		}
		return SYgBirthday;
	}

	@JSONField(name = "SYgBirthday")
	public void setSYgBirthday(String SYgBirthday) {
		this.SYgBirthday = SYgBirthday;
	}

	/**
	 * 毕业院校
	 */
	@JSONField(name = "SSchool")
	public String getSSchool() {
		return SSchool;
	}

	@JSONField(name = "SSchool")
	public void setSSchool(String sSchool) {
		SSchool = sSchool;
	}

	/**
	 * 所在专业
	 */
	@JSONField(name = "SMajor")
	public String getSMajor() {
		return SMajor;
	}

	@JSONField(name = "SMajor")
	public void setSMajor(String sMajor) {
		SMajor = sMajor;
	}

	/**
	 * 入职日期
	 */
	@JSONField(name = "DByDate")
	public Date getDByDate() {
		return DByDate;
	}

	@JSONField(name = "DByDate")
	public void setDByDate(Date DByDate) {
		this.DByDate = DByDate;
	}

	/**
	 * 入职日期
	 */
	@JSONField(name = "SByDate")
	public String getSByDate() {
		// Same fallback as the birthday, but with the full year-month-day pattern: DByDate
		// 2015-07-01 with SByDate null gives "2015-07-01".
		if (this.SByDate == null && DByDate != null) {
			return sDateFormat.format(DByDate);
		}
		return SByDate;
	}

	@JSONField(name = "SByDate")
	public void setSByDate(String sByDate) {
		SByDate = sByDate;
	}

	/**
	 * 文化程度
	 */
	@JSONField(name = "SWhGrade")
	public String getSWhGrade() {
		return SWhGrade;
	}

	@JSONField(name = "SWhGrade")
	public void setSWhGrade(String sWhGrade) {
		SWhGrade = sWhGrade;
	}

	/**
	 * 学历名称
	 */
	@JSONField(name = "SDegree")
	public String getSDegree() {
		return SDegree;
	}

	@JSONField(name = "SDegree")
	public void setSDegree(String sDegree) {
		SDegree = sDegree;
	}

	/**
	 * 常用邮箱
	 */
	@JSONField(name = "SEmail")
	public String getSEmail() {
		return SEmail;
	}

	@JSONField(name = "SEmail")
	public void setSEmail(String sEmail) {
		SEmail = sEmail;
	}

	/**
	 * 头像存储位置
	 */
	@JSONField(name = "sHeadPic", deserialize = false, serialize = false)
	public String getSHeadPic() {
		return sHeadPic;
	}

	@JSONField(name = "sHeadPic", deserialize = false, serialize = false)
	public void setSHeadPic(String sHeadPic) {
		this.sHeadPic = sHeadPic;
	}
	
	/**
	 * Second accessor pair for the head-picture field, without JSONField annotations.
	 */
	public String getsHeadPic() {
		return sHeadPic;
	}

	public void setsHeadPic(String sHeadPic) {
		this.sHeadPic = sHeadPic;
	}

	/**
	 * 所属职位ID 
	 */
	@JSONField(name = "LZwCode")
	public long getLZwCode() {
		return LZwCode;
	}

	@JSONField(name = "LZwCode")
	public void setLZwCode(long LZwCode) {
		this.LZwCode = LZwCode;
	}

	/**
	 * 所属职位名称
	 */
	@JSONField(name = "SZwName")
	public String getSZwName() {
		return SZwName;
	}

	@JSONField(name = "SZwName")
	public void setSZwName(String sZwName) {
		SZwName = sZwName;
	}
	
	/**
	 * 在职标识
	 */
	@JSONField(name = "LState", deserialize = true, serialize = true)
	public int getLState()
	{
		return LState;
	}

	@JSONField(name = "LState", deserialize = true, serialize = true)
	public void setLState(int state)
	{
		LState = state;
	}

	/**
	 * 操作权限
	 */
	@JSONField(name = "LUserRight", deserialize = true, serialize = false)
	public int getLUserRight()
	{
		return LUserRight;
	}

	@JSONField(name = "LUserRight", deserialize = true, serialize = false)
	public void setLUserRight(int u)
	{
		LUserRight = u;
	}
	
	@JSONField(name = "LCharge", deserialize = true, serialize = false)
	public String getLCharge() {
		return LCharge;
	}

	@JSONField(name = "LCharge", deserialize = true, serialize = false)
	public void setLCharge(String charge) {
		LCharge = charge;
	}

	/**
	 * 部门名称
	 */
	@JSONField(name = "SDepName")
	public String getSDepName() {
		return SDepName;
	}

	@JSONField(name = "SDepName")
	public void setSDepName(String sdepName) {
		SDepName = sdepName;
	}

	/**
	 * 部门Id
	 */
	@JSONField(name = "LDepCode")
	public long getLDepCode() {
		return LDepCode;
	}

	@JSONField(name = "LDepCode")
	public void setLDepCode(long ldepCode) {
		LDepCode = ldepCode;
	}

	/**
	 * 工号
	 */
	@JSONField(name = "SPersonCode")
	public String getSPersonCode() {
		return SPersonCode;
	}

	@JSONField(name = "SPersonCode")
	public void setSPersonCode(String sPersonCode) {
		SPersonCode = sPersonCode;
	}

	@JSONField(name = "LFlag", deserialize = true, serialize = false)
	public long getLFlag() {
		return LFlag;
	}

	@JSONField(name = "LFlag", deserialize = true, serialize = false)
	public void setLFlag(long lflag) {
		LFlag = lflag;
	}

	// 为空时取SSpell1或SSpell2的首字母
	@JSONField(name = "SFirstSpell", deserialize = true, serialize = false)
	public String getSFirstSpell() {
		// Falls back when the stored initial is null or empty, using the first character of
		// SSpell1, or of SSpell2 if SSpell1 is empty; SSpell1 "zhangsan" gives "z". If all three
		// are empty, the stored value is returned, whether null or empty. Nothing is written back.
		if (TextUtils.isEmpty(SFirstSpell)) {
			if (!TextUtils.isEmpty(SSpell1)) {
				return String.valueOf(SSpell1.charAt(0));
			}
			if (!TextUtils.isEmpty(SSpell2)) {
				return String.valueOf(SSpell2.charAt(0));
			}
		}
		return SFirstSpell;
	}

	@JSONField(name = "SFirstSpell", deserialize = true, serialize = false)
	public void setSFirstSpell(String sFirstSpell) {
		SFirstSpell = sFirstSpell;
	}

	@JSONField(name = "SSpell1", deserialize = true, serialize = false)
	public String getSSpell1() {
		return SSpell1;
	}

	@JSONField(name = "SSpell1", deserialize = true, serialize = false)
	public void setSSpell1(String sSpell1) {
		SSpell1 = sSpell1;
	}

	@JSONField(name = "SSpell2", deserialize = true, serialize = false)
	public String getSSpell2() {
		return SSpell2;
	}

	@JSONField(name = "SSpell2", deserialize = true, serialize = false)
	public void setSSpell2(String sSpell2) {
		SSpell2 = sSpell2;
	}

	@JSONField(name = "DAddTime", deserialize = true, serialize = false)
	public Date getDAddTime() {
		return DAddTime;
	}

	@JSONField(name = "DAddTime", deserialize = true, serialize = false)
	public void setDAddTime(Date dAddTime) {
		DAddTime = dAddTime;
	}
	
	@JSONField(name = "LOrder", deserialize = true, serialize = true)
	public long getLOrder() {
		return LOrder;
	}

	@JSONField(name = "LOrder", deserialize = true, serialize = true)
	public void setLOrder(long LOrder) {
		this.LOrder = LOrder;
	}

	/**
	 * Identity is PersonId only. Every other field and the concrete subclass are ignored, so two
	 * instances loaded separately for the same id are equal.
	 */
	@Override
	public boolean equals(Object o) {
		return (o instanceof OrgPeople) && (((OrgPeople) o).getPersonId() == getPersonId());
	}

	@Override
	public int hashCode() {
		// Folds the 64-bit id into an int the same way Long.hashCode does, so PersonId 5 gives 5.
		// This keeps the hash consistent with equals.
		return (int) (PersonId ^ (PersonId >>> 32));
	}

	@Override
	@JSONField(serialize = false, deserialize = false)
	public int getType() {
		return 0;
	}
}
