package com.nd.android.weiboui.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.fragment.msgList.MsgCmtAtListFragment;
import com.nd.android.weiboui.fragment.msgList.MsgCommentListFragment;
import com.nd.android.weiboui.fragment.msgList.MsgPraiseListFragment;
import com.nd.android.weiboui.fragment.msgList.MsgTopicInfoAtListFragment;

/**
 * The message box: the comments on the user's posts, the praises, the posts and the comments that mention the user.
 */
public class MicroblogMsgCenterActivity extends WeiboBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weibo_activity_msg_center);
        setTitle(R.string.weibo_message_box);
        final int[] titles = {R.string.weibo_comment, R.string.weibo_like, R.string.weibo_at_me_weibo, R.string.weibo_at_me_comment};
        ViewPager pager = (ViewPager) findViewById(R.id.weibo_msg_center_pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return MsgCommentListFragment.getInstance(0);
                    case 1:
                        return MsgPraiseListFragment.getInstance(0);
                    case 2:
                        return new MsgTopicInfoAtListFragment();
                    default:
                        return new MsgCmtAtListFragment();
                }
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(titles[position]);
            }
        });
        ((TabLayout) findViewById(R.id.weibo_msg_center_tabs)).setupWithViewPager(pager);
    }
}
