package com.nd.social.auction.module.main.view;

import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.nd.social.auction.R;
import com.nd.social.auction.ToPageHelper;
import com.nd.social.auction.base.BaseAuctionFragmentActivity;

/**
 * 拍卖首页：全部、即将开始、竞拍中、已结束四个列表，菜单进入我的拍卖
 */
public class AuctionMainActivity extends BaseAuctionFragmentActivity {

    private static final int[] STATUSES = {AuctionFragment.STATUS_ALL, AuctionFragment.STATUS_WILL_START,
            AuctionFragment.STATUS_ING, AuctionFragment.STATUS_END};
    private static final int[] TITLES = {R.string.auction_main_tab_all, R.string.auction_main_tab_will_start,
            R.string.auction_main_tab_ing, R.string.auction_main_tab_end};

    private ViewPager mViewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.auction_main_activity;
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.auction_title_main);
    }

    @Override
    protected int getFragmentContainerId() {
        return R.id.main_viewPager;
    }

    @Override
    protected void initIntent() {
    }

    @Override
    protected void initView() {
        mViewPager = (ViewPager) findViewById(getFragmentContainerId());
        mViewPager.setOffscreenPageLimit(STATUSES.length);
        mViewPager.setAdapter(new FragmentPagerAdapter(mFragmentMgr) {
            @Override
            public Fragment getItem(int position) {
                return AuctionFragment.newInstance(STATUSES[position]);
            }

            @Override
            public int getCount() {
                return STATUSES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(TITLES[position]);
            }
        });
        ((TabLayout) findViewById(R.id.main_tabs)).setupWithViewPager(mViewPager);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onDestroyed() {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, R.id.auction_menu_my_auction, Menu.NONE, R.string.auction_title_my_auction)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.auction_menu_my_auction) {
            ToPageHelper.toMyAuction(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
