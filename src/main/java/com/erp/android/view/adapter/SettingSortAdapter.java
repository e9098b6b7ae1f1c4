/*
 * Binds a list of SettingSortData rows, each with a label, a sort handle image and an on/off
 * switch, and keeps each row's show flag in step with its switch. Switch changes are written into
 * the list's own objects, so getData returns the edited flags. A long press on the handle passes
 * the row's holder to SortClickListener, and the switch will not turn off the last shown row; it
 * notifies LastCliclListener instead.
 */
package com.erp.android.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.erp.android.R;
import com.erp.android.entity.SettingSortData;
import com.erp.android.utils.CPResourceUtil;
import com.erp.android.utils.WorkBenchBizUtil;
import com.erp.android.widget.SwitchView;

import java.util.List;

public class SettingSortAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;

    private List<SettingSortData> mData;

    private SortClickListener mSortClickListener;

    private LastCliclListener mLastCliclListener;

    public SettingSortAdapter(Context context, List<SettingSortData> data) {
        mContext = context;
        mData = data;
    }

    /**
     * Stores the list as given and redraws every row, so later switch edits land in the caller's
     * objects.
     */
    public void setData(List<SettingSortData> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public List<SettingSortData> getData() {
        return mData;
    }

    public void setSortClickListener(SortClickListener sortClickListener) {
        mSortClickListener = sortClickListener;
    }

    public void setLastCliclListener(LastCliclListener lastCliclListener) {
        mLastCliclListener = lastCliclListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            final ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.erp_setting_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        MyViewHolder viewHolder = (MyViewHolder) holder;
        final SettingSortData data = mData.get(position);
        // The label comes from the row's tag: getTabByTag maps it to a resource name and
        // getStringId looks that up; an id of 0 means no string was found, and the text is then
        // left as it was.
        int strId = CPResourceUtil.getStringId(mContext, WorkBenchBizUtil.getTabByTag(data.getTag()));
        if (strId != 0) {
            viewHolder.name.setText(strId);
        }
        viewHolder.switchView.setOpened(data.isShow());
        // Returning false leaves the long press unconsumed, so other handling of the event can
        // still run.
        viewHolder.sortName.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (null != mSortClickListener) {
                    mSortClickListener.onClick(holder);
                }
                return false;
            }
        });
        viewHolder.switchView.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                data.setShow(true);
                view.toggleSwitch(true);
            }

            @Override
            public void toggleToOff(SwitchView view) {
                // Turning a row off is refused when it is the only one shown: for rows [on, off,
                // off] isLast counts 1 and the switch is set back on; for [on, on, off] it counts
                // 2 and the row turns off.
                if (isLast()) {
                    if (mLastCliclListener != null) {
                        mLastCliclListener.onClick();
                    }
                    data.setShow(true);
                    view.toggleSwitch(true);
                } else {
                    data.setShow(false);
                    view.toggleSwitch(false);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Counts rows whose show flag is set, including the row being switched off, whose flag is
     * still true when this runs; a null or empty list counts 0 and also reports true.
     */
    private boolean isLast() {
        int num = 0;
        if (mData != null && mData.size() > 0) {
            for (SettingSortData data : mData) {
                if (data.isShow()) {
                    num++;
                }
            }
        }
        return num <= 1;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView name;
        ImageView sortName;
        SwitchView switchView;

        public MyViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            sortName = itemView.findViewById(R.id.sort_image);
            switchView = itemView.findViewById(R.id.switch_todo);
        }
    }

    public interface SortClickListener {
        void onClick(RecyclerView.ViewHolder viewHolder);
    }

    public interface LastCliclListener {
        void onClick();
    }
}
