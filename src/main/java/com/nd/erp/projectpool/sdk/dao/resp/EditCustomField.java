/*
 * Mutable holder for one editable custom field: its name, control type, data key, description
 * text, a list of ChoiceItem entries and a list of level strings. Each field starts null and
 * changes only through its setter. The lists are kept by reference, so changes a caller makes to a
 * list it passed in show through the getter.
 */
package com.nd.erp.projectpool.sdk.dao.resp;

import java.io.Serializable;
import java.util.List;

public class EditCustomField implements Serializable{
    private String name;

    private String controlType;

    private List<ChoiceItem> choiceItems;

    private List<String> levelItems;

    private String descContent;

    private String dataKey;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setControlType(String controlType) {
        this.controlType = controlType;
    }

    public String getControlType() {
        return controlType;
    }

    public void setChoiceItems(List<ChoiceItem> choiceItems) {
        this.choiceItems = choiceItems;
    }

    public List<ChoiceItem> getChoiceItems() {
        return choiceItems;
    }

    public void setLevelItems(List<String> levelItems) {
        this.levelItems = levelItems;
    }

    public List<String> getLevelItems() {
        return levelItems;
    }

    public void setDescContent(String descContent) {
        this.descContent = descContent;
    }

    public String getDescContent() {
        return descContent;
    }

    public void setDataKey(String dataKey) {
        this.dataKey = dataKey;
    }

    public String getDataKey() {
        return dataKey;
    }
}
