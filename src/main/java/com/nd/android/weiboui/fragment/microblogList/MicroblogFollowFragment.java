/*
 * Hosts a two-tab pager that switches between posts from followed people and posts from followed
 * circles. initView builds the pager and gives each tab a custom view with a name label, keeping
 * each label for recoloring. The tab listener and onResume both go through updateSelectTvColor,
 * which colors the selected label and records the position in mCurrentType, so the last tab is
 * selected again after a resume. A callback set before the view exists is held in mCallBack and
 * passed to the pager adapter once it is created.
 */
package com.nd.android.weiboui.fragment.microblogList;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.adapter.FollowCirclePagerAdapter;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;

/**
 * 微博关注列表
 */
public class MicroblogFollowFragment extends Fragment {

    /**
     * Tab positions, also used as the values of mCurrentType. Labels are assigned by these
     * positions, so they must match the page order of the pager adapter.
     */
    private static final int FOLLOW_PERSON = 0;
    private static final int FOLLOW_CIRCLE = 1;

    /**
     * Remembers the last selected tab so that onResume can select it again; it starts on the
     * followed-people tab.
     */
    private int mCurrentType = FOLLOW_PERSON;

    private TabLayout mTabLayout;
    private ViewPager mPager;
    private FollowCirclePagerAdapter mPagerAdapter;
    private BaseMicroblogCircleMainFragment.Callback mCallBack;
    private TextView tvFollowPerson;
    private TextView tvFollowCirCle;

    public static MicroblogFollowFragment getInstance() {
        return new MicroblogFollowFragment();
    }

    /**
     * 设置微博列表返回事件 <br/>
     *
     * @param scopeCallBack
     */
    public void setCallBack(BaseMicroblogCircleMainFragment.Callback scopeCallBack) {
        // Kept so that the pager adapter created later in initView also receives it.
        mCallBack = scopeCallBack;
        if (mPagerAdapter != null) {
            mPagerAdapter.setFragmentCallBack(scopeCallBack);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.weibo_fragment_follow, container, false);
        initView(v);
        initListeners();
        return v;
    }

    private void initView(View v) {
        mTabLayout = (TabLayout) v.findViewById(R.id.tl_weibo_follow);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mPager = (ViewPager) v.findViewById(R.id.vp_weibo_follow);
        mPagerAdapter = new FollowCirclePagerAdapter(getChildFragmentManager());
        // Applies a callback that was set before the view was created.
        if (mCallBack != null) {
            mPagerAdapter.setFragmentCallBack(mCallBack);
        }
        mPager.setAdapter(mPagerAdapter);
        // setupWithViewPager creates one tab per adapter page. Custom views are then attached by
        // position, and any position other than 0 or 1 keeps its default tab view.
        mTabLayout.setupWithViewPager(mPager);
        int tabCounts = mTabLayout.getTabCount();
        TabLayout.Tab tab = null;
        for (int index = 0; index < tabCounts; index++) {
            if (index == FOLLOW_PERSON) {
                tab = mTabLayout.getTabAt(index);
                tab.setCustomView(getFollowPersonBlogView());
            } else if (index == FOLLOW_CIRCLE) {
                tab = mTabLayout.getTabAt(index);
                tab.setCustomView(getFollowCircleBlogView());
            }
        }
        // This white is only an initial color; onResume recolors both labels with the skin colors
        // through updateSelectTvColor.
        tvFollowCirCle.setTextColor(getResources().getColor(android.R.color.white));
    }

    private void initListeners() {
        // Extends ViewPagerOnTabSelectedListener and calls super, so tapping a tab still moves the
        // pager; the labels are then recolored and the position is recorded.
        mTabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mPager) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);
                int index = tab.getPosition();
                updateSelectTvColor(index);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // If the stored tab is already selected, select() triggers only the empty onTabReselected,
        // so the color update is called directly here.
        TabLayout.Tab cureentTab = mTabLayout.getTabAt(mCurrentType);
        cureentTab.select();
        updateSelectTvColor(mCurrentType);
    }

    /**
     * 更新当前选中TabItem的名称字体颜色
     *
     * @param index 选中的TabItem
     *              Tab.getPosition(0--关注的人, 1--关注的圈子)
     */
    private void updateSelectTvColor(int index) {
        // Both colors are resolved through CommonSkinUtils on every call. An index other than 0 or
        // 1 leaves the colors and mCurrentType unchanged.
        int colorNormal = CommonSkinUtils.getColor(getActivity(), R.color.navigation_title_second_color);
        int colorSelect = CommonSkinUtils.getColor(getActivity(), R.color.navigation_title_second_pressed_color);
        if (index == FOLLOW_PERSON) {
            mCurrentType = FOLLOW_PERSON;
            tvFollowPerson.setTextColor(colorSelect);
            tvFollowCirCle.setTextColor(colorNormal);
        } else if (index == FOLLOW_CIRCLE) {
            mCurrentType = FOLLOW_CIRCLE;
            tvFollowPerson.setTextColor(colorNormal);
            tvFollowCirCle.setTextColor(colorSelect);
        }
    }

    @Override
    public void onDestroyView() {
        // Removes the listener added in initListeners, which holds the current pager, together
        // with every other listener on this TabLayout.
        mTabLayout.clearOnTabSelectedListeners();
        super.onDestroyView();
    }

    private View getFollowPersonBlogView() {
        // Both tabs inflate the same layout without a parent. The count badge is hidden, and the
        // name TextView is kept in a field so updateSelectTvColor can recolor it.
        View vTab = View.inflate(getActivity(), R.layout.weibo_view_tab_with_count, null);
        View vUnread = vTab.findViewById(R.id.tv_tab_count);
        vUnread.setVisibility(View.GONE);
        tvFollowPerson = (TextView) vTab.findViewById(R.id.tv_tab_name);
        tvFollowPerson.setText(getString(R.string.weibo_circle_follow_person));
        return vTab;
    }

    private View getFollowCircleBlogView() {
        View vTab = View.inflate(getActivity(), R.layout.weibo_view_tab_with_count, null);
        View vUnread = vTab.findViewById(R.id.tv_tab_count);
        vUnread.setVisibility(View.GONE);
        tvFollowCirCle = (TextView) vTab.findViewById(R.id.tv_tab_name);
        tvFollowCirCle.setText(getString(R.string.weibo_circle_follow_circle));
        return vTab;
    }
}
