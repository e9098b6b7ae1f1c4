// Stand-in for the pop-up list library com.mrgao.popupwindow, which no registry serves: a list of items shown at the
// bottom of a page; a tap on an item tells the listener.
package com.mrgao.popupwindow;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mrgao.popupwindow.beans.PopupItemData;

import java.util.List;

public class LuckPopupWindow extends PopupWindow {
    public interface OnItemClickListener {
        void onItemClick(PopupItemData data, int position);
    }

    private final Activity activity;
    private final LinearLayout list;
    private OnItemClickListener listener;

    public LuckPopupWindow(Activity activity) {
        super(activity);
        this.activity = activity;
        list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        setContentView(list);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void setData(List<PopupItemData> items) {
        list.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            final PopupItemData item = items.get(i);
            final int position = i;
            TextView text = new TextView(activity);
            text.setText(item.getData());
            text.setTextColor(item.getTextColor());
            text.setGravity(Gravity.CENTER);
            text.setPadding(0, 40, 0, 40);
            text.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), null, null, null);
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(item, position);
                    }
                }
            });
            list.addView(text);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void showInBottom(View parent) {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }
}
