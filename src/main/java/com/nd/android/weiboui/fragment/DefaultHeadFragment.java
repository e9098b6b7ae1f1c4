/*
 * Shows the profile header of a microblog home page for one user id: the name with an optional
 * business nickname, a background image, the avatar, following and fan counts, a flower widget
 * and, on other users' pages, a follow button. The uid comes from the fragment arguments in
 * onAttach or from onRefresh, and checkUid sets isMy, which decides which receivers and observers
 * onCreateView registers and onDestroyView removes. onRefresh starts GetUserCounterInfo. That task
 * first publishes cached user info to fill the name and background, then fetches the counters into
 * mMicroblogUserPage. Follow taps run MoreActionTask, and the task, the follow-changed broadcast
 * and IM friend updates all adjust the followed flag and fan count in mMicroblogUserPage before
 * the header is redrawn.
 */
package com.nd.android.weiboui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nd.android.weibo.bean.user.MicroblogUserCounterInfo;
import com.nd.android.weibo.service.MicroblogServiceFactory;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.activity.MicroblogHomePageActivity;
import com.nd.android.weiboui.business.FriendshipUserManager;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.business.serviceExt.UserExt;
import com.nd.android.weiboui.task.WbAsyncTask;
import com.nd.android.weiboui.utils.common.NetWorkUtils;
import com.nd.android.weiboui.utils.common.ToastUtils;
import com.nd.android.weiboui.utils.common.WbCsUtils;
import com.nd.android.weiboui.utils.weibo.BroadcastHelper;
import com.nd.android.weiboui.utils.weibo.ErrMsgHelper;
import com.nd.android.weiboui.utils.weibo.HeadImageLoader;
import com.nd.android.weiboui.utils.weibo.OptimizeUtil;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.android.weiboui.utils.weibo.WeiboLogTool;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.sdp.android.ucx.BusinessNickNameHelper;
import com.nd.sdp.cq.commonres.user.UserAdapterHelper;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.datalayer.manager.SdkManager;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social.rbac.aspect.annotation.RbacCheck;
import com.nd.social.rbac.aspect.annotation.RbacUpdate;
import com.nd.social3.org.UserInfo;
import com.nd.weibo.GlobalSetting;
import com.nd.weibo.WeiboComponent;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

import utils.EventAspect;

