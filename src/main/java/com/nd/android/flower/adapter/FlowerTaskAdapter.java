/*
 * Binds a list of users into grid items, each showing an avatar, a name, an optional department
 * line and a send button that opens the flower sending screen with the user's uid, nickname and
 * the adapter's item type. setData supplies the list, and getView fills a recycled item view
 * through a ViewHolder. Department names arrive separately through addOrgNameToItemInfo and are
 * pushed into visible items by refreshDepartText, while setData clears them. Send status is
 * fetched through FlowerTaskService per bound item, and its callback uses the view's uid tag to
 * drop results for views that were rebound in the meantime.
 */
package com.nd.android.flower.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.backpacksystem.sdk.bean.FlowerUserInfo;
import com.nd.android.flower.FlowerComponent;
import com.nd.android.flower.R;
import com.nd.android.flower.service.FlowerTaskService;
import com.nd.android.flower.utils.ActivityStartUtils;
import com.nd.sdp.android.common.ui.avatar.loader.NDAvatarLoader;
import com.nd.sdp.cq.commonres.user.UserAdapterHelper;
import com.nd.smartcan.content.CsManager;
import com.nd.social3.org.UserInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import utils.DisplayUtil;

public class FlowerTaskAdapter extends BaseAdapter {

	private final Context context;
	private List<FlowerUserInfo> users;

	/**
	 * item类型，发送鲜花时传递给发送界面
	 * */
	private final int itemType;

	/**
	 * Avatar edge length in pixels, computed once in the constructor from the screen width so that
	 * three avatars fit per row.
	 */
	private int imgSize;

	/**
	 * Department name per uid, or null until addOrgNameToItemInfo is first called.
	 */
	private Map<Long, String> mUserDeptNames;

	public FlowerTaskAdapter(Context context, int type) {
		super();
		this.context = context;
		this.itemType = type;
		computeImageWidth();
	}

	private void computeImageWidth() {
		// Takes ten 5dp gaps from the screen width and splits the rest by three; if dip2px
		// returned 15 for 5dp on a 1080px screen, that is (1080 - 150) / 3 = 310.
		imgSize = (getScreenWidth(this.context) - DisplayUtil.dip2px(context, 5.0F) * 2 - DisplayUtil.dip2px(context, 5.0F) * 2 - DisplayUtil
				.dip2px(context, 5.0F) * 6) / 3;
	}

	@Override
	public int getCount() {
		return users == null ? 0 : users.size();
	}

	@Override
	public Object getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(this.context).inflate(R.layout.flower_send_task_item_view, null);
			holder.avatarView = (ImageView) convertView.findViewById(R.id.flower_item_img);
			holder.nameText = (TextView) convertView.findViewById(R.id.flower_tv_name);
			holder.departText = (TextView) convertView.findViewById(R.id.flower_tv_depart);
			holder.sendBtn = (ImageView) convertView.findViewById(R.id.flower_send_btn);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final FlowerUserInfo info = users.get(position);
		// Tags the item with its uid so the asynchronous send-status callback can tell whether the
		// view still shows this user.
		convertView.setTag(R.id.adapter_task_tag, info.getUid());

		NDAvatarLoader.with(convertView.getContext()).uid(info.getUid()).forceSize(CsManager.CS_FILE_SIZE.SIZE_160.getSize())
				.into(holder.avatarView);
		UserAdapterHelper.displayUser(info.getUid(), holder.nameText, new NameListener(holder.sendBtn));

		// 是否显示部门名称
		if (FlowerComponent.showTaskDepartment()) {
			// holder department name
			if (mUserDeptNames != null && !TextUtils.isEmpty(mUserDeptNames.get(info.getUid()))) {
				holder.departText.setText(mUserDeptNames.get(info.getUid()));
			} else {
				holder.departText.setText("");
			}
		} else {
			holder.departText.setVisibility(View.GONE);
		}

