/*
 * Hosts the best-sign pages in a ViewPager with a fixed TabLayout above it. BestSignPagerAdapter
 * supplies both the pages and each tab's custom TextView. The page listener recolors the tabs so
 * that only the selected one uses the pressed color.
 */
package com.nd.android.weiboui.fragment.baseSign;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.adapter.BestSignPagerAdapter;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;

public class BestSignFragment extends Fragment implements ViewPager.OnPageChangeListener {
    private TabLayout mTabLayout;
    private ViewPager mPager;

    private int type;
    private String scopeType;
    private String scopeId;


    public static BestSignFragment getInstance(int type, String scopeType, String scopeId) {
        BestSignFragment fragment = new BestSignFragment();
        Bundle kArgs = new Bundle();
        kArgs.putInt("type", type);
        kArgs.putString("scope_type", scopeType);
        kArgs.putString("scope_id", scopeId);
        fragment.setArguments(kArgs);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {
            // type defaults to 1 and, together with the scope, is passed to BestSignPagerAdapter.
            type = bundle.getInt("type", 1);
            scopeType = bundle.getString("scope_type");
            scopeId = bundle.getString("scope_id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.weibo_fragment_best_sign, container, false);
        mTabLayout = (TabLayout) view.findViewById(R.id.tl_weibo_title);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mPager = (ViewPager) view.findViewById(R.id.view_pager);
        mPager.addOnPageChangeListener(this);
        // The child fragment manager makes the page fragments belong to this fragment.
        BestSignPagerAdapter mAdapter = new BestSignPagerAdapter(getChildFragmentManager(), getActivity(), type, scopeType, scopeId);
        mPager.setAdapter(mAdapter);
        mTabLayout.setupWithViewPager(mPager);
        // setupWithViewPager creates the tabs, and this loop then gives each one a custom view
        // from the adapter; those views must be TextViews because setTabSelectedColor casts them.
        for (int i = 0, count = mTabLayout.getTabCount(); i < count; i++) {
            mTabLayout.getTabAt(i).setCustomView(mAdapter
                    .getTabView(getActivity(), i));
        }
        mPager.setCurrentItem(0);
        // The first tab is colored here rather than left to a page-change callback.
        setTabSelectedColor(0);
        return view;
    }

    @Override
    public void onPageSelected(int position) {
        setTabSelectedColor(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * Resets every tab's text to the normal color and then gives only the selected tab the pressed
     * color, so exactly one tab is highlighted.
     */
    private void setTabSelectedColor(int position) {
        int color = CommonSkinUtils.getColor(getActivity(), R.color.navigation_title_second_color);
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TextView textView = (TextView) mTabLayout.getTabAt(i).getCustomView();
            textView.setTextColor(color);
        }
        color = CommonSkinUtils.getColor(getActivity(), R.color.navigation_title_second_pressed_color);
        TextView textView = (TextView) mTabLayout.getTabAt(position).getCustomView();
        textView.setTextColor(color);
    }
}
