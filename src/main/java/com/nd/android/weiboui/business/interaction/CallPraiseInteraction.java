/*
 * Builds a link message about a microblog and forwards it through the IM forward event.
 * doBussiness starts filling the title, summary, avatar and jump URLs on an IO thread and then
 * calls the subclass's doUIJob on the main thread. startCallPraiseEvent serializes whatever those
 * fields currently hold, so it reflects the last completed load. While a load is running,
 * mIsMsgInitFinished is false and further loads are skipped.
 */
package com.nd.android.weiboui.business.interaction;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.business.serviceExt.UserExt;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.social3.org.UserInfo;
import com.nd.weibo.GlobalSetting;
import com.nd.weibo.WeiboComponent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import utils.EventAspect;
import utils.StringUtils;
import utils.wbAtUtils.WbAtView;

public abstract class CallPraiseInteraction implements IAbstractInterAction{

	private String mTitle;
	private String mSummary;
	private String mImgURL;
	private String mJumpCmpURL;
	private String mJumpWebURL;
	/**
	 * True when no load is running; cleared when a load starts and set again in both onSuccess and
	 * onError.
	 */
	private boolean mIsMsgInitFinished = true;
	/**
	 * The statistics event is recorded even when a load is already running and this call is
	 * skipped.
	 */
	@Override
	public void doBussiness(final Context context, final MicroblogInfoExt microblogInfoExt, final ViewConfig viewConfig) {
		initMessageData(microblogInfoExt, viewConfig);

		EventAspect.statisticsEvent(context, "social_weibo_action_callTop", null);
	}
	
	/**
	 * 触发合一的发消息页面
	 * @param context
	 */
	public void startCallPraiseEvent(Context context){
		MapScriptable mapScriptable = new MapScriptable();
		mapScriptable.put("message", getMessage());
		AppFactory.instance().triggerEvent(context, "event_ims_message_forward", mapScriptable);
	}
	
	/**
	 * Produces a one-element JSON array holding a LINK object. If a JSONException is thrown before
	 * the object is added, the result is "[]".
	 */
	private String getMessage(){
		JSONArray jsonArray = new JSONArray();
		try {
			JSONObject obj = new JSONObject();
			obj.put("content_type", "LINK");
			JSONObject linkObj = new JSONObject();
			linkObj.put("link", mJumpCmpURL);
			linkObj.put("link_web", mJumpWebURL);
			linkObj.put("title", mTitle);
			linkObj.put("summary", mSummary);
			
			// The image block is added only when an avatar URL exists, always declared as a 100 by
			// 100 jpg.
			if (!TextUtils.isEmpty(mImgURL)) {
				JSONObject imgObj = new JSONObject();
				imgObj.put("src", mImgURL);
				imgObj.put("width", 100);
				imgObj.put("height", 100);
				imgObj.put("mime", "jpg");
				linkObj.put("image", imgObj);
			}
			obj.put("content", linkObj);
			jsonArray.put(obj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		 
		return jsonArray.toString();
	}
	
	private void initMessageData(final MicroblogInfoExt microblogInfoExt, final ViewConfig viewConfig){
		//避免重复点击或者是太快点击，而对Message的各项值赋值而不同步
		if (!mIsMsgInitFinished) {
			return;
		}
		mIsMsgInitFinished = false;
		Single.create(new Single.OnSubscribe<Boolean>(){
			@Override
			public void call(SingleSubscriber<? super Boolean> singleSubscriber) {
				// The user's own post gets a fixed title. Other posts format the author's
				// nickname, which falls back to the uid as text when the user lookup returns null.
				if (microblogInfoExt.getUid() == GlobalSetting.getUid()) {
					mTitle = AppFactory.instance().getApplicationContext().getString(R.string.weibo_call_praise_title_mine);
				} else {
					String nickName = Long.toString(microblogInfoExt.getUid());
					UserInfo user = UserExt.getUserFromUc(microblogInfoExt.getUid(), false);
					if (user != null){
						nickName = UserExt.getNickName(user);
					}
					mTitle = AppFactory.instance().getApplicationContext().getString(R.string.weibo_call_praise_title_format,
							nickName);
				}
				
				mSummary = microblogInfoExt.getContent();
				// The raw content is passed through WbAtView.getOnlyAtContent before it becomes
				// the summary.
				mSummary = WbAtView.getOnlyAtContent(mSummary);
				mImgURL = ContentServiceAvatarManager.getDisplayUri(microblogInfoExt.getUid());
				mJumpCmpURL = "cmp://com.nd.social.weibo/weiboDetailPage?id=" + microblogInfoExt.getId();
				// The detail-page cmp URL gets the microblog id first and then the bizContextId
				// appended.
				mJumpCmpURL = WeiboUtil.appendBizTypeAfterCmp(mJumpCmpURL, viewConfig.bizContextId);
				mJumpWebURL = WeiboComponent.PROPERTY_WEIBO_SHARE_WEBURL;
				// The web URL is rewritten with the id and bizContextId only when the configured
				// share URL is non-empty.
				if(!StringUtils.isEmpty(mJumpWebURL))
				{
					mJumpWebURL = WeiboUtil.replaceParamInWebUrl(mJumpWebURL,microblogInfoExt.getId(), viewConfig.bizContextId);
				}
				singleSubscriber.onSuccess(true);
			}
			
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleSubscriber<Boolean>(){

			@Override
			public void onSuccess(Boolean aBoolean) {
				mIsMsgInitFinished = true;
				doUIJob();
			}

			@Override
			public void onError(Throwable throwable) {
				// On failure the flag is reset but doUIJob is not called; fields set before the
				// error keep their new values.
				mIsMsgInitFinished = true;
			}
			
		});
	}
	
	public abstract void doUIJob();
}
