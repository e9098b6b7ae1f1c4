/*
 * Hosts one SmartReplayListFragment per replay category in a ViewPager with matching tabs.
 * refreshData asks the presenter for categories. The presenter answers with loadFragmentSuccess,
 * which rebuilds pages and tabs, or with loadFragmentFail, which hides the content and shows a
 * reload button. Each result sets isLoaded, so refreshData requests nothing more after a success.
 * Page swipes and tab taps are kept in step through the listener callbacks.
 */
package com.nd.sdp.live.impl.list.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.nd.sdp.live.R;
import com.nd.sdp.live.core.config.dao.GetOrgConfigDao;
import com.nd.sdp.live.core.config.entity.LiveCategoryEntity;
import com.nd.sdp.live.core.list.presenter.IReplayPartContract;
import com.nd.sdp.live.core.list.presenter.imp.ReplayPartPresenter;
import com.nd.sdp.live.impl.base.BaseFragment;
import com.nd.sdp.live.impl.list.adapter.ListTabFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

public class SmartReplayPartFragment extends BaseFragment implements ViewPager.OnPageChangeListener,
        TabLayout.OnTabSelectedListener, IReplayPartContract.View, View.OnClickListener {
    private ListTabFragmentAdapter mListTabFragmentAdapter;
    private ViewPager vpContainer;
    private TabLayout tlCategory;
    /**
     * Pages are kept in the same order as the tabs, so tab index i shows page i.
     */
    private ArrayList<BaseFragment> fragments = new ArrayList<>();
    private View containerMain;
    private Button btnReload;

    private ReplayPartPresenter presenter;

    /*
     是否已成功加载分类，初始为false
     */
    private boolean isLoaded = false;

    public static SmartReplayPartFragment newInstance() {
        return new SmartReplayPartFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.live_fragment_replay_part, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vpContainer = ((ViewPager) view.findViewById(R.id.vp_container));
        tlCategory = (TabLayout) view.findViewById(R.id.tl_category);
        containerMain = view.findViewById(R.id.container_main);
        btnReload = (Button) view.findViewById(R.id.btn_reload);
        // A new presenter is built for each created view, bound to the current activity.
        presenter = new ReplayPartPresenter(act, this);
        // A new view has no categories shown yet, so they must be requested again.
        isLoaded = false;
    }

    /**
     * Categories are only requested until one load has worked. After that, isLoaded stays true
     * unless a later load fails or the view is created again.
     */
    public void refreshData() {

        if (!isLoaded && presenter != null) {
            presenter.getLiveCategory(0);
        }
    }


    @Override
    public void onPageSelected(int position) {
        // Mirrors a swipe onto the tab strip. Selecting the tab calls onTabSelected, which sets
        // the same page again.
        tlCategory.getTabAt(position).select();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (tab != null && tab.getText() != null) {
            for (int i = 0; i < tlCategory.getTabCount(); i++) {
                // Tabs are matched by text, and setCurrentItem runs for every match, so with two
                // tabs of the same name the later index wins.
                if (tlCategory.getTabAt(i).getText().equals(tab.getText())) {
                    vpContainer.setCurrentItem(i, true);
                }
            }
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    private void jusLoadResultLayout(boolean success) {
        // Stores the outcome, so refreshData asks again only after a failure.
        isLoaded = success;
        if (success) {
            containerMain.setVisibility(View.VISIBLE);
            btnReload.setVisibility(View.GONE);
        } else {
            containerMain.setVisibility(View.GONE);
            btnReload.setVisibility(View.VISIBLE);
            // The reload button gets its click handler only when a load fails.
            btnReload.setOnClickListener(this);
        }
    }


    @Override
    public void loadFragmentSuccess(List<LiveCategoryEntity> data) {

        // The presenter's answer can arrive after the fragment has been detached, and then it is
        // ignored.
        if (isDetached()) {
            return;
        }

        jusLoadResultLayout(true);
        int categoriesSize = data.size();
        // Old pages and tabs are cleared only when new categories arrived; an empty answer leaves
        // them in place.
        if (categoriesSize > 0) {
            if (fragments != null) {
                fragments.clear();
            }
            if (tlCategory != null) {

                tlCategory.removeAllTabs();
            }

            for (LiveCategoryEntity item : data) {
                fragments.add(SmartReplayListFragment.newInstance(item.getTag(), item.getCatalog_id()));
                if (tlCategory != null) {
                    tlCategory.addTab(tlCategory.newTab().setText(item.getName()));
                }
            }
        }

        // For product type 3 a common category with id -999 is appended. Example: two categories
        // give three pages and three tabs.
        if (GetOrgConfigDao.OrgConfig.PRODUCT_TYPE == 3L) {
            //产品类型为3时追加通用类
            fragments.add(SmartReplayListFragment.newInstance(getString(R.string.live_category_common), -999));
            if (tlCategory != null) {
                tlCategory.addTab(tlCategory.newTab().setText(getString(R.string.live_category_common)));
            }
        } else {
            //分类为空时，加载分类占位
            if (categoriesSize <= 0) {
                // With no categories and another product type, one placeholder page with id -1 is
                // added, and it gets no tab.
                fragments.add(SmartReplayListFragment.newInstance("", -1));
            }
        }

        //不超过1个分类时隐藏TabLayout
        if (fragments.size() <= 1) {
            // Example: one category and a product type other than 3 leaves a single page, and the
            // tab strip is hidden.
            if (tlCategory != null) {
                tlCategory.setVisibility(View.GONE);
            }
        }


        // Each success builds a new adapter over the same fragments list.
        mListTabFragmentAdapter = new ListTabFragmentAdapter(getChildFragmentManager(), fragments);

        vpContainer.setAdapter(mListTabFragmentAdapter);

        vpContainer.addOnPageChangeListener(this);
        tlCategory.addOnTabSelectedListener(this);
    }

    @Override
    public void loadFragmentFail(String msg) {
        if (isDetached()) {
            return;
        }

        jusLoadResultLayout(false);
    }

    @Override
    public boolean canOperateView() {
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_reload) {
            // Retries with the same request that refreshData makes.
            presenter.getLiveCategory(0);
        }
    }
}
