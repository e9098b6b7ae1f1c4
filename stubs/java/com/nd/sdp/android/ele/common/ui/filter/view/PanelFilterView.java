// Stand-in for the maker's e-learning common UI library (com.nd.sdp.android.ele.common.ui), which no registry serves:
// the filter panel of a list, one row of options per condition; each confirmed change tells its listeners the
// checked values. An option with a page of its own (a custom time, say) opens it.
package com.nd.sdp.android.ele.common.ui.filter.view;

import android.content.Context;

import com.nd.sdp.android.ele.common.ui.filter.data.AbsFilterCondition;
import com.nd.sdp.android.ele.common.ui.filter.data.SingleFilterResult;

import java.util.ArrayList;
import java.util.List;

public class PanelFilterView extends MenuFilterView {
    public interface OnFilterChangedListener {
        void onFilterChanged(PanelFilterView view, List<SingleFilterResult> results);
    }

    private final List<OnFilterChangedListener> mListeners = new ArrayList<>();
    private List<AbsFilterCondition> mConditions = new ArrayList<>();

    public PanelFilterView(Context context) {
        super(context, null);
        setOnFilterListener(results -> {
            for (OnFilterChangedListener listener : new ArrayList<>(mListeners)) {
                listener.onFilterChanged(this, results);
            }
        });
    }

    public void addFilterChangedListener(OnFilterChangedListener listener) {
        mListeners.add(listener);
    }

    public void setConditionList(List<AbsFilterCondition> conditions) {
        mConditions = new ArrayList<>(conditions);
        setDataList(mConditions);
    }

    @SuppressWarnings("unchecked")
    public <T extends AbsFilterCondition> List<T> getConditionList() {
        return (List<T>) mConditions;
    }
}
