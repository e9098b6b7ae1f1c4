package com.nd.android.weiboui.utils.weibo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.torsavio.smartbaseutils.utils.ScreenUtils;
import com.nd.android.social.mediaRecorder.MediaRecorderFactory;
import com.nd.android.social.mediaRecorder.bean.VideoInfo;
import com.nd.android.social.mediaRecorder.internal.RecorderOption;
import com.nd.android.weibo.bean.hot.HotWbTopInfo;
import com.nd.android.weibo.bean.microblog.MicroblogFoldInfo;
import com.nd.android.weibo.bean.microblog.MicroblogScopeTypeInfo;
import com.nd.android.weibo.bean.microblog.attach.MicroblogGeographyInfo;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.activity.CircleSelectActivity;
import com.nd.android.weiboui.activity.HistorySelectActivity;
import com.nd.android.weiboui.activity.HotWeiboActivity;
import com.nd.android.weiboui.activity.MicroblogCircleCreateActivity;
import com.nd.android.weiboui.activity.MicroblogCircleDetailActivity;
import com.nd.android.weiboui.activity.MicroblogCircleMainActivity;
import com.nd.android.weiboui.activity.MicroblogCircleUserWeiboListActivity;
import com.nd.android.weiboui.activity.MicroblogCommentActivity;
import com.nd.android.weiboui.activity.MicroblogCommentDetailActivity;
import com.nd.android.weiboui.activity.MicroblogComposeActivity;
import com.nd.android.weiboui.activity.MicroblogDetailActivity;
import com.nd.android.weiboui.activity.MicroblogFoldActivity;
import com.nd.android.weiboui.activity.MicroblogHomePageActivity;
import com.nd.android.weiboui.activity.MicroblogMainActivity;
import com.nd.android.weiboui.activity.MicroblogOpenCmpActivity;
import com.nd.android.weiboui.activity.MicroblogPrivacyMemberManagerActivity;
import com.nd.android.weiboui.activity.MicroblogPrivacySettingActivity;
import com.nd.android.weiboui.activity.MicroblogTopicListActivity;
import com.nd.android.weiboui.activity.MyHistoryListActivity;
import com.nd.android.weiboui.activity.RelationshipActivity;
import com.nd.android.weiboui.activity.SelectTopicActivity;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.MicroblogCommentExt;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.PostParam;
import com.nd.android.weiboui.business.PostTweetService;
import com.nd.android.weiboui.utils.common.ToastUtil;
import com.nd.android.weiboui.utils.common.ToastUtils;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.sdp.android.blacklistlibrary.aspect.PullBlackActivity;
import com.nd.sdp.android.blacklistlibrary.aspect.PullBlackCheckAsyn;
import com.nd.sdp.android.blacklistlibrary.aspect.PullBlackUid;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.im_adapter.util.CommonUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.social.rbac.aspect.annotation.RbacCheck;
import com.nd.weibo.GlobalSetting;
import com.nd.weibo.WeiboComponent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import utils.AfWebViewUtils;
import utils.EventAspect;
import utils.urlParam.UrlMacroparameterUtils;
import utils.wbAtUtils.WbAtView;

/**
 * Holds only static methods; none of them keeps state between calls.
 */
public class WeiboActivityUtils {

	public static void toMicroblogHomePageActivity(Context who, long targetUid) {
		// Passes a null scope, so the URL built for an external avatar handler never carries the
		// socialWeiboBranch parameter.
		toMicroblogHomePageActivity(who, targetUid, null);
	}

	/**
	 * 是否需要插入交换参数
	 * */
	public static void toMicroblogHomePageActivity(Context who, long targetUid, MicroblogScope scope) {
		// A zero uid or virtual-org mode ends the call silently: no toast, no navigation, and the
		// avatar flags below are never read.
		if (targetUid == 0 || GlobalSetting.isInVirtualOrg()) {
			return;
		}

		// 点击头像事件
		if(!WeiboComponent.PROPERTY_ABLE_TO_CLICK_AVATAR) return;

		// With no external avatar handler configured, the built-in home page opens with the uid as
		// a long extra, and the scope is ignored.
		if (TextUtils.isEmpty(WeiboComponent.PROPERTY_ON_CLICK_AVATAR)) {
			Intent i = new Intent(who, MicroblogHomePageActivity.class);
			i.putExtra("uid", targetUid);
			who.startActivity(i);
		} else {
			// 外部应用自己处理点击头像事件
			StringBuilder sb = new StringBuilder();
			sb.append(WeiboComponent.PROPERTY_ON_CLICK_AVATAR);

			if (WeiboComponent.PROPERTY_ON_CLICK_AVATAR.contains("?")) {
				sb.append("&");
			} else {
				sb.append("?");
			}

			sb.append("uid=").append(targetUid);

			// The branch is appended only when a scope is given, and it is concatenated as is,
			// without URI encoding.
			if (scope != null) {
				sb.append("&socialWeiboBranch=" + scope.branch);
			}

			AppFactory.instance().goPage(who, sb.toString());
		}
	}

