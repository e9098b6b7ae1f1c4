/*
 * Shows a month's attendance problems as an expandable list, with one group each for abnormal,
 * early-leave, absence and late records. The groups are built in that order from EnAppMonthSurvey,
 * and any empty category is skipped. Each child row shows the record's date plus a state text and
 * carries a button whose tag holds that date; tapping it opens FillOrderActivity for the date. As
 * a sliding listener, it shifts group rows horizontally while they are dragged and resets them
 * afterwards.
 */
package com.nd.erp.attendance.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.nd.erp.attendance.FillOrderActivity;
import com.nd.erp.attendance.R;
import com.nd.erp.attendance.entity.EnAppMonthSurvey;
import com.nd.erp.attendance.util.TimedUtil;
import com.nd.erp.attendance.view.OffsetLinearLayout;
import com.nd.erp.attendance.view.SlidingExpandableListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MyAttendanceAdapter extends BaseExpandableListAdapter implements SlidingExpandableListView.OnSlidingListener {

    private final Context mContext;

    /**
     * Pairs a group's display title with its records; the element type of the list decides how
     * getChildView renders each child.
     */
    public class DataHolder {
        DataHolder(String tag, List<?> list) {
            this.tag = tag;
            this.list = list;
        }
        String tag;
        List<?> list;
    }

    private List<DataHolder> mDataSource;
    private View.OnClickListener mChildClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // The cast relies on getChildView having replaced the button's item tag with a Date.
            // FLAG_ACTIVITY_NEW_TASK lets the start succeed when the context is not an Activity.
            if (id == R.id.btn) {
                Intent intent = new Intent(mContext, FillOrderActivity.class);
                intent.putExtra("date", (Date) v.getTag());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        }
    };

    public MyAttendanceAdapter(Context context, EnAppMonthSurvey dataSource) {
        mContext = context;
        setDataSource(dataSource);
    }

    /**
     * Rebuilds the group list from scratch, so group positions shift whenever a category becomes
     * empty or non-empty. Callers other than the constructor go through resetDataSouce so the list
     * view refreshes.
     */
    void setDataSource(EnAppMonthSurvey dataSource) {
        mDataSource = new ArrayList<>();
        List<EnAppMonthSurvey.YCItem> ycList = dataSource.getYCList();
        if (ycList != null && ycList.size() > 0) {
            mDataSource.add(new DataHolder(mContext.getString(R.string.erp_attendance_group_abnormal), ycList));
        }

        List<EnAppMonthSurvey.EarlyItem> earlyList = dataSource.getEarlyList();
        if (earlyList != null && earlyList.size() > 0) {
            mDataSource.add(new DataHolder(mContext.getString(R.string.erp_attendance_group_early), earlyList));
        }

        List<EnAppMonthSurvey.AbsItem> absList = dataSource.getAbsList();
        if (absList != null && absList.size() > 0) {
            mDataSource.add(new DataHolder(mContext.getString(R.string.erp_attendance_group_absence), absList));
        }

        List<EnAppMonthSurvey.LateItem> lateList = dataSource.getLateList();
        if (lateList != null && lateList.size() > 0) {
            mDataSource.add(new DataHolder(mContext.getString(R.string.erp_attendance_group_late), lateList));
        }
    }

    public void resetDataSouce(EnAppMonthSurvey dataSource) {
        setDataSource(dataSource);
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return mDataSource.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mDataSource.get(groupPosition).list.size();
    }

    @Override
    public DataHolder getGroup(int groupPosition) {
        return mDataSource.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mDataSource.get(groupPosition).list.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Packs the group into the high bits and the child into the low 16 bits, e.g. group 2,
        // child 5 gives 2*65536+5 = 131077. Ids stay distinct while a group has fewer than 65536
        // children.
        return (((groupPosition << 16) | childPosition));
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.erp_attendance_item_myattendance_bill_group, null);
        }
        DataHolder groupItem = getGroup(groupPosition);

        TextView text = (TextView) convertView.findViewById(R.id.type);
        TextView count = (TextView) convertView.findViewById(R.id.count);
        text.setText(groupItem.tag);


        // Formats the record count with the unit resource, then shrinks everything after the
        // leading digits to 75% size. For 12 records the span starts at index 2, the length of
        // "12". This relies on the format putting the number first.
        String strCount = String.format(mContext.getString(R.string.erp_attendance_unit_item), groupItem.list.size());

        SpannableStringBuilder ssb = new SpannableStringBuilder(strCount);
        float sizePercent = 0.75f;

        ssb.setSpan(new RelativeSizeSpan(sizePercent), String.valueOf(groupItem.list.size()).length(), strCount.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        count.setText(ssb);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.erp_attendance_item_myattendance_bill_child, null);
        }

        Object childItem = getChild(groupPosition, childPosition);
        TextView title = (TextView) convertView.findViewById(R.id.title);
        TextView btn = ((TextView) convertView.findViewById(R.id.btn));
        // The item tag is a placeholder: each recognised item type below replaces it with the
        // record's date, which the click listener reads.
        btn.setTag(childItem);
        btn.setOnClickListener(mChildClick);

        if (childItem instanceof EnAppMonthSurvey.YCItem) {
            String strState = "";
            EnAppMonthSurvey.YCItem item = (EnAppMonthSurvey.YCItem) childItem;

            // Reports the first of the in, rest 1, rest 2 and out results that differs from 01,
            // checked in that order; if all equal 01, the state text stays empty.
            if (!"01".equals(item.getsInResult())) {
                strState = mContext.getString(R.string.erp_attendance_item_fmt_abnormal1);
            } else if (!"01".equals(item.getsRestResult1())) {
                strState = mContext.getString(R.string.erp_attendance_item_fmt_abnormal2);
            } else if (!"01".equals(item.getsRestResult2())) {
                strState = mContext.getString(R.string.erp_attendance_item_fmt_abnormal3);
            } else if (!"01".equals(item.getsOutResult())) {
                strState = mContext.getString(R.string.erp_attendance_item_fmt_abnormal4);
            }

            String strDate = item.getdDate();

            // TimedUtil turns the date string into a timestamp, which is reformatted as
            // yyyy-MM-dd; the same timestamp becomes the button's Date tag.
            title.setText(mFormat.format(new Date(TimedUtil.getTimeStampByDateString(strDate))) + " " + strState);
            btn.setTag(new Date(TimedUtil.getTimeStampByDateString(item.getdDate())));
        } else if (childItem instanceof EnAppMonthSurvey.LateItem) {
            String strState = "";
            EnAppMonthSurvey.LateItem item = (EnAppMonthSurvey.LateItem) childItem;
            // The minute2 value takes precedence, and minute3 is shown only when minute2 is not
            // positive. With neither positive, only the date and a trailing space appear.
            if (item.getlLateMinute2() > 0) {
                strState = String.format(mContext.getString(R.string.erp_attendance_item_fmt_late1), item.getlLateMinute2());
            } else if (item.getlLateMinute3() > 0) {
                strState = String.format(mContext.getString(R.string.erp_attendance_item_fmt_late2), item.getlLateMinute3());
            }

            String strDate = item.getdDate();

            title.setText(mFormat.format(new Date(TimedUtil.getTimeStampByDateString(strDate))) + " " + strState);
            btn.setTag(new Date(TimedUtil.getTimeStampByDateString(item.getdDate())));
        } else if (childItem instanceof EnAppMonthSurvey.EarlyItem) {
            String strState = "";

            EnAppMonthSurvey.EarlyItem item = (EnAppMonthSurvey.EarlyItem) childItem;
            // Same precedence as the late branch, using the early-leave minutes.
            if (item.getlEarlyMinute2() > 0) {
                strState = String.format(mContext.getString(R.string.erp_attendance_item_fmt_early1), item.getlEarlyMinute2());
            } else if (item.getlEarlyMinute3() > 0) {
                strState = String.format(mContext.getString(R.string.erp_attendance_item_fmt_early2), item.getlEarlyMinute3());
            }

            String strDate = item.getdDate();
            title.setText(mFormat.format(new Date(TimedUtil.getTimeStampByDateString(strDate))) + " " + strState);
            btn.setTag(new Date(TimedUtil.getTimeStampByDateString(item.getdDate())));
        } else if (childItem instanceof EnAppMonthSurvey.AbsItem) {
            EnAppMonthSurvey.AbsItem item = (EnAppMonthSurvey.AbsItem) childItem;
            String strDate = item.getdDate();
            Date date = new Date(TimedUtil.getTimeStampByDateString(strDate));
            // Absence rows append the absence text directly, without the space the other branches
            // insert.
            title.setText(mFormat.format(date) + mContext.getString(R.string.erp_attendance_item_fmt_absence));
            btn.setTag(date);
        }


        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows themselves are not selectable; interaction goes through the button's click
        // listener.
        return false;
    }


    /**
     * All field initializers run before the constructor body, so the formatter is ready for
     * getChildView despite being declared here. Locale.CHINA keeps the output independent of the
     * device locale.
     */
    private final SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    @Override
    public void onSlided(int groupPosition, int childPosition, boolean IsLeftSlide, View slidedView) {
    }

    @Override
    public void slideReset(View recoveryPositionView) {
        View view = recoveryPositionView;
        if (view instanceof OffsetLinearLayout) {
            ((OffsetLinearLayout) view).setLayoutOffset(0);
        }
    }

    @Override
    public boolean onSliding(int groupPosition, int childPosition, int offsetInPixels, View underView) {
        // Only group rows, reported with child position -1, follow the drag, and the pixel offset
        // is applied directly as the layout offset. Both paths return false.
        if (childPosition != -1) {
            return false;
        }
        View view = underView;
        if (view instanceof OffsetLinearLayout) {
            ((OffsetLinearLayout) view).setLayoutOffset(offsetInPixels);
        }

        return false;
    }
}
