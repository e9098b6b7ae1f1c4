// Stand-in for the maker's e-learning common UI library (com.nd.sdp.android.ele.common.ui), which no registry serves: the values checked in one condition.
package com.nd.sdp.android.ele.common.ui.filter.data;

import java.util.List;

public class SingleFilterResult {
    private final String mKey;
    private final List<Object> mValueList;

    public SingleFilterResult(String key, List<Object> valueList) {
        mKey = key;
        mValueList = valueList;
    }

    public String getKey() {
        return mKey;
    }

    public List<Object> getValueList() {
        return mValueList;
    }
}
