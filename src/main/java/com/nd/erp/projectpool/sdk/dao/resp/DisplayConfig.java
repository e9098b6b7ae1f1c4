/*
 * Mutable holder that pairs a display flag with a list of DisplayConditionGroup entries; the flag
 * defaults to false and the list stays null until it is set.
 */
package com.nd.erp.projectpool.sdk.dao.resp;

import java.io.Serializable;
import java.util.List;

public class DisplayConfig implements Serializable{
    private boolean isDisplay;

    private List<DisplayConditionGroup> conditionGroups;

    public void setIsDisplay(boolean isDisplay) {
        this.isDisplay = isDisplay;
    }

    public boolean getIsDisplay() {
        return isDisplay;
    }

    public void setConditionGroups(List<DisplayConditionGroup> conditionGroups) {
        this.conditionGroups = conditionGroups;
    }

    public List<DisplayConditionGroup> getConditionGroups() {
        return conditionGroups;
    }
}
