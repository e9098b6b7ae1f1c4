/*
 * Supplies the four tabs of the discussion list. Each position from PAGE_FINE to PAGE_CARE maps to
 * a title string and to one DiscussListDataFragment built with that page type and the shared owner
 * parameter. Fragments are created on first request and cached in fields, so a position gets the
 * same instance every time.
 */
package com.nd.sdp.qa.discuss.views.list.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.nd.sdp.qa.discuss.R;
import com.nd.sdp.qa.discuss.model.bo.DiscussOwnerParam;
import com.nd.sdp.qa.discuss.views.list.fragment.DiscussListDataFragment;
import com.nd.sdp.spanner.AppContext;
import com.nd.sdp.spanner.core.view.enhance.VaryFragmentPagerAdapter;

/**
 * 问答列表的分页适配器
 */
public class DiscussListPageAdapter extends VaryFragmentPagerAdapter {

    /**
     * Values 0 to 3 serve as both the tab position and the page type passed to the fragment, and
     * getCount must match them.
     */
    public static final int PAGE_FINE = 0;
    public static final int PAGE_SEND = 1;
    public static final int PAGE_JOIN = 2;
    public static final int PAGE_CARE = 3;

    /**
     * Owner parameter shared by all four fragments.
     */
    private final DiscussOwnerParam mDiscussOwner;

    private Fragment mFineFragment;
    private Fragment mSendFragment;
    private Fragment mJoinFragment;
    private Fragment mCareFragment;

    /**
     * 创建适配器
     *
     * @param context 上下文
     * @param fm      片段管理器
     */
    public DiscussListPageAdapter(Context context, FragmentManager fm,
                                  DiscussOwnerParam discussOwner) {
        super(context, fm);
        mDiscussOwner = discussOwner;
    }

    @Override
    public Fragment getItem(int position) {

        if (PAGE_FINE == position) {
            if (null == mFineFragment) {
                mFineFragment = DiscussListDataFragment.newInstance(PAGE_FINE, mDiscussOwner);
            }
            return mFineFragment;
        } else if (PAGE_SEND == position) {
            if (null == mSendFragment) {
                mSendFragment = DiscussListDataFragment.newInstance(PAGE_SEND, mDiscussOwner);
            }
            return mSendFragment;
        } else if (PAGE_JOIN == position) {
            if (null == mJoinFragment) {
                mJoinFragment = DiscussListDataFragment.newInstance(PAGE_JOIN, mDiscussOwner);
            }
            return mJoinFragment;
        } else if (PAGE_CARE == position) {
            if (null == mCareFragment) {
                mCareFragment = DiscussListDataFragment.newInstance(PAGE_CARE, mDiscussOwner);
            }
            return mCareFragment;
        } else {
            // Positions outside 0 to 3 throw here, while getPageTitle returns null for them.
            throw new UnsupportedOperationException("Unrecognized page type.");
        }
    }

    @Override
    public int getCount() {
        // Fixed at four, one for each PAGE_ constant.
        return 4;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        if (PAGE_FINE == position) {
            return AppContext.getString(R.string.eqa_discuss_list_fine);
        } else if (PAGE_SEND == position) {
            return AppContext.getString(R.string.eqa_discuss_list_send);
        } else if (PAGE_JOIN == position) {
            return AppContext.getString(R.string.eqa_discuss_list_join);
        } else if (PAGE_CARE == position){
            return AppContext.getString(R.string.eqa_discuss_list_care);
        }

        return null;
    }
}
