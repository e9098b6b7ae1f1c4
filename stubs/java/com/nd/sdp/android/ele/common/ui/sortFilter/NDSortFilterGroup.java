// Stand-in for the maker's e-learning common UI library (com.nd.sdp.android.ele.common.ui), which no registry serves:
// a layout that holds filter views and tells its listeners when one of them hands on a selection.
package com.nd.sdp.android.ele.common.ui.sortFilter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.sdp.android.ele.common.ui.common.OnSortFilterChangedListener;
import com.nd.sdp.android.ele.common.ui.filter.data.SingleFilterResult;
import com.nd.sdp.android.ele.common.ui.filter.view.MenuFilterView;
import com.nd.sdp.android.ele.common.ui.sort.data.SortResult;

import java.util.ArrayList;
import java.util.List;

public class NDSortFilterGroup extends LinearLayout {

    private final List<OnSortFilterChangedListener> mListeners = new ArrayList<>();

    public NDSortFilterGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addSortFilterChangedListener(OnSortFilterChangedListener listener) {
        mListeners.add(listener);
        hook(this);
    }

    private void hook(View view) {
        if (view instanceof MenuFilterView) {
            ((MenuFilterView) view).setOnFilterListener(new MenuFilterView.OnFilterListener() {
                @Override
                public void onFilter(List<SingleFilterResult> results) {
                    for (OnSortFilterChangedListener l : mListeners) {
                        l.onSortFilterChanged(new SortResult(), results);
                    }
                }
            });
        } else if (view instanceof LinearLayout) {
            LinearLayout group = (LinearLayout) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                hook(group.getChildAt(i));
            }
        }
    }
}
