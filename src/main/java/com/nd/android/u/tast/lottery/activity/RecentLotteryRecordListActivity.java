/*
 * Lists the recent lottery records of one round. onCreate sets up the toolbar and list, then
 * starts a RecentRecordsTask for the turnId taken from the Intent. The task fetches the records in
 * the background and packs the outcome into a LoadResult for onPostExecute. On success with
 * records the adapter is updated; with none, an empty message replaces the list; on failure the
 * prepared error text is shown as a toast.
 */
package com.nd.android.u.tast.lottery.activity;

import app.lottery.adapter.RecentRecordAdapter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.nd.android.lottery.R;
import lottery.data.service.DataServiceProvider;
import com.nd.android.u.tast.lottery.common.task.TaskResult;
import com.nd.android.u.tast.lottery.util.ServerMsgParser;
import com.nd.android.u.tast.lottery.util.ToastUtil2;
import com.nd.android.u.tast.lottery.vo.RecentLotteryRecord;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;
import java.util.Objects;

public class RecentLotteryRecordListActivity extends LotteryBaseActivity {
	private long turnId;
	private TextView emptyText;
	private ListView recordListView;
	private View dataContainer;
	private RecentRecordAdapter recordAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.lot_recent_lottery_record_activity);
		initViews();
		loadRecords();
    }

	@Override
	public boolean onSupportNavigateUp() {
		finish();
		return true;
	}

	private void loadRecords() {
		Intent idata = getIntent();
		// Falls back to -1 when the extra is missing; it is read before the task starts because
		// doInBackground uses this field.
		turnId = idata.getLongExtra("turnId", -1);
		new RecentRecordsTask().execute();
	}

	private void initViews() {
		//附加ActionBar
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(!isFirstGradePage);
		getSupportActionBar().setTitle(R.string.lot_list_title);
		emptyText = (TextView)findViewById(R.id.lot_tv_empty_msg);
		dataContainer = findViewById(R.id.lot_fl_data_container);
		recordListView = (ListView)findViewById(R.id.lot_listview);
		recordAdapter = new RecentRecordAdapter(this);
		recordListView.setAdapter(recordAdapter);
	}

	private class RecentRecordsTask extends AsyncTask<Object, Objects, LoadResult> {
		/**
		 * Each task has its own dialog. It is shown in onPreExecute and can be cancelled by the
		 * user, which does not stop the fetch.
		 */
		private ProgressDialog progressDialog;
		@Override
		protected void onPostExecute(LoadResult result) {
			try {
				// Dismissal is wrapped in try, so a failure while closing the dialog is only
				// logged and the result is still shown.
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}catch(Exception e) {
				Logger.e(RecentLotteryRecordListActivity.class, e.getMessage ());
			}
			if (result.result == TaskResult.OK) {
				if (result.records == null || result.records.isEmpty()) {
					dataContainer.setVisibility(View.GONE);
					emptyText.setVisibility(View.VISIBLE);
				} else {
					// The container and the empty message are switched only when the container is
					// not already visible.
					if (dataContainer.getVisibility() != View.VISIBLE) {
						dataContainer.setVisibility(View.VISIBLE);
						emptyText.setVisibility(View.GONE);
					}
					recordAdapter.updateRecords(result.records);
				}
			} else {
				ToastUtil2.showToast(RecentLotteryRecordListActivity.this, result.errorMessage);
			}
		}

		@Override
		protected void onPreExecute() {
			progressDialog = ProgressDialog.show(RecentLotteryRecordListActivity.this, "", getString(R.string.lot_get_data_waiting), true,
					true);
		}

		@Override
		protected LoadResult doInBackground(Object... params) {
			// doInBackground never throws. Each failure is turned into a FAILED result with its
			// message built here, so onPostExecute only has to display it.
			LoadResult result = new LoadResult();
			try {
				List<RecentLotteryRecord> records = DataServiceProvider.getInstance().createDataService().getRecentRecords(turnId);
				result.result = TaskResult.OK;
				result.records = records;
			} catch (DaoException e) {
				result.result = TaskResult.FAILED;
				result.errorMessage = new ServerMsgParser(e).getErrorMessage(RecentLotteryRecordListActivity.this);
				Logger.e(RecentLotteryRecordListActivity.class, e.getMessage ());
			} catch (Exception e) {
				result.result = TaskResult.FAILED;
				result.errorMessage = getString(R.string.lot_connection_fail);
				Logger.e(RecentLotteryRecordListActivity.class, e.getMessage ());
			}
			return result;
		}
	}

	/**
	 * Carries the task outcome to the UI thread: records are set only on success, and errorMessage
	 * is set only on failure.
	 */
	private static class LoadResult {
		private TaskResult result;
		private String errorMessage;
		private List<RecentLotteryRecord> records;
	}
}
