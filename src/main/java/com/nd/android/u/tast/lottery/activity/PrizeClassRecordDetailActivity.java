/*
 * Shows the winners of one prize level in a lottery round, with a horizontal strip of prizes above
 * a paged list of winners. onCreate reads the round, category, prize and recent records from the
 * Intent, then builds the views, listeners and adapters, and bindAdapters starts the first load.
 * Each load runs a PrizeRecordsTask in the background, which stores the fetched LotUserDataList
 * and its map in fields. taskListener then reads those fields on the UI thread to append or
 * replace rows and to set loadState and the footer. Pull-to-refresh, reaching the list end and
 * picking a prize in the strip each start a new load. VisibilityHandler shows and hides the
 * strip's arrow buttons.
 */
package com.nd.android.u.tast.lottery.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.lottery.R;
import app.lottery.adapter.GiftScrollAdapter;
import app.lottery.adapter.LotUserAdapter;
import lottery.data.service.DataServiceProvider;
import com.nd.android.u.tast.lottery.bean.LotUserDataList;
import com.nd.android.u.tast.lottery.common.task.LotteryTask;
import com.nd.android.u.tast.lottery.common.task.TaskListener;
import com.nd.android.u.tast.lottery.common.task.TaskListenerAdapter;
import com.nd.android.u.tast.lottery.common.task.TaskParams;
import com.nd.android.u.tast.lottery.common.task.TaskResult;
import com.nd.android.u.tast.lottery.dataStructure.LotUserData;
import com.nd.android.u.tast.lottery.dataStructure.LotUserDataGroup;
import com.nd.android.u.tast.lottery.util.CommUtil2;
import com.nd.android.u.tast.lottery.util.PrizeLevelUtil;
import com.nd.android.u.tast.lottery.util.ServerMsgParser;
import com.nd.android.u.tast.lottery.util.ToastUtil2;
import com.nd.android.u.tast.lottery.view.HorizontalListView;
import com.nd.android.u.tast.lottery.vo.RecentLotteryRecord;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 奖项-分类中奖记录详情
 */
public class PrizeClassRecordDetailActivity extends LotteryBaseActivity {

	private PullToRefreshListView recordListView;
	private ProgressDialog progressDialog;
    private RelativeLayout giftScrollLeftLayout;
    private RelativeLayout giftScrollRightLayout;
    private ImageView giftScrollLeftButton;
    private ImageView giftScrollRightButton;

    private View footerView;
    private TextView footerText;
	private ProgressBar footerProgress;

	//网络数据加载状态。0 - 加载没完成，或者未开始加载；1 - 已经加载完部分；2 - 已经加载到最后了
	private volatile int loadState = 0;
	private boolean refreshing;
	private boolean firstLoad = true;

	private GiftScrollAdapter prizeGroupAdapter;
	private LotUserAdapter userDataAdapter;
    private HorizontalListView giftScrollList;
	private LotteryTask loadTask;

    private long turnId;//轮次ID
	/**
	 * The default 4 only lasts when there is no Intent; with an Intent, a missing "lotRank" extra
	 * gives 1.
	 */
	private int lotRank = 4;//奖级ID
	private long cateId;
	private long prizeId;
    private List<RecentLotteryRecord> recentRecords;
    /**
     * Replaced by the map of each fetched page, so it holds only the latest page, not every page
     * loaded.
     */
    private HashMap<Long, List<LotUserData>>userDataMap = new HashMap<Long, List<LotUserData>>();
	private LotUserDataList lotUserDataList;

	/**
	 * Handed to giftScrollList.initHandler in initViews; its handleMessage toggles the arrow
	 * buttons.
	 */
	private VisibilityHandler handler = new VisibilityHandler(this);

