/*
 * Prepares and acts on secret microblog posts whose content stays hidden until the viewer follows
 * the author or sends a reward. prehandleMicroblogData decrypts the cipher and parses the
 * visibility JSON. It then copies the decrypted video and audio ids and addition entries onto the
 * post before running the additional extension. followAndDoRewardClick sends a "follow" visibility
 * type to a confirm dialog, which follows the author on an IO thread and reports back on the main
 * thread; any other type goes to the reward flow. handleMicroblogInfoWithIntent then adds a
 * returned reward amount to the post's own award totals.
 */
package com.nd.android.weiboui.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.weibo.bean.microblog.MicroBlogCipher;
import com.nd.android.weibo.bean.microblog.MicroblogVisibility;
import com.nd.android.weibo.bean.relation.MicroblogIdol;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MyAward;
import com.nd.android.weiboui.business.serviceExt.ObjectExtProxy;
import com.nd.android.weiboui.utils.SquareUtil;
import com.nd.android.weiboui.utils.common.JacksonUtil;
import com.nd.android.weiboui.utils.common.ToastUtils;
import com.nd.android.weiboui.utils.weibo.BroadcastHelper;
import com.nd.android.weiboui.utils.weibo.ErrMsgHelper;
import com.nd.android.weiboui.utils.weibo.SecretEncryptUtil;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.cq.commonres.user.UserAdapterHelper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social.rbac.aspect.annotation.RbacCheck;
import com.nd.social3.org.UserInfo;
import com.nd.weibo.GlobalSetting;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import utils.CollectUtils;
import utils.EventAspect;
import utils.StringUtils;

/**
 * 未解锁秘密内容的业务逻辑
 *
 */
public class SecretUnlockManager {

	/**
	 * 未解锁秘密朋友圈微博的动作处理
	 */
	public static void handleSecretRewardClick(Activity context, MicroblogInfoExt microblogInfo, String type, int requestCode) {
		// Reward kinds are matched by code, "2" for emoney and "1" for flower; a flower reward
		// also needs the flower component registered. Any other click type does nothing.
		List<String> supportedType = RewardManager.INSTANCE.getSupportedType();
		switch (type) {
		case "reward_emoney": {
			if (supportedType.contains("2")) {
				RewardManager.INSTANCE.doReward(context, microblogInfo, "2", requestCode);
			} else {
				ToastUtils.display(context, context.getString(R.string.weibo_rewardtype_not_support));
			}
		}
			break;
		case "reward_flower": {
			if (supportedType.contains("1") && SquareUtil.isCmpRegister("com.nd.social.flower")) {
				RewardManager.INSTANCE.doReward(context, microblogInfo, "1", requestCode);
			} else {
				ToastUtils.display(context, context.getString(R.string.weibo_rewardtype_not_support));
			}
		}
			break;
		default:
			break;
		}
	}

	/**
	 * 未解锁秘密朋友圈微博的动作处理
	 *
	 */
	public static void handleSecretFollowClick(final Context context, final long uid, final OnGetFollowListener onGetFollowListener) {
		// Guests are sent to login instead of seeing the dialog.
		if (GlobalSetting.isGuestMode()) {
			CollectUtils.goToLogin(context);
		} else {
			final MaterialDialog followDialog = new MaterialDialog.Builder(context)
					.contentColor(
							context.getResources().getColor(
									R.color.weibo_tv_follow_dialog))
					.positiveText(R.string.weibo_confirm)
					.negativeText(R.string.weibo_cancel)
					.itemsGravity(GravityEnum.CENTER)
					.onPositive(new MaterialDialog.SingleButtonCallback() {
						@Override
						public void onClick(MaterialDialog dialog, DialogAction which) {
							EventAspect.statisticsEvent(context, "weibo_components001001002001002002001001002", null);
							// Only the confirm button performs the follow, passing on the caller's
							// listener, which may be null.
							follow(context, uid, onGetFollowListener);
						}
					})
					.onNegative(new MaterialDialog.SingleButtonCallback() {
						@Override
						public void onClick(MaterialDialog dialog,
								DialogAction which) {
							EventAspect.statisticsEvent(context, "weibo_components001001002001002002001001001", null);
							dialog.dismiss();
						}
					}).build();
			// The dialog text is set inside the name filter callback, using the resolved display
			// name; the new TextView serves only as the target for that lookup.
			UserAdapterHelper.displayUser(uid, new TextView(context), new UserAdapterHelper.DisplayNameListener() {
				@Override
				public CharSequence filter(String name, UserInfo userInfo) {
					followDialog.setContent(context.getResources().getString(R.string.weibo_format_follow, name));
					return name;
				}
			});
			followDialog.show();
		}
	}

