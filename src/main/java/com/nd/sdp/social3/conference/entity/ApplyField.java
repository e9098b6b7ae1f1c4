package com.nd.sdp.social3.conference.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;
import java.util.List;

/**
 * A field of an application form (CofConst.ApplyFormFieldType).
 */
public class ApplyField implements Serializable {
    @JsonProperty("column_name")
    private String columnName;
    @JsonProperty("title")
    private String title;
    @JsonProperty("field_type")
    private String fieldType;
    @JsonProperty("not_null")
    private boolean notNull;
    @JsonProperty("sensitive")
    private boolean sensitive;
    @JsonProperty("options")
    private List<String> options;

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFieldType() {
        return fieldType;
    }

    public void setFieldType(String fieldType) {
        this.fieldType = fieldType;
    }

    public boolean isNotNull() {
        return notNull;
    }

    public void setNotNull(boolean notNull) {
        this.notNull = notNull;
    }

    public boolean isSensitive() {
        return sensitive;
    }

    public void setSensitive(boolean sensitive) {
        this.sensitive = sensitive;
    }

    public List<String> getOptions() {
        return options;
    }

    public void setOptions(List<String> options) {
        this.options = options;
    }
}