	/**
	 * 备注: 路由跳转到微博详情页面 是否自动滚动到评论列表
	 */
	public static void toMicroblogDetailActivity(Context who, MicroblogInfoExt microblog, boolean isAutoScroll, boolean isFromMsgLatestPraiseList) {
		// A fresh ViewConfig with the select-circle flag set to false; the five-argument overload
		// then does all the work, including the broadcast and the statistics.
		ViewConfig viewConfig = new ViewConfig();
		viewConfig.forceCloseSelectCircle = false;
		toMicroblogDetailActivity(who,microblog,isAutoScroll,isFromMsgLatestPraiseList, viewConfig);
	}

	/**
	 * 备注: 路由跳转到微博详情页面 是否自动滚动到评论列表  specialy for rewardActivity
	 */
	public static void toMicroblogDetailActivityNeedRewardData(Context who, MicroblogInfoExt microblog, boolean isAutoScroll, boolean isFromMsgLatestPraiseList) {
		// All four conditions must hold, including a positive mid and a non-null user. Otherwise
		// nothing is started, broadcast or logged, and the caller gets no signal.
		if ((who != null) && (microblog != null) && (microblog.getMid() > 0) && (microblog.getUser() != null)) {
			Intent i = new Intent(who, MicroblogDetailActivity.class);
			i.putExtra("topicinfo", microblog);
			i.putExtra("isAutoScrollToComment", isAutoScroll);
			i.putExtra("from_msg_praise_list", isFromMsgLatestPraiseList);
			// Unlike the ViewConfig overload, this one always sends the force-close flag as false
			// and puts no MICROBLOGVIEW_CONFIG extra.
			i.putExtra("COMPOSE_FORCE_CLOSE_SELECT_CIRCLE", false);
			who.startActivity(i);

			// 发送TopicPartition微博点击广播
			BroadcastHelper.sendTopicPartitionMicroblogClickBroadcast(who, microblog);

			Map<String, String> map = new MapScriptable<String, String>();
			map.put("category", microblog.getCategory());
			EventAspect.statisticsEvent(who, "social_weibo_view_microblog_detail", map);
		}
	}

	/**
	 * 备注: 路由跳转到微博详情页面 是否自动滚动到评论列表
	 */
	public static void toMicroblogDetailActivity(Context who, MicroblogInfoExt microblog, boolean isAutoScroll, boolean isFromMsgLatestPraiseList, ViewConfig viewConfig) {
		// Same guard as the reward variant: a null context, a null microblog, a mid of zero or
		// below, or a missing user makes the call a silent no-op.
		if ((who != null) && (microblog != null) && (microblog.getMid() > 0) && (microblog.getUser() != null)) {
			Intent i = new Intent(who, MicroblogDetailActivity.class);
			i.putExtra("topicinfo", microblog);
			i.putExtra("isAutoScrollToComment", isAutoScroll);
			i.putExtra("from_msg_praise_list", isFromMsgLatestPraiseList);
			// viewConfig is dereferenced inside the guard, so it must be non-null whenever the
			// microblog passes the checks; both the flag and the whole config travel as extras.
			i.putExtra("COMPOSE_FORCE_CLOSE_SELECT_CIRCLE", viewConfig.forceCloseSelectCircle);
			i.putExtra("MICROBLOGVIEW_CONFIG", viewConfig);

			who.startActivity(i);

			// 发送TopicPartition微博点击广播
			BroadcastHelper.sendTopicPartitionMicroblogClickBroadcast(who, microblog);

			// The category may be null; the event is still sent, with a null value under
			// "category".
			Map<String, String> map = new MapScriptable<String, String>();
			map.put("category", microblog.getCategory());
			EventAspect.statisticsEvent(who, "social_weibo_view_microblog_detail", map);
		}
	}


	/**
	 *  通过微博id直接跳转到微博详情页面
	 */
	public static void toMicroblogDetailActivity(Context who, String id, String category) {
		// Only the context is checked. A null or empty id is still sent as tweet_id, and no
		// topicinfo extra is added in this path.
		if (who == null) {
			return;
		}

		Intent i = new Intent(who, MicroblogDetailActivity.class);
		i.putExtra("tweet_id", id);
		who.startActivity(i);

		Map<String, String> map = new MapScriptable<String, String>();
		map.put("category", category);
		EventAspect.statisticsEvent(who, "social_weibo_view_microblog_detail", map);
	}

	/**
	 * 备注: 路由跳转到微博圈子详情页面
	 */
	public static void toMicroblogCircleDetailActivity(Context who, String scopeType) {
		// Assumes status 1, so this overload either opens a screen or goes to the main list, and
		// never shows the not-success toast.
		toMicroblogCircleDetailActivity(who, 1, scopeType);
	}

	/**
	 * 备注: 路由跳转到微博圈子详情页面
	 */
	public static void toMicroblogCircleDetailActivity(Context who, MicroblogScopeTypeInfo info) {
		// info must be non-null; its status decides between navigating and showing the toast.
		toMicroblogCircleDetailActivity(who, info.getStatus(), info.getScopeType());
	}

	/**
	 * 备注: 路由跳转到微博圈子详情页面
	 * scopeType 圈子类型
	 */
	public static void toMicroblogCircleDetailActivity(Context who, int statusOfFirstSubCircle, String scopeType) {
		// Only status 1 navigates; any other status just shows the not-success toast. scopeType
		// must be non-null because equals is called on it. For example, (1, "0") opens
		// MicroblogMainActivity, (1, "5") opens the circle detail with scope_type "5", and (0,
		// "5") only shows the toast.
		if (1 == statusOfFirstSubCircle) {
			if (scopeType.equals("0")) {
				toMicroblogMainActivity(who);
			} else {
				Intent i = new Intent(who, MicroblogCircleDetailActivity.class);
				i.putExtra("scope_type", scopeType);
				who.startActivity(i);
			}
		} else {
			ToastUtil.show(R.string.weibo_circle_not_success_tips);
		}
	}

