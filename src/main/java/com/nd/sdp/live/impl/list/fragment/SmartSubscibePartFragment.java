/*
 * Builds a ViewPager of subscription lists with matching tabs directly in onViewCreated, with no
 * loading step. Unless the product type is 5, a follows list comes first, and the appointment list
 * is always added. jusLoadResultLayout is only called with true here, so the main container shows
 * and the reload button stays hidden. Tab taps and page swipes are kept in step through the
 * listener callbacks, matching tabs by their text.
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
import com.nd.sdp.live.core.base.utils.AppDebugUtils;
import com.nd.sdp.live.core.config.dao.GetOrgConfigDao;
import com.nd.sdp.live.impl.base.BaseFragment;
import com.nd.sdp.live.impl.list.adapter.ListTabFragmentAdapter;

import java.util.ArrayList;

public class SmartSubscibePartFragment extends BaseFragment implements ViewPager.OnPageChangeListener,
        TabLayout.OnTabSelectedListener, View.OnClickListener{
    private ListTabFragmentAdapter mListTabFragmentAdapter;
    private ViewPager vpContainer;
    private TabLayout tlCategory;
    /**
     * Created with the fragment, so the list outlives a recreated view. That is why it is cleared
     * before each rebuild.
     */
    private ArrayList<BaseFragment> fragments = new ArrayList<>();
    private View containerMain;
    private Button btnReload;


    public static SmartSubscibePartFragment newInstance() {
        return new SmartSubscibePartFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.live_fragment_subscibe_part,null);
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vpContainer = ((ViewPager) view.findViewById(R.id.vp_container));
        tlCategory = (TabLayout) view.findViewById(R.id.tl_category);
        containerMain = view.findViewById(R.id.container_main);
        btnReload = (Button) view.findViewById(R.id.btn_reload);

        // If the fragment is detached, the views are bound but no pages or tabs are built.
        if (isDetached()) {
            return;
        }

        jusLoadResultLayout(true);
        // Clearing keeps a recreated view from stacking a second set of pages onto the same list.
        if (fragments != null) {
            fragments.clear();
        }else{
            fragments = new ArrayList<>();
        }
        if (tlCategory != null) {

            tlCategory.removeAllTabs();
        }

        // Example: with product type 5 only the subscription page and tab exist, so index 0 is the
        // appointment list.
        if(GetOrgConfigDao.OrgConfig.PRODUCT_TYPE != 5L) {
            //关注的直播
            fragments.add(SmartFollowsListFragment.newInstance());
            tlCategory.addTab(tlCategory.newTab().setText(R.string.live_list_attention));
        }

        //订阅的直播
        fragments.add(SmartAppointListFragment.newInstance());
        // Each tab is added right after its page, so tab and page indexes match.
        tlCategory.addTab(tlCategory.newTab().setText(R.string.live_list_subscribe));

        mListTabFragmentAdapter = new ListTabFragmentAdapter(getChildFragmentManager(), fragments);

        vpContainer.setAdapter(mListTabFragmentAdapter);

        vpContainer.addOnPageChangeListener(this);
        // The tab listener is registered only after the adapter is set, so selecting a tab finds
        // its page.
        registerTabLayoutListener();
    }



    @Override
    public void onPageSelected(int position) {
        // Logs the page index, then selects the matching tab, which in turn calls onTabSelected.
        AppDebugUtils.loges(getClass().getSimpleName(),"onPageSelected--->"+position);
        tlCategory.getTabAt(position).select();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // A tab without text cannot be matched, so it is logged and ignored.
        if (tab == null || tab.getText() == null) {
            AppDebugUtils.loges(getClass().getSimpleName(),"onTabSelected error ");
            return;
        }else{
            AppDebugUtils.loges(getClass().getSimpleName(),"onTabSelected--->"+tab.getText());
        }

            for (int i = 0; i < tlCategory.getTabCount(); i++) {
                // Every tab whose text matches moves the pager, so with duplicate names the last
                // match wins.
                if (tlCategory.getTabAt(i).getText().equals(tab.getText())) {
                    vpContainer.setCurrentItem(i, true);
                }

            }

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
    public void onTabUnselected(TabLayout.Tab tab) {

    }
    /**
     * With false, the main container hides and the reload button shows; its click handler here
     * does nothing.
     */
    private void jusLoadResultLayout(boolean success) {
        if (success) {
            containerMain.setVisibility(View.VISIBLE);
            btnReload.setVisibility(View.GONE);
        } else {
            containerMain.setVisibility(View.GONE);
            btnReload.setVisibility(View.VISIBLE);
            btnReload.setOnClickListener(this);
        }
    }
    private void registerTabLayoutListener()
    {
        tlCategory.addOnTabSelectedListener(this);
    }

    @Override
    public void onClick(View v) {

    }
}
