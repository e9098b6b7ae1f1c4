package com.nd.sdp.social3.activitypro.view;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.hy.android.commons.util.device.ResourceUtils;
import com.nd.sdp.android.common.ui.badge.IBadgeData;
import com.nd.sdp.android.common.ui.badge.NdBadge;
import com.nd.sdp.android.common.ui.dropMenu.base.IDropMenuDataItem;
import com.nd.sdp.android.common.ui.dropMenu.list.IListMenu;
import com.nd.sdp.android.common.ui.dropMenu.list.IListMenuAdapter;
import com.nd.sdp.social3.activitypro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 通过DataItem进行数据、外观的配置，视为DataItem渲染引擎
 */
public class ActDropListMenuAdapter<T extends IDropMenuDataItem> extends BaseAdapter implements IListMenuAdapter<T> {

    private IListMenu mMenu;


    /**
     * This list holds no nulls and no duplicates by equals(). addItem, addData and setData all
     * enforce this.
     */
    private final List<T> mDataList = new ArrayList<T>();

    public ActDropListMenuAdapter(IListMenu menu) {
        this.mMenu = menu;
    }


    @Override
    public List<T> getData() {
        // This returns the live list, not a copy. Changes made through it need
        // notifyDataSetChanged.
        return mDataList;
    }

    public IListMenuAdapter addItem(T data) {
        if (data != null && !mDataList.contains(data)) {
            mDataList.add(data);
        }
        return this;
    }

    public IListMenuAdapter clearData() {
        mDataList.clear();
        return this;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public T getItem(int position) {
        // An out-of-range position returns null instead of throwing. The menu's click handler and
        // getView both skip null items.
        if (mDataList.size() > position && position >= 0) {
            return mDataList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row has id 0, so ids cannot tell rows apart.
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.act_item_drop_list_menu, null);
            convertView.setTag(new ViewHolder(convertView));
            // Rows are at least 44dp tall. This is set only when a row is first inflated.
            convertView.setMinimumHeight(ResourceUtils.dpToPx(parent.getContext(), 44F));
        }
        holder = (ViewHolder) convertView.getTag();
        T dataItem = getItem(position);

        // A row without a holder, or a position without data, is returned unchanged and may still
        // show a recycled item.
        if (holder == null || dataItem == null) {
            return convertView;
        }
        holder.tv.setText(dataItem.getText());

        if (isShowIcon()) {
            holder.iv.setVisibility(View.VISIBLE);
            // The icon is cleared first so a recycled row does not keep the previous icon while
            // Glide loads.
            holder.iv.setImageDrawable(null);
            // A non-empty icon URL takes precedence over the resource id.
            if (!TextUtils.isEmpty(dataItem.getIconUrl())) {
                Glide.with(holder.iv.getContext()).load(dataItem.getIconUrl()).into(holder.iv);
            } else {
                holder.iv.setImageResource(dataItem.getIconResId());
            }
        } else {
            holder.iv.setVisibility(View.GONE);
        }

        IBadgeData badgeItem = dataItem.getBadgeData();

        if (badgeItem == null) {
            // A row without a badge gets back the padding and label weight it had when inflated.
            holder.badge.setVisibility(View.GONE);
            holder.parent.setPadding(holder.parent.getPaddingLeft(), holder.defaultPaddingTop,
                    holder.defaultPaddingRight, holder.defaultPaddingBottom);
            if (holder.tv.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) holder.tv.getLayoutParams()).weight = holder.defaultWeight;
            }
        } else {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.tv.getLayoutParams();
            holder.badge.setVisibility(View.VISIBLE);
            // Only the right padding changes: 15dp for a dot badge, 10dp for other types. The left
            // padding is kept.
            int paddingLeft = holder.parent.getPaddingLeft();
            if ("dot".equals(badgeItem.getType())) {
                holder.parent.setPadding(paddingLeft, 0, ResourceUtils.dpToPx(holder.badge.getContext(), 15F), 0);
            } else {
                holder.parent.setPadding(paddingLeft, 0, ResourceUtils.dpToPx(holder.badge.getContext(), 10F), 0);
            }

            // For a text badge the label gets weight 0, so it keeps its own width. Other badge
            // types give it weight 1 so it takes the spare space.
            if ("text".equals(badgeItem.getType())) {
                layoutParams.weight = 0F;
            } else {
                layoutParams.weight = 1F;
            }
            holder.badge.setBadgeData(badgeItem);
        }


        return convertView;
    }

    @Override
    public IListMenuAdapter addData(T data) {
        if (data != null && !mDataList.contains(data)) {
            mDataList.add(data);
        }
        return this;
    }

    @Override
    public IListMenuAdapter setData(List<T> dataList) {
        mDataList.clear();
        // A null list only clears the data. Each element goes through addData, so nulls and
        // duplicates are dropped.
        for (int index = 0; dataList != null && index < dataList.size(); index++) {
            addData(dataList.get(index));
        }
        return this;
    }

    @Override
    public boolean isShowIcon() {
        // Icons are always shown, and setShowIcon does not change this.
        return true;
    }

    @Override
    public IListMenuAdapter setShowIcon(boolean showIcon) {
        return this;
    }

    private static class ViewHolder {
        public TextView tv;
        public ImageView iv;
        public NdBadge badge;

        public View parent;

        public int defaultPaddingTop;
        public int defaultPaddingRight;
        public int defaultPaddingBottom;
        public float defaultWeight;

        public ViewHolder(View parent) {
            this.parent = parent;
            if (parent != null) {
                tv = (TextView) parent.findViewById(R.id.tv);
                iv = (ImageView) parent.findViewById(R.id.iv);
                badge = (NdBadge) parent.findViewById(R.id.badge);
                defaultPaddingTop = parent.getPaddingTop();
                defaultPaddingRight = parent.getPaddingRight();
                defaultPaddingBottom = parent.getPaddingBottom();
                if (tv != null && tv.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                    defaultWeight = ((LinearLayout.LayoutParams) tv.getLayoutParams()).weight;
                }
            }

        }
    }

}