	@Override

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lottery_public_detail_list);
		Intent idata = getIntent();
        if (idata != null) {
            // These ids choose which winners are fetched; cateId and prizeId are changed later
            // when a prize in the strip is tapped.
            lotRank = idata.getIntExtra("lotRank", 1);
            turnId = idata.getLongExtra("turnId", 0);
            cateId = idata.getLongExtra("cateId", 0);
            prizeId = idata.getLongExtra("prizeId", 0);
            recentRecords = (List<RecentLotteryRecord>) idata.getSerializableExtra("data_lottery_detail");
        }

		initViews();
		setListeners();
		// bindAdapters also starts the first load, so it must run after initViews and setListeners
		// have created the footer and views that taskListener uses.
		bindAdapters();
		//默认加载中奖记录
	}

	@Override
	protected void onDestroy() {
		if (loadTask != null) {
			// Stops a load still in progress before the activity goes away; the dialog is
			// dismissed so its window is not left attached to a destroyed activity.
			loadTask.cancel(true);
		}
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public boolean onSupportNavigateUp() {
		finish();
		return true;
	}

	private void initViews() {
		recordListView = (PullToRefreshListView) findViewById(R.id.record_list_view);
        giftScrollList = (HorizontalListView) findViewById(R.id.lv_gift_scroll);
        giftScrollList.initHandler(handler);
        giftScrollLeftLayout = (RelativeLayout) findViewById(R.id.layout_giftscroll_left);
        giftScrollLeftButton = (ImageView) findViewById(R.id.btn_giftscroll_left);
        giftScrollRightLayout = (RelativeLayout) findViewById(R.id.layout_giftscroll_right);
        giftScrollRightButton = (ImageView) findViewById(R.id.btn_giftscroll_right);
        //初始化底部加载更多
		LayoutInflater lif = LayoutInflater.from(this);
		footerView = lif.inflate(R.layout.lottery_list_footer, null);
		footerText = (TextView) footerView.findViewById(R.id.text_footer);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.progressBar_footer);
		// The footer is added as not selectable. It shows "loading more" or "no more" below the
		// rows and is hidden while a page is still incomplete.
		recordListView.getRefreshableView().addFooterView(footerView, null, false);
		if (CommUtil2.isArabic ( this )) {
			// When CommUtil2.isArabic is true the two arrow images are swapped, so each button
			// points the mirrored way; the click listener and VisibilityHandler swap their meaning
			// to match.
			giftScrollLeftButton.setImageResource(R.drawable.lot_btn_prize_right);
			giftScrollRightButton.setImageResource(R.drawable.lot_btn_prize_left);
		}

        //附加ActionBar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if(getSupportActionBar()!=null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(!isFirstGradePage);
            getSupportActionBar().setTitle(PrizeLevelUtil.getPrizeLevelName ( this,lotRank));
        }
	}

	private void loadData() {
		// A new task is made for every load, because an AsyncTask instance can run only once. The
		// field keeps the latest one so onDestroy, loadDataIfIdle and a prize tap can cancel it or
		// check on it.
		loadTask = new PrizeRecordsTask();
		loadTask.setListener(taskListener);
		TaskParams ps = new TaskParams();
		loadTask.execute(ps);
	}

	private class PrizeRecordsTask extends LotteryTask {
		@Override
		protected TaskResult runTask(TaskParams... params) {
			try {
                if (refreshing) {
                    // A pull-to-refresh always asks for the first page again. Its rows replace the
                    // list in onTaskFinished, because refreshing is still true there.
                    lotUserDataList = DataServiceProvider.getInstance().createDataService().getUserDataByRank(turnId, cateId, prizeId, 0, 20);
                } else {
                    // Paging uses the row count as the offset with a page size of 20: with 20 rows
                    // shown, the next request asks for rows 20 to 39.
                    lotUserDataList = DataServiceProvider.getInstance().createDataService().getUserDataByRank(turnId, cateId, prizeId, userDataAdapter.getCount(), 20);
                }
				if (lotUserDataList != null) {
					// 中奖名单缓存
					userDataMap = lotUserDataList.getDataMap();
				}

				return TaskResult.OK;
			} catch (final DaoException e) {
				// runTask runs off the UI thread, so the server error is shown through
				// runOnUiThread; other exceptions are only logged, and taskListener shows a toast
				// for both.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						new ServerMsgParser(e).showError(PrizeClassRecordDetailActivity.this);
					}
				});
				Logger.e(PrizeClassRecordDetailActivity.class, e.getMessage());
				return TaskResult.FAILED;
			} catch (Exception e) {
				Logger.e(PrizeClassRecordDetailActivity.class, e.getMessage ());
				return TaskResult.FAILED;
			}
		}
	}

	private TaskListener taskListener = new TaskListenerAdapter() {
		@Override
		public void onTaskStarted(LotteryTask task) {
			//仅第一次启动预加载把界面阻塞住。以后的界面滚动后的刷新不阻塞
			if (firstLoad) {
				footerView.setVisibility(View.GONE);
				// The dialog is cancelable, but cancelling it does not stop the task. onTaskFinished
				// dismisses it again.
				progressDialog = ProgressDialog.show(PrizeClassRecordDetailActivity.this, "", getString(R.string.lot_get_data_waiting), true);
				progressDialog.setCancelable(true);
			}
		}

		@Override
		public void onTaskFinished(LotteryTask task, TaskResult result) {
			recordListView.onRefreshComplete();
			if (progressDialog != null) {
				progressDialog.dismiss();// 关闭进度对话框
			}
			if (result == TaskResult.OK) {
				List<LotUserData> userData = null;
				// Only the first group built from the map is shown; when the map has no non-empty
				// list, the else branch marks the end of the data.
				List<LotUserDataGroup>prizeGroups = (lotUserDataList != null && userDataMap != null) ? toPrizeGroupsFromMap(userDataMap) : null;
				if (prizeGroups != null && !prizeGroups.isEmpty()) {
                    userData = prizeGroups.get(0).userDataList;

					if (refreshing) {
						userDataAdapter.clear();
					}
					userDataAdapter.addUsers(userData);
					int totalCount = lotUserDataList.getCount();
					// For example, with 20 rows already shown, 20 more appended and a total count
					// of 40, the counts match, so "no more" is shown and loadState becomes 2,
					// which stops further end-of-list loads.
					if (userDataAdapter.getCount() == totalCount) {//当前已经加载到最后
						footerView.setVisibility(View.VISIBLE);
						footerText.setText(R.string.lot_load_nomore);
						footerProgress.setVisibility(View.GONE);
						loadState = 2;
					} else {
                        footerView.setVisibility(View.GONE);
                        loadState = 1;
                    }
				} else {
					footerView.setVisibility(View.VISIBLE);
					footerText.setText(R.string.lot_load_nomore);
					footerProgress.setVisibility(View.GONE);
					loadState = 2;
				}
			} else {
                // A task name of "-1" selects the network-exception message; any other failure
                // shows the connection-failure message.
                if(task.taskName != null && ("-1").equals(task.getTaskName())) {
                    ToastUtil2.showToast(PrizeClassRecordDetailActivity.this, getString(R.string.lot_network_exception));
                } else {
                    ToastUtil2.showToast(PrizeClassRecordDetailActivity.this, getString(R.string.lot_connection_fail));
                }
            }
			// Reset after every result, success or failure, so the next end-of-list load appends
			// rows and does not open the blocking dialog.
			refreshing = false;
			firstLoad = false;
		}
	};

	/**
	 * 将最近抽奖记录转换为奖项分组
	 */
	public List<LotUserDataGroup>toPrizeGroups(List<RecentLotteryRecord>cells) {
		// Builds one strip entry per record with its name, image id and count; userDataList stays
		// unset because winners are fetched separately.
		List<LotUserDataGroup>groups = new ArrayList<LotUserDataGroup>();
		for (RecentLotteryRecord p: cells) {
			LotUserDataGroup g = new LotUserDataGroup();
			g.title = p.getPrizeName();
			g.remark = p.getPrizeDentryId();
			g.count = p.getCount();
			groups.add(g);
		}
		return groups;
	}

    private void bindAdapters() {
        List<LotUserDataGroup>prizeGroups = toPrizeGroups(recentRecords);
        prizeGroupAdapter = new GiftScrollAdapter(this, prizeGroups);
        giftScrollList.setAdapter(prizeGroupAdapter);
        if (CommUtil2.isArabic(this)) {
            // Scrolls to the far end first, so the strip starts from the right when the layout is
            // mirrored.
            giftScrollList.scrollTo(giftScrollList.getMaxX());
        }
        // The winners adapter starts empty; the rows come from the loads.
        userDataAdapter = new LotUserAdapter(this, null);
        recordListView.setAdapter(userDataAdapter);
        // At this point firstLoad is still true, so this first load opens the blocking progress
        // dialog.
        loadDataIfIdle();
    }

    private void scrollLeft() {
        int offset = 100;
        int currX = giftScrollList.getCurrentX();
        // Moves 100 pixels toward the start and stops at 0: from 250 it goes to 150, and from 60
        // it goes to 0.
        if (currX > offset) {
            giftScrollList.scrollTo(currX - offset);
        } else {
            giftScrollList.scrollTo(0);
        }
    }

    private void scrollRight() {
        int offset = 100;
        int currX = giftScrollList.getCurrentX();
        int maxX = giftScrollList.getMaxX();

        // Moves 100 pixels toward the end and stops at maxX: with maxX 500 and currX 450 the gap
        // is 50, so it scrolls to 500.
        if (maxX - currX > offset) {
            giftScrollList.scrollTo(currX + offset);
        } else {
            giftScrollList.scrollTo(maxX);
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // The layout and the button on each side act the same; when isArabic is true, each
            // side scrolls the other way.
            if (v.getId() == R.id.btn_giftscroll_left || v.getId() == R.id.layout_giftscroll_left) {
                if (CommUtil2.isArabic(PrizeClassRecordDetailActivity.this)) {
                    scrollRight();
                } else {
                    scrollLeft();
                }

            } else if (v.getId() == R.id.layout_giftscroll_right || v.getId() == R.id.btn_giftscroll_right) {
                if (CommUtil2.isArabic(PrizeClassRecordDetailActivity.this)) {
                    scrollLeft();
                } else {
                    scrollRight();
                }
            }
        }
    };

	private void setListeners() {
        giftScrollLeftLayout.setOnClickListener(clickListener);
        giftScrollRightLayout.setOnClickListener(clickListener);
        giftScrollLeftButton.setOnClickListener(clickListener);
        giftScrollRightButton.setOnClickListener(clickListener);

		recordListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// A refresh starts over from the first page; setting refreshing makes the task
				// request offset 0 and makes onTaskFinished clear the old rows.
				loadState = 0;
				refreshing = true;
				footerView.setVisibility(View.GONE);
				loadData();
			}
		});
		//滑动到列表末尾，加载数据的监听器
		recordListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

			@Override
			public void onLastItemVisible() {
				// Once loadState is 2 nothing more is requested; loadDataIfIdle keeps repeated
				// end-of-list callbacks from starting loads that overlap.
				if (loadState != 2) {
					footerView.setVisibility(View.VISIBLE);
					footerText.setText(R.string.lot_get_more);
					footerProgress.setVisibility(View.VISIBLE);
					loadDataIfIdle();
				}
			}
		});

        giftScrollList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (CommUtil2.isArabic(PrizeClassRecordDetailActivity.this)) {
                    // The strip is shown in reverse when mirrored, so the index is flipped: with 5
                    // records, position 0 becomes 4.
                    position = recentRecords.size() - position - 1;
                }
				// Resetting firstLoad brings back the blocking dialog, and clearing the rows and
				// loadState makes the new prize's winners load from offset 0.
				firstLoad = true;
                userDataAdapter.clear();
				loadState = 0;
                prizeGroupAdapter.setSelected(position);
                cateId = recentRecords.get(position).getCateId();
                prizeId = recentRecords.get(position).getPrizeId();
                if (loadTask != null) {
                    // Any load still running for the previous prize is cancelled before the new
                    // prize's load starts.
                    loadTask.cancel(true);
                }
                loadData();
				//打点：奖项-各级中奖记录-点击奖项列表
				trackRankClick();
            }
        });

		//打点：奖项-各级中奖记录-点击初次加载的奖项
		trackRankClick();

	}

	/**
	 * 打点：奖项-各级中奖记录-点击奖项列表
	 */
	protected void trackRankClick() {
		// Reports the current rank and prizeId, so it gives the newly chosen prize only when
		// called after prizeId is updated.
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("rank", lotRank);
		params.put("prizeId", prizeId);
		CommUtil2.sendCustomEvent(this, "social_lottery_rank_click_prize", params);
	}
	
	/**
	 * 若当前loadTask不在运行状态，则加载数据
	 */
	public void loadDataIfIdle() {
		// Starts a load when no task exists or the last one is not running, so only one page
		// request runs at a time.
		if(loadTask == null || (loadTask.getStatus() != AsyncTask.Status.RUNNING)) {
			loadData();
		}
	}

    private static class VisibilityHandler extends Handler {
        /**
         * A weak reference, so messages still queued do not keep a destroyed activity in memory.
         */
        private WeakReference<PrizeClassRecordDetailActivity> activityRef;
        VisibilityHandler(PrizeClassRecordDetailActivity activity) {
            activityRef = new WeakReference<PrizeClassRecordDetailActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            PrizeClassRecordDetailActivity activity = activityRef.get();
            switch (msg.what) {
                // Codes 10 and 20 hide one arrow each, and 11 and 21 show it again. When isArabic
                // is true the left and right buttons trade places, matching the swapped images.
                case 10:
                    if (CommUtil2.isArabic(activity)) {
                        activity.giftScrollRightButton.setVisibility(View.INVISIBLE);
                    } else {
                        activity.giftScrollLeftButton.setVisibility(View.INVISIBLE);
                    }
                    break;
                case 20:
                    if (CommUtil2.isArabic(activity)) {
                        activity.giftScrollLeftButton.setVisibility(View.INVISIBLE);
                    } else {
                        activity.giftScrollRightButton.setVisibility(View.INVISIBLE);
                    }
                    break;
                case 11:
                    if (CommUtil2.isArabic(activity)) {
                        activity.giftScrollRightButton.setVisibility(View.VISIBLE);
                    } else {
                        activity.giftScrollLeftButton.setVisibility(View.VISIBLE);
                    }
                    break;
                case 21:
                    if (CommUtil2.isArabic(activity)) {
                        activity.giftScrollLeftButton.setVisibility(View.VISIBLE);
                    } else {
                        activity.giftScrollRightButton.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }

    /**
     * 将中奖名单按奖项分组
     */
    private List<LotUserDataGroup> toPrizeGroupsFromMap(HashMap<Long, List<LotUserData>>cells) {
        // One group is made for each map entry that has a non-empty list; entries with null or
        // empty lists are skipped. The first winner supplies the title and image id, and the group
        // count is the list size.
        List<LotUserDataGroup>groups = new ArrayList<LotUserDataGroup>();
        Iterator it = cells.entrySet().iterator();
        while (it.hasNext()) {
            LotUserDataGroup g = new LotUserDataGroup();
            Map.Entry entry = (Map.Entry) it.next();
            List<LotUserData>seconds = (List<LotUserData>)entry.getValue();
            if (seconds != null && seconds.size() > 0) {
                g.title = getDisplayName(seconds.get(0));
                //记录中奖人数
                g.count = seconds.size();
                g.userDataList = seconds;
				g.remark = seconds.get(0).getImageId();
                groups.add(g);
            }
        }
        return groups;
    }

	private String getDisplayName(LotUserData user) {
		// Uses the short name when it is neither null nor empty, otherwise the full prize name.
		if (!TextUtils.isEmpty(user.getShort_name())) {
			return user.getShort_name();
		} else {
			return user.getPrize_name();
		}
	}
}
