/*
 * Two-page pager for mentions: topic mentions at position 0 and comment mentions at 1. Each
 * fragment is created once in the constructor and given its unread count from the counter.
 */
package com.nd.android.weiboui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.nd.android.cmtirt.bean.counter.CmtIrtUnreadCounter;
import com.nd.android.weiboui.fragment.msgList.MsgCmtAtListFragment;
import com.nd.android.weiboui.fragment.msgList.MsgTopicInfoAtListFragment;

public class MsgAtMePagerAdapter extends FragmentPagerAdapter {

    private MsgTopicInfoAtListFragment mTopicInfoAtFragment;
    private MsgCmtAtListFragment mCommentAtFragment;

    private CmtIrtUnreadCounter mUnreadMsgInfo;

    public MsgAtMePagerAdapter(FragmentManager fm,Context context,CmtIrtUnreadCounter unreadMsgInfo){
        super (fm);
        // The counter must be non-null, since both counts are read from it right away.
        mUnreadMsgInfo = unreadMsgInfo;
        mTopicInfoAtFragment = new MsgTopicInfoAtListFragment();
        mTopicInfoAtFragment.setUnreadCount(mUnreadMsgInfo.getAtObject());
        mCommentAtFragment = new MsgCmtAtListFragment();
        mCommentAtFragment.setUnreadCount(mUnreadMsgInfo.getAtComment());

    }

    @Override
    public Fragment getItem(int pos) {
        if (pos == 0) {
            return mTopicInfoAtFragment;
        } else if (pos == 1) {
            return mCommentAtFragment;
        }
        // Positions outside 0 and 1 fall back to the topic page.
        return mTopicInfoAtFragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    /**
     * The default detach is replaced with nothing, so pages leaving the offscreen range stay
     * attached in the fragment manager.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }



}
