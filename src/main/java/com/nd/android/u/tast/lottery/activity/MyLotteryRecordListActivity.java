/*
 * Shows the user's lottery records in a paged pull-to-refresh list and applies results returned
 * from address and claim screens to those records. onCreate builds the views and starts a NORMAL
 * load. Each load runs a fresh LoadTask2: onPreExecute checks the network, doInBackground fetches
 * one page starting at loadedCount and parses each record's delivery string, and onPostExecute
 * either replaces the adapter or appends to it. loadedCount is shared state: it is zeroed before a
 * full reload and restored if that reload fails. onActivityResult and patchDeliveryInfo write into
 * the current adapter, so they rely on a successful load having created it.
 */
package com.nd.android.u.tast.lottery.activity;

import app.lottery.adapter.LotteryRecordAdapter;
import lottery.data.service.DataServiceProvider;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.lottery.R;
import com.nd.android.lottery.sdk.LotteryManager;
import com.nd.android.lottery.sdk.bean.AddressInfo;
import com.nd.android.lottery.sdk.bean.DeliveryInfo;
import com.nd.android.lottery.sdk.bean.DeliveryInfoAward;
import com.nd.android.lottery.sdk.bean.LotteryRecord;
import com.nd.android.lottery.sdk.bean.LotteryRecordGroup;
import com.nd.android.lottery.sdk.bean.Prize;
import com.nd.android.u.tast.lottery.command.ActivityCommandCallback;
import com.nd.ele.android.note.exception.NetworkException;
import com.nd.android.u.tast.lottery.util.CommUtil2;
import com.nd.android.u.tast.lottery.util.ServerMsgParser;
import com.nd.android.u.tast.lottery.util.ToastUtil2;
import com.nd.android.u.tast.lottery.view.FillInAwardInformationDialog;
import com.nd.android.weiboui.widget.LoadDataProgressDialog;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.frame.command.RequestCommand;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social.trade.sdk.address.bean.AwardInformation;

import java.util.HashMap;
import java.util.List;

/**
 * 我的中奖记录
 */
public class MyLotteryRecordListActivity extends LotteryBaseActivity {

	/**
	 * NORMAL is the first load and shows a blocking progress dialog; PULL_DOWN reloads from offset
	 * zero; PULL_UP appends the page that follows the loadedCount records already held.
	 */
	public static enum LoadType {
		PULL_DOWN,
		PULL_UP,
		NORMAL
	}

	private PullToRefreshListView pullToRefreshList;
	private ListView listView;
	private RelativeLayout emptyLayout;//抽奖记录为空时显示的
	private LinearLayout listLayout;//列表布局
	private LoadDataProgressDialog loadDialog;

	private LotteryRecordAdapter adapter;

