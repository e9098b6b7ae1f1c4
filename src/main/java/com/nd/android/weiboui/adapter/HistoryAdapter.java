/*
 * Lists ranking periods for the user to pick, with exactly one row checked at a time. The
 * constructor sorts the given type codes and reverses them, so the largest code is row 0. tickId
 * is a row position in that reversed array. A click on the row or its checkbox moves tickId,
 * redraws the list and reports the chosen type code. getCurrentChooseTimeText reads the same
 * tickId.
 */
package com.nd.android.weiboui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.utils.common.DateUtils;

import java.util.Arrays;

public class HistoryAdapter extends BaseAdapter {
    private Context mContext;
    private int[] listTypes;
    /**
     * tickId is a position, not a type code. The default of 0 marks the row with the largest code.
     */
    private int tickId = 0;
    private OnChooseListener onChooseListener;

    public HistoryAdapter(Context context, int[] listTypes) {
        this.mContext = context;
        // invert sorts the caller's array in place before copying it reversed. For example, {0, 2,
        // 1} becomes {0, 1, 2} in the caller and {2, 1, 0} here, so row 0 shows the month label.
        this.listTypes = invert(listTypes);
    }

    public void setOnChooseListener(OnChooseListener onChooseListener) {
        this.onChooseListener = onChooseListener;
    }

    @Override
    public int getCount() {
        return listTypes.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is ignored, so each row gets its
        // own listener bound to its current position.
        convertView = LayoutInflater.from(mContext).inflate(R.layout.weibo_list_item_history_select, null);
        TextView nameView = (TextView) convertView.findViewById(R.id.name_tv);
        CheckBox choose_cb = (CheckBox) convertView.findViewById(R.id.choose_cb);
        // Codes without a case, such as 4, leave the name text as the layout provides it.
        switch (listTypes[position]) {
            case 0:
                nameView.setText(R.string.weibo_day_list);
                break;
            case 1:
                nameView.setText(R.string.weibo_week_list);
                break;
            case 2:
                nameView.setText(R.string.weibo_month_list);
                break;
            case 3:
                nameView.setText(R.string.weibo_quarter_list);
                break;
            case 5:
                nameView.setText(R.string.weibo_year_list);
                break;
            default:
                break;
        }
        if (position == tickId) {
            choose_cb.setChecked(true);
        } else {
            choose_cb.setChecked(false);
        }
        View.OnClickListener onClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The click stores the clicked position and then redraws, so the checkbox of every
                // visible row is recomputed against the new tickId.
                tickId = position;
                notifyDataSetChanged();
                if (null != onChooseListener) {
                    onChooseListener.onChoose(listTypes[tickId]);
                }
            }
        };
        choose_cb.setOnClickListener(onClickListener);
        convertView.setOnClickListener(onClickListener);
        return convertView;
    }

    /**
     * 数组颠倒
     */
    private int[] invert(int[] listTypes2) {
        int[] newArr;
        if (null == listTypes2) {
            newArr = new int[0];
        } else {
            Arrays.sort(listTypes2);
            newArr = new int[listTypes2.length];
            for (int i = 0; i < listTypes2.length; i++) {

                newArr[i] = listTypes2[listTypes2.length - 1 - i];

            }
        }
        return newArr;
    }

    public String getCurrentChooseTimeText() {
        // This needs at least one type: a null array passed to the constructor becomes an empty
        // array, and index 0 is then out of range.
        return DateUtils.getLastTimeTextByType(mContext, listTypes[tickId]);

    }

    public interface OnChooseListener {
        void onChoose(int chooseType);
    }
}
