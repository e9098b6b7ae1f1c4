// Stand-in for the maker's e-learning common UI library (com.nd.sdp.android.ele.common.ui), which no registry serves:
// the filter panel of a list, folded to a row of the conditions' titles; a title opens its options (a check box
// each) with the OK button, and each confirmed change folds the panel and tells its listeners the checked values.
package com.nd.sdp.android.ele.common.ui.filter.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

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
            fold();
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
        // above the conditions' rows and the OK button: their titles, each opening its row
        LinearLayout titles = new LinearLayout(getContext());
        for (int i = 0; i < getChildCount() - 1; i++) {
            final LinearLayout row = (LinearLayout) getChildAt(i);
            row.setOrientation(VERTICAL);
            TextView title = new TextView(getContext());
            title.setText(((TextView) row.getChildAt(0)).getText());
            title.setGravity(Gravity.CENTER);
            title.setPadding(0, 24, 0, 24);
            title.setOnClickListener(v -> open(row));
            titles.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        addView(titles, 0);
        fold();
    }

    /** Shows the options of that condition (or folds them when they show) with the OK button. */
    private void open(View row) {
        boolean shown = row.getVisibility() == VISIBLE;
        fold();
        row.setVisibility(shown ? GONE : VISIBLE);
        getChildAt(getChildCount() - 1).setVisibility(shown ? GONE : VISIBLE);
    }

    /** Leaves the titles' row only. */
    private void fold() {
        for (int i = 1; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(GONE);
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends AbsFilterCondition> List<T> getConditionList() {
        return (List<T>) mConditions;
    }
}