	/**
	 * Number of records currently in the adapter, used as the offset of the next request.
	 */
	private int loadedCount = 0;
	private int pageSize = 20;
	/**
	 * Holds the most recent dialog opened from the award callback, so that request codes 20 to 25
	 * can be forwarded to it.
	 */
	protected FillInAwardInformationDialog fillInDialog;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored for every request code.
		if (resultCode != RESULT_OK) {
			return;
		}
		// The map arrives under the key "consignee.info.selected" with consignee, mobile and
		// address entries; the address is sent to the server for the record the adapter currently
		// has selected.
		if(requestCode== 1){
			if(data!=null){
				HashMap<String,String> map= (HashMap<String, String>) data.getSerializableExtra("consignee.info.selected");
				if(map!=null) {
					AddressInfo addressInfo = new AddressInfo();
					addressInfo.setConsignee(map.get("consignee"));
					addressInfo.setMobile(map.get("mobile"));
					addressInfo.setFullAddress(map.get("address"));
					patchDeliveryInfo(adapter.getSelectedId(), addressInfo);
				}
			}
		}else if(requestCode==200&&data!=null){
			//通用商品 的抽奖记录，返回成功后，改变当前的状态，并把地址加入
			LotteryRecord lottertRecord= (LotteryRecord) data.getSerializableExtra("lottertRecord");
			Prize prize= (Prize) data.getSerializableExtra("prize");
			boolean isChooseMailing=data.getBooleanExtra("isChooseMailing", false);
			adapter.updateAfterClaim(lottertRecord, prize, isChooseMailing);
		}
		else if(requestCode==201&&data!=null){
			// If the "address" extra is missing or has another type, null is passed on; a missing
			// id becomes 0.
			AddressInfo addressInfo=null;
			if(data.getSerializableExtra("address") instanceof  AddressInfo){
				addressInfo=(AddressInfo) data.getSerializableExtra("address");
			}

			adapter.setDeliveryAddress(data.getLongExtra("id", 0L), addressInfo);
		}else if(20<=requestCode && requestCode<=25){
			if(null != fillInDialog &&
					null != data){
				fillInDialog.onActivityResultAfterContactObt(data, requestCode);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lottery_list);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onSupportNavigateUp() {
		finish();
		return true;
	}

	private void initViews() {
		loadDialog = new LoadDataProgressDialog(this);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		// isFirstGradePage comes from the base activity; when it is true, no up arrow is shown.
		getSupportActionBar().setDisplayHomeAsUpEnabled(!isFirstGradePage);
		getSupportActionBar().setTitle(R.string.lot_my_lottery_record);

		pullToRefreshList = (PullToRefreshListView) findViewById(R.id.record_list_view);
		pullToRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
		// Only the bottom (end) loading layout gets the "pull up to load more" label.
		pullToRefreshList.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.lot_pull_up_to_load_more));
		pullToRefreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				loadData(LoadType.PULL_DOWN);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				loadData(LoadType.PULL_UP);
			}
		});
		listView = pullToRefreshList.getRefreshableView();
		emptyLayout = (RelativeLayout) findViewById(R.id.layout_msg);//抽奖记录为空时显示的
		listLayout = (LinearLayout) findViewById(R.id.layout_listview);//列表布局
		loadData(LoadType.NORMAL);
	}

	/**
	 * Each call creates a new task, because an AsyncTask instance can be executed only once.
	 */
	public void loadData(LoadType loadType) {
		new LoadTask2(loadType).execute();
	}

	private void patchDeliveryInfo(final long id, final AddressInfo addressInfo){
		// Blocks the screen until one of the callbacks below unlocks it; both callbacks do so.
		this.loadDialog.lockLoadData_Block("");
		CommUtil2.postRequestIfOnline(new RequestCommand<Boolean>() {
			@Override
			public Boolean execute() throws Exception {
				final HashMap<String, Object> params = CommUtil2.buildAddressDeliveryParams(addressInfo);
				LotteryManager.INSTANCE.getLotteryService().patchLotteryRecordDeliveryInfo(id,params);
				return true;
			}
		}, new ActivityCommandCallback<Boolean>(this) {
			@Override
			public void handleSuccess(Boolean returnValue) {
				loadDialog.unLockLoadData_Block();
				// execute returns true whenever the patch call does not throw, so the adapter
				// changes only after the server accepted the address.
				if (returnValue) {
					adapter.updateAddress(id, addressInfo);
				}
			}

			@Override
			public void handleFailure(Exception exception) {
				loadDialog.unLockLoadData_Block();
				// Only network and DAO errors are shown to the user; every failure is logged.
				if (exception instanceof NetworkException){
					ToastUtil2.showToast(MyLotteryRecordListActivity.this, exception.getMessage());
				}else if (exception instanceof DaoException){
					final ServerMsgParser serverMsgParser = new ServerMsgParser((DaoException)exception);
					serverMsgParser.showError(MyLotteryRecordListActivity.this);
				}
				Logger.e(MyLotteryRecordListActivity.class, exception.getMessage());
			}
		});
	}

	private class LoadTask2 extends AsyncTask<Object, Object, LotteryRecordGroup> {

		private ProgressDialog progressDialog;
		/**
		 * Starts as true and becomes false only in doInBackground's catch blocks.
		 */
		private boolean success = true;
		private String errorMessage;
		private LoadType loadType;
		/**
		 * The loadedCount in effect before a reload zeroed it, kept so a failed reload can restore
		 * it.
		 */
		private int previousCount;

		public LoadTask2(LoadType loadType) {
			this.loadType = loadType;
		}

		@Override
		protected void onPostExecute(LotteryRecordGroup serverData) {
			// The dialog is dismissed only while the activity is still alive; pull loads instead
			// stop the refresh animation.
			if (loadType == LoadType.NORMAL) {
				if (progressDialog != null && progressDialog.isShowing()
						&& !isFinishing() && !isDestroyed()) {
					progressDialog.dismiss();
				}
			}else{
				pullToRefreshList.onRefreshComplete();
			}
			if (success && serverData != null) {
				final List<LotteryRecord> results = serverData.getItems();
				// A null item list counts as zero records.
				int size = results == null ? 0 : results.size();
				loadedCount += size;
				// Example: a reload that returns nothing leaves loadedCount at 0 and shows the
				// empty layout. A pull-up after 20 records that returns nothing leaves it at 20
				// and shows the "no more data" toast.
				if (loadedCount == 0) {//列表为第一页，没有返回数据
					emptyLayout.setVisibility(View.VISIBLE);
					listLayout.setVisibility(View.GONE);
				} else {
					if(listLayout.getVisibility() != View.VISIBLE){
						emptyLayout.setVisibility(View.GONE);
						listLayout.setVisibility(View.VISIBLE);
					}
					// Full reloads build a new adapter from this page alone; the award callback
					// captures each record so later dialog results update that record.
					if(loadType!=LoadType.PULL_UP){
						adapter = new LotteryRecordAdapter(MyLotteryRecordListActivity.this,results, new LotteryRecordAdapter.AwardCallback() {
							@Override
							public void onAwardInfo(final AwardInformation awardInformation, final LotteryRecord record, final Long recordId,View btn_info) {
								fillInDialog = CommUtil2.showFillInDialog(awardInformation, MyLotteryRecordListActivity.this, recordId, btn_info,
										new CommUtil2.AwardResultListener() {
											@Override
											public void onAwardFilled(final DeliveryInfoAward deliveryInfoAward) {
												adapter.setAwardInfo(record,deliveryInfoAward);
											}

											@Override
											public void onDismiss() {
												adapter.markIncomplete(record);
											}
										});
							}
						});
						listView.setAdapter(adapter);
					}else{
						if (results != null && !results.isEmpty()) {
							adapter.appendRecords(results);
						} else {
							ToastUtil2.showToast(MyLotteryRecordListActivity.this, getString(R.string.lot_nomore_data));
						}
					}
				}
			}else {
				// A failed reload puts back the old offset, because the old adapter is still on
				// screen; a failed pull-up never changed loadedCount.
				if (loadType != LoadType.PULL_UP) {
					loadedCount = previousCount;
				}
				ToastUtil2.showToast(MyLotteryRecordListActivity.this, errorMessage);
			}
		}

		@Override
		protected void onPreExecute() {
			// When offline, the toast is shown, any pull animation is stopped and the task is
			// cancelled; AsyncTask then skips onPostExecute for this task.
			if (CommUtil2.isNetworkAvailable(MyLotteryRecordListActivity.this)) {
				if(loadType != LoadType.PULL_UP){
					// Reloads restart at offset zero; PULL_UP keeps the current offset. Mode is
					// set back to BOTH so both pull directions work again.
					previousCount = loadedCount;
					loadedCount = 0;
					pullToRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
					if(loadType == LoadType.NORMAL){
						progressDialog = ProgressDialog.show(
								MyLotteryRecordListActivity.this,
								"",
								getString(R.string.lot_get_data_waiting),
								true, true);
					}
				}
			} else {
				ToastUtil2.showToast(MyLotteryRecordListActivity.this, getString(R.string.lot_network_error));
				if(loadType==LoadType.PULL_DOWN||loadType==LoadType.PULL_UP)
				{
					pullToRefreshList.onRefreshComplete();
				}
				cancel(true);
			}
		}

		@Override
		protected LotteryRecordGroup doInBackground(Object... params) {
			LotteryRecordGroup serverData=null;
			try {
				// The request uses loadedCount as its offset. For example, with 20 records held, a
				// pull-up asks for the next 20 starting at 20.
				serverData=DataServiceProvider.getInstance().createDataService().getUserRecords(0, loadedCount, pageSize);
				if(serverData!=null){
					final List<LotteryRecord> items=serverData.getItems();
					for(LotteryRecord record:items){
						String deliveryMsg=record.getDelivery();
						// Records with an empty delivery string get no parsed delivery object.
						if(!TextUtils.isEmpty(deliveryMsg)){
							// type 7 records carry award delivery info
							if (record.getType() == 7) {
								record.setDeliveryInfoAward(ClientResourceUtils.stringToObj(deliveryMsg, DeliveryInfoAward.class));
							}
							else{
								record.setDeliveryInfo(ClientResourceUtils.stringToObj(deliveryMsg, DeliveryInfo.class));
							}
						}
					}
				}
			} catch (DaoException e) {
				// A DAO error supplies the server's own message; any other exception gets the
				// generic connection-failure text. Both mark the task as failed.
				final ServerMsgParser serverMsgParser = new ServerMsgParser(e);
				errorMessage = serverMsgParser.getErrorMessage(MyLotteryRecordListActivity.this);
				success = false;
				Logger.e(MyLotteryRecordListActivity.class, e.getMessage());
			} catch (Exception e) {
				errorMessage = getString(R.string.lot_connection_fail);
				success = false;
				Logger.e(MyLotteryRecordListActivity.class, e.getMessage());
			}
			// This may be null or partly parsed on failure; onPostExecute checks success before
			// using it.
			return serverData;
		}

	}


}
