/*
 * Shows a popup list of quick replies above a chat input area. The first show builds the
 * PopupWindow, list view and adapter; later shows refill and resize the same list. Both paths take
 * their rows from getReplyTexts, where replies passed to setQuickReply replace the given list.
 * Tapping a row either opens the quick reply settings screen or hands the row index and text to
 * the listener, and then the popup is dismissed.
 */
package com.nd.module_im.im.widget.popView;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.DisplayUtil;
import com.nd.module_im.im.activity.QuickReplyAcitivty;
import com.nd.module_im.im.adapter.QuickReplyAdapter;
import com.nd.module_im.im.bean.QuickReply;
import com.nd.module_im.im.bean.QuickReplyList;
import com.nd.module_im.im.widget.quick_replay.QuickReplayItemView;
import com.nd.sdp.android.common.res.StyleUtils;

import java.util.List;

/**
 * 快捷回复列表弹窗
 */

public class PopQuickReply {

    /**
     * Most rows shown at full height; extra rows scroll inside the list.
     */
    private static final int MAX_ITEM = 5;

    private ListView lvQuickReply;
    private QuickReplyAdapter mQuickReplyAdapter;
    private Context mContext;
    private PopupWindow mWindow;
    /**
     * Set once buildWindow has run; from then on show only calls updateWindow, which reuses the
     * window, list view and adapter.
     */
    private boolean mIsInit = false;
    private QuickReplyList mReplyList;
    private int mItemHeight;
    private boolean mbIsAllowEdit = true; //是否允许修改弹窗内容(设置按钮)
    /**
     * Custom replies from setQuickReply; when non-empty they replace the list passed to show, and
     * no settings row is added.
     */
    private String[] mPostQuickReplies;

    private onItemSelectListener mItemSelectListener;

    public void setAllowEdit(  boolean allow) {
        mbIsAllowEdit = allow;
    }

    public interface onItemSelectListener{
        void onItemSelect(int index, String text);
    }

    public void setOnItemSelectListener(onItemSelectListener listener){

        mItemSelectListener = listener;
    }

