/*
 * Holds one day's attendance record for a person as a fastjson bean, with fifteen String fields
 * and nine int counters and no logic, validation or equality of its own. Every getter and its
 * setter carry the same @JSONField name, equal to the field name, so writing and reading use one
 * key per property. EnAppKqsjPlus repeats this whole set of fields and keys.
 */
package com.nd.erp.attendance.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Keeps Object's equals and hashCode, so two records with identical values are still distinct
 * entries in a set or map, unlike EnAppCheckReportId.
 */
public class EnAppKqsj {
    /**
     * Person code, year and month are Strings, as in EnAppCheckReportId, and are never parsed or
     * range-checked here; whatever text is set is returned unchanged.
     */
    private String sPersonCode;
    private String sYear;
    private String sMonth;
    /**
     * A date held as text; no format is imposed or checked.
     */
    private String dDate;
    private String sWeek;
    private String sTurnNo;
    /**
     * These String fields are independent of one another: nothing pairs sInCard with sInResult or
     * sRestStart with sRestResult1, or checks that one is set when the other is.
     */
    private String sInCard;
    private String sInResult;
    private String sRestStart;
    private String sRestResult1;
    private String sRestEnd;
    private String sRestResult2;
    private String sOutCard;
    private String sOutResult;
    /**
     * Free text like the fields above, with no fixed set of accepted values here.
     */
    private String sDateType;
    /**
     * The int counters default to 0, so a record parsed from JSON that lacks one of these keys
     * reads 0, and a caller cannot tell a missing value from an explicit 0.
     */
    private int lLateMinute;
    private int lLateMinute2;
    private int lLateMinute3;
    private int lEarlyMinute;
    private int lEarlyMinute2;
    private int lEarlyMinute3;
    /**
     * Held as int, so these carry no fraction, unlike the float values of EnAppFeedbackItem;
     * nothing checks them for negatives or against one another.
     */
    private int lJobHour;
    private int lAllHour;
    private int lSubDay;

    /**
     * The annotation fixes the JSON key; renaming the method keeps the format, while changing this
     * string changes it.
     */
    @JSONField(name = "sPersonCode")
    public String getsPersonCode() {
        return sPersonCode;
    }

    /**
     * The setter names the same key as the getter so a record written to JSON reads back into the
     * same field; the two strings must be changed together.
     */
    @JSONField(name = "sPersonCode")
    public void setsPersonCode(String sPersonCode) {
        this.sPersonCode = sPersonCode;
    }

    @JSONField(name = "sYear")
    public String getsYear() {
        return sYear;
    }

    @JSONField(name = "sYear")
    public void setsYear(String sYear) {
        this.sYear = sYear;
    }

    @JSONField(name = "sMonth")
    public String getsMonth() {
        return sMonth;
    }

    @JSONField(name = "sMonth")
    public void setsMonth(String sMonth) {
        this.sMonth = sMonth;
    }

    @JSONField(name = "dDate")
    public String getdDate() {
        return dDate;
    }

    @JSONField(name = "dDate")
    public void setdDate(String dDate) {
        this.dDate = dDate;
    }

    @JSONField(name = "sWeek")
    public String getsWeek() {
        return sWeek;
    }

    @JSONField(name = "sWeek")
    public void setsWeek(String sWeek) {
        this.sWeek = sWeek;
    }

    @JSONField(name = "sTurnNo")
    public String getsTurnNo() {
        return sTurnNo;
    }

    @JSONField(name = "sTurnNo")
    public void setsTurnNo(String sTurnNo) {
        this.sTurnNo = sTurnNo;
    }

    @JSONField(name = "sInCard")
    public String getsInCard() {
        return sInCard;
    }

    @JSONField(name = "sInCard")
    public void setsInCard(String sInCard) {
        this.sInCard = sInCard;
    }

    @JSONField(name = "sInResult")
    public String getsInResult() {
        return sInResult;
    }

    @JSONField(name = "sInResult")
    public void setsInResult(String sInResult) {
        this.sInResult = sInResult;
    }

    @JSONField(name = "sRestStart")
    public String getsRestStart() {
        return sRestStart;
    }

    @JSONField(name = "sRestStart")
    public void setsRestStart(String sRestStart) {
        this.sRestStart = sRestStart;
    }

    @JSONField(name = "sRestResult1")
    public String getsRestResult1() {
        return sRestResult1;
    }

    @JSONField(name = "sRestResult1")
    public void setsRestResult1(String sRestResult1) {
        this.sRestResult1 = sRestResult1;
    }

    @JSONField(name = "sRestEnd")
    public String getsRestEnd() {
        return sRestEnd;
    }

    @JSONField(name = "sRestEnd")
    public void setsRestEnd(String sRestEnd) {
        this.sRestEnd = sRestEnd;
    }

    @JSONField(name = "sRestResult2")
    public String getsRestResult2() {
        return sRestResult2;
    }

    @JSONField(name = "sRestResult2")
    public void setsRestResult2(String sRestResult2) {
        this.sRestResult2 = sRestResult2;
    }

    @JSONField(name = "sOutCard")
    public String getsOutCard() {
        return sOutCard;
    }

    @JSONField(name = "sOutCard")
    public void setsOutCard(String sOutCard) {
        this.sOutCard = sOutCard;
    }

    @JSONField(name = "sOutResult")
    public String getsOutResult() {
        return sOutResult;
    }

    @JSONField(name = "sOutResult")
    public void setsOutResult(String sOutResult) {
        this.sOutResult = sOutResult;
    }

    @JSONField(name = "sDateType")
    public String getsDateType() {
        return sDateType;
    }

    @JSONField(name = "sDateType")
    public void setsDateType(String sDateType) {
        this.sDateType = sDateType;
    }

    /**
     * lLateMinute, lLateMinute2 and lLateMinute3 are separate keys, as are the three lEarlyMinute
     * fields; no total is derived from them here.
     */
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

    @JSONField(name = "lJobHour")
    public int getlJobHour() {
        return lJobHour;
    }

    @JSONField(name = "lJobHour")
    public void setlJobHour(int lJobHour) {
        this.lJobHour = lJobHour;
    }

    @JSONField(name = "lAllHour")
    public int getlAllHour() {
        return lAllHour;
    }

    @JSONField(name = "lAllHour")
    public void setlAllHour(int lAllHour) {
        this.lAllHour = lAllHour;
    }

    /**
     * Last property; like the other counters it is returned and stored as given, with no bounds.
     */
    @JSONField(name = "lSubDay")
    public int getlSubDay() {
        return lSubDay;
    }

    @JSONField(name = "lSubDay")
    public void setlSubDay(int lSubDay) {
        this.lSubDay = lSubDay;
    }
}