		// holder image view layout parmas.
		if (imgSize > 0
				&& (holder.avatarView.getWidth() != imgSize || holder.avatarView.getHeight() != imgSize)) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.avatarView.getLayoutParams();
			params.width = imgSize;
			params.height = imgSize;
			holder.avatarView.setLayoutParams(params);
		}

		holder.avatarView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 点击头像，跳转人员信息界面
				FlowerComponent.goAvatarPage(context, info.getUid());
			}
		});
		/** 设置发送状态 **/
		FlowerTaskService.getInstance().displayUserIsSend(convertView, mIsSendMap, info.getUid(),
				mOnGetSendStatusListener);

		// Uses whatever text the name view holds right now; NameListener.filter sets the
		// description again from the nickname it receives.
		holder.sendBtn.setContentDescription(context.getString(R.string.flower_send_dialog_nick_name, holder.nameText
				.getText().toString()));
		holder.sendBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				send(info);
			}
		});

		return convertView;
	}

	private void send(FlowerUserInfo info) {
		Intent intent = new Intent();
		intent.putExtra("flower_uid", info.getUid());
		intent.putExtra("flower_nick_name", info.getNickName());
		intent.putExtra("item_type", itemType);

		ActivityStartUtils.startFlowerSendActivityActivity(context, intent, info.getUid());
	}

	public void setData(List<FlowerUserInfo> users) {
		this.users = users;
		/** 清空所有部门名称数据缓存 **/
		if (mUserDeptNames != null) {
			mUserDeptNames.clear();
		}

	}

	/**
	 * Returns null rather than an empty list for null or empty input; otherwise uids in list
	 * order, duplicates kept.
	 */
	public List<Long> getUidLis(List<FlowerUserInfo> list) {
		if (list == null || list.isEmpty()) {
			return null;
		}

		List<Long> uids = new ArrayList<Long>();
		for (FlowerUserInfo i : list) {
			uids.add(i.getUid());
		}

		return uids;
	}

	/**
	 * Marks only the first user with a matching uid, and leaves mIsSendMap untouched; setIsSended
	 * updates that cache instead.
	 */
	public void updateData(long uid) {
		if (users == null) {
			return;
		}

		for (FlowerUserInfo i : users) {
			if (uid == i.getUid()) {
				i.setIsSend(true);
				break;
			}
		}

	}

	/**
	 * Rebinds a single item in place without notifying the grid; positions outside the visible
	 * range are ignored because they have no child view.
	 */
	public void updateItem(GridView gridView, int position) {
		if (gridView == null) {
			return;
		}

		int firstVisiblePosition = gridView.getFirstVisiblePosition();
		int lastVisiblePosition = gridView.getLastVisiblePosition();
		if (position >= firstVisiblePosition && position <= lastVisiblePosition) {
			// Grid children are indexed from the first visible position, so position 12 with first
			// visible 9 is child 3.
			View view = gridView.getChildAt(position - firstVisiblePosition);
			getView(position, view, gridView);
		}
	}

	private int getScreenWidth(Context context) {
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	private static class ViewHolder {
		public ImageView avatarView;
		public TextView nameText;
		public TextView departText;
		public ImageView sendBtn;
	}

	/** 用户是否已发送鲜花的状态缓存 **/
	private final Map<Long, Boolean> mIsSendMap = new ConcurrentHashMap<Long, Boolean>();
	/**
	 * Applies a status only when the view's uid tag still equals the answered uid, then caches it
	 * and switches the item background between sent and unsent.
	 */
	private final FlowerTaskService.OnGetSendStatusListener mOnGetSendStatusListener = new FlowerTaskService.OnGetSendStatusListener() {
		@Override
		public void onGetSendStatus(View view, boolean isSend, long nUserID) {
			long tagId = (Long) view.getTag(R.id.adapter_task_tag);
			if (tagId == nUserID) {
				mIsSendMap.put(tagId, isSend);
				view.setBackgroundResource(isSend ? R.drawable.flower_send_task_item_suc_bg
						: R.drawable.flower_send_task_item_bg);
			}
		}
	};

	public void setIsSended(long uid) {
		mIsSendMap.put(uid, true);
	}

	/**
	 * 将人员部门名称添加至用户静态数据信息中
	 */
	public void addOrgNameToItemInfo(Map<Long, String> userDeptNames) {
		if (mUserDeptNames == null) {
			mUserDeptNames = userDeptNames;
			return;
		} else {
			mUserDeptNames.putAll(userDeptNames);
		}
	}

	/**
	 * Returns early when there are no users or no names; otherwise each visible item gets its name
	 * or an empty string.
	 */
	public void refreshDepartText(GridView mFlowerGridView) {
		if (users == null || users.isEmpty()) {
			return;
		}
		if (mUserDeptNames == null || mUserDeptNames.isEmpty()) {
			return;
		}

		int firstVisiblePos = mFlowerGridView.getFirstVisiblePosition();
		for (int i = firstVisiblePos; i <= mFlowerGridView.getLastVisiblePosition(); i++) {
			View item = mFlowerGridView.getChildAt(i - firstVisiblePos);
			TextView departText = null;
			if (item != null) {
				departText = (TextView) item.findViewById(R.id.flower_tv_depart);
			}
			if (departText != null && !TextUtils.isEmpty(mUserDeptNames.get(users.get(i).getUid()))) {
				departText.setText(mUserDeptNames.get(users.get(i).getUid()));
			} else if (departText != null) {
				departText.setText("");
			}
		}
	}

	private static class NameListener implements UserAdapterHelper.DisplayNameListener {

		private WeakReference<ImageView> wrImageView;

		/**
		 * Holds the send button weakly, so a pending name lookup does not keep it reachable.
		 */
		private NameListener(ImageView imageView) {
			wrImageView = new WeakReference<ImageView>(imageView);
		}

		@Override
		public CharSequence filter(String nickName, UserInfo userInfo) {

			ImageView imageView = wrImageView.get();

			if (imageView != null) {
				imageView.setContentDescription(imageView.getResources().getString(
						R.string.flower_send_dialog_nick_name, nickName));
			}

			// Returns the nickname unchanged; the only effect is updating the button's content
			// description.
			return nickName;

		}

	}
}