    public PopQuickReply(Context context, long conversationId){
        mContext = context;

    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


            // With editing allowed and no custom replies, the last row is the settings entry, so it
            // opens the quick reply settings screen instead of reporting a selection.
            if (mbIsAllowEdit && (mPostQuickReplies == null || mPostQuickReplies.length == 0)
                    && position == mReplyList.size() - 1){ //进入设置快捷短语页

                Intent intent = new Intent(mContext, QuickReplyAcitivty.class);
                StyleUtils.contextThemeWrapperToActivity(mContext).startActivity(intent);
            } else{
                if (mItemSelectListener != null){
                    // position indexes mReplyList, which the adapter also displays, so it maps
                    // straight to the tapped text.
                    mItemSelectListener.onItemSelect(position, mReplyList.get(position).getText());
                }
            }
            dismiss();
        }
    };

    private void buildWindow(View rlInput, int pRootHeihgt, List<QuickReply> quickReplyList){

        mWindow = new PopupWindow(mContext);
        mWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        mWindow.setTouchable(true);
        mWindow.setOutsideTouchable(true);


        mWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        // A non-null background drawable, here an empty bitmap, is set so that outside touches can
        // dismiss the popup.
        mWindow.setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), (Bitmap) null));

        View contentView = LayoutInflater.from(mContext).inflate(R.layout.im_chat_layout_quick_reply, null);
        mWindow.setContentView(contentView);
        lvQuickReply = ((ListView)contentView.findViewById(R.id.lv_quickreply));

        mIsInit = true;

        getReplyTexts(quickReplyList);
        mQuickReplyAdapter = new QuickReplyAdapter(mContext, mReplyList);
        mQuickReplyAdapter.setState( QuickReplayItemView.ITEM_STATE.POP_STATE);
        lvQuickReply.setAdapter(mQuickReplyAdapter);
        lvQuickReply.setOnItemClickListener(itemClickListener);

        mItemHeight = DisplayUtil.dip2px(mContext, 48);
        // Height covers at most MAX_ITEM rows of 48dp. If the root is taller than two rows, it is
        // also capped at the root height less 25dp: at density 1 with 7 replies and a 200px root,
        // 5 rows give 240, capped to min(240, 175) = 175.
        int showCount = mReplyList.size() > MAX_ITEM ? MAX_ITEM : mReplyList.size();
        int lHeight = mItemHeight * showCount;

        if (pRootHeihgt > mItemHeight * 2){
            lHeight = Math.min(lHeight, pRootHeihgt - DisplayUtil.dip2px(mContext, 25));
        }

        // The list takes half the width of the view passed in, which show supplies as the root
        // view; the cast requires the list's parent to be a FrameLayout.
        int lWidth = rlInput.getWidth()/2;
        FrameLayout.LayoutParams param = (FrameLayout.LayoutParams)lvQuickReply.getLayoutParams();
        param.width = lWidth;
        param.height = lHeight;
        lvQuickReply.setLayoutParams(param);
    }

    /**
     * Repeats buildWindow's sizing on the existing list, then hands the new rows to the adapter
     * and refreshes it.
     */
    private void updateWindow(View rlInput, int pRootHeihgt, List<QuickReply> quickReplyList){

        getReplyTexts(quickReplyList);
        mItemHeight = DisplayUtil.dip2px(mContext, 48);
        int showCount = mReplyList.size() > MAX_ITEM ? MAX_ITEM : mReplyList.size();
        int lHeight = mItemHeight * showCount;

        if (pRootHeihgt > mItemHeight * 2){
            lHeight = Math.min(lHeight, pRootHeihgt - DisplayUtil.dip2px(mContext, 25));
        }

        int lWidth = rlInput.getWidth()/2;
        FrameLayout.LayoutParams param = (FrameLayout.LayoutParams)lvQuickReply.getLayoutParams();
        param.width = lWidth;
        param.height = lHeight;
        lvQuickReply.setLayoutParams(param);

        mQuickReplyAdapter.setData(mReplyList);
        mQuickReplyAdapter.notifyDataSetChanged();
    }

    /**
     * 使用人自定义短语, 请使用此方法前调用
     */
    public void setQuickReply( String[]quickReplies){

        // The array is cloned, so later changes to the caller's array do not alter the rows.
        if (quickReplies == null){
            mPostQuickReplies = null;
        }else {
            mPostQuickReplies = quickReplies.clone();
        }
    }

    /**
     * Rebuilds mReplyList. Custom replies become the rows in order; otherwise the given list is
     * copied into a new QuickReplyList and, if editing is allowed, a settings row is appended
     * last, which the click listener treats as the settings entry.
     */
    public void getReplyTexts(List<QuickReply> list){

        if (mPostQuickReplies != null && mPostQuickReplies.length > 0) {

            if (mReplyList == null) {
                mReplyList = new QuickReplyList();
            }

            mReplyList.clear();

            for (String quickReply : mPostQuickReplies) {
                QuickReply quickReplyTmp = new QuickReply();
                quickReplyTmp.setText(quickReply);
                mReplyList.add(quickReplyTmp);
            }
        }else{
            mReplyList = new QuickReplyList();
            mReplyList.addAll(list);

            if (mReplyList == null) {
                mReplyList = new QuickReplyList();
            }

            if (mbIsAllowEdit){

                QuickReply quickReply = new QuickReply();
                quickReply.setText(mContext.getString(R.string.im_chat_set));
                mReplyList.add(quickReply);
            }
        }
    }


    public void show(View rlInput, View viewRoot, List<QuickReply> quickReplyList){

        int height  = viewRoot.getHeight();

        if (!mIsInit){
            buildWindow(viewRoot, height, quickReplyList);
        }else{
            updateWindow(viewRoot, height, quickReplyList);
        }
        // Scrolls back to the first row on each show.
        lvQuickReply.setSelection(0);

        // On API 24 and later, showAsDropDown places the popup relative to the input. x puts the
        // list's right edge 8dp left of the input's right edge, and y lifts it by its own height
        // plus the input's, so it sits above the input.
        if (Build.VERSION.SDK_INT >= 24) {
            int xOffset = -lvQuickReply.getLayoutParams().width + rlInput.getWidth() - DisplayUtil.dip2px(mContext, 8);
            int YOffest = - lvQuickReply.getLayoutParams().height - rlInput.getHeight();
            try {
                mWindow.showAsDropDown(rlInput, xOffset, YOffest);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Older releases use the input's position in the window instead: x starts at the
            // input's right edge, and y is the input's top minus the list height.
            int[] location = new int[2];
            rlInput.getLocationInWindow(location);
            location[0] += rlInput.getWidth();
            location[1] -= lvQuickReply.getLayoutParams().height;

            try {
                mWindow.showAtLocation(rlInput, Gravity.TOP, location[0], location[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Does nothing before the first show, since no window exists yet; exceptions from dismiss are
     * printed, not thrown.
     */
    public void dismiss(){
        if (mWindow != null){
            try {
                mWindow.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * False until the first show builds the window.
     */
    public boolean isShow(){
        return mWindow != null && mWindow.isShowing();
    }
}
