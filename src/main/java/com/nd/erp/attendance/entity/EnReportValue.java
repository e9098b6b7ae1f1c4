package com.nd.erp.attendance.entity;

import com.nd.erp.attendance.adapter.TreeItem;

import java.io.Serializable;

/**
 * A row of the month report: a group (its name, level 0) or one value (its name as shown, its key in the
 * report, the value, and the value that the person asks to change it to; level 1). The text of a value is
 * "key=adjusted value", as a feedback sends it.
 */
public class EnReportValue extends TreeItem implements Serializable {

    public String name;
    public String key;
    public String value;
    public String adjustedValue;

    public EnReportValue(String name) {
        super(0);
        this.name = name;
    }

    public EnReportValue(String name, String key, String value) {
        super(1);
        this.name = name;
        this.key = key;
        this.value = value;
    }

    @Override
    public String toString() {
        return key + "=" + (adjustedValue == null ? "" : adjustedValue.trim());
    }
}
