/*
 * Shows a two-tab page, "my notes" first and "all notes" second, in a view pager under a header
 * with a back button and a search button. newInstance stores four strings in the arguments under
 * the keys the @Restore fields read; afterCreate then builds the views and tabs before wiring the
 * back button. Selecting a tab moves the pager and hides the search button on the first tab,
 * showing it on the second. The tab listener is added while building views and removed in
 * onDestroyView, so the two must stay paired.
 */
package com.nd.ele.android.note.pages.myAndAll;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.google.android.material.tabs.TabLayout;
import com.nd.ele.android.note.R;
import com.nd.ele.android.note.base.AbsNoteTabFragment;
import com.nd.ele.android.note.base.BaseFragment;
import com.nd.ele.android.note.pages.myAndAll.adapter.MyAndAllViewPagerAdapter;
import com.nd.ele.android.note.pages.myAndAll.all.AllNoteFragment;
import com.nd.ele.android.note.pages.myAndAll.my.MyNoteFragment;
import com.nd.ele.android.note.pages.search.NoteSearchActivity;
import com.nd.ele.android.note.util.AccessibilityUtils;
import com.nd.ele.android.note.view.NoteSimpleHeader;
import com.nd.ele.android.note.view.NoteViewPager;
import com.nd.hy.android.commons.data.Restore;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.android.support.TabLayoutCompat;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class MyAndAllNoteFragment extends BaseFragment {
    @Restore("custom_id")
    private String mCustomId;
    @Restore("target_id")
    private String mTargetId;
    @Restore("biz_url")
    private String mBizUrl;
    @Restore("APIVersion")
    private String mApiVersion;
    private NoteSimpleHeader mHeader;
    private TabLayout mTabLayout;
    private NoteViewPager mViewPager;
    private MyAndAllViewPagerAdapter mViewPagerAdapter;
    private AllNoteFragment mAllNoteFragment;
    private MyNoteFragment mMyNoteFragment;
    /**
     * Order matters: index 0 is my notes and index 1 is all notes, matching the tab positions
     * checked in the tab listener.
     */
    private List<AbsNoteTabFragment> mChildFragments = new ArrayList<>();
    private TabLayout.OnTabSelectedListener mOnTabSelectedListener;

    public static MyAndAllNoteFragment newInstance(String customId, String targetId, String bizUrl, String apiVersion) {
        MyAndAllNoteFragment fragment = new MyAndAllNoteFragment();
        Bundle bundle = new Bundle();
        bundle.putString("custom_id", customId);
        bundle.putString("target_id", targetId);
        bundle.putString("biz_url", bizUrl);
        bundle.putString("APIVersion", apiVersion);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_note_fragment_my_and_all;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // initViews must run first because setListener uses mHeader, which initViews assigns.
        initViews();
        setListener();
    }

    private void setListener() {
        mHeader.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    private void initViews() {

        mHeader = (NoteSimpleHeader) findView(R.id.header);
        mTabLayout = (TabLayout) findView(R.id.tl_my_note_book);
        mViewPager = (NoteViewPager) findView(R.id.vp);
        mHeader.getCenterView().setText(R.string.ele_note_header_title);
        // Search opens with the same four values this page was given.
        mHeader.bindRightView(R.drawable.ele_note_ic_search, null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NoteSearchActivity.launch(view.getContext(), mCustomId, mTargetId, mBizUrl, mApiVersion);
            }
        });
        // Reports the search icon to accessibility services as a Button.
        AccessibilityUtils.changeAccessibilityType(mHeader.getRightView(), Button.class.getName());
        mMyNoteFragment = MyNoteFragment.newInstance(mTargetId, mBizUrl);
        mAllNoteFragment = AllNoteFragment.newInstance(mCustomId, mTargetId, null, mBizUrl, mApiVersion);

        mChildFragments.add(mMyNoteFragment);
        mChildFragments.add(mAllNoteFragment);

        // The child fragment manager ties the two tab fragments to this fragment's lifecycle.
        mViewPagerAdapter = new MyAndAllViewPagerAdapter(getChildFragmentManager(), getContext(), mChildFragments);
        mViewPager.setAdapter(mViewPagerAdapter);
        doSkinLoader(mTabLayout);
        // Creates one tab per pager page from the adapter, so the tab count follows
        // mChildFragments.
        mTabLayout.setupWithViewPager(mViewPager);

        mOnTabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                //我的笔记页面
                if (tab.getPosition() == 0) {
                    mHeader.getRightView().setVisibility(View.INVISIBLE);
                } else if (tab.getPosition() == 1)//全部笔记页面
                {
                    mHeader.getRightView().setVisibility(View.VISIBLE);
                }

                // Keeps the pager on the page that matches the chosen tab.
                mViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
        TabLayoutCompat.addOnTabSelectedListener(mTabLayout, mOnTabSelectedListener);
        // The listener fires only on later selections, so the first tab's hidden search button is
        // set here for the start state.
        if (mTabLayout.getSelectedTabPosition() == 0) {
            mHeader.getRightView().setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        // The listener is removed before the view goes away so it does not outlive this fragment's
        // view.
        TabLayoutCompat.removeOnTabSelectedListener(mTabLayout, mOnTabSelectedListener);
        super.onDestroyView();
    }

    /**
     * Applies skin colors to the indicator and to the normal and selected tab text; a null layout
     * is ignored.
     */
    protected void doSkinLoader(TabLayout tabLayout) {
        if (tabLayout == null) {
            return;
        }
        tabLayout.setSelectedTabIndicatorColor(CommonSkinUtils.getColor(getActivity(), R.color.navigation_title_second_line_color));
        tabLayout.setTabTextColors(CommonSkinUtils.getColor(getActivity(), R.color.navigation_title_second_color), CommonSkinUtils.getColor(getActivity(), R.color.navigation_title_second_pressed_color));
    }

}
