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

    /** The checked values, as the type that the caller reads them as. */
    @SuppressWarnings("unchecked")
    public <T> List<T> getValueList() {
        return (List<T>) mValueList;
    }
}
