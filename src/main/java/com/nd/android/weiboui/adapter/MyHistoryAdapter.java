/*
 * Lists hot-ranking periods (day, week, month, quarter, year) with a count each, and lets exactly
 * one row be selected. getView builds a row with a localized period name and a count whose digits
 * are colored and enlarged. Its check state follows tickId. Tapping the row or its checkbox moves
 * tickId, redraws the list and reports the row's latest time and type to the listener. The
 * getCurrentChoose methods read the row at tickId.
 */
package com.nd.android.weiboui.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nd.android.weibo.bean.hot.HotHistoryCount;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.utils.common.DateUtils;

import java.util.List;

/**
 * 热门历史记录的时间列表适配器
 */
public class MyHistoryAdapter extends BaseListAdapter<HotHistoryCount> {
    /**
     * 计数在格式化文本中的起始位置
     */
    private static final int COUNT_START = 3;
    private Context mContext;

    /**
     * Index into mDatas of the selected row, starting at the first row.
     */
    private int tickId = 0;

    private OnChooseListener onChooseListener;

    public MyHistoryAdapter(Context context, List<HotHistoryCount> datas) {
        super(context, datas);
        mContext = context;
    }

    public void setOnChooseListener(OnChooseListener onChooseListener) {
        this.onChooseListener = onChooseListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final HotHistoryCount hotHistoryCount = mDatas.get(position);
        // A new row is inflated on every call, so no state carries over between rows.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.weibo_list_item_history_select, null);
        TextView nameTv = itemView.findViewById(R.id.name_tv);
        CheckBox chooseCb = itemView.findViewById(R.id.choose_cb);
        
        TextView countTv = itemView.findViewById(R.id.count_tv);
        // Types 0 to 3 and 5 have names. Any other type keeps whatever text the layout provides.
        switch (hotHistoryCount.getType()) {
            case 0:
                nameTv.setText(R.string.weibo_day_list);
                break;
            case 1:
                nameTv.setText(R.string.weibo_week_list);
                break;
            case 2:
                nameTv.setText(R.string.weibo_month_list);
                break;
            case 3:
                nameTv.setText(R.string.weibo_quarter_list);
                break;
            case 5:
                nameTv.setText(R.string.weibo_year_list);
                break;
        }
        SpannableString hotCountSS = new SpannableString(mContext.getString(R.string.weibo_format_inhot_count, hotHistoryCount.getValue()));
        // The styled span covers the number's digits, assuming they start at index 3 of the
        // formatted text. A value of 125 has length 3, so characters 3 to 5 are colored and sized
        // to 18 dp.
        int length = String.valueOf(hotHistoryCount.getValue()).length();
        // 设置前景色
        hotCountSS.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.weibo_history_count_tv_bold)), COUNT_START, COUNT_START + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置字体大小
        hotCountSS.setSpan(new AbsoluteSizeSpan(18, true), COUNT_START, COUNT_START+length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        countTv.setText(hotCountSS);
        // The checkbox is always reset from tickId, so a tap on it never leaves two rows checked
        // after the redraw.
        if (position == tickId) {
            chooseCb.setChecked(true);
        } else {
            chooseCb.setChecked(false);
        }
        // notifyDataSetChanged redraws every row so the old selection clears before the listener
        // runs.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tickId = position;
                notifyDataSetChanged();
                if (onChooseListener != null) {
                    onChooseListener.onChoose(hotHistoryCount.getLatestTime(), hotHistoryCount.getType());
                }
            }
        };
        // Row and checkbox share one listener so either tap selects the row.
        chooseCb.setOnClickListener(clickListener);
        itemView.setOnClickListener(clickListener);
        return itemView;
    }

    public String getCurrentChooseTimeText() {
        // An empty list yields an empty string instead of indexing.
        if (mDatas.size() > 0) {
            HotHistoryCount choose = mDatas.get(tickId);
            return DateUtils.getTextFromTimeStramp(mContext, choose.getLatestTime(), choose.getType());
        }
        return "";
    }

    public long getCurrentChooseTime() {
        // Requires a non-empty list, since tickId is used as an index without a check.
        HotHistoryCount choose = mDatas.get(tickId);
        return choose.getLatestTime();
    }

    public interface OnChooseListener {
        void onChoose(long timeStamp, int type);
    }
}
