/*
 * Lists a group's members and lets the current user open a removal popup for members whose role id
 * is numerically greater than their own. The base activity delivers the full member list or search
 * results; each delivery caches the list, pushes it into the adapter, reloads the group, and
 * fetches the user's own RoleInfo on an IO scheduler. Back on the main thread, that role installs
 * the per-row "more" listener and the row click listener. Removal is delegated to the change
 * presenter with the cached list, changeSuccess redraws the rows, and onDestroy cancels
 * outstanding presenter work.
 */
package com.nd.module_im.group.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;

import com.mrgao.popupwindow.LuckPopupWindow;
import com.mrgao.popupwindow.beans.PopupItemData;
import com.nd.module_im.R;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_GroupDetail;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.common.utils.ContactSdkUtil;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.adapter.GroupMemberAdapter;
import com.nd.module_im.group.presenter.IGroupMemberChangePresenter;
import com.nd.module_im.group.presenter.impl.GroupMemberChangePresenter;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.enumConst.GroupTag;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class GroupMemberShowActivity extends GroupMemberBaseActivity implements IGroupMemberChangePresenter.ExtView {

	/**
	 * Optional toolbar title extra; when absent, getToolbarTitle falls back to the
	 * member-management string.
	 */
	private static final String KEY_TITLE = "title";

	/**
	 * Boolean extra that makes setToolBarMenu expand the search action view on open.
	 */
	private static final String KEY_FOCUS_ON_SEARCH = "focusOnSearch";

	private IGroupMemberChangePresenter mChangePresenter;
	private List<GroupMember> mGroupMembers;
	private Group mGroup;
	LuckPopupWindow mPoopWindow;

	/**
	 * Passes only the group id, so the screen opens with the default title and without search
	 * focus.
	 */
	public static void startActivity(Activity aty, long gId) {
		Intent intent = new Intent(aty, GroupMemberShowActivity.class);
		intent.putExtra("KEY_GID", gId);
		aty.startActivity(intent);
	}

	public static void startActivity(Context aty, long gId, String title, boolean searchFocus) {
		Intent intent = new Intent(aty, GroupMemberShowActivity.class);
		intent.putExtra("KEY_GID", gId);
		// A null or empty title is left out, so getToolbarTitle's default applies instead of a
		// blank toolbar.
		if (!TextUtils.isEmpty(title)) {
			intent.putExtra(KEY_TITLE, title);
		}
		intent.putExtra(KEY_FOCUS_ON_SEARCH, searchFocus);
		//如果不是activity.启动activity时加入flag
		if (!(aty instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		aty.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mChangePresenter = new GroupMemberChangePresenter(this, getGroupId());
		mGroup = ContactSdkUtil.getGroupByGid(getGroupId());
		// finish() does not end onCreate early, so refreshView reloads the group and checks it for
		// null again before using it.
		if (mGroup == null) {
			finish();
		}
	}

	@Override
	protected String getToolbarTitle() {
		String title = getIntent().getStringExtra(KEY_TITLE);
		if (TextUtils.isEmpty(title)) {
			return getString(R.string.im_chat_member_management);
		} else {
			return title;
		}
	}

	/**
	 * Runs again after every refresh, so each call replaces the adapter's "more" listener and the
	 * list's item listener, capturing the role that was just fetched.
	 */
	private void initEvent(final RoleInfo myRoleInfo) {
		mAdapter.setClickMoreListener(new GroupMemberAdapter.MoreClickListener() {
			@Override
			public void onClick(View view, int position) {
				GroupMember groupMember = mAdapter.getItem(position);
				// Appending an empty string turns the current URI into a String so it can be
				// compared with the member's URI.
				String myUri = MessageUtils.getCurrentUri() + "";
				// Example: my role id 1 and member role id 3 opens the dialog; with equal ids, or
				// mine larger, tapping myself shows the self-setting toast and anyone else shows
				// the no-permission toast.
				if (myRoleInfo.getId() < groupMember.getRoleId()) {
					openNewGroupMemberSettingListDialog(myRoleInfo, groupMember, mIsDepartMentGroup);
				} else if (groupMember.getUri().equals(myUri)) {  //点击数据本人时,提示不可操作
					ToastUtils.display(GroupMemberShowActivity.this, R.string.im_chat_can_not_change_setting_self);
				} else {
					ToastUtils.display(GroupMemberShowActivity.this, R.string.im_chat_authentication_wrong);
				}
			}

			@Override
			public boolean isShowClick(View view, int position) {
				GroupMember groupMember = mAdapter.getItem(position);
				// In famous-teacher groups the "more" control is hidden for every row, whatever
				// the roles.
				if (mGroup.getTag() == GroupTag.FAMOUS_TEACHER.getValue()) {
					return false;
				}
				return myRoleInfo.getId() < groupMember.getRoleId();
			}
		});

		// Redraws the rows so each one queries isShowClick through the listener that was just set.
		mAdapter.notifyDataSetChanged();

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {
					GroupMember member = (GroupMember) parent.getItemAtPosition(position);
					// Tapping your own row does nothing.
					if (String.valueOf(UCManager.getInstance().getCurrentUserId()).equals(member.getUri())) {
						return;
					}
					// A component-wide switch decides between opening a chat with the member and
					// handing the tap to the shared avatar-click handler.
					if (CompPage_GroupDetail.getGroupMemberClickable()) {
						ActivityUtil.goChatActivity(GroupMemberShowActivity.this, member.getUri(), null, "", false);
					} else {
						AvatarManger.instance.clickAvatar(MessageEntity.PERSON, member.getUri(), view.getContext());
					}
				} catch (Throwable e) {
					Logger.e("BigGroupMemberShowActivity", e.getMessage());
				}
			}
		});
	}

	/**
	 * Builds a popup that holds at most one item, the red "remove" entry, shown only when the role
	 * allows removal.
	 */
	private void openNewGroupMemberSettingListDialog(RoleInfo myRoleInfo, final GroupMember groupMember, boolean isDepartMentGroup ) {

		List<PopupItemData> mPopupItemDatas = new ArrayList<>();
		String memberRemove = getString(R.string.im_chat_remove_the_member_out_of_group);
		if (myRoleInfo.isAllowRemoveMember()) {
			// 部门群中按部门加入的成员(addType 3)不可移除
			if (!isDepartMentGroup || groupMember.getAddType() != 3) {
				mPopupItemDatas.add(new PopupItemData(null, memberRemove, Color.RED));
			}
		}
		// With nothing allowed, a no-permission toast replaces an empty popup.
		if (mPopupItemDatas.size() == 0) {
			ToastUtils.display(this, R.string.im_chat_authentication_wrong);
			return;
		}
		final LuckPopupWindow mPoopWindow = new LuckPopupWindow(this);
		mPoopWindow.setData(mPopupItemDatas);
		mPoopWindow.setOnItemClickListener(new LuckPopupWindow.OnItemClickListener() {
			@Override
			public void onItemClick(PopupItemData data, int position) {
				// The click is matched by comparing the item's data with the removal label; the
				// popup closes only after removal has been requested.
				if (memberRemove.equals(data.getData())) {
					// Passes the cached list, the one last delivered by getDataSuccess or
					// getSearchResult.
					mChangePresenter.removeTheMemberOutOfGroup(groupMember, mGroupMembers);
					mPoopWindow.dismiss();
				}
			}
		});
		mPoopWindow.showInBottom(getWindow().getDecorView());
	}

	@Override
	public void getDataSuccess(List<GroupMember> members, List<RoleInfo> roles) {
		super.getDataSuccess(members, roles);
		// Cached as the list that removal requests work against.
		mGroupMembers = members;
		refreshView(members);
	}

	@Override
	public void getSearchResult(List<GroupMember> members) {
		super.getSearchResult(members);
		mGroupMembers = members;
		refreshView(members);
	}

	/**
	 * A null or empty list returns early and leaves the adapter showing its previous rows, so an
	 * empty search result does not clear the screen.
	 */
	public void refreshView(List<GroupMember> members) {
		if (mAdapter == null) {
			return;
		}
		if (members == null) {
			return;
		}
		if (members.size() == 0) {
			return;
		}
		mAdapter.refresh(members, mRoleInfos);
		// The group is read again on each refresh so the role lookup below uses current data.
		mGroup = ContactSdkUtil.getGroupByGid(getGroupId());
		if (mGroup == null) {
			return;
		}
		doInitEvent(mGroup);

	}

	private void doInitEvent(final Group group) {
		// getMyRoleInfo runs on the IO scheduler, and the result is handled on the main thread
		// because initEvent changes views. Errors are only printed, which leaves the old listeners
		// in place.
		Observable.create(new Observable.OnSubscribe<RoleInfo>() {
			@Override
			public void call(Subscriber<? super RoleInfo> subscriber) {
				subscriber.onNext(group.getMyRoleInfo());
				subscriber.onCompleted();
			}
		}).subscribeOn(ImComExecutor.getInstance().getIoScheduler())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<RoleInfo>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						e.printStackTrace();
					}

					@Override
					public void onNext(RoleInfo roleInfo) {
						initEvent(roleInfo);
					}
				});
	}

	@Override
	public void toast(int resId) {
		ToastUtils.display(this, resId);
	}

	@Override
	public void changeSuccess() {
		//成员变更后刷新列表View
		mAdapter.notifyDataSetChanged();
	}

	@Override
	protected void setToolBarMenu(Menu menu) {
		super.setToolBarMenu(menu);
		boolean focusOnSearch = getIntent().getBooleanExtra(KEY_FOCUS_ON_SEARCH, false);
		if (focusOnSearch) {
			// Expanding the search item opens the search field straight away.
			menu.findItem(R.id.chat_menu_search).expandActionView();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the presenter's pending work so it does not call back into a destroyed activity.
		mChangePresenter.cancelAll();
	}

	@Override
	public Context getContext() {
		return this;
	}
}
