/*
 * Maps one task search row from JSON with fastjson: a date, an int code, a person code, a name and
 * a project name.
 */
package com.nd.erp.todo.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Date;

public class TaskItem {
    private Date dDate;
    private int code;
    private String sInPersoncode;
    private String sInName;
    private String sXmName;

    public TaskItem() {

    }

    @JSONField(name = "code")
    public int getCode() {
        return code;
    }

    @JSONField(name = "code")
    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Getter names such as getsInPersoncode give fastjson an unclear property name, so the
     * annotations pin each key to the exact field spelling, for example "sInPersoncode".
     */
    @JSONField(name = "sInPersoncode")
    public String getsInPersoncode() {
        return sInPersoncode;
    }

    @JSONField(name = "sInPersoncode")
    public void setsInPersoncode(String sInPersoncode) {
        this.sInPersoncode = sInPersoncode;
    }

    @JSONField(name = "sInName")
    public String getsInName() {
        return sInName;
    }

    @JSONField(name = "sInName")
    public void setsInName(String sInName) {
        this.sInName = sInName;
    }

    @JSONField(name = "sXmName")
    public String getsXmName() {
        return sXmName;
    }

    @JSONField(name = "sXmName")
    public void setsXmName(String sXmName) {
        this.sXmName = sXmName;
    }

    /**
     * fastjson turns the JSON value into a Date on read; the field stays null if the key is
     * absent.
     */
    @JSONField(name = "dDate")
    public Date getdDate() {
        return dDate;
    }

    @JSONField(name = "dDate")
    public void setdDate(Date dDate) {
        this.dDate = dDate;
    }
}
