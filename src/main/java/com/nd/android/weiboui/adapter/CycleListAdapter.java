/*
 * Shows a list of scopes in which entries whose scopeType is "-1" are drawn as dividers and all
 * others as named rows. In select mode each row shows a check box whose changes write straight
 * into the scope's isSelected field. Otherwise the check box is hidden and the row background
 * shows whether the scope is selected. setCycleItemList only stores the list, so the caller must
 * notify the adapter after changing it.
 */
package com.nd.android.weiboui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.utils.weibo.WeiboLogTool;

import java.util.List;

public class CycleListAdapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener {

    private static final String TAG = "CycleListAdapter";
    private static final int TYPE_DEVIDER = -1;
    private static final int TYPE_NORMAL_ITEM = 0;

    /**
     * Null until setCycleItemList runs; getCount and getItem treat null as empty.
     */
    private List<MicroblogScope> mCycleItemList = null;
    private Context mContext;
    private boolean mIsSelectMode = false;

    public CycleListAdapter(Context context, boolean isSelectMode) {
        this.mContext = context;
        mIsSelectMode = isSelectMode;
    }

    @Override
    public int getCount() {
        if (mCycleItemList == null) {
            return 0;
        }
        return mCycleItemList.size();
    }

    @Override
    public MicroblogScope getItem(int position) {
        // Out-of-range positions and a missing list give null, which getView logs instead of
        // binding.
        if (mCycleItemList == null || position < 0 || position >= getCount()) {
            return null;
        }
        return mCycleItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two view kinds: divider and normal row.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_DEVIDER:
                // A divider is inflated anew on every call and the passed view is ignored; its
                // type value -1 equals the framework's ignore type, so divider views are not
                // recycled into other positions.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.weibo_view_devider, parent, false);
                break;
            case TYPE_NORMAL_ITEM:
                ViewHolder viewHolder;
                if (null == convertView) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.weibo_view_cycle_item, parent, false);
                    viewHolder = new ViewHolder();
                    viewHolder.tvName = (TextView) convertView.findViewById(R.id.tvCycleName);
                    viewHolder.cbSelect = (CheckBox) convertView.findViewById(R.id.cbSelect);
                    // The listener is set once when the row is created and reads the scope from
                    // the check box tag at each change.
                    viewHolder.cbSelect.setOnCheckedChangeListener(this);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }
                MicroblogScope item = getItem(position);
                if (item != null) {
                    viewHolder.tvName.setText(item.scopeName);
                    if (!mIsSelectMode) {
                        if (item.isSelected) {
                            // In non-select mode the selection is shown only as the name
                            // background colour.
                            viewHolder.tvName.setBackgroundColor(mContext.getResources()
                                    .getColor(R.color.weibo_cycle_window_selected));
                        } else {
                            viewHolder.tvName.setBackgroundColor(mContext.getResources()
                                    .getColor(R.color.weibo_cycle_window_default));
                        }
                        viewHolder.cbSelect.setVisibility(View.GONE);
                    } else {
                        viewHolder.cbSelect.setVisibility(View.VISIBLE);
                        // The tag is updated before setChecked, so any change callback fired while
                        // binding writes this row's own value back into this row's scope.
                        viewHolder.cbSelect.setTag(item);

                        if (item.isSelected) {
                            viewHolder.cbSelect.setChecked(true);
                        } else {
                            viewHolder.cbSelect.setChecked(false);
                        }
                    }
                } else {
                    WeiboLogTool.e(TAG, "getItem position :" + position + " null");
                }
                break;
            default:
                break;
        }
        return convertView;
    }

    public List<MicroblogScope> getCycleItemList() {
        return mCycleItemList;
    }

    public void setCycleItemList(List<MicroblogScope> cycleItemList) {
        mCycleItemList = cycleItemList;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        MicroblogScope microblogScope = (MicroblogScope) buttonView.getTag();
        microblogScope.isSelected = isChecked;
    }

    private static class ViewHolder {
        TextView tvName;
        CheckBox cbSelect;
    }

    @Override
    public int getItemViewType(int position) {
        // The type is decided per item from its scopeType, so the list must be set and each
        // scopeType must be non-null.
        if (mCycleItemList.get(position).scopeType.equals("-1")) {
            return TYPE_DEVIDER;
        } else {
            return TYPE_NORMAL_ITEM;
        }
    }
}
