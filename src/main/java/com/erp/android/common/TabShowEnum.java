/*
 * Holds one comma-separated list of TabEnum keys; ERP lists four.
 */
package com.erp.android.common;

public enum TabShowEnum {

    ERP("schedule,task,esop,affairs");

    String value;

    TabShowEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
