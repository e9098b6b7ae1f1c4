/*
 * Lists earliest-time entries under a header row and tracks one selected entry. Position 0 is the
 * header, position n shows mDatas.get(n - 1), and getCount adds one for the header. Each entry's
 * time is formatted with the list type given at construction. Tapping an entry moves the tick
 * there, redraws the list and reports the raw time and its formatted text.
 */
package com.nd.android.weiboui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.weibo.bean.hot.HotEarliestInfo;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.utils.common.DateUtils;

import java.util.List;

public class MyHistoryInfoAdapter extends BaseListAdapter<HotEarliestInfo> {

    private Context mContext;

    /**
     * A list position, header included, so the starting value 1 selects the first data entry.
     */
    private int tickId = 1;

    private OnChooseListener onChooseListener;

    private int mListType;

    public MyHistoryInfoAdapter(Context context, List<HotEarliestInfo> datas, int pListType) {
        super(context, datas);
        mContext = context;
        mListType = pListType;
    }

    public void setOnChooseListener(OnChooseListener onChooseListener) {
        this.onChooseListener = onChooseListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View itemView;

        // 第 0 项为顶部视图，数据项从第 1 项开始
        if (position == 0) {
            // The header is inflated fresh and carries no tag.
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.weibo_list_item_myhistory_top, null);
        } else {
            // Shifts by one for the header. For example, position 2 shows mDatas.get(1).
            final HotEarliestInfo info = mDatas.get(position - 1);
            ViewHolder holder;
            // A null tag marks a header view passed back for reuse. A data row is then inflated
            // instead of being cast.
            if (convertView == null || convertView.getTag() == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.weibo_list_item_myhistory, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final String timeText = DateUtils.getTextFromTimeStramp(mContext, info.getValue(), mListType);
            holder.timeTv.setText(timeText);
            // Compares list positions, so the header at position 0 is never ticked.
            if (position == tickId) {
                holder.tickIv.setVisibility(View.VISIBLE);
            } else {
                holder.tickIv.setVisibility(View.GONE);
            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Stores the list position, not the data index, to match the comparison above.
                    tickId = position;
                    notifyDataSetChanged();
                    if (onChooseListener != null) {
                        onChooseListener.onChoose(info.getValue(), timeText);
                    }
                }
            });
            itemView = convertView;
        }
        return itemView;
    }

    @Override
    public int getCount() {
        // One extra row for the header. An empty data list still shows the header.
        return super.getCount() + 1;
    }

    public interface OnChooseListener {
        void onChoose(long earliestTs, String chooseTimeText);
    }

    private static class ViewHolder {
        TextView timeTv;
        ImageView tickIv;
        public ViewHolder(View parentView) {
            timeTv = parentView.findViewById(R.id.time_tv);
            tickIv = parentView.findViewById(R.id.tick_iv);
        }
    }
}
