package com.nd.brametra.library.ui.lable;

import java.io.Serializable;

/**
 * A tag that a person may pick in the tag lists.
 */
public class Label implements Serializable {
    private String tagName;
    private boolean selected;

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected != null && selected;
    }
}