public class DefaultHeadFragment extends Fragment implements View.OnClickListener, IKvDataObserver
				, FriendshipUserManager.IUpdateFriendDataChange {

    private static final String TAG = "DefaultHeadFragment";
	public static final int REQUEST_TO_FOLLOWING = 768;
	public static final int REQUEST_TO_FOLLOWER = 769;
	public static final String CHANGE_AVATAR_BROADCAST = "com.nd.android.weiboui.changeAvatar";
	/**
	 * Shared across instances; -1 means not yet computed. It is set once from the screen width at
	 * 2/5, so a 1080 px wide screen gives 432 px.
	 */
	private static int sBackgroundImgHeight = -1;

	private Activity mActivity;
	private TextView mTvFollowing;
	private TextView mTvFollower;
	private RelativeLayout mRlContainer;
	private FrameLayout mFlowContainer;
	private TextView mTvName;
	private TextView mTvFollow;
	private ImageView mIvBackground;
	private ImageView mIvAvatar;
	private View mllRelation;
	private View mRlContent;
	private long mUid;
	/**
	 * Set while a MoreActionTask is running, so repeated taps on the follow button are ignored
	 * until onPostExecute clears it.
	 */
	private boolean isQuickClick = false;
	private boolean isMy = false;
	/**
	 * Display name from the last progress update. onChange appends a business nickname that
	 * arrives later to this name.
	 */
	private String mName;

	/**
	 * 标识是否需要刷新鲜花内容
	 */
	private boolean mIsNeedRefreshFlower = true;
	/**
	 * True when the user's ext info holds "weibo_header_hide" equal to 1. It hides the content and
	 * relation rows.
	 */
	private boolean mHideContent = false;
	/**
	 * Counters from the server. Null until a fetch succeeds, and stays null after a failed fetch
	 * or in guest mode; the follow handlers change it locally.
	 */
	private MicroblogUserCounterInfo mMicroblogUserPage;
	private BroadcastReceiver mUnlockReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only handled on someone else's page; when the user is now followed this switches to
			// the followed state and adds one fan to the counter unless already counted.
			if (intent.getAction().equals("microblog_eventbus_key_follow_changed") && !isMy) {
				boolean follow = FriendshipUserManager.Instance.isMyFollow(mUid);
				if (follow) {
					initUnfollowViewAndData();
				}
			}
		}
	};

	/**
	 * Registered only on the user's own page. Sizes 80 and 120 are cleared before the avatar is
	 * redisplayed at 120 so the stale cached copy is not shown; the larger sizes are cleared
	 * afterwards.
	 */
	private BroadcastReceiver mChangeAvatarReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			HeadImageLoader.clearAvatarCache(mUid, CsManager.CS_FILE_SIZE.SIZE_80, CsManager.CS_FILE_SIZE.SIZE_120);

			if (null != mIvAvatar) {
				ContentServiceAvatarManager.displayAvatar(mUid, mIvAvatar, CsManager.CS_FILE_SIZE.SIZE_120);
			}

			if (mActivity instanceof MicroblogHomePageActivity) {
				((MicroblogHomePageActivity) mActivity).onChangeAvatarSuccess();
			}

			ToastUtils.display(SdkManager.sharedManager().getApp(), R.string.weibo_change_avatar_success);
			HeadImageLoader.clearAvatarCache(mUid, CsManager.CS_FILE_SIZE.SIZE_160, CsManager.CS_FILE_SIZE.SIZE_240, CsManager.CS_FILE_SIZE.SIZE_320, CsManager.CS_FILE_SIZE.SIZE_640);
		}
	};

	/**
	 * Subclasses return false to keep the layout's own container height when a custom background
	 * image is shown.
	 */
	protected boolean isCustomBgHeight() {
		return true;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.mActivity = activity;
		Bundle bundle = getArguments();
		if (bundle != null) {
			mUid = bundle.getLong("uid", 0);
			checkUid();
		}
	}

	private void checkUid() {
		// A uid of 0 or the signed-in user's uid means the user's own page, and 0 is replaced by
		// the signed-in uid. For example, arguments without "uid" read as 0 and open the own page.
		if (GlobalSetting.getUid() == mUid || mUid == 0) {
			mUid = GlobalSetting.getUid();
			isMy = true;
		}
		else {
			isMy = false;
		}
	}

	/**
	 * Override point; the layout must contain every id looked up in onCreateView.
	 */
	protected int getLayoutId() {
		return R.layout.weibo_list_header_homepage;
	}

	@Override
	@RbacUpdate(componentIds = "com.nd.social.weibo")
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The follow-changed receiver is registered for every page, but onReceive acts only when
		// isMy is false.
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mUnlockReceiver
				, new IntentFilter("microblog_eventbus_key_follow_changed"));

		View mHeadView = inflater.inflate(getLayoutId(), container, false);
		mRlContainer = (RelativeLayout) mHeadView.findViewById(R.id.rlContainer);
		mFlowContainer = (FrameLayout) mHeadView.findViewById(R.id.rlFlowerContainer);
		mIvBackground = (ImageView) mHeadView.findViewById(R.id.ivBackground);
		mRlContent = mHeadView.findViewById(R.id.rlContent);
		mllRelation = mHeadView.findViewById(R.id.llRelation);
		mIvAvatar = (ImageView) mHeadView.findViewById(R.id.ivAvatar);
		mTvName = (TextView) mHeadView.findViewById(R.id.tvName);
		mTvFollow = (TextView) mHeadView.findViewById(R.id.btFollow);
		mTvFollowing = (TextView) mHeadView.findViewById(R.id.tvFollowing);
		mTvFollower = (TextView) mHeadView.findViewById(R.id.tvFollower);
		// The first onRefresh after the view is created adds the flower widget instead of firing
		// the refresh event; later calls refresh it.
		mIsNeedRefreshFlower = false;
		mTvFollowing.setOnClickListener(this);
		mTvFollower.setOnClickListener(this);
		mTvFollow.setOnClickListener(this);
		mIvAvatar.setOnClickListener(this);

		// The own page listens for avatar changes; other pages observe IM friend data so the
		// follow button stays in sync.
		if (isMy) {
			LocalBroadcastManager.getInstance(mActivity).registerReceiver(mChangeAvatarReceiver, new IntentFilter(CHANGE_AVATAR_BROADCAST));
		}
		else {
			FriendshipUserManager.Instance.addImFriendDataChangeObserver(this);
		}

		return mHeadView;
	}

	/**
	 * Runs on each progress update, after mHideContent has been read from the user's ext info.
	 */
	private void initComponentValue() {
		if (mHideContent) {
			mRlContent.setVisibility(View.GONE);
			mllRelation.setVisibility(View.GONE);
			if (mActivity instanceof MicroblogHomePageActivity) {
				((MicroblogHomePageActivity) mActivity).onHideContent();
			}
		}
		else {
			mRlContent.setVisibility(View.VISIBLE);
			if (WeiboComponent.PROPERTY_HOMEPAGE_FOLLOW_FANS_HIDE) {
				mllRelation.setVisibility(View.GONE);
			}
			else {
				mllRelation.setVisibility(View.VISIBLE);
			}

			// Shows zero counts as placeholders until setFollowShowStatus writes the fetched
			// values.
			setRelationInfo(0, 0);
			if (!WeiboComponent.PROPERTY_HOMEPAGE_FLOWER_BUTTON_HIDE && !GlobalSetting.isGuestMode()
					&& mFlowContainer.getChildCount() == 0) {
				addFlowerView();
			}
			ContentServiceAvatarManager.displayAvatar(mUid, mIvAvatar, CsManager.CS_FILE_SIZE.SIZE_120);

		}
	}

	/**
	 * Asks the app factory synchronously for a flower view. The first result's "widget" entry is
	 * added only if it is a View; otherwise the container stays empty, and the child-count checks
	 * let later calls try again.
	 */
	private void addFlowerView() {
		MapScriptable param = new MapScriptable();
		param.put("uid", new Long(mUid));
		MapScriptable[] viewRet = AppFactory.instance().triggerEventSync(mActivity, "f_get_flower_circle_view", param);
		if (viewRet != null && viewRet.length > 0) {
			Object viewWidget = viewRet[0].get("widget");
			if (viewWidget instanceof View) {
				mFlowContainer.addView((View) viewWidget);
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Undoes the registrations from onCreateView and the nickname observers added in
		// onProgressUpdate.
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mUnlockReceiver);
		if (isMy) {
			LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(mChangeAvatarReceiver);
		}
		List<IKvDataProvider> providers = BusinessNickNameHelper.getBusinessNickNameProvider();
		if (providers != null) {
			for (IKvDataProvider provider : providers) {
				provider.removeObserver(this);
			}
		}
		FriendshipUserManager.Instance.removeImFriendDataChangeObserver(this);
	}

	public void onRefresh(long uid) {
		// A uid is adopted here only when none is known yet, for example when the fragment was
		// attached without arguments.
		if (mUid == 0) {
			mUid = uid;
			checkUid();
		}

		WbAsyncTask.executeOnExecutor(new GetUserCounterInfo());

		// The flower refresh is skipped while the header content is hidden and in guest mode.
		if (!mHideContent && !GlobalSetting.isGuestMode()) {
			if (mIsNeedRefreshFlower) {
				MapScriptable param = new MapScriptable();
				param.put("uid", mUid);

				AppFactory.instance().triggerEvent(mActivity, "f_refresh_flower_receive_count", param);
			}
			else {
				if (!WeiboComponent.PROPERTY_HOMEPAGE_FLOWER_BUTTON_HIDE) {
					if (mFlowContainer.getChildCount() == 0) {
						addFlowerView();
					}
					mIsNeedRefreshFlower = true;
				}
			}
		}
	}

	/**
	 * 异步回调，通知其uid动态更新业务昵称
	 *
	 * @param kvDataProvider KV dataProvider基类
	 * @param uid            恢复回来的key
	 * @param value          返回的value值
	 */
	@Override
	public void onChange(KvDataProviderBase kvDataProvider, String uid, String value) {
		WeiboLogTool.i(TAG, "回调uid的值为:" + uid + "业务昵称的值为:" + value);
		// A null value leaves the current name as it is; otherwise the value is appended to mName
		// and shown as a nickname span.
		if (value != null) {
			showTvWithNickName(mName + value);
		}
	}

	@Override
	public void onUpdateViewByIMFriendData(long uid) {
		// Ignores other users, and ignores updates that arrive before the counters have loaded.
		if (uid != mUid || this.mMicroblogUserPage == null) {
			return;
		}

		boolean isFriend = FriendshipUserManager.Instance.isMyFollow(this.mUid);
		if (isFriend) {
			// The fan count changes only on a real state change, so repeated notices do not double
			// count. For example, 10 fans while not followed become 11 on the first notice and
			// stay 11 on a second.
			if (!mMicroblogUserPage.isFollowed()) {
				mMicroblogUserPage.setFollowed(true);
				mMicroblogUserPage.setFansNum(mMicroblogUserPage.getFansNum() + 1);
			}
		}
		else {
			if (mMicroblogUserPage.isFollowed()) {
				mMicroblogUserPage.setFollowed(false);
				mMicroblogUserPage.setFansNum(mMicroblogUserPage.getFansNum() - 1);
			}
		}
		// Passing false suppresses the error toast, since no fetch failed here.
		setFollowShowStatus(false, null);
	}

	/**
	 * Works in two stages: cached user info goes to onProgressUpdate on the UI thread, then the
	 * counter result goes to onPostExecute.
	 */
	private class GetUserCounterInfo extends WbAsyncTask<Void, UserInfo, MicroblogUserCounterInfo> {

		public GetUserCounterInfo() {
			super(mActivity);
		}

		@Override
		protected MicroblogUserCounterInfo doInBackground(Void... params) {
			// 先显示用户的基本信息
			UserInfo userRet = UserExt.getUserFromUc(mUid, false);
      if (null == userRet) {
        WeiboLogTool.e(TAG, "get cache user uid = " + mUid);
      }
			// Published even when null, so the name falls back to the uid and the components are
			// still initialised.
			publishProgress(userRet);
			// Guest mode skips the counter fetch. onPostExecute then receives null, and
			// setFollowShowStatus shows no error toast in guest mode.
			if (GlobalSetting.isGuestMode()) {
				return null;
			}

			MicroblogUserCounterInfo result = null;
			try {
				long orgId = GlobalSetting.getVirtualOrgId();
				long vOrgId = GlobalSetting.getVirtualVOrgId();
				result = MicroblogServiceFactory.INSTANCE.getMicroblogUserService().getUserPageInfo(mUid, orgId, vOrgId);
			}
			catch (DaoException e) {
				e.printStackTrace();
				// Kept so onPostExecute can pass it on to build the error message.
				mDaoException = e;
			}

			return result;
		}

		@Override
		protected void onProgressUpdate(UserInfo... values) {
			super.onProgressUpdate(values);
			// The fragment may already be detached or its activity finishing by the time this runs
			// on the UI thread.
			if (getActivity() == null || getActivity().isFinishing()) {
				return;
			}

			String name = "";
			if (values != null) {
				UserInfo userRet = values[0];
				if (userRet != null) {
					String url = "";
					Map<String, Object> extInfoMap = userRet.getExtInfo();
					if (extInfoMap != null) {
						if (extInfoMap.containsKey("weibo_header_hide")) {
							int headerHide = 0;
							try {
								// A non-numeric value is logged and treated as 0, which keeps the
								// header visible.
								headerHide = Integer.parseInt((String) extInfoMap.get("weibo_header_hide"));
							}
							catch (NumberFormatException e) {
								e.printStackTrace();
							}
							mHideContent = (headerHide == 1);
						}

						url = (String) extInfoMap.get("weibo_header_img");
						if (!TextUtils.isEmpty(url)) {
							// With a custom image, the container height is forced to 2/5 of the
							// screen width, and is written only when it differs.
							if (isCustomBgHeight()) {
								if (sBackgroundImgHeight == -1) {
									sBackgroundImgHeight = getActivity().getResources().getDisplayMetrics().widthPixels * 2 / 5;
								}
								ViewGroup.LayoutParams layoutParams = mRlContainer.getLayoutParams();
								if (layoutParams.height != sBackgroundImgHeight) {
									layoutParams.height = sBackgroundImgHeight;
								}
							}

							ImageLoader.getInstance().displayImage(WbCsUtils.getDownloadUrl(url, WbCsUtils.ImageSize.SIZE_640)
									, mIvBackground, GlobalSetting.getHomepageCacheOpt());
						}
						else {
							// Falls back to the bundled background when the ext info has no header
							// image.
							mIvBackground.setImageResource(R.drawable.weibo_profile_bg);
						}
					}
					name = UserAdapterHelper.getDisplayName(userRet);
				}
			}

			if (TextUtils.isEmpty(name)) {
				// Without a display name the uid is shown, for example "12345".
				name = "" + mUid;
			}
			String mID = "" + mUid;
			String businessNickName = BusinessNickNameHelper.getBusinessNickName(mID);
			String nameAndBusinessNickName = name + businessNickName;
			// A plain name is shown as is; a name with a business nickname is rendered as a span.
			if (TextUtils.isEmpty(businessNickName)) {
				mTvName.setText(name);
			}
			else {
				showTvWithNickName(nameAndBusinessNickName);
			}

			mName = name;
			// Registers for asynchronous nickname updates keyed by the uid string; they are
			// delivered to onChange.
			List<IKvDataProvider> providers = BusinessNickNameHelper.getBusinessNickNameProvider();
			if (providers != null) {
				for (IKvDataProvider provider : providers) {
					provider.addObserver(mID, DefaultHeadFragment.this);
				}
			}
			// Runs last so that mHideContent from this user's ext info takes effect.
			initComponentValue();
		}

		@Override
		protected void onPostExecute(MicroblogUserCounterInfo result) {
			super.onPostExecute(result);
			if (getActivity() == null || getActivity().isFinishing()) {
				return;
			}

			onGetUserCounterInfoComplete(result, mDaoException);
			OptimizeUtil.log("个人主页信息", mBeginTime);
		}
	}

	/**
	 * Protected hook for subclasses. It stores the result (null on failure) and then redraws the
	 * counts and the follow button.
	 */
	protected void onGetUserCounterInfoComplete(MicroblogUserCounterInfo result, DaoException e) {
		mMicroblogUserPage = result;
		setFollowShowStatus(true, e);
	}

	/**
	 * With counters, the button reads follow or cancel follow depending on isFollowed. Without
	 * counters it defaults to follow, and a toast appears only when isShowError is true and the
	 * app is not in guest mode.
	 */
	private void setFollowShowStatus(boolean isShowError, DaoException e) {
		if (mMicroblogUserPage != null) {
			setRelationInfo(mMicroblogUserPage.getIdosNum(), mMicroblogUserPage.getFansNum());
			if (!isMy) {
				mTvFollow.setVisibility(View.VISIBLE);
				if (!mMicroblogUserPage.isFollowed()) {
					mTvFollow.setText(R.string.weibo_following_ta);
				}
				else {
					mTvFollow.setText(R.string.weibo_cancel_follow);
				}
			}
		}
		else {
			if (!isMy) {
				mTvFollow.setVisibility(View.VISIBLE);
				mTvFollow.setText(R.string.weibo_following_ta);
			}

			if (isShowError && !GlobalSetting.isGuestMode()) {
				ToastUtils.display(mActivity, ErrMsgHelper.getDaoExceptionErrMsg(mActivity, e));
			}
		}
	}

	private void showTvWithNickName(String nameAndBusinessNickName) {
		int marginLeft = getActivity().getResources().getDimensionPixelSize(R.dimen.weibo_vip_margin);
		// The nickname is drawn at 80% of the name's text size, so a 40 px name gives a 32 px
		// nickname.
		int mSize = Math.round(mTvName.getTextSize() * 0.8f);
		SpannableString spannableString = BusinessNickNameHelper.getBusinessNickNameSpannableString(getActivity()
				, nameAndBusinessNickName, marginLeft, mSize);
		mTvName.setText(spannableString);
	}

	private void setRelationInfo(int idosNum, int fansNum) {
		// Counts are formatted through getCmtCountString before they go into the localized
		// templates.
		mTvFollowing.setText(String.format(getString(R.string.weibo_circle_persion_center_user_info_follow), WeiboUtil.getCmtCountString(idosNum)));
		mTvFollower.setText(String.format(getString(R.string.weibo_circle_persion_center_user_info_fans), WeiboUtil.getCmtCountString(fansNum)));
	}

	/**
	 * Runs after an unfollow succeeds. The followed flag is always cleared, but the fan count is
	 * decremented only while it is positive, so it never goes below zero.
	 */
	private void initFollowViewAndData() {
		if (mMicroblogUserPage != null) {
			mMicroblogUserPage.setFollowed(false);
			if (mMicroblogUserPage.getFansNum() > 0) {
				mMicroblogUserPage.setFansNum(mMicroblogUserPage.getFansNum() - 1);
				mTvFollower.setText(String.format(getString(R.string.weibo_fans_num), mMicroblogUserPage.getFansNum()));
			}
		}

		mTvFollow.setText(mActivity.getString(R.string.weibo_following_ta));
	}

	/**
	 * Runs when the follow-changed broadcast reports a follow. It increments the fan count only on
	 * a real change and does nothing while the counters are absent.
	 */
	private void initUnfollowViewAndData() {
		if (mMicroblogUserPage != null) {
			if (!mMicroblogUserPage.isFollowed()) {
				mMicroblogUserPage.setFollowed(true);
				mMicroblogUserPage.setFansNum(mMicroblogUserPage.getFansNum() + 1);
			}
			mTvFollow.setText(mActivity.getString(R.string.weibo_unfollow));
			mTvFollower.setText(String.format(getString(R.string.weibo_fans_num), mMicroblogUserPage.getFansNum()));
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.tvFollowing) {
			// 0 opens the following list and 1 the follower list; the request codes tell the
			// results apart.
			WeiboActivityUtils.toRelationShipActivity(mActivity, 0, mUid, REQUEST_TO_FOLLOWING);
			EventAspect.statisticsEvent(mActivity, "social_weibo_homepage_action_view_following", null);
		}
		else if (id == R.id.tvFollower) {
			WeiboActivityUtils.toRelationShipActivity(mActivity, 1, mUid, REQUEST_TO_FOLLOWER);
			EventAspect.statisticsEvent(mActivity, "social_weibo_homepage_action_view_follower", null);
		}
		else if (id == R.id.btFollow) {
			getFollowAuthority();
		}
		else if (id == R.id.ivAvatar) {
            MapScriptable param = new MapScriptable();
            param.put("uid", new Long(mUid));
            // Leaves the avatar tap to whichever component handles this event.
            AppFactory.instance().triggerEvent(mActivity, "onClickPersonAvatar", param);
		}
	}

	@RbacCheck(code = "com.nd.social.weibo_interaction_follow", componentId = "com.nd.social.weibo")
	private void getFollowAuthority() {
		// Drops taps while a previous follow action is still in flight.
		if (isQuickClick) {
			return;
		}
		isQuickClick = true;

		// When the counters are unknown (null), the user is treated as not followed, so the tap
		// follows.
		int actionType = MoreActionTask.ACTION_FOLLOW;

		if (mMicroblogUserPage != null && mMicroblogUserPage.isFollowed()) {
			actionType = MoreActionTask.ACTION_UNFOLLOW;
			EventAspect.statisticsEvent(mActivity, "social_weibo_homepage_action_unfollow", null);
		}
		else {
			EventAspect.statisticsEvent(mActivity, "social_weibo_homepage_action_follow", null);
		}
		WbAsyncTask.executeOnExecutor(new MoreActionTask(actionType));
	}

	private class MoreActionTask extends WbAsyncTask<Void, Void, Boolean> {
		private int mActionType;

		public static final int ACTION_UNFOLLOW = 0;
		public static final int ACTION_FOLLOW = 1;

		public MoreActionTask(int actionType) {
			super(getActivity());
			mActionType = actionType;
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			// an error saying the target state already holds still counts as success
			boolean isSuccess = true;
			if (mActionType == ACTION_UNFOLLOW) {
				try {
					long orgId = GlobalSetting.getVirtualOrgId();
					long vOrgId = GlobalSetting.getVirtualVOrgId();
					// A null service result counts as failure.
					if (MicroblogManager.INSTANCE.getMicroblogFriendshipService().unFollowUser(mUid, orgId, vOrgId) == null) {
						isSuccess = false;
					}
				}
				catch (DaoException e) {
					if (!ErrMsgHelper.getDaoExceptionErrCode(e).equals("MBLOG_USER_NOT_FOLLOWED")) {
						isSuccess = false;
						mDaoException = e;
					}
				}
			}
			else if (mActionType == ACTION_FOLLOW) {
				try {
					long orgId = GlobalSetting.getVirtualOrgId();
					long vOrgId = GlobalSetting.getVirtualVOrgId();
					if (MicroblogManager.INSTANCE.getMicroblogFriendshipService().followUser(mUid, orgId, vOrgId) == null) {
						isSuccess = false;
					}
				}
				catch (DaoException e) {
					if (!ErrMsgHelper.getDaoExceptionErrCode(e).equals("MBLOG_USER_FOLLOWED")) {
						isSuccess = false;
						mDaoException = e;
					}
				}
			}
			else {
				// Any other action type fails.
				isSuccess = false;
			}

			return isSuccess;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (getActivity() == null) {
				return;
			}
			if (result) {
				mMsg = new StringBuilder();
				if (mActionType == ACTION_UNFOLLOW) {
					// Unfollow updates the header here directly, while follow relies on the
					// follow-changed broadcast reaching mUnlockReceiver, which marks the user
					// followed and adds one fan if not yet counted.
					FriendshipUserManager.Instance.deleteCache(mUid);
					BroadcastHelper.sendFollowChangedBroadCast(getActivity());
					initFollowViewAndData();
					mMsg.append(getString(R.string.weibo_unfollow_success));
				}
				else if (mActionType == ACTION_FOLLOW) {
					// The follow case does not touch the header here; the broadcast sent next
					// updates it through mUnlockReceiver.
					FriendshipUserManager.Instance.updateCache(mUid);
					BroadcastHelper.sendFollowChangedBroadCast(getActivity());
					mMsg.append(getString(R.string.weibo_follow_success));
				}

				ToastUtils.display(mActivity, mMsg.toString());
			}
			else {
				// On failure, a missing network gets its own message; otherwise the message comes
				// from the stored exception.
				if (!NetWorkUtils.judgeNetWorkStatus(mActivity)) {
					ToastUtils.display(mActivity, R.string.weibo_net_warn_no_network);
				}
				else {
					ToastUtils.display(mActivity, ErrMsgHelper.getDaoExceptionErrMsg(mActivity, mDaoException));
				}
			}

			// Re-enables the follow button for the next tap.
			isQuickClick = false;

			// The timing log is labelled by the action, with separate titles for unfollow and
			// follow.
			String title = mActionType == ACTION_UNFOLLOW ? "取消关注" : "关注";
			OptimizeUtil.log(title, mBeginTime);
		}
	}
}
