package com.nd.hy.ele.channel.view.zrefactor;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.ele.channel.view.zrefactor.pop.IItemClickItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The menu of a control of the list's filter bar (time, sort or price): its items, the current one checked; the item
 * tapped goes to the page as the event "event_filter_click" with its tag.
 */
public class ListPopupWindow extends PopupWindow {
    private final Activity mActivity;
    private final List<IItemClickItem> mDataList = new ArrayList<>();
    private ListView mListView;
    private ArrayAdapter<String> mAdapter;

    public ListPopupWindow(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    /** Sets the menu up in the list view given (a list of its own where null). */
    public void initCompPop(ListView listView) {
        mListView = listView != null ? listView : new ListView(mActivity);
        mListView.setBackgroundColor(0xFFFFFFFF);
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mAdapter = new ArrayAdapter<>(mActivity, android.R.layout.simple_list_item_single_choice, new ArrayList<>());
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            EventBus.postEvent("event_filter_click", mDataList.get(position).getTag());
        });
        setContentView(mListView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x66000000));
    }

    public void setDataList(List<IItemClickItem> dataList, int selectPosition) {
        mDataList.clear();
        mDataList.addAll(dataList);
        mAdapter.clear();
        for (IItemClickItem item : dataList) {
            mAdapter.add(item.getLable(mActivity));
        }
        mListView.setItemChecked(selectPosition, true);
    }

    public int getDataListSize() {
        return mDataList.size();
    }

    /** Shows the menu height high at x and windowY of the anchor's window (windowY counts offsetY, the control's bottom). */
    public void showPopupWindow(View anchor, int x, int offsetY, int windowY, int height) {
        setHeight(height);
        showAtLocation(anchor, Gravity.TOP | Gravity.START, x, windowY);
    }
}
