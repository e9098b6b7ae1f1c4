package com.erp.android.sdk;

import java.util.List;

/**
 * A page of the projects that the user may pick.
 */
public class ProjectList {

    private List<ProjectBeanNew> Items;

    public List<ProjectBeanNew> getItems() {
        return Items;
    }

    public void setItems(List<ProjectBeanNew> items) {
        Items = items;
    }
}
