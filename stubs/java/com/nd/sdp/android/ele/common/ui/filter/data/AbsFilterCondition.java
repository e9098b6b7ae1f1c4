// Stand-in for the maker's e-learning common UI library (com.nd.sdp.android.ele.common.ui), which no registry serves: a filter condition, shown under its title and reported under its key.
package com.nd.sdp.android.ele.common.ui.filter.data;

public abstract class AbsFilterCondition {
    String mKey;
    String mTitle;

    public String getKey() {
        return mKey;
    }

    public String getTitle() {
        return mTitle;
    }
}
