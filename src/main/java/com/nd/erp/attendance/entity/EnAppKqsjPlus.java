/*
 * Holds the same daily attendance record as EnAppKqsj, repeating all its fields and JSON keys
 * without extending it, plus three int counters and four boolean flags. Fields are
 * package-private, so code in this package can read or write them directly, bypassing the
 * annotated accessors. Because the shared keys match, JSON written from an EnAppKqsj parses into
 * this class with the seven extra fields left at 0 or false.
 */
package com.nd.erp.attendance.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * No equals or hashCode override, so instances compare by identity.
 */
public class EnAppKqsjPlus {
    /**
     * Without private, any class in com.nd.erp.attendance.entity can change these fields directly;
     * such writes skip the setters.
     */
    String sPersonCode;
    String sYear;
    String sMonth;
    String dDate;
    String sWeek;
    String sTurnNo;
    String sInCard;
    String sInResult;
    String sRestStart;
    String sRestResult1;
    String sRestEnd;
    String sRestResult2;
    String sOutCard;
    String sOutResult;
    String sDateType;
    int lLateMinute;
    int lLateMinute2;
    int lLateMinute3;
    int lEarlyMinute;
    int lEarlyMinute2;
    int lEarlyMinute3;
    int lJobHour;
    int lAllHour;
    int lSubDay;

    /**
     * Extra counters; as primitives they read 0 when absent from parsed JSON.
     */
    int LeaveBills;
    int TXBills;
    int OverBills;
    /**
     * The flags default to false, so an absent key and an explicit false look the same to callers.
     */
    boolean bYcDay;
    boolean bAbsense;
    /**
     * bLate and bEarly are stored apart from the lLateMinute and lEarlyMinute counts; nothing here
     * derives one from the other, so a caller setting both must keep them consistent.
     */
    boolean bLate;
    boolean bEarly;

    @JSONField(name = "LeaveBills")
    public int getLeaveBills() {
        return LeaveBills;
    }

    @JSONField(name = "LeaveBills")
    public void setLeaveBills(int leaveBills) {
        // Assigns without this. because the parameter's lower-case l keeps it from shadowing the
        // field; naming the parameter LeaveBills would turn this into a self-assignment.
        LeaveBills = leaveBills;
    }

    @JSONField(name = "TXBills")
    public int getTXBills() {
        return TXBills;
    }

    @JSONField(name = "TXBills")
    public void setTXBills(int TXBills) {
        // Here the parameter has the field's exact name, so this. is required to reach the field.
        this.TXBills = TXBills;
    }

    @JSONField(name = "OverBills")
    public int getOverBills() {
        return OverBills;
    }

    @JSONField(name = "OverBills")
    public void setOverBills(int overBills) {
        // Same case difference as setLeaveBills lets the bare field name reach the field.
        OverBills = overBills;
    }

    /**
     * Boolean getters use the is prefix; the annotation keeps the key bYcDay, matching the setter
     * below.
     */
    @JSONField(name = "bYcDay")
    public boolean isbYcDay() {
        return bYcDay;
    }

    @JSONField(name = "bYcDay")
    public void setbYcDay(boolean bYcDay) {
        this.bYcDay = bYcDay;
    }

    @JSONField(name = "bAbsense")
    public boolean isbAbsense() {
        return bAbsense;
    }

    @JSONField(name = "bAbsense")
    public void setbAbsense(boolean bAbsense) {
        this.bAbsense = bAbsense;
    }

    @JSONField(name = "bLate")
    public boolean isbLate() {
        return bLate;
    }

    @JSONField(name = "bLate")
    public void setbLate(boolean bLate) {
        this.bLate = bLate;
    }

    @JSONField(name = "bEarly")
    public boolean isbEarly() {
        return bEarly;
    }

    @JSONField(name = "bEarly")
    public void setbEarly(boolean bEarly) {
        this.bEarly = bEarly;
    }


    /**
     * From here the accessors mirror EnAppKqsj's one for one with identical keys, so the two
     * classes stay interchangeable in JSON only while both sets of keys match.
     */
    @JSONField(name = "sPersonCode")
    public String getsPersonCode() {
        return sPersonCode;
    }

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

    @JSONField(name = "lSubDay")
    public int getlSubDay() {
        return lSubDay;
    }

    /**
     * A field added to EnAppKqsj needs a matching field and annotated accessor pair here for the
     * two classes to keep the same JSON shape.
     */
    @JSONField(name = "lSubDay")
    public void setlSubDay(int lSubDay) {
        this.lSubDay = lSubDay;
    }
}
