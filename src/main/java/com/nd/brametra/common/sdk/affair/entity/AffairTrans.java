package com.nd.brametra.common.sdk.affair.entity;

import java.io.Serializable;

/**
 * A transaction of a person (from the transaction list), with the positions that it holds.
 */
public class AffairTrans implements Serializable {
    private String code;
    private String name;
    private AffairList affairList;

    private int type;
    private int percent;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public AffairList getAffairList() {
        return affairList;
    }

    public void setAffairList(AffairList affairList) {
        this.affairList = affairList;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }
}
