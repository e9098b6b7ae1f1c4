/*
 * Packs a person code, an integer type, an item code and a percentage into one serialisable
 * request object, built whole through its single four-argument constructor.
 */
package com.nd.erp.todo.entity;

import java.io.Serializable;

/**
 * Description: 进度请求
 * <p>
 */

public class PercentRequest implements Serializable {

    private String PersonCode;
    private int Type;
    private String Code;
    private int Percent;

    public String getPersonCode() {
        return PersonCode;
    }

    public void setPersonCode(String personCode) {
        PersonCode = personCode;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public int getPercent() {
        return Percent;
    }

    public void setPercent(int percent) {
        Percent = percent;
    }

    /**
     * There is no no-arg constructor, so creation must supply all four values; the setters only
     * change them afterwards.
     */
    public PercentRequest(String personCode, int type, String code, int percent) {
        PersonCode = personCode;
        Type = type;
        Code = code;
        Percent = percent;
    }
}
