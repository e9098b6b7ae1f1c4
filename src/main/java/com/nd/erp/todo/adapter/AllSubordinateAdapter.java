/*
 * Shows subordinates as a checkable list in which entries with flag 1 count as selected and are
 * kept at the top. The constructor and addList copy every flag-1 entry into both a working set and
 * a snapshot, then re-sort. Toggling a row's checkbox updates that entity's flag and the working
 * set, re-sorts, and refreshes the count button. submitChange compares the working set with the
 * snapshot to build lists of added and removed codes. It sends them on a background thread and
 * runs the caller's action on the main looper only when the server returns true.
 */
package com.nd.erp.todo.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.erp.android.utils.HeadImageLoader;
import com.erp.service.common.CloudPersonInfoBz;
import com.nd.cloud.base.util.GlobalToast;
import com.nd.cloud.base.util.ThreadUtil;
import com.nd.erp.todo.R;
import com.nd.erp.todo.TodoContext;
import com.nd.erp.todo.common.CloudBizJSONRequest;
import com.nd.erp.todo.common.HttpParams;
import com.nd.erp.todo.common.SysContext;
import com.nd.erp.todo.entity.EnSubordinate;
import com.nd.erp.todo.entity.EnSubordinateOperation;
import com.nd.erp.todo.view.UserWrapper;
import com.nd.erp.todo.view.utils.PersonIdAvatarUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AllSubordinateAdapter extends BaseAdapter implements OnCheckedChangeListener {

	private Context context;
	private List<EnSubordinate> list;
	/**
	 * Working set of selected entries; it changes with each checkbox toggle, and its size is shown
	 * on the count button.
	 */
	private final List<EnSubordinate> oftenlist = new ArrayList<EnSubordinate>();
	/**
	 * Snapshot of the entries that had flag 1 when loaded; only addOftenlist adds to it, and
	 * submitChange compares the working set against it.
	 */
	private final List<EnSubordinate> oldoftenlist = new ArrayList<EnSubordinate>();
	private Button mCountButton;
	/**
	 * Written from the background thread in submitChange with the server's boolean result.
	 */
	private boolean mOperationResult = true;
	/**
	 * Bound to the main looper so the success callback passed to submitChange runs on the UI
	 * thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	public AllSubordinateAdapter(Context context, List<EnSubordinate> list) {
		this.context = context;
		this.list = list;

		addOftenlist(list);
	}

	/**
	 * Takes only the newly supplied items, but sort then re-orders the whole backing list and
	 * refreshes the view.
	 */
	private void addOftenlist(List<EnSubordinate> list) {
		for (EnSubordinate enSubordinate : list) {
			if (enSubordinate.getFlag() == 1) {
				oftenlist.add(enSubordinate);
				oldoftenlist.add(enSubordinate);
			}
		}
		sort();

	}
	
	/**
	 * Replaces the working set with the snapshot and re-sorts; entity flags are left as they are.
	 */
	public void reset(){
		this.oftenlist.clear();
		this.oftenlist.addAll(oldoftenlist);
		sort();
	}

	/**
	 * 按常用的来排序
	 */
	private void sort() {
		// 根据全局flag 来处理
		Collections.sort(this.list, new Comparator<EnSubordinate>() {

			@Override
			public int compare(EnSubordinate lhs, EnSubordinate rhs) {

				// 如果rhs flag 为1 lhs flag为一 那么两个相等
				if (rhs.getFlag() == 1 && lhs.getFlag() == 1) {
					return 0;
				}
				// 如果两者有一个flag为1 那么选中的放前
				if (rhs.getFlag() == 1 || lhs.getFlag() == 1) {
					// Only one side has flag 1 here: rhs flagged returns 1 so rhs goes first, lhs
					// flagged returns -1. Because Collections.sort is stable, flags [0,1,0,1]
					// become [1,1,0,0] with each group's original order kept.
					if (rhs.getFlag() == 1) {
						return 1;
					}
					return -1;
				}
				return 0;
			}
		});

		notifyDataSetChanged();
	}

	public void addList(List<EnSubordinate> list) {
		// The new items are appended, then only they are scanned for flag 1, so entries already in
		// the working set are not added again.
		this.list.addAll(list);

		addOftenlist(list);

	}

	@Override
	public int getCount() {

		return list.size();
	}

	@Override
	public EnSubordinate getItem(int position) {

		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHondle holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.erp_todo_select_subordinate_all_item, null);
			holder = new ViewHondle();
			holder.checkbox = (CheckBox) convertView.findViewById(R.id.check);
			holder.txtName = (TextView) convertView.findViewById(R.id.txtName);
			holder.imgHead = (ImageView) convertView.findViewById(R.id.imgHead);
			convertView.setTag(holder);
		} else {
			holder = (ViewHondle) convertView.getTag();
		}
		EnSubordinate enSubordinate = list.get(position);
		// The tag ties the checkbox to its entity so onCheckedChanged can find which row changed.
		holder.checkbox.setTag(enSubordinate);
		// The listener is detached before setChecked so that rebinding a recycled row does not
		// fire onCheckedChanged and change the lists.
		holder.checkbox.setOnCheckedChangeListener(null);
		holder.checkbox.setChecked(enSubordinate.getFlag() == 1);
		holder.checkbox.setOnCheckedChangeListener(this);
		holder.txtName.setText(enSubordinate.getName());

		if(TodoContext.isCloudServerUrl()){
			// In cloud mode the company id and the subordinate code must both parse as long, or
			// Long.parseLong throws NumberFormatException.
			PersonIdAvatarUtil.displayAvatarByPersonId(Long.parseLong(CloudPersonInfoBz.getComId()), Long.parseLong(enSubordinate.getCode()), holder.imgHead, null);
		}else{
			HeadImageLoader.displayHead(enSubordinate.getCode(),R.drawable.brametra_default_portrait, holder.imgHead);	
		}
		
		return convertView;
	}

	private class ViewHondle {
		public CheckBox checkbox;
		public TextView txtName;
		public ImageView imgHead;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The entity comes from the tag set in getView for this row.
		EnSubordinate entity = (EnSubordinate) buttonView.getTag();
		entity.setFlag(isChecked ? 1 : 0);

		if (isChecked) {
			oftenlist.add(entity);
		} else {
			oftenlist.remove(entity);
		}
		// Re-sorting after each toggle moves a newly checked entry into the top group, or an
		// unchecked one below it.
		sort();
		if (mCountButton != null) {
			mCountButton.setText("确定("+oftenlist.size()+")");
		}
	}

	public void setCountButton(Button countButton) {
		this.mCountButton = countButton;
		if (this.oftenlist != null) {
			this.mCountButton.setText("确定("+oftenlist.size()+")");
		}
	}
	/**
	 * 推送到云端
	 * @param run 成功时执行的动作
	 */
	public void submitChange(final Runnable run) {
		final ArrayList<String> delids = new ArrayList<String>();
		final ArrayList<String> addids = new ArrayList<String>();
		// Codes in the snapshot but missing from the working set are deletions. For example,
		// snapshot {A,B} and working {B,C} give delete [A] and add [C].
		for (EnSubordinate old : this.oldoftenlist) {
			if (!this.oftenlist.contains(old)) {
				delids.add(old.getCode());
			}
		}

		for (EnSubordinate sub : this.oftenlist) {
			if (!this.oldoftenlist.contains(sub)) {
				addids.add(sub.getCode());
			}
		}
		final EnSubordinateOperation ops = new EnSubordinateOperation();
		ops.setUid(UserWrapper.getCurrentUserId());
		ops.setAdd_ids(addids);
		ops.setDel_ids(delids);
		// The request runs off the UI thread, and the toast is shown from that same thread.
		ThreadUtil.runBackground(new Runnable() {

			@Override
			public void run() {
				String url = SysContext.getServerUrl("ToDoList", "MySubordinatesOpr");
				HttpParams httpParams = new HttpParams();
				try {
					// This runs on a background thread. The callback is posted to the main looper
					// only on success.
					mOperationResult = CloudBizJSONRequest.sendForEntity(url, httpParams, ops, boolean.class);
					// On a true result the action is posted to the main looper. A false result or
					// an exception only shows the failure toast, and run is never executed.
					if (mOperationResult) {
						GlobalToast.showToast(context, "操作成功", Toast.LENGTH_SHORT);
						handler.post(run);
					}else {
						GlobalToast.showToast(context, "操作失败", Toast.LENGTH_SHORT);
					}
					System.out.println(mOperationResult);
				} catch (Exception e) {
					e.printStackTrace();
					GlobalToast.showToast(context, "操作失败", Toast.LENGTH_SHORT);
				}
			}
		});

	}

}
