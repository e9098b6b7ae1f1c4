/*
 * Drop-down popup that lists sort options in a height-capped RecyclerView and reports the chosen
 * one. initPop inflates the layout, configures the window, preselects the first item and builds a
 * SortAdapter. The adapter's click callback dismisses the popup, records the selection and
 * forwards it to the SortMenuListener. showPopupWindow toggles between showing and dismissing.
 * Subclasses can swap the layout, adapter, width and divider through the protected hooks.
 */
package com.nd.hy.android.sdp.qa.view.qa.list.statistics.sort;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.constant.sort.SortItem;
import com.nd.hy.android.sdp.qa.view.qa.list.statistics.sort.adapter.SortAdapter;
import com.nd.hy.android.sdp.qa.view.utils.DimenUtils;
import com.nd.hy.android.sdp.qa.view.widget.MaxHeightRecyclerView;
import com.nd.hy.android.sdp.qa.view.widget.RecycleViewDivider;

import java.util.List;

public class QuestionSortPopupWindow extends PopupWindow {

    protected View mContentView;
    protected MaxHeightRecyclerView mRecyclerView;
    protected SortMenuListener mPopMenuListener;
    protected Context mContext;
    protected SortItem mSelectedSortItem;
    /**
     * -1 means no selector colour. It is read only inside initPop, so set it before that call.
     */
    protected int mSelectorColorRes = -1;

    public QuestionSortPopupWindow(Context mContext) {
        super(mContext);
        this.mContext = mContext;
    }

    protected int getContentLayout() {
        return R.layout.ele_qa_popup_question_sort;
    }

    /**
     * Must run before showPopupWindow, since it creates the content view and adapter. The first
     * item starts selected, matching the adapter's default highlight at position 0. An empty or
     * null list leaves the selection null.
     */
    public void initPop(SortMenuListener popMenuListener, List<SortItem> sortItems) {
        this.mContentView = LayoutInflater.from(mContext).inflate(getContentLayout(), null);
        // The layout from getContentLayout must contain rv_sort as a MaxHeightRecyclerView or this
        // cast fails.
        this.mRecyclerView = (MaxHeightRecyclerView) mContentView.findViewById(R.id.rv_sort);
        mPopMenuListener = popMenuListener;
        setContentView(mContentView);
        setFocusable(true);
        setOutsideTouchable(true);
        setWidth(getPopupWidth());
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        if (sortItems != null && !sortItems.isEmpty())
            mSelectedSortItem = sortItems.get(0);
        setupAdapter(createAdapter(sortItems));
        update();
        setBackgroundDrawable(new ColorDrawable(0));
    }

    protected SortAdapter createAdapter(List<SortItem> sortItems) {
        return new SortAdapter(sortItems, mContext);
    }

    protected void setupAdapter(SortAdapter adapter) {
        adapter.setTextColorSelectorRes(mSelectorColorRes);
        adapter.setSortItemDispatcher(new SortAdapter.SortItemDispatcher() {
            @Override
            public void onItemSelected(int position, SortItem sortItem) {
                // Dismisses first, then stores the item, so getSelectedSortItem already returns
                // the new choice when the listener runs.
                dismiss();
                mSelectedSortItem = sortItem;
                if (mPopMenuListener != null) {
                    mPopMenuListener.onSortMenuItemClick(position, sortItem);
                }
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        if (hasItemDecoration()) {
            mRecyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, 1, mContext.getResources().getColor(R.color.ele_qa_popup_border)));
        }
        // Caps the list at 60% of the window height; for example, a 2000 px window caps it at 1200
        // px.
        mRecyclerView.setMaxHeight((int) (DimenUtils.getWindowHeight(mContext) * 0.6F));
        mRecyclerView.setAdapter(adapter);
    }

    public void setSelectorColorRes(int selectorColorRes) {
        mSelectorColorRes = selectorColorRes;
    }

    public void showPopupWindow(View parentView) {
        showPopupWindow(parentView, 0, 0);
    }

    /**
     * Acts as a toggle: a second call while showing dismisses instead. From KitKat the
     * four-argument overload anchors with TOP|END gravity; earlier versions use the default
     * drop-down placement.
     */
    public void showPopupWindow(View parentView, int xoff, int yoff) {
        if (!this.isShowing()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                this.showAsDropDown(parentView, xoff, yoff, Gravity.TOP | Gravity.END);
            } else {
                this.showAsDropDown(parentView, xoff, yoff);
            }
        } else {
            this.dismiss();
        }
    }

    public SortItem getSelectedSortItem() {
        return mSelectedSortItem;
    }

    protected int getPopupWidth() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    protected boolean hasItemDecoration() {
        return true;
    }
}
