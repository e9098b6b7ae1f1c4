/*
 * Hosts group discovery: a pager of recommended groups, with an interest-group page and visible
 * tabs only when CompPage_GroupDetail reports that interest groups are supported. The toolbar
 * search view swaps the pager for a SearchGroupView, which is inflated lazily from a ViewStub on
 * the first non-blank query. mSearchState tracks whether that view was never inflated, is shown or
 * is hidden. Each query change forwards the intent's group tag and the text to that view.
 */
package com.nd.module_im.group.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.nd.module_im.R;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_GroupDetail;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.group.adapter.SearchGroupPageAdapter;
import com.nd.module_im.group.views.HotGroupView;
import com.nd.module_im.group.views.InterestGroupView;
import com.nd.module_im.group.views.SearchGroupView;
import com.nd.module_im.im.util.ThemeUtils;

// 搜索群主界面
public class SearchGroupsActivity extends BaseIMCompatActivity {

    /**
     * Intent int extra passed to the search view on every query; it is -1 when absent.
     */
    public static final String KEY_SEARCH_GROUP_TAG = "KEY_SEARCH_GROUP_TAG";
    private int mGroupTag = -1;
    private Toolbar mToolbar;
    private TabLayout mTabLayout;
    private ViewStub mViewStubSearch;
    private ViewPager mViewPager;
    private SearchView mSearchView;
    private SearchGroupPageAdapter mPageAdapter;
    private SearchGroupView mSearchGroupView;
    private HotGroupView mHotGroupView;
    private InterestGroupView mInterestView;
    private MenuItem mSearchMenu;
    private static final int TYPE_SEARCH = 1;
    private static final int TYPE_RECOMMEND = 2;
    /**
     * NONE means the stub has not been inflated and mSearchGroupView is still null. SHOW and HIDE
     * mean the view exists and is either visible or hidden.
     */
    private int mSearchState = SEARCH_STATE_NONE;
    private int mCurrentType = TYPE_RECOMMEND;
    private static final int SEARCH_STATE_NONE = 0;
    private static final int SEARCH_STATE_SHOW = 1;
    private static final int SEARCH_STATE_HIDE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity_search_groups);
        initData();
        initComponent();
        initComponentValue();
    }

    private void initData() {
        mGroupTag = getIntent().getIntExtra(KEY_SEARCH_GROUP_TAG, -1);
    }

    /**
     * setSupportActionBar must come before getSupportActionBar, which otherwise returns null.
     */
    protected void initComponent() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTabLayout = (TabLayout) findViewById(R.id.tabs);
        mViewPager = (ViewPager) findViewById(R.id.vp_search_group);
        mViewStubSearch = (ViewStub) findViewById(R.id.vs_search_group);
        mHotGroupView = new HotGroupView(this);
        mInterestView = new InterestGroupView(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mToolbar.setTitle(R.string.im_chat_search_group);
    }

    /**
     * Called after initComponent, whose views it hands to the adapter.
     */
    protected void initComponentValue() {
        if(!CompPage_GroupDetail.isSupportInterestGroup()){
            mTabLayout.setVisibility(View.GONE);
            String[] pageTitles = new String[]{getString(R.string.im_chat_recommend_groups)};
            mPageAdapter = new SearchGroupPageAdapter(this, pageTitles, mHotGroupView);
        }else{
            String[] pageTitles = getResources().getStringArray(R.array.search_group_page_titles);
            mPageAdapter = new SearchGroupPageAdapter(this, pageTitles, mHotGroupView, mInterestView);
        }
        mViewPager.setAdapter(mPageAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // Any "page" extra other than "interest" selects the second page. A missing extra keeps
        // the first. The pager ignores a page chosen before it has an adapter.
        String page = getIntent().getStringExtra("page");
        // With only the recommend page, the pager clamps item 1 to the last page, so the single
        // page stays selected.
        if (page != null && !page.equals("interest")) {
            mViewPager.setCurrentItem(1);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.im_chat_search_group, menu);
        mSearchMenu = menu.findItem(R.id.chat_menu_search);

        ThemeUtils.setMenuIconFromSkin(mSearchMenu, R.drawable.general_top_icon_search_android);
        mSearchView = (SearchView) mSearchMenu.getActionView();
        // Locale directions let the query field lay out right to left in RTL languages.
        mSearchView.setLayoutDirection(View.LAYOUT_DIRECTION_LOCALE);
        mSearchView.setTextDirection(View.TEXT_DIRECTION_LOCALE);
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default handling; results
                // already follow each text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Blank or whitespace-only text closes the results. In NONE nothing happens,
                // because there is no search view to cancel.
                if (newText == null || newText.trim().isEmpty()) {
                    switch (mSearchState) {
                        case SEARCH_STATE_SHOW://显示->隐藏
                            mSearchState = SEARCH_STATE_HIDE;
                            mViewStubSearch.setVisibility(View.GONE);
                            mViewPager.setVisibility(View.VISIBLE);
                            //支持兴趣群时才显示tab
                            if(CompPage_GroupDetail.isSupportInterestGroup()) {
                                mTabLayout.setVisibility(View.VISIBLE);
                            }
                            mSearchGroupView.setGroupTag(mGroupTag);
                            mSearchGroupView.onSearchCancel();
                            break;
                        // Clearing again while hidden repeats the same hide and cancel.
                        case SEARCH_STATE_HIDE://隐藏
                            mViewStubSearch.setVisibility(View.GONE);
                            mViewPager.setVisibility(View.VISIBLE);
                            if(CompPage_GroupDetail.isSupportInterestGroup()) {
                                mTabLayout.setVisibility(View.VISIBLE);
                            }
                            mSearchGroupView.setGroupTag(mGroupTag);
                            mSearchGroupView.onSearchCancel();
                            break;
                        case SEARCH_STATE_NONE://隐藏
                        default:
                            break;
                    }
                } else {
                    switch (mSearchState) {
                        // Already showing, so only the new text is forwarded.
                        case SEARCH_STATE_SHOW://显示
                            mSearchState = SEARCH_STATE_SHOW;
                            mSearchGroupView.setGroupTag(mGroupTag);
                            mSearchGroupView.onSearchChange(newText);
                            break;
                        case SEARCH_STATE_NONE://隐藏->显示
                            // ViewStub.inflate may run only once, so it happens only on this first
                            // transition. Afterwards the stub forwards setVisibility to the
                            // inflated view, which is why later cases toggle mViewStubSearch.
                            // Example: typing "a" inflates and shows the view, clearing moves to
                            // HIDE, and typing "b" returns to SHOW without inflating again.
                            mSearchGroupView = (SearchGroupView) mViewStubSearch.inflate();
                            mViewStubSearch.setVisibility(View.VISIBLE);
                            mViewPager.setVisibility(View.GONE);
                            // Tabs are hidden here in every case and restored only when interest
                            // groups are supported, matching initComponentValue.
                            mTabLayout.setVisibility(View.GONE);
                            mSearchState = SEARCH_STATE_SHOW;
                            mSearchGroupView.setGroupTag(mGroupTag);
                            mSearchGroupView.onSearchChange(newText);
                            break;
                        case SEARCH_STATE_HIDE://隐藏->显示
                            mSearchState = SEARCH_STATE_SHOW;
                            mViewStubSearch.setVisibility(View.VISIBLE);
                            mViewPager.setVisibility(View.GONE);
                            mTabLayout.setVisibility(View.GONE);
                            mSearchGroupView.setGroupTag(mGroupTag);
                            mSearchGroupView.onSearchChange(newText);
                            break;
                        default:
                            break;
                    }
                }
                // Returning false lets the SearchView keep its default handling of text changes.
                return false;
            }
        });

        // Returning true makes the inflated menu display.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
