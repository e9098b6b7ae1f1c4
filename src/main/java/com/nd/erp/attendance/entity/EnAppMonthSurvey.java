/*
 * Carries one month's attendance summary between JSON and Java: hour totals as doubles, occurrence
 * counts as ints, and four lists of per-date detail rows built from the nested item classes. Every
 * getter and setter pair carries a @JSONField whose key matches its field, so fastjson writes and
 * reads capitalized keys such as "TotalHours" instead of a key derived from the accessor name. No
 * method computes or checks anything; each only stores or returns its field, so values stay
 * exactly as the payload or caller gave them.
 */
package com.nd.erp.attendance.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * Has only the implicit no-argument constructor, so each instance starts with zeroed numbers and
 * null lists and is filled through the setters.
 */
public class EnAppMonthSurvey {
	/**
	 * These four hour fields start at 0. A payload without the key keeps the default, so a new
	 * or partial object reports 0 hours for any missing key.
	 */
	private double TotalHours;// (月)考勤总工时
	private double StandardHours;// (月)考勤标准工时
	/**
	 * Leave and rest hours also default to 0 when absent.
	 */
	private double LeaveHours;// (月)假期总工时
	private double RestHours;// (月)工休总工时
	private double YLeaveHours; // (月)应出勤
	private double OverHours;// (月)加班工时
	private double OffHours;// (月)调休工时
	/**
	 * The four counts are ints that start at 0; nothing here ties them to the sizes of the
	 * matching lists, so LateTimes and LateList.size() can differ.
	 */
	private int LateTimes;// (月)迟到次数
	private int EarlyTimes;// (月)早退次数
	private int YCTimes;// (月)异常次数
	private int AbsTimes;// (月)旷工次数

	/**
	 * The detail lists start as null, not empty, and stay null when the payload omits them, so
	 * callers must check for null before iterating.
	 */
	private List<EarlyItem> EarlyList;
	private List<LateItem> LateList;
	private List<AbsItem> AbsList;
	private List<YCItem> YCList;

	/**
	 * The key is set on both the getter and the setter so that serialization and deserialization
	 * use the same "TotalHours" key.
	 */
	@JSONField(name = "TotalHours")
	public double getTotalHours() {
		return TotalHours;
	}

	@JSONField(name = "TotalHours")
	public void setTotalHours(double totalHours) {
		this.TotalHours = totalHours;
	}

	@JSONField(name = "StandardHours")
	public double getStandardHours() {
		return StandardHours;
	}

	@JSONField(name = "StandardHours")
	public void setStandardHours(double standardHours) {
		this.StandardHours = standardHours;
	}

	@JSONField(name = "LeaveHours")
	public double getLeaveHours() {
		return LeaveHours;
	}

	@JSONField(name = "LeaveHours")
	public void setLeaveHours(double leaveHours) {
		this.LeaveHours = leaveHours;
	}

	@JSONField(name = "RestHours")
	public double getRestHours() {
		return RestHours;
	}

	@JSONField(name = "RestHours")
	public void setRestHours(double restHours) {
		this.RestHours = restHours;
	}

	@JSONField(name = "YLeaveHours")
	public double getYLeaveHours() {
		return YLeaveHours;
	}

	@JSONField(name = "YLeaveHours")
	public void setYLeaveHours(double yLeaveHours) {
		this.YLeaveHours = yLeaveHours;
	}

	@JSONField(name = "OverHours")
	public double getOverHours() {
		return OverHours;
	}

	@JSONField(name = "OverHours")
	public void setOverHours(double overHours) {
		this.OverHours = overHours;
	}

	@JSONField(name = "OffHours")
	public double getOffHours() {
		return OffHours;
	}

	@JSONField(name = "OffHours")
	public void setOffHours(double offHours) {
		this.OffHours = offHours;
	}

	@JSONField(name = "LateTimes")
	public int getLateTimes() {
		return LateTimes;
	}

	@JSONField(name = "LateTimes")
	public void setLateTimes(int lateTimes) {
		this.LateTimes = lateTimes;
	}

	@JSONField(name = "EarlyTimes")
	public int getEarlyTimes() {
		return EarlyTimes;
	}

	@JSONField(name = "EarlyTimes")
	public void setEarlyTimes(int earlyTimes) {
		this.EarlyTimes = earlyTimes;
	}

	@JSONField(name = "YCTimes")
	public int getYCTimes() {
		return YCTimes;
	}

	@JSONField(name = "YCTimes")
	public void setYCTimes(int yCTimes) {
		this.YCTimes = yCTimes;
	}

	@JSONField(name = "AbsTimes")
	public int getAbsTimes() {
		return AbsTimes;
	}

	@JSONField(name = "AbsTimes")
	public void setAbsTimes(int absTimes) {
		this.AbsTimes = absTimes;
	}

	/**
	 * The getter returns the stored list itself, not a copy, so a caller's changes to it show up
	 * in this object.
	 */
	@JSONField(name = "EarlyList")
	public List<EarlyItem> getEarlyList() {
		return EarlyList;
	}

	/**
	 * The setter keeps the caller's list reference, so later changes through that reference also
	 * change this object; passing null clears the list.
	 */
	@JSONField(name = "EarlyList")
	public void setEarlyList(List<EarlyItem> earlyList) {
		this.EarlyList = earlyList;
	}

	@JSONField(name = "LateList")
	public List<LateItem> getLateList() {
		return LateList;
	}

	@JSONField(name = "LateList")
	public void setLateList(List<LateItem> lateList) {
		this.LateList = lateList;
	}

