// Stand-in for the maker's e-learning common UI library (com.nd.sdp.android.ele.common.ui), which no registry serves: a condition with a flat list of options, one or several of them checked.
package com.nd.sdp.android.ele.common.ui.filter.data;

import java.util.ArrayList;
import java.util.List;

public class SingleFilterCondition extends AbsFilterCondition {
    private List<ConditionTreeNode> mData = new ArrayList<>();
    private boolean mMultiMode;
    private boolean mCancelSelect;
    private final List<Integer> mDefaultChecked = new ArrayList<>();

    public SingleFilterCondition setKey(String key) {
        mKey = key;
        return this;
    }

    public SingleFilterCondition setTitle(String title) {
        mTitle = title;
        return this;
    }

    public SingleFilterCondition setData(List<ConditionTreeNode> data) {
        mData = data;
        return this;
    }

    public SingleFilterCondition setMultiMode(boolean multiMode) {
        mMultiMode = multiMode;
        return this;
    }

    public SingleFilterCondition addDefaultCheckedIndex(int index) {
        mDefaultChecked.add(index);
        return this;
    }

    /** Whether a checked option is unchecked by a second tap. */
    public SingleFilterCondition setCancelSelect(boolean cancelSelect) {
        mCancelSelect = cancelSelect;
        return this;
    }

    public boolean isCancelSelect() {
        return mCancelSelect;
    }

    public List<ConditionTreeNode> getData() {
        return mData;
    }

    public boolean isMultiMode() {
        return mMultiMode;
    }

    public List<Integer> getDefaultCheckedIndexes() {
        return mDefaultChecked;
    }
}
