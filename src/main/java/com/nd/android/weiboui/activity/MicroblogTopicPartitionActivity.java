/*
 * Shows a list of topic partitions that grows as the user scrolls, with a search action in the
 * toolbar. onCreate attaches a TopicPartitionPresenter to this activity as its ITopicPartitionList
 * view, builds the adapter, lays out the list and asks the presenter for the first page. A later
 * page is requested whenever the last row becomes visible. The presenter reports back through
 * onInitDataGet or onDaoException, and both clear its loading flag. The presenter is detached in
 * onDestroy.
 */
package com.nd.android.weiboui.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.weibo.bean.microblog.MicroblogTopic;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.activity.presenter.TopicPartitionPresenter;
import com.nd.android.weiboui.activity.viewInterface.ITopicPartitionList;
import com.nd.android.weiboui.adapter.TopicPartitionListAdapter;
import com.nd.android.weiboui.utils.weibo.WeiboSpHelper;
import com.nd.sdp.android.common.search_widget.SearchManager;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

import utils.EventAspect;

/**
 * 话题分区列表
 *
 */
public class MicroblogTopicPartitionActivity extends WeiboBaseActivity implements ITopicPartitionList {

    private static final String TAG = "MicroblogTopicPartition";

    private PullToRefreshListView pullToRefreshListView;
    TopicPartitionListAdapter adapter;
    TopicPartitionPresenter presenter;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter and adapter must exist before initView, which hands the adapter to the
        // list, and before initData, which starts the first request.
        presenter = new TopicPartitionPresenter();
        presenter.attach(this);
        adapter = new TopicPartitionListAdapter(this);
        initIntent();
        setContentView(R.layout.weibo_activity_topic_partition);
        initView(savedInstanceState);
        initData();
        EventAspect.statisticsEvent(this,"social_weibo_page_microblog_topic_section",null);
        EventAspect.statisticsEvent(this,"social_weibo_square_view_topic_list_section",null);
    }



    private void initData(){
        // Stores the current time under the partition sync-time key before the first request is
        // made.
        WeiboSpHelper.saveLongPreference(this
                , "microblog_topicsPartition_last_sync_time"
                , true
                , System.currentTimeMillis());
        presenter.getSquareTopicList();
    }

    private void initIntent() {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The search item uses id Menu.FIRST, which onOptionsItemSelected checks to decide whether
        // to open search.
        MenuItem item = menu.add(Menu.NONE, Menu.FIRST, 100, R.string.weibo_ac_menu_search);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        setMenuIconFromSkin(item, R.drawable.general_top_icon_search_android);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == Menu.FIRST) {
            Logger.d(TAG, "search");
            SearchManager.INSTANCE.startSearchActivity(this, "weibo_topic_portal");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initView(Bundle savedInstanceState) {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if(getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        getSupportActionBar().setTitle(getResources().getString(R.string.weibo_topic_partition_title));
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.topic_partition_list);


        pullToRefreshListView.setAdapter(adapter);
        // Pull modes are disabled, so the last-item listener is the only thing on this list that
        // requests more pages.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        pullToRefreshListView.setOnLastItemVisibleListener(getMoreDataListener);

        pullToRefreshListView.setOnItemClickListener(adapter.getOnItemClickListener());
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    PullToRefreshBase.OnLastItemVisibleListener getMoreDataListener = new PullToRefreshBase.OnLastItemVisibleListener() {
        @Override
        public void onLastItemVisible() {
            // Skips the request when the presenter reports everything loaded or a request still
            // running, so repeated last-item events while scrolling do not stack requests.
            if (!presenter.isLoadAll() && !presenter.isLoading()) {
                presenter.getSquareTopicList();
            }
        }
    };


    ///////////////////////////////////// listener /////////////////////////////////////

    /**
     * 加载话题列表错误回调
     */
    @Override
    public void onDaoException(DaoException e) {
        // Clearing the loading flag on failure lets the next last-item event retry the request.
        presenter.setLoading(false);
    }

    /**
     * 加载话题列表更多
     */
    @Override
    public void onInitDataGet(List<MicroblogTopic> list) {
        // Each page is appended after the rows already shown rather than replacing them.
        adapter.addData(list);
        presenter.setLoading(false);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detach();
    }
}