	@JSONField(name = "AbsList")
	public List<AbsItem> getAbsList() {
		return AbsList;
	}

	@JSONField(name = "AbsList")
	public void setAbsList(List<AbsItem> absList) {
		this.AbsList = absList;
	}

	@JSONField(name = "YCList")
	public List<YCItem> getYCList() {
		return YCList;
	}

	@JSONField(name = "YCList")
	public void setYCList(List<YCItem> yCList) {
		this.YCList = yCList;
	}

	/**
	 * One row of EarlyList: dDate stays a string exactly as received, and the three minute fields
	 * are separate ints that each start at 0 when their keys are missing.
	 */
	public static class EarlyItem {
		private String dDate;
		private int lEarlyMinute;
		private int lEarlyMinute2;
		private int lEarlyMinute3;
		
		/**
		 * dDate is not parsed or validated, so any date format in the payload passes through
		 * unchanged.
		 */
		@JSONField(name = "dDate")
		public String getdDate() {
			return dDate;
		}
		
		@JSONField(name = "dDate")
		public void setdDate(String dDate) {
			this.dDate = dDate;
		}
		
		@JSONField(name = "lEarlyMinute")
		public int getlEarlyMinute() {
			return lEarlyMinute;
		}
		
		@JSONField(name = "lEarlyMinute")
		public void setlEarlyMinute(int lEarlyMinute) {
			this.lEarlyMinute = lEarlyMinute;
		}
		
		@JSONField(name = "lEarlyMinute2")
		public int getlEarlyMinute2() {
			return lEarlyMinute2;
		}
		
		@JSONField(name = "lEarlyMinute2")
		public void setlEarlyMinute2(int lEarlyMinute2) {
			this.lEarlyMinute2 = lEarlyMinute2;
		}
		
		@JSONField(name = "lEarlyMinute3")
		public int getlEarlyMinute3() {
			return lEarlyMinute3;
		}
		
		@JSONField(name = "lEarlyMinute3")
		public void setlEarlyMinute3(int lEarlyMinute3) {
			this.lEarlyMinute3 = lEarlyMinute3;
		}
	}

	/**
	 * One row of LateList, laid out like EarlyItem with a date string and three int minute fields;
	 * the two classes share no common type, so code handling both must treat them separately.
	 */
	public static class LateItem {
		private String dDate;
		private int lLateMinute;
		private int lLateMinute2;
		private int lLateMinute3;


		@JSONField(name = "dDate")
		public String getdDate() {
			return dDate;
		}
		
		@JSONField(name = "dDate")
		public void setdDate(String dDate) {
			this.dDate = dDate;
		}
		
		@JSONField(name = "lLateMinute")
		public int getlLateMinute() {
			return lLateMinute;
		}
		
		@JSONField(name = "lLateMinute")
		public void setlLateMinute(int lLateMinute) {
			this.lLateMinute = lLateMinute;
		}
		
		@JSONField(name = "lLateMinute2")
		public int getlLateMinute2() {
			return lLateMinute2;
		}
		
		@JSONField(name = "lLateMinute2")
		public void setlLateMinute2(int lLateMinute2) {
			this.lLateMinute2 = lLateMinute2;
		}
		
		@JSONField(name = "lLateMinute3")
		public int getlLateMinute3() {
			return lLateMinute3;
		}
		
		@JSONField(name = "lLateMinute3")
		public void setlLateMinute3(int lLateMinute3) {
			this.lLateMinute3 = lLateMinute3;
		}
	}

	/**
	 * One row of YCList; every field is a String kept as received, so none of the values is
	 * checked against any fixed set here.
	 */
	public static class YCItem {
		private String dDate;
		private String sDateType;
		private String sInResult;
		private String sRestResult1;
		private String sRestResult2;
		private String sOutResult;
		
		@JSONField(name = "dDate")
		public String getdDate() {
			return dDate;
		}
		
		@JSONField(name = "dDate")
		public void setdDate(String dDate) {
			this.dDate = dDate;
		}
		@JSONField(name = "sDateType")
		public String getsDateType() {
			return sDateType;
		}
		
		@JSONField(name = "sDateType")
		public void setsDateType(String sDateType) {
			this.sDateType = sDateType;
		}
		
		@JSONField(name = "sInResult")
		public String getsInResult() {
			return sInResult;
		}
		
		@JSONField(name = "sInResult")
		public void setsInResult(String sInResult) {
			this.sInResult = sInResult;
		}
		
		@JSONField(name = "sRestResult1")
		public String getsRestResult1() {
			return sRestResult1;
		}
		
		@JSONField(name = "sRestResult1")
		public void setsRestResult1(String sRestResult1) {
			this.sRestResult1 = sRestResult1;
		}
		
		@JSONField(name = "sRestResult2")
		public String getsRestResult2() {
			return sRestResult2;
		}

		@JSONField(name = "sRestResult2")
		public void setsRestResult2(String sRestResult2) {
			this.sRestResult2 = sRestResult2;
		}

		@JSONField(name = "sOutResult")
		public String getsOutResult() {
			return sOutResult;
		}

		@JSONField(name = "sOutResult")
		public void setsOutResult(String sOutResult) {
			this.sOutResult = sOutResult;
		}
		
	}

	/**
	 * One row of AbsList, holding only its date string; AbsTimes is stored separately and is not
	 * derived from this list.
	 */
	public static class AbsItem {
		private String dDate;
		
		@JSONField(name = "dDate")
		public String getdDate() {
			return dDate;
		}
		
		@JSONField(name = "dDate")
		public void setdDate(String dDate) {
			this.dDate = dDate;
		}
		
	}
}
