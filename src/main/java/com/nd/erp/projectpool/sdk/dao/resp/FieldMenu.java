/*
 * Mutable holder for one field's menu settings: a default value and tip, required and read-only
 * flags, a list of role strings, an edit string, and nested EditCustomField and DisplayConfig
 * objects. The nested objects and the list are kept by reference and stay null until set, while
 * both flags default to false. No Jackson annotations appear, so any JSON mapping follows the
 * accessor names.
 */
package com.nd.erp.projectpool.sdk.dao.resp;

import java.io.Serializable;
import java.util.List;

public class FieldMenu implements Serializable{
    private String defaultVal;

    private String defaultTip;

    private EditCustomField editCustomField;

    private boolean required;

    private boolean readOnly;

    private List<String> roleSetting;

    private String edit;

    private DisplayConfig displayConfig;

    public void setDefaultVal(String defaultVal) {
        this.defaultVal = defaultVal;
    }

    public String getDefaultVal() {
        return defaultVal;
    }

    public void setDefaultTip(String defaultTip) {
        this.defaultTip = defaultTip;
    }

    public String getDefaultTip() {
        return defaultTip;
    }

    public void setEditCustomField(EditCustomField editCustomField) {
        this.editCustomField = editCustomField;
    }

    public EditCustomField getEditCustomField() {
        return editCustomField;
    }

    public void setEdit(String edit) {
        this.edit = edit;
    }

    public String getEdit() {
        return edit;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    /**
     * Uses the get prefix for a boolean, so bean tools see the property as required; getReadOnly
     * works the same way.
     */
    public boolean getRequired() {
        return required;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public boolean getReadOnly() {
        return readOnly;
    }

    public void setRoleSetting(List<String> roleSetting) {
        this.roleSetting = roleSetting;
    }

    public List<String> getRoleSetting() {
        return roleSetting;
    }

    public void setDisplayConfig(DisplayConfig displayConfig) {
        this.displayConfig = displayConfig;
    }

    public DisplayConfig getDisplayConfig() {
        return displayConfig;
    }
}
