/*
 * Lets the user pick a place and return it to the caller. Once location permission is granted, it
 * loads nearby POIs into one pull-to-refresh list. Typing in the toolbar search view switches to a
 * second list filled by keyword search. Each list has its own PoiLocator, callback, accumulated
 * result list and adapter. The nearbyMode flag records which list is showing, and it decides which
 * adapter an item click reads and which list gets its refresh spinner stopped. Tapping a row
 * finishes with RESULT_OK and the place's coordinates, title, address and codes as extras; tapping
 * the header finishes with RESULT_OK and no data.
 */
package com.nd.social.lbs.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.skin.compat.SkinSearchView;
import com.nd.commonResource.activity.SocialBaseCompatActivity;
import com.nd.social.lbs.R;
import com.nd.social.lbs.adapter.PoiListAdapter;
import com.nd.social.lbs.search.PoiSearchCallback;
import com.nd.social.lbs.location.PoiLocator;
import com.nd.social.lbs.utils.LbsCommonUtils;

import java.util.ArrayList;
import java.util.List;

import permissioncheck.BasePermissionResultListener;
import permissioncheck.PermissionUtil;

import utils.EventAspect;

public class LbsSearchActivity extends SocialBaseCompatActivity {

    private Toolbar toolbar;

    private PullToRefreshListView searchListView;
    private PullToRefreshListView nearbyListView;
    private LinearLayout noShowHeader;

    private TextView noShowText;

    /**
     * Holds every page of the current keyword search, since the callback appends each page; it is
     * cleared on every change of the search text so a new keyword starts from empty.
     */
    private List<PoiItem> searchResults = new ArrayList<PoiItem>();
    /**
     * Never cleared in this class, so it grows with each nearby page from nearbyCallback and each
     * single item from nearbyPoiListener.
     */
    private List<PoiItem> nearbyResults = new ArrayList<PoiItem>();

    /**
     * Taken from the "keyword" intent extra and used only for the first nearby search; it may be
     * null when the caller passes none.
     */
    private String keyword;
    private PoiListAdapter searchAdapter;
    private PoiListAdapter nearbyAdapter;
    private Context appContext;

    private PoiLocator searchLoader;
    private PoiLocator nearbyLoader;
    /**
     * True while the nearby list is visible and false while search results are visible; set in
     * initState and on each search text change.
     */
    private boolean nearbyMode;

