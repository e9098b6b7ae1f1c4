// Stand-in for the maker's e-learning common UI library (com.nd.sdp.android.ele.common.ui), which no registry serves: one option of a filter condition.
package com.nd.sdp.android.ele.common.ui.filter.data;

public class ConditionTreeNode {
    private String mText;
    private Object mValue;
    private android.content.Intent mIntent;

    public ConditionTreeNode setText(String text) {
        mText = text;
        return this;
    }

    public ConditionTreeNode setValue(Object value) {
        mValue = value;
        return this;
    }

    /** The page that the option opens to pick its value (a custom time, say). */
    public ConditionTreeNode setIntent(android.content.Intent intent) {
        mIntent = intent;
        return this;
    }

    public android.content.Intent getIntent() {
        return mIntent;
    }

    public String getText() {
        return mText;
    }

    public Object getValue() {
        return mValue;
    }
}