	/**
	 * 是否满足对没有关注的朋友圈微博进行解锁的条件
	 *
	 */
	public static boolean fitFollowUnlockCondition(MicroblogInfoExt microblogInfoExt) {
		// Returns true when the post's author is already in the followed-user cache, meaning the
		// follow condition is already met.
		return FriendshipUserManager.Instance.isMyFollow(microblogInfoExt.getUid());
	}

	/**
	 * 预处理朋友圈微博数据
	 *
	 */
	public static void prehandleMicroblogData(MicroblogInfoExt item) {
		// Order matters: handleMicroblogData reads the cipher that handleDescriptData decrypts, so
		// running it earlier would find nothing to copy.
		handleDescriptData(item);
		handleJsonData(item);
		handleMicroblogData(item);
	}

	private static void handleMicroblogData(MicroblogInfoExt item) {
		// Posts without a decrypted cipher skip the copying but are still extended.
		if (item != null) {
			MicroBlogCipher microBlogCipher = item.getDecriptedCipher();
			if (microBlogCipher != null) {
				boolean vcrEmpty = StringUtils.isEmpty(microBlogCipher.getVcrId());
				if (!vcrEmpty) {
					item.setVideoId(microBlogCipher.getVcrId());
					// The video entry from the cipher's addition replaces the one in the post's
					// addition; audio below works the same way.
					replaceVideoAddition(item, microBlogCipher);
				}
				boolean audioEmpty = StringUtils.isEmpty(microBlogCipher.getAudioId());
				if (!audioEmpty) {
					item.setAudioId(microBlogCipher.getAudioId());
					replaceAudioAddition(item, microBlogCipher);
				}
			}
			//在秘密微博解密之后，也进行一次扩展
			ObjectExtProxy.extendMicroblogAdditional(item);
		}
	}

	/**
	 * 预处理朋友圈微博数据
	 *
	 */
	public static void prehandleMicroblogData(List<MicroblogInfoExt> microblogList) {
		// A null list is ignored; null items inside it are skipped by each step's own null check.
		if (microblogList == null) {
			return;
		}
		for (MicroblogInfoExt item : microblogList) {
			handleDescriptData(item);
			handleJsonData(item);
			handleMicroblogData(item);
		}
	}

	/**
	 * 解密秘密微博数据
	 *
	 */
	private static void handleDescriptData(MicroblogInfoExt item) {
		if (item != null && item.getMicroBlogCipher() != null) {
			// Stores the parsed cipher separately; the encrypted cipher stays on the item.
			item.setDecriptedCipher(JacksonUtil.readValue(SecretEncryptUtil.getDecryptContent(item), MicroBlogCipher.class));
		}
	}

	/**
	 * 处理微博visibility字段数据
	 *
	 */
	private static void handleJsonData(MicroblogInfoExt item) {
		if (item != null && !TextUtils.isEmpty(item.getVisibility())) {
			item.setMicroblogVisibility(JacksonUtil.readValue(item.getVisibility(), MicroblogVisibility.class));
		}
	}

	/**
	 * 获取可见性对象
	 *
	 */
	public static MicroblogVisibility getMicroblogVisibility(MicroblogInfoExt microblogInfo) {
		// An empty visibility string yields null. When prehandleMicroblogData has not stored a
		// parsed object, the string is parsed again on every call without keeping the result.
		if (StringUtils.isEmpty(microblogInfo.getVisibility())) {
			return null;
		}
		if (microblogInfo.getMicroblogVisibility() == null) {
			Logger.d("getMicroblogVisibility", "getMicroblogVisibility数据为空,id为" + microblogInfo.getId());
			return JacksonUtil.readValue(microblogInfo.getVisibility(), MicroblogVisibility.class);
		} else {
			return microblogInfo.getMicroblogVisibility();
		}
	}

