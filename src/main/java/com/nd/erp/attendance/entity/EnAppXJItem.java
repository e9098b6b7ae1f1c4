/*
 * Holds one record of nine String values mapped to JSON by fastjson, each through a getter and
 * setter that share one @JSONField key. Numbers and dates are kept as text, with no conversion
 * here, and an absent key leaves null.
 */
package com.nd.erp.attendance.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class EnAppXJItem {

    /**
     * dEDate and dSDate are stored as unparsed strings, so nothing checks that one comes before
     * the other or that either is a valid date.
     */
    private String dEDate;
    private String dSDate;
    private String sKCode;
    private String sKQName;
    private String sTime;
    /**
     * AutoCode and lTime are Strings here, while EnAppReport.YItem holds same-named values as
     * ints, so code copying between the two types has to convert them.
     */
    private String AutoCode;
    private String sPersonname;
    private String lTime;
    private String sStrName;

    @JSONField (name = "AutoCode")
    public String getAutoCode() {
        return AutoCode;
    }

    @JSONField (name = "AutoCode")
    public void setAutoCode(String AutoCode) {
        this.AutoCode = AutoCode;
    }

    @JSONField (name = "sPersonname")
    public String getsPersonname() {
        return sPersonname;
    }

    @JSONField (name = "sPersonname")
    public void setsPersonname(String sPersonname) {
        this.sPersonname = sPersonname;
    }

    /**
     * getSKCode and setSKCode capitalise the S, unlike the other accessors, but the annotation
     * still pins the key to sKCode, so the JSON spelling is unaffected.
     */
    @JSONField (name = "sKCode")
    public String getSKCode() {
        return sKCode;
    }

    @JSONField (name = "sKCode")
    public void setSKCode(String SKCode) {
        this.sKCode = SKCode;
    }

    @JSONField (name = "sKQName")
    public String getsKQName() {
        return sKQName;
    }

    @JSONField (name = "sKQName")
    public void setsKQName(String sKQName) {
        this.sKQName = sKQName;
    }

    @JSONField (name = "dSDate")
    public String getdSDate() {
        return dSDate;
    }

    @JSONField (name = "dSDate")
    public void setdSDate(String dSDate) {
        this.dSDate = dSDate;
    }

    @JSONField (name = "dEDate")
    public String getdEDate() {
        return dEDate;
    }

    @JSONField (name = "dEDate")
    public void setdEDate(String dEDate) {
        this.dEDate = dEDate;
    }

    @JSONField (name = "sTime")
    public String getsTime() {
        return sTime;
    }

    @JSONField (name = "sTime")
    public void setsTime(String sTime) {
        this.sTime = sTime;
    }

    @JSONField (name = "lTime")
    public String getlTime() {
        return lTime;
    }

    @JSONField (name = "lTime")
    public void setlTime(String lTime) {
        this.lTime = lTime;
    }

    @JSONField (name = "sStrName")
    public String getsStrName() {
        return sStrName;
    }

    @JSONField (name = "sStrName")
    public void setsStrName(String sStrName) {
        this.sStrName = sStrName;
    }
}
