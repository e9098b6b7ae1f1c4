/*
 * Describes a subordinate by code, name and an integer flag parsed from JSON, with identity based
 * on the code alone.
 */
package com.nd.erp.todo.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 下属数据实体
 */
public class EnSubordinate {
    private String Code;
    private String Name;
    private int Flag;

    @JSONField(name = "Code")
    public String getCode() {
        return Code;
    }

    @JSONField(name = "Code")
    public void setCode(String code) {
        this.Code = code;
    }

    @JSONField(name = "Name")
    public String getName() {
        return Name;
    }

    @JSONField(name = "Name")
    public void setName(String name) {
        this.Name = name;
    }

    @JSONField(name = "Flag")
    public int getFlag() {
        return Flag;
    }

    @JSONField(name = "Flag")
    public void setFlag(int flag) {
        this.Flag = flag;
    }

    /**
     * Two subordinates with the same Code are equal whatever their Name or Flag, so collections
     * treat them as one. A non-EnSubordinate argument falls back to identity comparison.
     */
    @Override
    public boolean equals(Object object) {
        if (object instanceof EnSubordinate) {
            return ((EnSubordinate)object).Code.equals(Code);
        } else {
            return super.equals(object);
        }
    }

    /**
     * Matches equals by hashing only Code; a null Code hashes to 0.
     */
    @Override
    public int hashCode() {
        return Code == null ? 0 : Code.hashCode();
    }

    /**
     * Joins code and name with one space, e.g. Code "A1" and Name "Sales" give "A1 Sales".
     */
    @Override
    public String toString() {
        return Code + " " + Name;
    }
}
