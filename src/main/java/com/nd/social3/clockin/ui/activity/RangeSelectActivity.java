/*
 * Lets the user choose one range from a list built from two parallel string arrays, one holding
 * the values and one the labels. The range passed in the intent is preselected, and index 3 is
 * used when no range matches. Tapping a row, pressing back or tapping navigation all end the
 * screen through onFinishWithResult, which returns the selected value and label. TypeAdapter
 * tracks a single selected position and redraws only the rows that change.
 */
package com.nd.social3.clockin.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.sdp.social3.clockin.R;
import com.nd.social3.clockin.BasicActivity;
import com.nd.social3.clockin.view.ClockInToolBar;
import com.nd.social3.clockin.viewmodel.ClockInCreateViewModel;

import java.util.ArrayList;
import java.util.List;

public class RangeSelectActivity extends BasicActivity {

    /**
     * Used both for the current range in the launching intent and for the chosen value in the
     * result.
     */
    public static final String KEY_RANGE = "range";
    public static final String KEY_RANGE_LABEL = "range_label";

    private RecyclerView mRecyclerView;
    private TypeAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clockin_activity_clockin_range_select);

        ClockInToolBar clockInToolBar = new ClockInToolBar(this);
        clockInToolBar.setNavigationOnClickListener(view -> onFinishWithResult())
                .setTitle(R.string.clockin_create_toolbar_title_range_select);

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        List<ClockInCreateViewModel.Range> ranges = getRanges();
        mAdapter = new TypeAdapter(this, ranges);
        // The adapter updates the selection before this callback runs, so a single tap both
        // selects a row and returns it.
        mAdapter.setOnItemClickListener(position -> onFinishWithResult());
        mRecyclerView.setAdapter(mAdapter);

        // A missing extra gives null; equals(null) never matches, so getRangeByValue returns -1
        // and the fallback below applies.
        String currentRange = getIntent().getStringExtra(KEY_RANGE);
        int indexOfRange = mAdapter.getRangeByValue(currentRange);

        // Example: an unknown value gives -1, which becomes 3. If the list has fewer than four
        // entries, setSelected ignores 3 and no row is selected.
        indexOfRange = indexOfRange == -1 ? 3 : indexOfRange;
        mAdapter.setSelected(indexOfRange);
    }

    /**
     * Back also returns the current choice instead of cancelling.
     */
    @Override
    public void onBackPressed() {
        onFinishWithResult();
    }

    /**
     * A result is set only when a position is selected; otherwise the screen finishes without one
     * and the caller gets the default RESULT_CANCELED.
     */
    private void onFinishWithResult() {
        if (mAdapter != null) {
            ClockInCreateViewModel.Range range = mAdapter.getSelectedType();
            if (range != null) {
                Intent data = new Intent();
                data.putExtra(KEY_RANGE, range.getValue());
                data.putExtra(KEY_RANGE_LABEL, range.getLabel());
                setResult(Activity.RESULT_OK, data);
            }
        }
        finish();
    }

    /**
     * Values and labels are paired by index, so the label array must have at least as many entries
     * as the value array.
     */
    private List<ClockInCreateViewModel.Range> getRanges() {
        String[] values = getResources().getStringArray(R.array.clockin_range);
        String[] labels = getResources().getStringArray(R.array.clockin_range_label);
        List<ClockInCreateViewModel.Range> data = new ArrayList<>(values.length);
        for (int i = 0; i < values.length; i++) {
            String value = values[i];
            String label = labels[i];
            data.add(new ClockInCreateViewModel.Range(value, label));
        }
        return data;
    }

    private static class TypeAdapter extends RecyclerView.Adapter<TypeAdapter.TypeViewHolder> {

        private LayoutInflater mInflater;
        private List<ClockInCreateViewModel.Range> mList;
        /**
         * Integer.MIN_VALUE marks that no row has been selected yet.
         */
        private int mSelectedPosition = Integer.MIN_VALUE;

        public TypeAdapter(Context context, List<ClockInCreateViewModel.Range> types) {
            this.mInflater = LayoutInflater.from(context);
            // A null list becomes an empty one, so the size checks below never hit null.
            this.mList = types == null ? new ArrayList<>(0) : types;
        }

        public ClockInCreateViewModel.Range getSelectedType() {
            int size = mList.size();
            if (mSelectedPosition >= 0 && mSelectedPosition < size) {
                return mList.get(mSelectedPosition);
            } else {
                return null;
            }
        }

        /**
         * Out-of-range positions are ignored. Both the old and new rows are redrawn so only one
         * radio button is checked, and the old row is skipped while nothing was selected before.
         */
        public void setSelected(int selected) {
            int size = mList.size();
            if (selected >= 0 && selected < size) {
                int prePosition = mSelectedPosition;
                mSelectedPosition = selected;
                if (prePosition != Integer.MIN_VALUE)
                    notifyItemChanged(prePosition);
                notifyItemChanged(mSelectedPosition);
            }
        }

        /**
         * Returns null for positions at or past the end of the list.
         */
        public ClockInCreateViewModel.Range getItem(int position) {
            if (position < mList.size()) {
                return mList.get(position);
            } else {
                return null;
            }
        }

        /**
         * Returns the index of the first range whose value matches, or -1 when none does.
         */
        public int getRangeByValue(String rangeValue) {
            int find = -1;
            for (int i = 0; i < mList.size(); i++) {
                ClockInCreateViewModel.Range range = mList.get(i);
                if (range.getValue().equals(rangeValue)) {
                    find = i;
                    break;
                }
            }
            return find;
        }

        @Override
        public TypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = mInflater.inflate(R.layout.clockin_item_clockin_range, parent, false);
            TypeViewHolder viewHolder = new TypeViewHolder(itemView);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(TypeViewHolder holder, int position) {
            ClockInCreateViewModel.Range type = mList.get(position);
            holder.mTypeName.setText(type.getLabel());
            // The checked state is set on every bind from mSelectedPosition, so recycled holders
            // never keep a stale check.
            if (mSelectedPosition == position) {
                holder.mRadioButton.setChecked(true);
            } else {
                holder.mRadioButton.setChecked(false);
            }
            // The stored position is what the shared click listener reads back to learn which row
            // was tapped.
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(mOnItemClickListenerInner);
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        class TypeViewHolder extends RecyclerView.ViewHolder {
            private TextView mTypeName;
            private RadioButton mRadioButton;

            public TypeViewHolder(View itemView) {
                super(itemView);
                mTypeName = (TextView) itemView.findViewById(R.id.type_name);
                mRadioButton = (RadioButton) itemView.findViewById(R.id.radio_button);
            }
        }

        private OnItemClickListener mOnItemClickListener;

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            mOnItemClickListener = onItemClickListener;
        }

        /**
         * One listener is shared by all rows; it selects the tapped row before notifying the outer
         * callback.
         */
        private View.OnClickListener mOnItemClickListenerInner = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Integer position = (Integer) view.getTag();
                setSelected(position);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position);
                }
            }
        };

        public interface OnItemClickListener {
            void onItemClick(int position);
        }
    }
}