    /**
     * Receives single POIs for the nearby list, skipping any whose title is empty. It also
     * overwrites the adapter query with the city code, so the "country" extra later returned for a
     * nearby row holds whatever this listener or nearbyCallback set last.
     */
    private PoiLocator.PoiCallback nearbyPoiListener = new PoiLocator.PoiCallback() {
        @Override
        public void onPoiItem(PoiItem poiItem, String cityCode) {
            if (!TextUtils.isEmpty(poiItem.getTitle())) {
                nearbyResults.add(poiItem);
                nearbyAdapter.setPoiItems(nearbyResults);
                nearbyAdapter.setQuery(cityCode);
                nearbyAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Maps a clicked row back to its PoiItem in whichever list nearbyMode says is showing, and
     * returns it as the activity result.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

            PoiListAdapter adapter;
            PullToRefreshListView listView;
            if (nearbyMode) {
                adapter = nearbyAdapter;
                listView = nearbyListView;
            } else {
                adapter = searchAdapter;
                listView = searchListView;
            }

            if (adapter != null && adapter.getPoiItems() != null && adapter.getPoiItems().size() > 0) {

                EventAspect.statisticsEvent(LbsSearchActivity.this, "social_LBS_SearchLocation_cell_click", null);

                ListView lv = listView.getRefreshableView();
                // ListView positions count header rows, so they are subtracted to get the data
                // index. With one header, position 3 gives index 2; a header position gives a
                // negative index, which the check below rejects.
                int i = position - lv.getHeaderViewsCount();
                if (i < 0 || i >= adapter.getPoiItems().size())
                    return;
                PoiItem item = adapter.getPoiItems().get(i);
                LatLonPoint latLonPoint = item.getLatLonPoint();
                Intent intent = new Intent();
                intent.putExtra("latitude", latLonPoint.getLatitude());
                intent.putExtra("longitude", latLonPoint.getLongitude());
                intent.putExtra("title", item.getTitle());
                // Province, city, district and snippet are joined with no separator between them.
                intent.putExtra("address", item.getProvinceName() + item.getCityName() + item.getAdName() + item.getSnippet());
                intent.putExtra("city_code", item.getCityCode());
                // Under the "country" key, the caller receives the adapter's last query string,
                // whatever the callbacks set it to, not a field of the clicked item.
                intent.putExtra("country", adapter.getQuery());

                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }

    };

    /**
     * Appends a keyword-search page. A null or empty page means no more data and only shows a
     * toast; the refresh spinner is stopped on both paths.
     */
    private PoiSearchCallback searchCallback = new PoiSearchCallback() {
        @Override
        public void onPoiResult(List<PoiItem> poiItems, String query) {
            searchAdapter.setQuery(query);
            if (poiItems != null && poiItems.size() > 0) {
                searchResults.addAll(poiItems);
                searchAdapter.setPoiItems(searchResults);
                searchAdapter.notifyDataSetChanged();
            } else {
                LbsCommonUtils.showToastResId(appContext, R.string.lbs_search_no_more_data);
            }
            finishRefresh();
        }

        @Override
        public void onError(String error) {
            // The error path also goes through finishRefresh, so a failed pull-up does not leave
            // the spinner running.
            showError(error);
        }
    };

    /**
     * Works like searchCallback, but for nearby pages and the nearby adapter.
     */
    private PoiSearchCallback nearbyCallback = new PoiSearchCallback() {
        @Override
        public void onPoiResult(List<PoiItem> poiItems, String query) {
            nearbyAdapter.setQuery(query);
            if (poiItems != null && poiItems.size() > 0) {
                nearbyResults.addAll(poiItems);
                nearbyAdapter.setPoiItems(nearbyResults);
                nearbyAdapter.notifyDataSetChanged();
            } else {
                LbsCommonUtils.showToastResId(appContext, R.string.lbs_search_no_more_data);
            }
            finishRefresh();
        }

        @Override
        public void onError(String error) {
            showError(error);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All setup runs only in onSuccess, so fields stay null until permission is granted.
        // Cancelling or going to settings finishes the activity; onFailure only defers to the base
        // listener.
        PermissionUtil.request(this, new BasePermissionResultListener() {

            @Override
            public void onSuccess(Activity activity) {
                getWindow().setBackgroundDrawable(null);
                EventAspect.statisticsEvent(activity, "social_LBS_SearchLocation_view", null);
                // The order is required: initState creates the adapters and loaders that
                // setupViews attaches and that loadNearbyPois uses.
                initState();
                setupViews();
                loadNearbyPois();
            }

            @Override
            public void onFailure(Activity activity) {
                super.onFailure(activity);
            }

            @Override
            public void toSettingActivity() {
                super.toSettingActivity();
                LbsSearchActivity.this.finish();
            }

            @Override
            public void onCancel() {
                super.onCancel();
                LbsSearchActivity.this.finish();
            }

        }, Manifest.permission.ACCESS_FINE_LOCATION);

    }

    @Override
    protected void onResume() {
        super.onResume();
        EventAspect.beginSession(this);
        EventAspect.startPage(this, "social_LBS_LbsSearch");
    }

    private void initState() {
        // Holds the activity itself, not the application context; it is used for the adapters and
        // toasts.
        appContext = this;
        keyword = getIntent().getStringExtra("keyword");
        searchAdapter = new PoiListAdapter(appContext);
        nearbyAdapter = new PoiListAdapter(appContext);
        searchLoader = new PoiLocator(this, searchCallback);
        nearbyLoader = new PoiLocator(this, nearbyCallback);
        LbsCommonUtils.setMapLanguage(getApplicationContext());
        // The screen starts on the nearby list, matching the first load in loadNearbyPois.
        nearbyMode = true;

    }

    private void setupViews() {
        setContentView(R.layout.lbs_search_activity_layout);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.lbs_location_search_title);
        setTitle(R.string.lbs_location_search_title);

        // Inflated without a parent and added only to the nearby list, so only that list has the
        // extra header offset at click time.
        noShowHeader = (LinearLayout)getLayoutInflater().inflate(R.layout.lbs_no_show_lication_header, null);
        noShowText = (TextView) noShowHeader.findViewById(R.id.tv_search_no_show);

        /** 搜索的listview 部分 */
        searchListView = (PullToRefreshListView) findViewById(R.id.list_view);
        //设置搜索的listview 向上拉时 才执行加载更多的请求
        searchListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        //设置listview 上下拉的监听事件
        searchListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Asks the search loader for the next page of the keyword it last searched; page
                // state is kept by PoiLocator, and the result arrives in searchCallback.
                searchLoader.loadNextPage();
            }
        });
        searchListView.setAdapter(searchAdapter);
        searchListView.setOnItemClickListener(itemClickListener);

