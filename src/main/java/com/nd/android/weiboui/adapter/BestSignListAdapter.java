/*
 * Microblog list adapter that lets the user pick up to a set number of microblogs, tracking picked
 * ids and the views currently drawn as picked. With a maximum of one, clickSelect toggles or
 * replaces the single pick and clears the previous view's mark itself. With any other maximum it
 * only edits the id list and refuses new ids once the list is full.
 */
package com.nd.android.weiboui.adapter;

import android.app.Activity;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.widget.weibo.MicroblogView;
import com.nd.android.weiboui.widget.weibo.ViewConfig;

import java.util.ArrayList;
import java.util.List;

import utils.SocialCommonToastUtil;

public class BestSignListAdapter extends MicroblogListAdapter implements MicroblogView.OnClickSelect {

    /**
     * Zero until setMaxCount runs; in that state a click on an unpicked id finds the list size
     * equal to the maximum and only shows the limit message.
     */
    private int mMaxCount;
    private List<String> mSelectedStringList = new ArrayList<>();//选中项的微博id list
    private boolean mCanChange = true;//是否可选中去掉

    private List<MicroblogView> mSelectedViewList = new ArrayList<>();//选中项的微博 view list

    public BestSignListAdapter(Activity context, ViewConfig viewConfig) {
        super(context, viewConfig);
    }

    @Override
    public void clickSelect(final String id, MicroblogView view) {

        if (mMaxCount == 1) {//单选时，将之前已经选择的移除
            if (mSelectedStringList.isEmpty()) {
                mSelectedStringList.add(id);
                mSelectedViewList.add(view);
            } else if (mSelectedStringList.contains(id)) {
                mSelectedStringList.remove(id);
                mSelectedViewList.remove(view);
            } else {
                // Replacing a pick: the old views are unmarked through setSyncLogShowStatus before
                // the view list is cleared, since clearing first would leave the old view still
                // drawn as selected.
                mSelectedStringList.clear();
                mSelectedStringList.add(id);

                setSyncLogShowStatus();
                mSelectedViewList.clear();
                mSelectedViewList.add(view);
            }
            return;
        }

        if (mSelectedStringList.contains(id)) {
            mSelectedStringList.remove(id);
        } else {
            // With a maximum of 3 and three ids picked, a fourth id is refused and the message is
            // formatted with the maximum in both places.
            if (mSelectedStringList.size() == mMaxCount) {
                SocialCommonToastUtil.display(mActivity, String.format(mActivity.getString(R.string.weibo_please_choose_best_beyond_max), mMaxCount, mMaxCount));
            } else {
                mSelectedStringList.add(id);
            }
        }
    }

    @Override
    public boolean isSelectedId(final String id) {
        return mSelectedStringList.contains(id);
    }

    @Override
    public void selectedView(MicroblogView microblogView) {

        // Guarded so a view bound again is not added twice to the list that setSyncLogShowStatus
        // walks.
        if (!mSelectedViewList.contains(microblogView)) {
            mSelectedViewList.add(microblogView);
        }
    }
    @Override
    public void unSelectedView(MicroblogView microblogView) {
        mSelectedViewList.remove(microblogView);

    }
    private void setSyncLogShowStatus() {

        for (MicroblogView v : mSelectedViewList) {

            v.setUnSelected();
        }
    }
    @Override
    public boolean canChange() {
        return mCanChange;
    }

    public void setCanChange(boolean canChange) {
        this.mCanChange = canChange;
    }

    public void setMaxCount(int maxCount) {
        mMaxCount = maxCount;
    }

    public List<String> getSelectedStringList() {
        return mSelectedStringList;
    }

    public void setSelectedStringList(List<String> stringList, boolean isClear) {
        if(isClear) {
            mSelectedStringList.clear();
        }
        if(stringList != null) {
            mSelectedStringList.addAll(stringList);
        }
    }
}
