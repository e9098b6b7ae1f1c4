package com.erp.service.entity;

import java.io.Serializable;

/**
 * The user's person in the chosen organisation: the person code and name, and the department.
 */
public class PersonInfo implements Serializable {

    private String PersonCode;
    private String PersonName;
    private String DepCode;
    private String DepName;

    public String getPersonCode() {
        return PersonCode;
    }

    public void setPersonCode(String personCode) {
        PersonCode = personCode;
    }

    public String getPersonName() {
        return PersonName;
    }

    public void setPersonName(String personName) {
        PersonName = personName;
    }

    public String getDepCode() {
        return DepCode;
    }

    public void setDepCode(String depCode) {
        DepCode = depCode;
    }

    public String getDepName() {
        return DepName;
    }

    public void setDepName(String depName) {
        DepName = depName;
    }
}