        /** 默认显示附近搜索的listview 部分 */
        nearbyListView = (PullToRefreshListView) findViewById(R.id.lv_empty_search);
        // Added before setAdapter on a following line, which older ListView versions require for
        // header views.
        nearbyListView.getRefreshableView().addHeaderView(noShowHeader);
        nearbyListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        nearbyListView.setAdapter(nearbyAdapter);
        nearbyListView.setOnItemClickListener(itemClickListener);
        nearbyListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                nearbyLoader.loadNextPage();
            }
        });

        // The header returns RESULT_OK without an intent. The caller can tell this apart from a
        // picked row because no "latitude" extra is present.
        noShowHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventAspect.statisticsEvent(LbsSearchActivity.this, "social_LBS_SearchLocation_unShowCell_click", null);
                setResult(Activity.RESULT_OK);
                finish();
            }
        });

    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.chat_search_group, menu);

        MenuItem item = menu.findItem(R.id.chat_menu_search);
        setMenuIconFromSkin(item, R.drawable.general_top_icon_search_android);
        // The casts assume the menu's action view is a SkinSearchView with the standard appcompat
        // search text and close button ids.
        SkinSearchView searchView = (SkinSearchView) MenuItemCompat.getActionView(menu.findItem(R.id.chat_menu_search));
        TextView textView =(TextView) searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        textView.setHint(R.string.lbs_read_search_location);
        View mCommit = searchView.findViewById(androidx.appcompat.R.id.search_close_btn);
        mCommit.setContentDescription(getString(R.string.lbs_read_search_clear));

        // Both handlers return true so the search view can expand and collapse; expanding only
        // records a statistics event.
        MenuItemCompat.setOnActionExpandListener(menu.findItem(R.id.chat_menu_search), new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                EventAspect.statisticsEvent(LbsSearchActivity.this, "social_LBS_SearchLocation_searchBar_click", null);
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                return true;
            }
        });

        /**
         * 搜索框的
         */
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            // Submit is left to default handling because searching already happens on every text
            // change.
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // This local keyword shadows the field, so the intent keyword used for nearby
                // loading stays unchanged.
                String keyword = newText.toString().trim();
                searchResults.clear();
                // 如果搜索内容为空,则设置为空视图
                if (TextUtils.isEmpty(keyword)) {
                    nearbyMode = true;
                    searchListView.setVisibility(View.GONE);
                    nearbyListView.setVisibility(View.VISIBLE);
                } else {
                    nearbyListView.setVisibility(View.GONE);
                    searchListView.setVisibility(View.VISIBLE);
                    nearbyMode = false;
                    // Each keystroke with text starts a new search with the same arguments as the
                    // first nearby load; results are appended to the just-cleared list.
                    searchLoader.searchPoi(keyword, 10, 1);
                }
                return false;
            }
        });

        return true;
    }

    private void loadNearbyPois() {
        // Registers the per-item listener on the nearby loader before the first search, so nearby
        // rows can arrive both singly and as pages through nearbyCallback.
        nearbyLoader.setPoiCallback(nearbyPoiListener);
        nearbyLoader.searchPoi(keyword, 10, 1);
    }

    /**
     * Created on the main thread when the activity is built, so the posted runnables run on the
     * main thread.
     */
    private Handler handler = new Handler();

    /**
     * Stops the pull-to-refresh spinner 200 ms later. The list is chosen from nearbyMode when the
     * runnable runs, not when it was posted, so a mode switch inside that window stops the other
     * list.
     */
    private void finishRefresh() {
        try {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (nearbyMode) {
                        nearbyListView.onRefreshComplete();
                    } else {
                        searchListView.onRefreshComplete();
                    }
                }
            }, 200);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the raw error text as a toast, then stops the spinner through the same delayed path.
     */
    private void showError(String error) {
        LbsCommonUtils.showToast(appContext, error);
        finishRefresh();
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventAspect.endSession(this);
        EventAspect.endPage(this, "social_LBS_LbsSearch");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both loaders are null when permission was never granted, since initState never ran.
        if (this.searchLoader == null || this.nearbyLoader == null)
            return;
        searchLoader.stopSearch();
        nearbyLoader.stopSearch();
    }

}
