// Stand-in for the maker's e-learning common UI library (com.nd.sdp.android.ele.common.ui), which no registry serves:
// one row per condition, its title and its options (a check box each), and an OK button that hands the checked values on.
package com.nd.sdp.android.ele.common.ui.filter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdp.android.ele.common.ui.common.ITriggerRule;
import com.nd.sdp.android.ele.common.ui.filter.data.AbsFilterCondition;
import com.nd.sdp.android.ele.common.ui.filter.data.ConditionTreeNode;
import com.nd.sdp.android.ele.common.ui.filter.data.SingleFilterCondition;
import com.nd.sdp.android.ele.common.ui.filter.data.SingleFilterResult;

import java.util.ArrayList;
import java.util.List;

public class MenuFilterView extends LinearLayout {

    /** Told of the checked values when the trigger rule lets them through. */
    public interface OnFilterListener {
        void onFilter(List<SingleFilterResult> results);
    }

    private final List<SingleFilterCondition> mConditions = new ArrayList<>();
    private final List<List<CheckBox>> mBoxes = new ArrayList<>();
    private final Button mOk;
    private ITriggerRule mTriggerRule;
    private OnFilterListener mListener;
    private List<SingleFilterResult> mLast;

    public MenuFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mOk = new Button(context);
        mOk.setText(android.R.string.ok);
        mOk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
    }

    public void setDataList(List<AbsFilterCondition> conditions) {
        removeAllViews();
        mConditions.clear();
        mBoxes.clear();
        for (AbsFilterCondition c : conditions) {
            final SingleFilterCondition condition = (SingleFilterCondition) c;
            mConditions.add(condition);
            LinearLayout row = new LinearLayout(getContext());
            row.setGravity(Gravity.CENTER_VERTICAL);
            TextView title = new TextView(getContext());
            title.setText(condition.getTitle());
            row.addView(title);
            final List<CheckBox> boxes = new ArrayList<>();
            for (int i = 0; i < condition.getData().size(); i++) {
                ConditionTreeNode node = condition.getData().get(i);
                final CheckBox box = new CheckBox(getContext());
                box.setText(node.getText());
                box.setChecked(condition.getDefaultCheckedIndexes().contains(i));
                box.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!condition.isMultiMode() && box.isChecked()) {
                            for (CheckBox other : boxes) {
                                other.setChecked(other == box);
                            }
                        }
                    }
                });
                boxes.add(box);
                row.addView(box);
            }
            mBoxes.add(boxes);
            addView(row);
        }
        addView(mOk, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0f));
        mLast = results();
    }

    public void setTriggerRules(ITriggerRule rule) {
        mTriggerRule = rule;
    }

    public void setDialogOkBtnText(String text) {
        mOk.setText(text);
    }

    public void setOnFilterListener(OnFilterListener listener) {
        mListener = listener;
    }

    private void confirm() {
        List<SingleFilterResult> results = results();
        boolean changed = !describe(results).equals(describe(mLast));
        mLast = results;
        if ((mTriggerRule == null || mTriggerRule.triggerOrNot(true, false, changed)) && mListener != null) {
            mListener.onFilter(results);
        }
    }

    private List<SingleFilterResult> results() {
        List<SingleFilterResult> results = new ArrayList<>();
        for (int i = 0; i < mConditions.size(); i++) {
            List<Object> values = new ArrayList<>();
            List<CheckBox> boxes = mBoxes.get(i);
            for (int j = 0; j < boxes.size(); j++) {
                if (boxes.get(j).isChecked()) {
                    values.add(mConditions.get(i).getData().get(j).getValue());
                }
            }
            results.add(new SingleFilterResult(mConditions.get(i).getKey(), values));
        }
        return results;
    }

    private static String describe(List<SingleFilterResult> results) {
        StringBuilder sb = new StringBuilder();
        for (SingleFilterResult r : results) {
            sb.append(r.getKey()).append('=').append(r.getValueList()).append(';');
        }
        return sb.toString();
    }
}
