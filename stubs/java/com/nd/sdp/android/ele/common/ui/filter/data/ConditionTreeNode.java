// Stand-in for the maker's e-learning common UI library (com.nd.sdp.android.ele.common.ui), which no registry serves: one option of a filter condition.
package com.nd.sdp.android.ele.common.ui.filter.data;

public class ConditionTreeNode {
    private String mText;
    private Object mValue;

    public ConditionTreeNode setText(String text) {
        mText = text;
        return this;
    }

    public ConditionTreeNode setValue(Object value) {
        mValue = value;
        return this;
    }

    public String getText() {
        return mText;
    }

    public Object getValue() {
        return mValue;
    }
}
