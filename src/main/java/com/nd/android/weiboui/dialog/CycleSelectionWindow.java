/*
 * Shows a popup list of MicroblogScope entries at an anchor view, with an optional edit-group row.
 * The caller creates it with the anchor, registers an OnCycleItemClickListener, optionally sets a
 * SelectFilter, passes the list to setData, and then calls show. A tap on an entry closes the
 * popup, moves the isSelected flags to the entries in the same branch when the filter allows it,
 * and then reports the entry to the listener. Entries with scopeType -1 are ignored. A touch
 * outside the popup dismisses it.
 */
package com.nd.android.weiboui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.adapter.CycleListAdapter;
import com.nd.android.weiboui.business.SquareMenuManager;
import com.nd.android.weiboui.utils.common.ToastUtils;

import java.util.List;

import utils.LanguageUtils;

public class CycleSelectionWindow implements AdapterView.OnItemClickListener, View.OnTouchListener, View.OnClickListener {

    public interface SelectFilter{
        boolean isCanBeSelected(MicroblogScope microblogScopeInfo);
    }

    /**
     * Both click handlers call this listener without a null check, so it must be registered before
     * the popup can be clicked.
     */
    public interface OnCycleItemClickListener {
        void onCycleItemClick(MicroblogScope microblogScopeInfo);

        void onEditGroupClick();
    }

    /**
     * With more than this many entries, the popup height is capped at a third of the screen
     * height. For example, 9 entries on a 1920-pixel-high screen give 640 pixels.
     */
    private static final int MAX_COUNT = 8;
    private List<MicroblogScope> mCycleItemList;
    private Context mContext;
    private PopupWindow mPopupWindow;
    private int mScreenHeight;
    private int mPopupWidth;
    private OnCycleItemClickListener mOnCycleItemClickListener;

    private View mAnchor;

    private CycleListAdapter mAdapter;
    private ListView mLvContent;
    private FrameLayout mEditContainer;
    private SelectFilter mSelectFilter;

    public CycleSelectionWindow(View anchor) {
        mAnchor = anchor;
        mContext = anchor.getContext();

        View rootView = LayoutInflater.from(mContext).inflate(R.layout.weibo_popup_cycle_selection, null);
        mLvContent = (ListView) rootView.findViewById(R.id.lvContent);
        mLvContent.setOnItemClickListener(this);
        mAdapter = new CycleListAdapter(mContext, false);
        mLvContent.setAdapter(mAdapter);

        mEditContainer = (FrameLayout) rootView.findViewById(R.id.edit_group);
        mEditContainer.setOnClickListener(this);

        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // The screen height is read once, at construction, and setData uses it each time.
        mScreenHeight = windowManager.getDefaultDisplay().getHeight();
        mPopupWidth = mContext.getResources().getDimensionPixelSize(R.dimen.weibo_cycle_window_width);
        mPopupWindow = ToastUtils.getPopupWindow(rootView, mPopupWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Touches pass through onTouch first, which is how an outside touch closes the popup.
        mPopupWindow.setTouchInterceptor(this);
    }

    public void setData(List<MicroblogScope> list) {
        // The list is kept by reference; clear later empties this same list.
        mCycleItemList = list;
        mAdapter.setCycleItemList(mCycleItemList);
        mAdapter.notifyDataSetChanged();

        // The edit row's visibility is checked again on every setData, so it follows the
        // SquareMenuManager setting at that moment.
        if(SquareMenuManager.INSTANCE.isNeedCustomGroupEditor()){
            mEditContainer.setVisibility(View.VISIBLE);
        }else{
            mEditContainer.setVisibility(View.GONE);
        }

        // A null list or one with 8 or fewer entries lets the popup wrap its content.
        if (mCycleItemList != null && mCycleItemList.size() > MAX_COUNT) {
            mPopupWindow.setHeight(mScreenHeight / 3);
        } else {
            mPopupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        }
    }

    public void clear() {
        // Empties the list without calling notifyDataSetChanged, so the adapter is not told about
        // the change.
        if (mCycleItemList != null) {
            mCycleItemList.clear();
        }
    }

    public void show() {
        int[] outLocation = new int[2];
        mAnchor.getLocationOnScreen(outLocation);
        // The x offset cancels the anchor's screen x: an anchor at x=120 gives -120, so the popup
        // starts at the screen's left edge. The Arabic layout adds the same amount instead. A y
        // offset of minus the anchor's height places the popup over the anchor rather than below
        // it.
        if (LanguageUtils.isArabic()){
            mPopupWindow.showAsDropDown(mAnchor, outLocation[0], -mAnchor.getHeight());
        }else {
            mPopupWindow.showAsDropDown(mAnchor, -outLocation[0], -mAnchor.getHeight());
        }

    }

    private void setSelectScope(List<MicroblogScope> list, MicroblogScope scope){
        // No-op for a null or empty list or a null scope. Otherwise, exactly the entries where
        // isSameBranch is true end up selected, and all others are cleared.
        if(list != null && !list.isEmpty() && scope != null){
            for(MicroblogScope microblogScopeInfo : list){
                if(microblogScopeInfo.isSameBranch(scope)){
                    microblogScopeInfo.isSelected = true;
                }else{
                    microblogScopeInfo.isSelected = false;
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Entries with scopeType -1 cannot be picked, and the popup stays open for them.
        if(mAdapter.getItem(position) != null && mAdapter.getItem(position).scopeType.equals("-1")){
            return ;
        }
        mPopupWindow.dismiss();
        MicroblogScope microblogScopeInfo = (MicroblogScope) parent.getAdapter().getItem(position);
        if (microblogScopeInfo == null) {
            return;
        }
        // With no filter, every entry can be selected. If the filter rejects an entry, the
        // selection is left as it was, but the listener below still receives that entry.
        if(mSelectFilter == null || mSelectFilter.isCanBeSelected(microblogScopeInfo)){
            setSelectScope(mCycleItemList, microblogScopeInfo);
        }
        mOnCycleItemClickListener.onCycleItemClick(microblogScopeInfo);
    }

    @Override
    public void onClick(View v){
        // Only the edit-group container uses this class as its click listener, so every click here
        // is an edit request.
        mPopupWindow.dismiss();
        mOnCycleItemClickListener.onEditGroupClick();
    }

    public void setSelectFilter(SelectFilter selectFilter) {
        this.mSelectFilter = selectFilter;
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        mPopupWindow.setOnDismissListener(onDismissListener);
    }

    public void setOnCycleItemClickListener(OnCycleItemClickListener listener) {
        mOnCycleItemClickListener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // An outside touch is consumed after dismissing; all other events return false so the
        // popup handles them normally.
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            mPopupWindow.dismiss();

            return true;
        }

        return false;
    }
}
