package com.nd.erp.todo.entity;

import java.io.Serializable;

/**
 * A position of a transaction that can be added to the user's list: its code, name, full name (transaction and position) and whether it is picked.
 */
public class EnAffairItem implements Serializable {
    private String code;
    private String name;
    private String fullName;
    private boolean select;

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

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
