/*
 * Backs a ListView of version history drawn as a timeline: each VersionBean is wrapped with its
 * own expanded flag, rows reuse views through a holder stored in the view tag, and the first and
 * last rows get special decoration. Callers append pages with addVersionDatas and toggle rows by
 * position. setItemExpanded does not refresh the list, so callers must call notifyDataSetChanged
 * afterwards.
 */
package com.nd.setting.module.versionhistory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.smartcan.versionhistory.bean.VersionBean;
import com.sdp.nd.social.settingui.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class VersionHistoryListViewAdapter extends BaseAdapter {

    private final Context mContext;
    private static final String SPACE = "   ";

    /**
     * Kept in display order, and list positions index it directly; a position outside the list
     * makes get throw IndexOutOfBoundsException.
     */
    private final ArrayList<VersionHistoryItem> mVersionList = new ArrayList<>();

    public VersionHistoryListViewAdapter(Context context) {
        mContext = context;
    }

    /**
     * A null list is ignored with no refresh, while an empty list still triggers
     * notifyDataSetChanged. New items are appended after existing ones.
     */
    public void addVersionDatas(List<VersionBean> result) {
        if (result != null) {
            for (VersionBean versionBean : result) {
                mVersionList.add(new VersionHistoryItem(versionBean));
            }
            notifyDataSetChanged();
        }
    }

    public void clear() {
        mVersionList.clear();
        notifyDataSetChanged();
    }

    public boolean isItemExpanded(final int position) {
        final VersionHistoryItem item = mVersionList.get(position);
        return item.isExpanded;
    }

    /**
     * Only changes the flag and does not redraw the list.
     */
    public void setItemExpanded(final int position, final boolean bool) {
        final VersionHistoryItem item = mVersionList.get(position);
        item.isExpanded = bool;
    }

    @Override
    public int getCount() {
        return mVersionList.size();
    }

    @Override
    public VersionHistoryItem getItem(int position) {
        return mVersionList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift when items are cleared or reloaded.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        VersionItem holder;
        // A new row is inflated and its holder built only when no recycled view is given.
        // Otherwise the holder is read back from the tag set below.
        if (convertView == null) {
            holder = new VersionItem();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.setting_version_history_item, null);
            holder.versionName = (TextView) convertView.findViewById(R.id.version_name_text_view);
            holder.updateDate = (TextView) convertView.findViewById(R.id.version_date_text_view);
            holder.badgeIcon = (ImageView) convertView.findViewById(R.id.current_version_icon);
            holder.expandableArrow = (ImageView) convertView.findViewById(R.id.version_head_arrow);
            holder.versionDetail = (TextView) convertView.findViewById(R.id.version_detail_text_view);
            holder.verticalLineTop = convertView.findViewById(R.id.version_vertical_line_top);
            holder.verticalLineBottom = convertView.findViewById(R.id.version_vertical_line_bottom);
            holder.topDivider = convertView.findViewById(R.id.version_top_divider);
            convertView.setTag(holder);
        } else {
            holder = (VersionItem) convertView.getTag();
        }
        // Every field is set in both branches below because a recycled view may still show a
        // previous row's state.
        final VersionHistoryItem versionItem = mVersionList.get(position);
        final VersionBean versionBean = versionItem.bean;
        holder.versionName.setText(mContext.getResources().getString(R.string.setting_version_name_format,
                versionBean.getVersionName()));
        holder.updateDate.setText(getTimeStr(versionBean.getCreateTime()));
        holder.versionDetail.setText(versionBean.getDescribe());
        // The newest entry (position 0) shows the top divider, hides the line above its badge, and
        // uses the "new" icon and color3. Every other row shows the upper line, the "old" icon and
        // color1.
        if (position == 0) {
            holder.topDivider.setVisibility(View.VISIBLE);
            holder.verticalLineTop.setVisibility(View.INVISIBLE);
            holder.badgeIcon.setImageResource(R.drawable.set_record_version_icon_new);
            holder.versionName.setTextColor(mContext.getResources().getColor(R.color.color3));
        } else {
            holder.topDivider.setVisibility(View.GONE);
            holder.verticalLineTop.setVisibility(View.VISIBLE);
            holder.badgeIcon.setImageResource(R.drawable.set_record_version_icon_old);
            holder.versionName.setTextColor(mContext.getResources().getColor(R.color.color1));
        }
        // The last row hides the line below it, so with 5 items only position 4 (4 >= 5 - 1) ends
        // the timeline. With one item, position 0 is both first and last.
        if (position >= getCount() - 1) {
            holder.verticalLineBottom.setVisibility(View.INVISIBLE);
        } else {
            holder.verticalLineBottom.setVisibility(View.VISIBLE);
        }

        // Expanded rows show the description and a down arrow; collapsed rows hide it and show a
        // right arrow.
        if (versionItem.isExpanded) {
            holder.expandableArrow.setImageResource(R.drawable.general_arrow_down_icon);
            holder.versionDetail.setVisibility(View.VISIBLE);
        } else {
            holder.expandableArrow.setImageResource(R.drawable.general_arrow_right_icon);
            holder.versionDetail.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Formats epoch milliseconds as year-month-day in the default time zone. A new formatter is
     * built on each call.
     */
    private String getTimeStr(final long time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        return simpleDateFormat.format(new Date(time));
    }

    /**
     * View holder cached in each row's tag so findViewById runs only when a row is first inflated.
     */
    private static class VersionItem {
        private TextView versionName;
        private TextView updateDate;
        private TextView versionDetail;
        private ImageView badgeIcon;
        private View verticalLineTop;
        private View verticalLineBottom;
        private ImageView expandableArrow;
        private View topDivider;
    }

    /**
     * Pairs a bean with its expansion state, which starts false.
     */
    private static class VersionHistoryItem {
        private VersionBean bean;
        private boolean isExpanded;

        VersionHistoryItem(VersionBean bean) {
            this.bean = bean;
        }
    }
}
