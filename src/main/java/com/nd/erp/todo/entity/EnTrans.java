package com.nd.erp.todo.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A transaction of the user (a kind of work with its positions): its code, name, type, the user's share of effort in percent and its positions.
 */
public class EnTrans implements Serializable {
    private String code;
    private String name;
    private int type;
    private int percent;
    private List<EnTransItem> affairList;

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

    public List<EnTransItem> getAffairList() {
        return affairList;
    }

    public void setAffairList(List<EnTransItem> affairList) {
        this.affairList = affairList;
    }
}
