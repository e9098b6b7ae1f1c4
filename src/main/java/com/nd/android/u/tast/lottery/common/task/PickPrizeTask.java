/*
 * Claims one prize from a jackpot on a worker thread while a non-cancelable progress dialog is
 * shown. onPreExecute checks the network and, when it is down, shows a toast and cancels.
 * doInBackground calls the jackpot service's pickPrize; on failure it stores errorMessage and
 * returns null. onPostExecute here only dismisses the dialog, so subclasses read the prize and
 * errorMessage there.
 */
package com.nd.android.u.tast.lottery.common.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.nd.android.lottery.R;
import com.nd.android.lottery.sdk.LotteryManager;
import com.nd.android.lottery.sdk.bean.Prize;
import com.nd.android.u.tast.lottery.util.CommUtil2;
import com.nd.android.u.tast.lottery.util.ServerMsgParser;
import com.nd.android.u.tast.lottery.util.ToastUtil2;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Objects;

/**
 * 拾奖任务基类
 */
public class PickPrizeTask extends AsyncTask<Object,Objects,Prize>{

	protected String errorMessage;
	protected Prize prize;
	protected ProgressDialog progressDialog;
	protected Context context;
	protected long jackpotId;
	protected long userId;
	protected long pickId;
	
	public PickPrizeTask(Context context, Prize prize,
			long jackpotId, long userId, long pickId) {
		this.context = context;
		this.prize = prize;
		this.jackpotId = jackpotId;
		this.userId = userId;
		this.pickId = pickId;
	}
	
	@Override
	protected void onPostExecute(Prize result) {

		// The dialog exists only when onPreExecute found a network. A task cancelled there goes to
		// onCancelled instead of here. Dismiss is wrapped because it can throw once the window is
		// gone.
		if (progressDialog.isShowing()) {
			try {
				progressDialog.dismiss();
			} catch (Exception e) {
				Logger.e(PickPrizeTask.class, e.getMessage());
			}
		}
	}

	@Override
	protected void onPreExecute() {
		if(CommUtil2.isNetworkAvailable(context)){
			progressDialog = ProgressDialog.show(context, "", context.getString(R.string.lot_on_picking_prize), false);
		}else{
			ToastUtil2.showToast(context, context.getString(R.string.lot_network_error));
			this.cancel(true);
		}
	}

	@Override
	protected Prize doInBackground(Object... params) {
		try {
			// The picked prize is named by prize.getPrizeId(); a null prize ends in the generic
			// catch below.
			return LotteryManager.INSTANCE.getJackpotService().pickPrize(jackpotId, userId, pickId, prize.getPrizeId());
		} catch (DaoException e) {
			ServerMsgParser parser = new ServerMsgParser(e);
			// Server-side failures become a message built by ServerMsgParser with the context;
			// other exceptions keep their raw message.
			errorMessage = parser.getErrorMessage(context);
			Logger.e(PickPrizeTask.class, e.getMessage());
		}catch (Exception e) {
			errorMessage = e.getMessage();
			Logger.e(PickPrizeTask.class, e.getMessage());
		}
		// null tells onPostExecute overrides that the pick failed. errorMessage then holds the
		// reason, which is null if the exception had no message.
		return null;
	}
}
