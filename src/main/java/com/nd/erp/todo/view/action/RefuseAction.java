/*
 * Shows a popup for refusing a request. It displays the name and end date, offers reason
 * suggestions first from a per-user cache and then from the server, and requires a reason before
 * confirming. Confirm passes the reason text to the listener's onDone and makes no network call
 * itself; cancel closes the popup and reports onCancel.
 */
package com.nd.erp.todo.view.action;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.erp.service.util.JSONHelper;
import com.nd.cloud.base.util.GlobalToast;
import com.nd.cloud.base.util.ThreadUtil;
import com.nd.erp.todo.R;
import com.nd.erp.todo.entity.EnTaskReason;
import com.nd.erp.todo.service.ApiWrapper;
import com.nd.erp.todo.view.UserWrapper;

import java.util.Date;
import java.util.List;

import nd.erp.android.bz.BzUserKeyPairConfig;

/**
 * 
 * 不同意申请
 *
 */
public class RefuseAction extends Action {
	
	/**
	 * Per-user config key holding the last fetched refusal reasons as JSON.
	 */
	private static final String KEY_REFUSEREASONLIST = "refuseReasonList";

	public RefuseAction(ActionListener actionListener) {
		super(actionListener);
	}

	public void showRefuseTask(String name, Date endDate, View parent, final Context context) {
		View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.erp_todo_popup_refuse, null);

		((TextView)layout.findViewById(R.id.txtName)).setText(name);

		((TextView)layout.findViewById(R.id.endDate)).setText(sFormat.format(endDate));

		final TextView reworkReason    = (TextView)layout.findViewById(R.id.txtReason);

		final ListView listView = ((ListView) layout.findViewById(R.id.reasonList));

		// Cached reasons fill the list at once; any exception while parsing or adapting them is
		// printed and ignored.
		try {
			List<EnTaskReason> cacheTaskReasons = JSONHelper.parseArray(BzUserKeyPairConfig.getUserKeyPairConfigForCurrentUser(KEY_REFUSEREASONLIST, ""), EnTaskReason.class);
			listView.setAdapter(new ArrayAdapter<EnTaskReason>(context, R.layout.erp_todo_item_reason, cacheTaskReasons));
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		ThreadUtil.runBackground(new Runnable() {

			@Override
			public void run() {

				// Fetched off the main thread with CODE_REFUSE. A null result leaves the cached
				// list; otherwise the cache is rewritten and the adapter is swapped on the main
				// thread via sHandler.
				final List<EnTaskReason> taskReasons = ApiWrapper.getTaskReason(UserWrapper.getCurrentUserId(), CODE_REFUSE,10);

				if (taskReasons == null) {
					return;
				}

				BzUserKeyPairConfig.setUserKeyPairConfigForCurrentUser(KEY_REFUSEREASONLIST, JSONHelper.serialize(taskReasons));

				sHandler.post(new Runnable() {

					@Override
					public void run() {
						ArrayAdapter<EnTaskReason> listAdapter = new ArrayAdapter<EnTaskReason>(context, R.layout.erp_todo_item_reason, taskReasons);

						listView.setAdapter(listAdapter);
					}
				});
			}
		});

		//理由的值
		listView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A chosen suggestion is copied into the reason field that confirm checks.
				reworkReason.setText(listView.getAdapter().getItem(position).toString());
			}
		});

		final PopupWindow popup = showPopup(layout, parent);

		layout.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popup.dismiss();
				notifyCancel();
			}
		});

		layout.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Whitespace-only reasons count as empty and keep the popup open with a toast.
				if (TextUtils.isEmpty(reworkReason.getText().toString().trim())) {
					GlobalToast.showToast(context,"请输入拒绝理由",Toast.LENGTH_SHORT);
					return;
				}

				// The untrimmed reason text is handed to onDone before the popup is dismissed.
				notifyDone(reworkReason.getText().toString());
				popup.dismiss();
			}
		});

	}

}
