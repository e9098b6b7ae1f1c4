/*
 * Holds one person entry with a UcUid string, a user id, a person code and name, and a counter,
 * each bound to a fixed fastjson key.
 */
package com.nd.erp.todo.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class OftenPerson {

    private String UcUid;
    private String sUserID;
    private String sPersonCode;
    private String sPersonName;
    /**
     * Explicitly starts at 0, which is also the int default, so an object never given a count
     * serialises lNum as 0.
     */
    private int lNum = 0 ;

    @JSONField(name = "UcUid")
    public String getUcUid() {
        return UcUid;
    }

    @JSONField(name = "UcUid")
    public void setUcUid(String ucUid) {
        UcUid = ucUid;
    }

    /**
     * The annotation keeps the lower-case s prefix in the key, as sUserID.
     */
    @JSONField(name = "sUserID")
    public String getsUserID() {
        return sUserID;
    }

    @JSONField(name = "sUserID")
    public void setsUserID(String sUserID) {
        this.sUserID = sUserID;
    }

    @JSONField(name = "sPersonCode")
    public String getsPersonCode() {
        return sPersonCode;
    }

    @JSONField(name = "sPersonCode")
    public void setsPersonCode(String sPersonCode) {
        this.sPersonCode = sPersonCode;
    }

    @JSONField(name = "sPersonName")
    public String getsPersonName() {
        return sPersonName;
    }

    @JSONField(name = "sPersonName")
    public void setsPersonName(String sPersonName) {
        this.sPersonName = sPersonName;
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
