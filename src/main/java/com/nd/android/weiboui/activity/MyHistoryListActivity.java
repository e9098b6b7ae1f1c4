/*
 * Lists the current user's history entries for picking a time, paging through them 20 at a time,
 * and returns the chosen entry to the calling activity. initIntent, initView, initListener and
 * initData override the base activity's setup hooks. Pull-to-refresh and last-item events both
 * call loadData, which posts the request as a command and hands its result to a callback.
 * mRequestSeq, isRefreshing, isLoading and mState are shared by the listeners and the callbacks;
 * they order the requests and decide when paging stops. Choosing an entry sets an OK result with
 * its text and timestamp, then closes the activity after a short delay.
 */
package com.nd.android.weiboui.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.weibo.bean.hot.HotEarliestList;
import com.nd.android.weibo.service.MicroblogServiceFactory;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.adapter.MyHistoryInfoAdapter;
import com.nd.android.weiboui.fragment.microblogList.MicroblogScopeHelper;
import com.nd.android.weiboui.utils.common.ToastUtil;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.RequestCommand;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.GlobalSetting;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;

import utils.EventAspect;

/**
 * 我的历史上
 *
 */
public class MyHistoryListActivity extends WeiboInfoBaseActivity {

    private static final String TAG = MyHistoryListActivity.class.getName();

    /**
     * mState becomes STATE_NO_MORE when a page returns fewer than 20 items, and only a pull
     * refresh resets it to STATE_NORMAL.
     */
    public static final int STATE_NORMAL = 0;
    public static final int STATE_NO_MORE = 1;

    /**
     * Delay in milliseconds between setting the chosen result and finishing.
     */
    private static final int DELAY_TIME = 500;

    private PullToRefreshListView listView;
    private View mFootView;
    private MyHistoryInfoAdapter adapter;
    private int listType;
    private volatile int mState = STATE_NORMAL;
    private boolean isRefreshing;
    private boolean isLoading;
    /**
     * Incremented by every loadData call; a callback whose captured number no longer matches this
     * value is dropped.
     */
    private int mRequestSeq;
    private String mScopeType;
    private String mScopeId;
    private String mBizContextId;

    @Override
    protected int getViewResId() {
        return R.layout.weibo_activity_history_select_mine;
    }

    @Override
    protected void initIntent() {
        // listType defaults to 0 and is passed both to the adapter and, as a string, to every
        // history request.
        listType = getIntent().getIntExtra("my_history_listtype", 0);
        mScopeType = MicroblogScopeHelper.getScopeTypeAndIdInIntent(getIntent(), "scope_type", null);
        mScopeId = MicroblogScopeHelper.getScopeTypeAndIdInIntent(getIntent(), "scope_id", null);
        mBizContextId = getIntent().getStringExtra("bizContextId");
    }

    @Override
    protected void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.weibo_toolbar_title_myhistory);
        setSupportActionBar(toolbar);

        if(getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        listView = (PullToRefreshListView) findViewById(R.id.myhistory_lv);
        mFootView = LayoutInflater.from(this).inflate(R.layout.weibo_list_footer, null);
        // The footer is added as not selectable, and its visibility later shows whether more pages
        // may follow.
        listView.getRefreshableView().addFooterView(mFootView, null,
                false);
        adapter = new MyHistoryInfoAdapter(this, null,listType);
        listView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // A scroll starts a new page request only when none is still running.
                if(mState != STATE_NO_MORE && !isLoading){
                    loadData();
                }
            }
        });

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clears the rows at once and reopens paging. loadData then captures isRefreshing,
                // so this request starts from offset 0.
                adapter.removeAllData();
                mState = STATE_NORMAL;
                isRefreshing = true;
                loadData();
            }
        });

        listView.setOnScrollListener(new PauseOnScrollListener(
                ImageLoader.getInstance(), false, true, null));

        adapter.setOnChooseListener(new MyHistoryInfoAdapter.OnChooseListener() {
            @Override
            public void onChoose(long time,String text) {
                Intent intent = new Intent();
                intent.putExtra("history_select_timetext", text);
                intent.putExtra("history_select_timestamp", time);
                // The result is set before the delayed finish, so the caller receives it when this
                // activity closes.
                setResult(RESULT_OK, intent);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, DELAY_TIME);
            }
        });
    }

    @Override
    protected void initData() {
        // loadData is reached only from the listeners set in initListener, so the first page
        // depends on setRefreshing putting the list into its refreshing state and reaching the
        // OnRefreshListener.
        listView.showRefreshView();
        listView.setRefreshing(false);

        EventAspect.statisticsEvent(this, "social_weibo_page_microblog_my_history",null);
    }

    private void loadData(){
      // Captures a new sequence number and the refresh flag at request time, so a later refresh
      // that changes isRefreshing cannot alter how this request or its result is handled.
      final int seq = ++mRequestSeq;
      final boolean refreshing = isRefreshing;
      isLoading = true;
      postCommand(new RequestCommand<HotEarliestList>() {

          @Override
          public HotEarliestList execute() throws DaoException {
              if(refreshing){ //下拉刷新
                  return MicroblogServiceFactory.INSTANCE.getMicroblogHotService().getUsrHotHistory(
                          "" + GlobalSetting.getUid(),"" + listType,0L,20, mScopeType, mScopeId,mBizContextId);
              }
              // For a later page the offset is the number of rows already shown: with 40 rows
              // loaded, the request asks for 20 items starting at 40.
              return MicroblogServiceFactory.INSTANCE.getMicroblogHotService().getUsrHotHistory(
                      "" + GlobalSetting.getUid(),"" + listType, adapter.getData().size(),20, mScopeType, mScopeId,mBizContextId);
          }
      }, new CommandCallback<HotEarliestList>(){
          @Override
          public void onSuccess(HotEarliestList hotEarliestList) {
              // A newer request, such as a pull refresh during paging, has started since this one,
              // so this result is discarded and the loading state is left to the newer request.
              if (seq != mRequestSeq) {
                  return;
              }
              // Clears again when the result arrives, so rows appended between the start of the
              // refresh and this result are not kept next to the fresh first page.
              if( refreshing ){ //isRefreshing状态下清除之前数据再添加新数据
                  adapter.removeAllData();
              }
              if(hotEarliestList != null) {
                  adapter.addData(hotEarliestList.getItems());
                  // A short page means there is nothing further. With 20 items the footer stays
                  // and paging continues; with 13 items the footer is hidden and mState becomes
                  // STATE_NO_MORE. A null result adds nothing and leaves paging state as it was.
                  if (hotEarliestList.getItems().size() < 20) {
                      mFootView.setVisibility(View.GONE);
                      mState = STATE_NO_MORE;
                  } else {
                      mFootView.setVisibility(View.VISIBLE);
                  }
              }

              loadfinish();
          }

          @Override
          public void onFail(Exception ex) {
              if (seq != mRequestSeq) {
                  return;
              }
              ToastUtil.show(MyHistoryListActivity.this,ex);
              loadfinish();
          }
      });
    }

    private void loadfinish() {
        // Resets both flags after success and after failure, so another scroll or pull can start a
        // new request.
        listView.onRefreshComplete();
        isRefreshing = false;
        isLoading = false;
    }

    @Override
    public boolean onSupportNavigateUp() {
        performBack();
        return true;
    }

    private void performBack(){
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish, including the delayed one after a choice, plays the exit_my_history_select
        // animation.
        overridePendingTransition(0,R.anim.exit_my_history_select);
    }
}