	/**
	 * 回复某条评论
	 * @param isDirectlyCommentedToWeibo 是否直接评论给微博
	 */
	public static void toMicroblogCommentActivity(Context who, MicroblogInfoExt microblog, String commentId, String hint,
	                                              long commentUserId, String commentUsername, boolean isDirectlyCommentedToWeibo) {

		// isFromOutside is false and requestCode is -1, so the editor always opens with a plain
		// startActivity, and bizContextId is the empty string.
		toEditCommentActivityForResult(who, microblog, commentId, hint, false, -1, "", commentUserId, commentUsername, isDirectlyCommentedToWeibo);
	}

	/**
	 * 回复某条评论
	 * 带有ncpId
	 */
	public static void toMicroblogCommentActivity(Context who, MicroblogInfoExt microblog, String commentId, String hint,
	                                              String bizContextId, long commentUserId, String commentUsername) {

		// Same as the overload above, but carries the caller's bizContextId and always sends
		// is_comment_second_level_comment as false.
		toEditCommentActivityForResult(who, microblog, commentId, hint, false, -1, bizContextId, commentUserId, commentUsername, false);
	}

	/**
	 * Opens the editor for a result, then logs a write or reply statistic whose keys come from the
	 * microblog's id and uid.
	 */
	public static void toMicroblogCommentActivityForResult(Context who, MicroblogInfoExt microblog, String commentId, String hint,
	                                                       int requestCode, String bizcontextId, final long commentUserId, final String commentUsername, boolean isDirectlyCommentedToWeibo) {

		toEditCommentActivityForResult(who, microblog, commentId, hint, true, requestCode, bizcontextId, commentUserId, commentUsername, isDirectlyCommentedToWeibo);
		if (microblog != null) {
			// An empty commentId counts as a new comment on the microblog, and any other value as
			// a reply. The statistic is sent after the editor call returns, even when that call
			// stopped early, for example in guest mode.
			if (TextUtils.isEmpty(commentId)) {
				WeiboUtil.sendCommentStastics(who, "social_weibo_action_write_comment", microblog.getId(), microblog.getUid());
			} else {
				WeiboUtil.sendCommentStastics(who, "social_weibo_action_reply_comment", microblog.getId(), microblog.getUid());
			}
		}
	}

	@RbacCheck(code = "com.nd.social.weibo_interaction_comment_button", componentId = "com.nd.social.weibo")
	private static void toEditCommentActivityForResult(Context who, MicroblogInfoExt microblog,
	                                                   final String commentId, final String hint, boolean isFromOutside, int requestCode,
	                                                   String bizContextId,
	                                                   long commentUserId,
	                                                   String commentUsername,
	                                                   boolean isCommentedToWeibo) {
		// microblog and its user must be non-null, because the author uid is read here before the
		// inner method's null checks run. It is passed as the first argument, marked
		// @PullBlackUid, and the context is marked @PullBlackActivity.
		doToEditCommentActivityForResult(microblog.getUser().getUid(), who, microblog, commentId, hint, isFromOutside,
				requestCode, bizContextId, commentUserId, commentUsername, isCommentedToWeibo);
	}