	/**
	 * 获取关注回调
	 *
	 */
	public interface OnGetFollowListener {
		void success();

		void failure();
	}

	/**
	 * 关注
	 *
	 */
	private static void follow(final Context context, final long uid, final OnGetFollowListener onGetFollowListener) {
		Observable.create(new Observable.OnSubscribe<MicroblogIdol>() {
			@Override
			public void call(Subscriber<? super MicroblogIdol> subscriber) {
				// The virtual org ids are read inside the subscription, so they are taken at
				// follow time on the IO thread.
				long virtualOrgId = GlobalSetting.getVirtualOrgId();
				long virtualVOrgId = GlobalSetting.getVirtualVOrgId();
				try {
					// The service call runs on the IO scheduler; results are delivered on the main
					// thread below.
					subscriber.onNext(MicroblogManager.INSTANCE.getMicroblogFriendshipService().followUser(uid, virtualOrgId, virtualVOrgId));
				} catch (DaoException e) {
					subscriber.onError(e);
					e.printStackTrace();
				}
				subscriber.onCompleted();
			}
		}).subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(new Subscriber<MicroblogIdol>() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				// Only a DaoException produces a toast; the listener is not told about errors.
				if (e instanceof DaoException) {
					DaoException de = (DaoException)e;
					ToastUtils.display(context, ErrMsgHelper.getDaoExceptionErrMsg(context, de));
				}
			}

			@Override
			public void onNext(MicroblogIdol microblogIdol) {
				// A non-null idol updates the follow cache and broadcasts the change before the
				// listener hears success; a null idol reports failure.
				if (microblogIdol != null) {
					FriendshipUserManager.Instance.updateCache(microblogIdol.getIdolUid());
					BroadcastHelper.sendFollowChangedBroadCast(context);
				}
				if (onGetFollowListener != null) {
					if (microblogIdol != null) {
						onGetFollowListener.success();
					} else {
						onGetFollowListener.failure();
					}
				}
			}
		});
	}

	/**
	 * 打赏逻辑
	 *
	 * @param intent 打赏返回的数据
	 */
	public static void handleMicroblogInfoWithIntent(MicroblogInfoExt data, Intent intent) {
		// The result applies only when the intent's reward id equals this post's id; type "2" is
		// emoney and "1" is flower.
		String id = intent.getStringExtra("reward_id");
		String type = intent.getStringExtra("reward_panel");
		String countStr = intent.getStringExtra("reward_count");
		if (data.getId().equals(id)) {
			if ("2".equals(type)) {//金币
				// With no award list yet, a one-item list holding the returned count is created.
				if (data.getRewardInfo().getMyAwardeds() == null) {
					data.getRewardInfo().setMyAwardeds(generateMyAwardList("emoney", countStr));
				} else {
					for (MyAward myAward : data.getRewardInfo().getMyAwardeds()) {
						if ("emoney".equals(myAward.getCurrency())) {
							try {
								// Adds to every existing entry of this currency. For example, an
								// emoney amount of 5 with reward_count "3" becomes 8. If no entry
								// has this currency, nothing is added, and a non-numeric count
								// leaves the amount unchanged.
								myAward.setAmount(myAward.getAmount() + Integer.parseInt(countStr));
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
						}
					}
				}
			} else if ("1".equals(type)) {//鲜花
				if (data.getRewardInfo().getMyAwardeds() == null) {
					data.getRewardInfo().setMyAwardeds(generateMyAwardList("flower", countStr));
				} else {
					for (MyAward myAward : data.getRewardInfo().getMyAwardeds()) {
						if ("flower".equals(myAward.getCurrency())) {
							try {
								myAward.setAmount(myAward.getAmount() + Integer.parseInt(countStr));
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		}
	}

	public static void replaceAudioAddition(MicroblogInfoExt microBlogFeedModel, MicroBlogCipher microBlogCipher) {
		try {
			JSONObject additionObj;
			// An empty post addition starts a fresh object, so the audio entry becomes its only
			// key.
			if (StringUtils.isEmpty(microBlogFeedModel.getAddition())) {
				additionObj = new JSONObject();
			} else {
				additionObj = new JSONObject(microBlogFeedModel.getAddition());
			}
			JSONObject secretAdditionObj = new JSONObject(microBlogCipher.getAddition());
			// getJSONObject throws when the cipher addition has no "audio" object, and the catch
			// then leaves the post's addition as it was.
			JSONObject secretAudioObj = secretAdditionObj.getJSONObject("audio");
			// put overwrites any existing audio entry and keeps all other keys.
			additionObj.put("audio", secretAudioObj);
			microBlogFeedModel.setAddition(additionObj.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static void replaceVideoAddition(MicroblogInfoExt microBlogFeedModel, MicroBlogCipher microBlogCipher) {
		try {
			JSONObject additionObj;
			if (StringUtils.isEmpty(microBlogFeedModel.getAddition())) {
				additionObj = new JSONObject();
			} else {
				additionObj = new JSONObject(microBlogFeedModel.getAddition());
			}
			JSONObject secretAdditionObj = new JSONObject(microBlogCipher.getAddition());
			// As with audio, a missing "video" object throws and leaves the addition unchanged;
			// otherwise the cipher's video entry replaces the post's.
			JSONObject secretVideoObj = secretAdditionObj.getJSONObject("video");
			additionObj.put("video", secretVideoObj);
			microBlogFeedModel.setAddition(additionObj.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private static List<MyAward> generateMyAwardList(String type, String count) {
		MyAward myAward = new MyAward();
		myAward.setCurrency(type);
		try {
			// On a non-numeric count the award keeps its default amount.
			myAward.setAmount(Integer.parseInt(count));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		List<MyAward> myAwardList = new ArrayList<>();
		myAwardList.add(myAward);
		return myAwardList;
	}

	/**
	 * 解锁配置
	 *
	 */
	public interface UnlockConfig {
		/**
		 * 是否需要展示秘密蒙层
		 *
		 */
		boolean isNeedSecretCover();

		/**
		 * 是否为预览内容状态
		 *
		 */
		boolean isPreViewContent();

		/**
		 * 未解锁需要走解锁流程
		 *
		 */
		boolean needUnlock();
	}

	/**
	 * 按可见性类型进行关注或打赏
	 */
	public static void followAndDoRewardClick(Context context, MicroblogVisibility visibilityEntry, MicroblogInfoExt microblogInfo) {
		// A null visibility or post does nothing.
		if (visibilityEntry == null || microblogInfo == null) {
			return;
		}
		// Only the exact type "follow" goes to following. Every other type goes to the reward
		// path, where only reward_emoney and reward_flower act.
		if (visibilityEntry.getType().equals("follow")) {
			getInteractionFollow(context, microblogInfo);
		} else {
			getInteractionReward(context, visibilityEntry, microblogInfo);
		}
	}

	@RbacCheck(code = "com.nd.social.weibo_interaction_reward_button", componentId = "com.nd.social.weibo")
	private static void getInteractionReward(Context context, MicroblogVisibility visibilityEntry, MicroblogInfoExt microblogInfo) {
		// The context is turned into an Activity for the reward flow, with request code 257.
		SecretUnlockManager.handleSecretRewardClick(StyleUtils.contextThemeWrapperToActivity(context), microblogInfo, visibilityEntry.getType(), 257);
	}

	@RbacCheck(code = "com.nd.social.weibo_interaction_follow", componentId = "com.nd.social.weibo")
	private static void getInteractionFollow(Context context, MicroblogInfoExt microblogInfo) {
		// No listener is passed, so a follow started here gives no callback beyond the toast or
		// broadcast.
		SecretUnlockManager.handleSecretFollowClick(context, microblogInfo.getUid(), null);
	}
}
