package com.nd.erp.todo.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A drop-down of a title over a list (a filter's choices) that its caller dismisses when a row is picked.
 */
public class ListPopupWindow extends PopupWindow {

    private final TextView mTitle;
    private final RecyclerView mList;

    public ListPopupWindow(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        mTitle = new TextView(context);
        mTitle.setPadding(24, 16, 24, 16);
        mTitle.setTextColor(Color.DKGRAY);
        layout.addView(mTitle);
        mList = new RecyclerView(context);
        mList.setLayoutManager(new LinearLayoutManager(context));
        layout.addView(mList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(layout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    public void bindData(String title, RecyclerView.Adapter<?> adapter) {
        mTitle.setText(title);
        mList.setAdapter(adapter);
    }
}