	/**
	 * 拉黑检查使用微博作者的UID
	 */
	@PullBlackCheckAsyn
	private static void doToEditCommentActivityForResult(@PullBlackUid long authorUid, @PullBlackActivity Context who,
	                                                     MicroblogInfoExt microblog,
	                                                     final String commentId, final String hint, boolean isFromOutside, int requestCode,
	                                                     String bizContextId,
	                                                     long commentUserId,
	                                                     String commentUsername,
	                                                     boolean isCommentedToWeibo) {
		// After the null guard, guest users get a toast and the login page instead of the editor.
		if ((who == null) || (microblog == null)) {
			return;
		}
		if (toastToLogin(who))
			return;

		Intent i = new Intent(who, MicroblogCommentActivity.class);
		i.putExtra("bizContextId", bizContextId);
		i.putExtra("isFromOutside", isFromOutside);
		i.putExtra("comment_id", commentId);
		i.putExtra("comment_username", commentUsername);
		// The hint extra is left out when it is null or empty, so the key is absent rather than
		// empty. Every other extra is always put, even when null.
		if (!TextUtils.isEmpty(hint)) {
			i.putExtra("comment_hint", hint);
		}
		i.putExtra("topicinfo", microblog);
		i.putExtra("comment_userId", commentUserId);
		i.putExtra("is_comment_second_level_comment", isCommentedToWeibo);

		// The context may be a ContextThemeWrapper; unwrapping it finds the Activity that
		// startActivityForResult needs. A failed unwrap is only printed, and act stays null.
		Activity act = null;
		try {
			act = StyleUtils.contextThemeWrapperToActivity(who);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		// A result is requested only when there is a real request code and an Activity. For
		// example, requestCode 7 with an Activity calls startActivityForResult(i, 7); -1, or a
		// context that cannot be unwrapped, falls back to a plain startActivity with no result.
		if (requestCode != -1 && act != null) {
			act.startActivityForResult(i, requestCode);
		} else {
			who.startActivity(i);
		}
	}

	/**
	 * 跳转微博转发界面
	 * COMPOSE_FORCE_CLOSE_SELECT_CIRCLE 是否设置强制关闭选择圈子转发
	 */
	@RbacCheck(code = "com.nd.social.weibo_interaction_forward_button", componentId = "com.nd.social.weibo")
	public static void toMicroblogForwardActivity(Context who, MicroblogInfoExt microblog, boolean isNeedForwardBroadcast,
	                                              boolean isForceCloseSelectCircle, String biz_context_id, boolean belongTo) {
		// As with comments, microblog and its user must be non-null, because the author uid is
		// read before the inner null checks.
		doToMicroblogForwardActivity(microblog.getUser().getUid(), who, microblog, isNeedForwardBroadcast,
				isForceCloseSelectCircle, biz_context_id, belongTo);
	}

	/**
	 * 拉黑检查使用微博作者的UID
	 */
	@PullBlackCheckAsyn
	private static void doToMicroblogForwardActivity(@PullBlackUid long authorUid, @PullBlackActivity Context who,
	                                                 MicroblogInfoExt microblog, boolean isNeedForwardBroadcast,
	                                                 boolean isForceCloseSelectCircle, String biz_context_id, boolean belongTo) {

		if ((who == null) || (microblog == null)) {
			return;
		}

		if (toastToLogin(who))
			return;

		// A non-zero code from filterForbiddenForward is passed to the toast and stops the
		// forward. Only 0 lets the compose screen open.
		int err = UiBusinessHelper.filterForbiddenForward(microblog);
		if (err != 0) {
			ToastUtils.display(who, err);
			return;
		}

		Intent i = new Intent(who, MicroblogComposeActivity.class);
		i.putExtra("bizContextId", biz_context_id);
		i.putExtra("topicinfo", microblog);
		// When getRootStatus is non-zero, the forward text is prefilled as "//", then the mention
		// tag built from the current author's nickname and uid, then ":", then the current
		// content. For example, content "nice" becomes "//" + tag + ":nice".
		if (microblog.getRootStatus() != 0) {//如果存在根评论，则进行格式化微博content数据
			String content = "//" + WbAtView.getMTagString(microblog.getUser().getNickname(), microblog.getUid()) + ":" + microblog.getContent();
			i.putExtra("content", content);
		}
		i.putExtra("isNeedForwardBroadcast", isNeedForwardBroadcast);
		i.putExtra("COMPOSE_FORCE_CLOSE_SELECT_CIRCLE", isForceCloseSelectCircle);
		i.putExtra("COMPOSE_BELONG_CIRCLE", belongTo);

		who.startActivity(i);

		// The forward statistic carries no map and is sent only after the compose screen has been
		// started.
		EventAspect.statisticsEvent(who, "social_weibo_action_forward", null);
	}

	/**
	 * 备注: 进入微博编辑器页面,  进入的时候编辑器的tags写上有关内容
	 * 页面回传的话, 调用者自己需要调用startActivityForResult的方法
	 */
	public static void toMicroblogComposeActivity(Context who, String originString, MicroblogScope microblogScope, String bizcontextId) {
		// Delegates with no forced close, no hashtag and belongTo false, keeping the caller's
		// bizcontextId.
		toMicroblogComposeActivity(who, originString, microblogScope, false, "", bizcontextId, false);
	}

	public static void toMicroblogComposeActivity(Context who) {
		// A new scope with type "0" and no name, sent with belongTo true and no forced close.
		MicroblogScope scope = new MicroblogScope();
		scope.scopeType = "0";//默认值为全站
		toMicroblogComposeActivity(who, "", scope, false, "", "", true);
	}

	public static void toMicroblogComposeActivity(Context who, String type, String name) {
		MicroblogScope scope = new MicroblogScope();
		scope.scopeType = type;
		scope.scopeName = name;
		// Builds the scope from the given type and name, and sets both the forced close and
		// belongTo to true.
		toMicroblogComposeActivity(who, "", scope, true, "", "", true);
	}

	/**
	 * 备注: 进入微博编辑器页面,  进入的时候编辑器的tags写上有关内容
	 * 页面回传的话, 调用者自己需要调用startActivityForResult的方法
	 */
	public static void toMicroblogComposeActivity(Context who, String originString, MicroblogScope microblogScope, boolean isForceColseSelectCircle) {
		toMicroblogComposeActivity(who, originString, microblogScope, isForceColseSelectCircle, "", "", false);
	}

	/**
	 * 备注: 进入微博编辑器页面,  进入的时候编辑器的tags写上有关内容
	 * 页面回传的话, 调用者自己需要调用startActivityForResult的方法
	 * belongTo 微博归属
	 */
	@RbacCheck(code = "com.nd.social.weibo.createweibo_button", componentId = "com.nd.social.weibo")
	public static void toMicroblogComposeActivity(Context who, String originString, MicroblogScope microblogScope,
	                                              boolean isForceColseSelectCircle, String hashTagString, String bizcontextId, boolean belongTo) {
		// A null context returns silently; guests then get a toast and the login page, as in the
		// comment and forward paths.
		if (who == null) {
			return;
		}
		//检测游客
		if (toastToLogin(who))
			return;

		Intent i = new Intent(who, MicroblogComposeActivity.class);
		i.putExtra("bizContextId", bizcontextId);
		// Content, hashtag and scope are added only when present, so the compose screen sees
		// absent keys rather than empty values. belongTo and the force-close flag are always put.
		if (!TextUtils.isEmpty(originString)) {
			i.putExtra("content", originString);
		}
		if (!TextUtils.isEmpty(hashTagString)) {
			i.putExtra("microblogTagName", hashTagString);
		}
		if (microblogScope != null) {
			i.putExtra("microblogScope", microblogScope);
		}
		i.putExtra("COMPOSE_BELONG_CIRCLE", belongTo);

		i.putExtra("COMPOSE_FORCE_CLOSE_SELECT_CIRCLE", isForceColseSelectCircle);

		who.startActivity(i);
	}

	/**
	 * 跳转tag话题列表
	 */
	public static void toHashTagsListActivity(Context context, String tagString,
	                                          MicroblogScope microblogScope, String bizcontextId) {
		// Starts from the topic-list preset and overrides only bizContextId before delegating.
		ViewConfig viewConfig = ViewConfig.createTopicListConfig();
		viewConfig.bizContextId = bizcontextId;
		toHashTagsListActivity(context, tagString, microblogScope, viewConfig);
	}

	public static void toCircleMainActivity(Context who) {
		// Delegates entirely to the activity's own static starter.
		MicroblogCircleMainActivity.startMicroblogCircleMainActivity(who);
	}

	/**
	 * 跳转tag话题列表
	 */
	public static void toHashTagsListActivity(Context context, String tagString, MicroblogScope microblogScope,ViewConfig viewConfig) {
		// context must be non-null. microblogScope and viewConfig are optional extras; the tag
		// name is always put, even when null.
		Intent intent = new Intent();
		intent.setClass(context, MicroblogTopicListActivity.class);
		intent.putExtra("tags_name", tagString);
		if (microblogScope != null) {
			intent.putExtra("microblogScope", microblogScope);
		}
		if(viewConfig!=null)
			intent.putExtra("MICROBLOGVIEW_CONFIG", viewConfig);
		context.startActivity(intent);

		EventAspect.statisticsEvent(context, "social_weibo_view_topic_microblog", null);
	}

	/**
	 * 微博折叠列表
	 */
	public static void toWeiboFoldActivity(Context context, MicroblogScope microblogScope,
	                                       MicroblogFoldInfo microblogFoldInfo) {
		// Both extras are put even when null, unlike the topic list, which skips a null scope.
		Intent intent = new Intent();
		intent.setClass(context, MicroblogFoldActivity.class);
		intent.putExtra("microblogScope", microblogScope);
		intent.putExtra("microblog_fold_info", microblogFoldInfo);
		context.startActivity(intent);
	}

	/**
	 * 若客户端模拟点击事件  Activity 需要获取返回值
	 */
	public static void toRelationShipActivity(Activity context, int postion, long userId, int requestCode) {
		// Guests go straight to the login page with no toast, unlike toastToLogin.
		if (GlobalSetting.isGuestMode()) {
			//如果是游客模式,点击头像进行游客登录
			handleGuestClick(context);
			return;
		}

		Intent newIntent = new Intent(context, RelationshipActivity.class);
		newIntent.putExtra("pos", postion);
		newIntent.putExtra("uid", userId);

		// Started for a result so the relationship screen can return to the caller's
		// onActivityResult under requestCode. pos and uid are passed through as given.
		context.startActivityForResult(newIntent, requestCode);
	}

	/**
	 * 备注: 跳转选择话题
	 * 跳转选择话题
	 */
	public static void toSelectTopicActivity(Activity context, int requestCode) {

		Intent intent = new Intent();
		intent.setClass(context, SelectTopicActivity.class);
		context.startActivityForResult(intent, requestCode);
	}

	/**
	 * 备注：跳转 微博隐私设置
	 */
	public static void toPrivacySettingActivity(Activity context) {
		Intent intent = new Intent();
		intent.setClass(context, MicroblogPrivacySettingActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 备注: 跳转微博隐私  管理 选择页  参数为: 屏蔽用户  黑名单 设置陌生人
	 */
	public static void toPrivacyMemberManagerActivity(Activity context, int type) {
		Intent intent = new Intent();
		intent.setClass(context, MicroblogPrivacyMemberManagerActivity.class);
		// type selects which member list the manager screen shows; the value is passed through
		// without checks.
		intent.putExtra("param_friends_privacy_manager_type", type);
		context.startActivity(intent);
	}

	/**
	 * 备注: 开启发表微博的服务service
	 */
	public static void startPostService(final Context context, final PostParam postParam, final List<MicroblogScope> scopeList) {
		Intent intent = new Intent(context, PostTweetService.class);
		intent.putExtra("postParam", postParam);

		// The list is cast to Serializable, so it must be a serializable implementation such as
		// ArrayList; any other List throws ClassCastException here. A null list is simply not put.
		if (scopeList != null) {
			intent.putExtra("scopeList", (Serializable) scopeList);
		}
		// startForegroundService exists only from Android 8.0 (API 26) on, so the needAdapt branch
		// must be taken only where that call is available.
		if (CommonUtils.needAdapt(context)) {
			context.startForegroundService(intent);
		} else {
			context.startService(intent);
		}
	}

	/**
	 * 备注: 开启发表微博的服务service
	 */
	public static void startPostService(final Context context, final PostParam postParam,
	                                    final List<MicroblogScope> scopeList, final MicroblogInfoExt topicInfo, boolean is_resend) {
		Intent intent = new Intent(context, PostTweetService.class);
		intent.putExtra("postParam", postParam);

		if (scopeList != null) {
			intent.putExtra("scopeList", (Serializable) scopeList);
		}
		if (topicInfo != null) {
			intent.putExtra("topicinfo", topicInfo);
		}
		// is_resend is always put; the four-argument overload below passes false.
		intent.putExtra("is_resend", is_resend);
		if (CommonUtils.needAdapt(context)) {
			context.startForegroundService(intent);
		} else {
			context.startService(intent);
		}
	}

	/**
	 * 备注: 开启发表微博的服务service
	 */
	public static void startPostService(final Context context, final PostParam postParam,
	                                    final List<MicroblogScope> scopeList, final MicroblogInfoExt topicInfo) {
		startPostService(context, postParam, scopeList, topicInfo, false);
	}

	/**
	 * 微博@选择人
	 */
	public static void startAtChooseActivityForResult(final Activity context, final int requestCode, String bizContextId) {
		String pageUrl = WeiboComponent.PROPERTY_ON_CLICK_AT;//判断有没有@跳转事件
		if (TextUtils.isEmpty(pageUrl)) {//为空的时候
			if (AppFactory.instance().getIApfPage().urlAvailable("cmp://com.nd.social.im/contact_choose")) {//判断是否有im版本
				pageUrl = "cmp://com.nd.social.im/contact_choose";//生成跳转路径
			} else {
				pageUrl = "cmp://com.nd.social.weibo/weiboRelationPage"; //生成跳转路径
			}
		} else {
			if (!TextUtils.isEmpty(bizContextId)) {
				if (pageUrl.contains("?")) {
					pageUrl += "&bizContextId=" + bizContextId;
				} else {
					pageUrl += "?bizContextId=" + bizContextId;
				}
			}
		}


		// The listener only supplies the request code and the Activity that goPageForResult uses
		// to deliver the picked contacts back.
		AppFactory.instance().goPageForResult(new PageUri(pageUrl), new ICallBackListener() {
			@Override
			public int getRequestCode() {
				return requestCode;
			}

			@Override
			public Activity getActivityContext() {
				return context;
			}
		});

	}

	/**
	 * 备注:进入可见圈编辑界面
	 */
	public static void startCircleSelectActivityForResult(Activity who, boolean want_select_circle, ArrayList<MicroblogScope> selectedScopeList,
	                                                      int skin, List<Long> skins, boolean is_custom_followgroup, boolean isCanResultNull, int requestCode) {

		// A null Activity returns silently.
		if (who == null) {
			return;
		}

		Intent startCmpIntent = new Intent(who, CircleSelectActivity.class);
		startCmpIntent.putExtra("params_is_need_circle", want_select_circle);
		startCmpIntent.putExtra("selected_scopes", selectedScopeList);
		startCmpIntent.putExtra("prrams_is_custom_folloew_group", is_custom_followgroup);
		startCmpIntent.putExtra("param_permission", skin);
		// The id list is cast to Serializable; a null list passes through, and a non-serializable
		// List throws ClassCastException.
		startCmpIntent.putExtra("param_permission_id", (Serializable) skins);
		startCmpIntent.putExtra("prrams_is_can_result_null", isCanResultNull);

		// With requestCode -1 the intent is built but never started.
		if (requestCode != -1) {
			who.startActivityForResult(startCmpIntent, requestCode);
		}
	}

	/**
	 * 跳转自定义WebView
	 */
	public static void toWebviewActivity(Context context, String url) {
		// Passes a null title, and AfWebViewUtils decides what to show in its place.
		toWebviewActivity(context, url, null);
	}

	/**
	 * 跳转自定义WebView
	 */
	public static void toWebviewActivity(Context context, String url, String title) {
		AfWebViewUtils.startAfWebView(context, url, title);
	}

	/**
	 * 跳转自定义WebView
	 */
	public static void toWebviewActivity(Context context, String url, String title, boolean isUrlMacro, UrlMacroparameterUtils.UrlParamValue value) {
		// The fourth argument is null; isUrlMacro and value control macro substitution in the URL
		// inside AfWebViewUtils.
		AfWebViewUtils.startAfWebView(context, url, title, null, isUrlMacro, value);
	}

	/**
	 * 备注:打开微博热点界面, 传递进入
	 */
	@RbacCheck(code="com.nd.social.weibo_hot_weibo_button",componentId="com.nd.social.weibo")
	public static void toHotWeiboActivity(Context who, ArrayList<HotWbTopInfo> hotWbTopInfos, int curType) {
		// Sends no scope or bizContextId extras, only the hot list and its type.
		Intent i = new Intent(who, HotWeiboActivity.class);
		i.putExtra("hot_weibo_infos", hotWbTopInfos);
		i.putExtra("hotType", curType);
		who.startActivity(i);
	}

	public static void toHotWeiboActivity(Context who, ArrayList<HotWbTopInfo> hotWbTopInfos, int curType, String scopeType, String scopeId) {
		// Delegates with an empty bizContextId.
		toHotWeiboActivity(who, hotWbTopInfos, curType, scopeType, scopeId, "");
	}

	/**
	 * 备注:打开微博热点界面, 传递进入（带有scopeType and scopeId）
	 */
	@RbacCheck(code="com.nd.social.weibo_hot_weibo_button",componentId="com.nd.social.weibo")
	public static void toHotWeiboActivity(Context who, ArrayList<HotWbTopInfo> hotWbTopInfos, int curType, String scopeType, String scopeId, String bizcontextId) {
		Intent i = new Intent(who, HotWeiboActivity.class);
		i.putExtra("hot_weibo_infos", hotWbTopInfos);
		i.putExtra("hotType", curType);
		i.putExtra("scope_type", scopeType);
		i.putExtra("scope_id", scopeId);
		i.putExtra("bizContextId", bizcontextId);
		who.startActivity(i);
	}

	/**
	 * 打开所有人的浏览历史记录
	 */
	public static void toHistorySelectActivity(Activity who, int requestCode, int[] displayType, String scope_type, String scope_id, String bizContextId) {
		// displayType selects which history lists appear; the array is put as given.
		Intent i = new Intent(who, HistorySelectActivity.class);
		i.putExtra("history_select_listtypes", displayType);
		i.putExtra("scope_type", scope_type);
		i.putExtra("scope_id", scope_id);
		i.putExtra("bizContextId", bizContextId);

		who.startActivityForResult(i, requestCode);
		// overridePendingTransition must follow the start call to apply these animations to this
		// transition.
		who.overridePendingTransition(R.anim.enter_history_select, R.anim.exit_original_history_select);
	}

	/**
	 * 个人浏览历史记录
	 * 打开指定类型记录页面
	 */
	public static void toMyHistoryActivity(Activity who, int type, int requestCode, String scopeType, String scopeId, String bizContextId) {
		Intent i = new Intent(who, MyHistoryListActivity.class);
		i.putExtra("my_history_listtype", type);
		i.putExtra("scope_type", scopeType);
		i.putExtra("scope_id", scopeId);
		i.putExtra("bizContextId", bizContextId);
		who.startActivityForResult(i, requestCode);
		who.overridePendingTransition(R.anim.enter_my_history_select, R.anim.exit_original_history_select);
	}

	/**
	 * 搜索地点
	 * （当进入微博发表量页面的时候 走这个方式）
	 */

	public static void startSearchLocationForResult(final Activity context, final int requestCode) {


		// Opens the LBS search page with no parameters; the chosen place returns to the Activity's
		// onActivityResult under requestCode.
		AppFactory.instance().goPageForResult(new PageUri("cmp://com.nd.social.lbs/SearchLocation"), new ICallBackListener() {
			@Override
			public int getRequestCode() {
				return requestCode;
			}

			@Override
			public Activity getActivityContext() {
				return context;
			}
		});


	}

	/**
	 * 跳地图查看位置
	 */
	public static void toLatLngLocationActivity(Context who, MicroblogGeographyInfo geographyInfo) {

		// geographyInfo and its getGeoExtInfo() must be non-null. Longitude is passed first,
		// matching the helper's parameter order.
		String uri = getUrlForToLocate(geographyInfo.getLongtitude(), geographyInfo.getLatitude(), geographyInfo.getGeoExtInfo().getAddName(), geographyInfo
				.getGeoExtInfo().getAddress());
		AppFactory.instance().goPage(who, uri);
	}

	//根据位置坐标信息，生成跳转url
	private static String getUrlForToLocate(String longitude, String latitude, String lbs_location_name, String lbs_address_detail) {
		// The query always carries lbs_type=2, then longitude, latitude, name and address in that
		// order. The name and address are URI-encoded; the coordinates are inserted as given.
		return "cmp://com.nd.social.lbs/LatLngLocation?lbs_type=2" + "&longitude=" + longitude + "&latitude=" + latitude + "&lbs_location_name=" + Uri.encode(lbs_location_name)
				+ "&lbs_address_detail=" + Uri.encode(lbs_address_detail);
	}

	/**
	 * 跳转到录制微博视频页面
	 */
	public static void toRecordVideoActivity(Activity activity, AttachInfo attachInfo, int requestCode) {
		// 480x320 stays in effect when the compress mode matches none of the four names.
		int videoWidth = 480;
		int videoHeight = 320;
		// 0:原始分辨率 1:高 2:中 3:低
		int inde = -1;

		// getVideoCompressMode must not return null, because a switch on a null String throws
		// NullPointerException.
		switch (WeiboComponent.getVideoCompressMode()) {
			case "original":
				inde = 0;
				break;
			case "high":
				inde = 1;
				break;
			case "medium":
				inde = 2;
				break;
			case "low":
				inde = 3;
				break;
		}

		// Maps the index to a resolution; for example, "medium" gives 2 and then 960x540. For
		// "original", the width takes the screen height and the height takes the screen width.
		switch (inde) {
			case 0:
				videoWidth = ScreenUtils.getScreenHeight(activity);
				videoHeight = ScreenUtils.getScreenWidth(activity);
				break;
			case 1:
				videoWidth = 1280;
				videoHeight = 720;
				break;
			case 2:
				videoWidth = 960;
				videoHeight = 540;
				break;
			case 3:
				videoWidth = 640;
				videoHeight = 480;
				break;

		}
		RecorderOption recorderOption = new RecorderOption(videoWidth, videoHeight);

		// The duration limits are fixed at 30 and 3, in RecorderOption's units, whatever the
		// resolution.
		recorderOption.setMaxVideoDuration(30);
		recorderOption.setMinVideoDuration(3);
		recorderOption.setUseWeibo(true);

		VideoInfo info = null;
		// An existing attachment's uri and duration are copied into a VideoInfo; without one, info
		// stays null and the recorder gets no prior video.
		if (attachInfo != null) {
			info = new VideoInfo();
			info.setVideoFilePath(attachInfo.getUri());
			info.setVideoDuration(attachInfo.duration);

		}
		MediaRecorderFactory.toRecordVideoActivity(activity, recorderOption, info, requestCode);

	}

	/**
	 * 跳转weiboplugin的明星分组界面
	 */

	public static void toWeiboPluginRelationGroupActivity(Activity who) {
		// The class is loaded by name through reflection, so this module needs no compile-time
		// reference to it. If it is absent, the exception is printed and nothing opens.
		String str = "com.nd.android.weiboplugin.star.activity.WeiboRelationshipGroupActivity";
		try {
			Class starcmp = Class.forName(str);
			Intent intent = new Intent(who, starcmp);
			who.startActivity(intent);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	public static void handleGuestClick(Context who) {
		// Opens the login component page with the query string exactly as written.
		AppFactory.instance().goPage(who, "cmp://com.nd.sdp.uc_component/login?open_guest_mode=fasle");
	}

	/**
	 * 检测游客
	 */
	public static boolean toastToLogin(Context who) {

		// Returns true after the toast and the login redirect, so each caller must stop its own
		// navigation when this returns true.
		if (GlobalSetting.isGuestMode()) {//如果是游客模式
			ToastUtils.display(who, R.string.weibo_guest_login);
			handleGuestClick(who);//游客登录
			return true;
		}
		return false;
	}

	public static void toMicroblogMainActivity(Context who, MicroblogScope scope) {
		Intent intent = new Intent(who, MicroblogMainActivity.class);
		// The scope is optional; without it the main screen gets no microblogScope extra.
		if (scope != null) {
			intent.putExtra("microblogScope", scope);
		}
		who.startActivity(intent);
	}

	public static void toCommentDetailActivity(Context who, MicroblogCommentExt comment, boolean isTopicCanSee,
			String microblogUserId) {
		Intent intent = new Intent(who, MicroblogCommentDetailActivity.class);
		// The comment is optional; isTopicCanSee goes under is_comment and microblogUserId under
		// commentClickId.
		if (comment != null) {
			intent.putExtra("commentinfo", comment);
		}
		intent.putExtra("is_comment", isTopicCanSee);
		intent.putExtra("commentClickId", microblogUserId);
		who.startActivity(intent);
	}

	public static void toMicroblogMainActivity(Context who) {
		Intent intent = new Intent(who, MicroblogMainActivity.class);
		who.startActivity(intent);
	}

	public static void toMicroblogOpenCmpActivity(Context who, MicroblogScope microblogScope, Map<String, String> valueMap) {
		Intent i = new Intent(who, MicroblogOpenCmpActivity.class);
		i.putExtra("microblogScope", microblogScope);
		// valueMap must be non-null. edit_url is URI-decoded before it is passed on.
		i.putExtra("PARAM_EDIT_URL", Uri.decode(valueMap.get("edit_url")));
		// Each optional key is copied only when present, so an absent key stays absent in the
		// intent rather than arriving as null.
		if (valueMap.containsKey("showBSEntrance")) {
			i.putExtra("showBSEntrance", valueMap.get("showBSEntrance"));
		}
		if (valueMap.containsKey("post")) {
			i.putExtra("post", valueMap.get("post"));
		}
		if (valueMap.containsKey("repost")) {
			i.putExtra("repost", valueMap.get("repost"));
		}
		if (valueMap.containsKey("share")) {
			i.putExtra("share", valueMap.get("share"));
		}
		if (valueMap.containsKey("callpraise")) {
			i.putExtra("callpraise", valueMap.get("callpraise"));
		}
		if (valueMap.containsKey("hotrank")) {
			i.putExtra("hotrank", valueMap.get("hotrank"));
		}
		if (valueMap.containsKey("bizContextId")) {
			i.putExtra("bizContextId", valueMap.get("bizContextId"));
		}
		who.startActivity(i);
	}

	/**
	 * 备注: 我的圈子列表
	 */
	public static void toMicroblogCircleUserWeiboActivity(Context who, String scope_type, String scope_title) {
		Intent i = new Intent(who, MicroblogCircleUserWeiboListActivity.class);
		// Both values are put as given, even when null.
		i.putExtra("scope_type", scope_type);
		i.putExtra("param_title", scope_title);
		who.startActivity(i);
	}

	/**
	 * 备注: 创建圈子
	 */
	public static void toMicroblogCircleCreateActivity(Context who) {
		// Carries no extras; the create screen starts empty.
		Intent i = new Intent(who, MicroblogCircleCreateActivity.class);
		who.startActivity(i);
	}
}
