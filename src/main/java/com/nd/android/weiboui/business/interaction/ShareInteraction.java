/*
 * Prepares and launches the sharing of a microblog post. doBussiness runs on an io thread:
 * setShareData fills the five share fields from the post and a statistics event is recorded. When
 * the share bottom menu is configured and the user is not a guest, the shared count is also raised
 * and a share interaction is posted; after that, doUIJob runs on the main thread. startShareEvent
 * only reads the share fields, which stay null until setShareData has run. getImageDentryId
 * chooses the image to share, using the favorite image URL for encrypted posts with no visible
 * video.
 */
package com.nd.android.weiboui.business.interaction;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.cmtirt.dao.interaction.bean.CmtIrtPostInterAction;
import com.nd.android.cmtirt.service.CmtIrtServiceFactory;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.MicroblogImage;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.SharedLinkInfo;
import com.nd.android.weiboui.business.BottomMenuManager;
import com.nd.android.weiboui.business.FavoriteManager;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.GlobalSetting;
import com.nd.weibo.WeiboComponent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import utils.ContentUtils;
import utils.EventAspect;
import utils.SocialShareUtils;
import utils.StringUtils;

public abstract class ShareInteraction implements IAbstractInterAction {

	/**
	 * Written by setShareData on an io thread and read by startShareEvent; they hold the data of
	 * the last post prepared.
	 */
	private String mShareTitle;
	private String mShareContent;
	private String mShareImgDentryId;
	private String mShareJumpWebURL;
	private String mShareJumpCmpURL;

	/**
	 * 触发分享事件
	 * 
	 * @param context
	 * @param config
	 */
	public void startShareEvent(Context context, ViewConfig config) {
		// Capacity 1 because bizContextId is the only custom entry passed to the share utility.
		Map<String, String> customShareData = new HashMap<String, String>(1);
		customShareData.put("bizContextId", config.bizContextId);

		SocialShareUtils.startShare(StyleUtils.contextThemeWrapperToActivity(context), ContentUtils.getOnlyAtContent(mShareTitle)
				, ContentUtils.getOnlyAtContent(mShareContent), "", mShareImgDentryId, mShareJumpWebURL, mShareJumpCmpURL,
				customShareData);
	}

	public ShareInteraction() {
	}

	@Override
	public void doBussiness(final Context context, final MicroblogInfoExt mMicroblog, final ViewConfig viewConfig) {
		// Subscribing on Schedulers.io() keeps the JSON parsing and the shareObject call off the
		// main thread, while observing on the main thread lets doUIJob touch the UI; the emitted
		// true is ignored.
		Single.create(new Single.OnSubscribe<Boolean>() {
			@Override
			public void call(SingleSubscriber<? super Boolean> singleSubscriber) {
				setShareData(mMicroblog, viewConfig); 

				EventAspect.statisticsEvent(context, "social_weibo_action_share", null);

				// Guests and setups without the share menu skip both the count increment and the
				// server call, but still get share data and doUIJob.
				if (BottomMenuManager.isWeiboShareBottomMenuConfig() && !GlobalSetting.isGuestMode()) {
					ShareInteraction.this.addShareInteraction(mMicroblog, viewConfig.bizContextId);
				}
				singleSubscriber.onSuccess(true);
			}
		})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new SingleSubscriber<Boolean>() {
					@Override
					public void onSuccess(Boolean aBoolean) {
						ShareInteraction.this.doUIJob();
					}

					@Override
					public void onError(Throwable error) {
						// Exceptions thrown inside call arrive here and are only printed, so
						// doUIJob is not run in that case.
						error.printStackTrace();
					}
				});

	}

	private void setShareData(MicroblogInfoExt mMicroblog, final ViewConfig viewConfig) {
		// Shared-link posts take both title and content from the share object's input_content, and
		// the image id from its icon.
		if (SharedLinkInfo.isShareLink(mMicroblog)) {
			String inputContent = "";
			try {
				JSONObject json = new JSONObject(mMicroblog.getAddition());
				JSONObject shareContentObject = json.optJSONObject("share");
				inputContent = shareContentObject.optString("input_content");
				mShareImgDentryId = shareContentObject.optString("icon");
			} catch (JSONException e) {
				// On malformed addition JSON, the title and content fall back to the empty string.
				e.printStackTrace();
			}
			mShareTitle = inputContent;
			mShareContent = inputContent;

		} else {
			mShareTitle = mMicroblog.getContent();
			mShareContent = mMicroblog.getArticle();
			mShareImgDentryId = getImageDentryId(mMicroblog);
		}

		// The configured web URL template gets the post id and bizContextId filled in; an empty
		// template is passed on unchanged.
		mShareJumpWebURL = WeiboComponent.PROPERTY_WEIBO_SHARE_WEBURL;
		if (!StringUtils.isEmpty(mShareJumpWebURL)) {
			mShareJumpWebURL = WeiboUtil.replaceParamInWebUrl(mShareJumpWebURL, mMicroblog.getId(), viewConfig.bizContextId);
		}

		mShareJumpCmpURL =
				WeiboUtil.appendBizTypeAfterCmp(
						"cmp://com.nd.social.weibo/weiboDetailPage?id=" + mMicroblog.getId(), viewConfig.bizContextId);
	}

	/**
	 * Plain posts start from the first microblog image. A video cover in the addition overrides
	 * it; without a video, the first entry of the comma-separated image string is used instead.
	 * The result is "" when nothing matches.
	 */
	public static String getImageDentryId(MicroblogInfoExt microblog) {
		String dentryId = "";
		if (!StringUtils.isEmpty(microblog.getMicroBlogCipher())) {
			if(!hasVideo(microblog)) {
				return getSecretIamgeDetryid(microblog);				
			}

			if (AttachInfo.isVideoHidden(microblog)) {
				return getSecretIamgeDetryid(microblog);
			}

			// Mutates the passed post: its image field is replaced by the decrypted cipher's image
			// list.
			microblog.setImage(microblog.getDecriptedCipher().getImageList());
			// getMultiMediaImgDentryId may return null; this check keeps the result as "" in that
			// case.
			if (!TextUtils.isEmpty(getMultiMediaImgDentryId(microblog))) {
				dentryId = getMultiMediaImgDentryId(microblog);
			}
		} else {
			if (microblog.getMicroblogImages() != null && microblog.getMicroblogImages().size() > 0) {
				dentryId = microblog.getMicroblogImages().get(0).getId();
			}

			try {
				JSONObject json = new JSONObject(microblog.getAddition());
				// When a video with an image object exists, its imageid replaces the first-image
				// id, even if imageid is absent and optString yields "".
				if (json.has("video")) {
					JSONObject video = json.optJSONObject("video");
					if (video != null) {
						JSONObject image = video.optJSONObject("image");
						if (image != null) {
							dentryId = image.optString("imageid");
						}
					}
				} else if (!TextUtils.isEmpty(microblog.getImage())) {
					// A string such as "a,b" gives "a"; a string of only commas splits to an empty
					// array, which the length check guards.
					String images[] = microblog.getImage().split(",");
					if (images.length != 0) {
						dentryId = images[0];
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return dentryId;
	}

	/**
	 * Returns the video cover imageid when a video id is set and the addition holds video.image,
	 * otherwise the first microblog image with a non-empty id, otherwise null; malformed JSON
	 * falls through to the loop.
	 */
	private static String getMultiMediaImgDentryId(MicroblogInfoExt microblog) {
		String detryId = null;
		if (null != microblog) {
			if (!TextUtils.isEmpty(microblog.getVideoId())) {
				JSONObject json = null;
				if (null != microblog.getAddition()) {
					try {
						json = new JSONObject(microblog.getAddition());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				if (null != json && json.has("video")) {
					JSONObject video = json.optJSONObject("video");
					if (null != video) {
						JSONObject image = video.optJSONObject("image");
						if (null != image) {
							return image.optString("imageid");
						}
					}
				}
			}
			// fall back to the first image with an id
			if (null != microblog.getMicroblogImages()) {
				for (MicroblogImage img : microblog.getMicroblogImages()) {
					if (!TextUtils.isEmpty(img.getId())) {
						detryId = img.getId();
						break;
					}
				}
			}
		}
		return detryId;
	}

	private static boolean hasVideo(MicroblogInfoExt microblog) {
		return !StringUtils.isEmpty(microblog.getVideoId());
}

	private static String getSecretIamgeDetryid(MicroblogInfoExt microblog) {
		return FavoriteManager.getInstance().getFavoriteImageUrl(microblog);
	}

	private void addShareInteraction(MicroblogInfoExt mMicroblog, String bizContext) {
		// The local shared count is raised before the service call and stays raised if shareObject
		// throws DaoException.
		mMicroblog.getObjectCount().setShared(mMicroblog.getObjectCount().getShared() + 1);

		final MicroblogScope scope = mMicroblog.createMicroblogScope();
		CmtIrtPostInterAction interAction = new CmtIrtPostInterAction();
		interAction.setObjectId(mMicroblog.getId());
		interAction.setObjectUid(mMicroblog.getUid());
		interAction.setScopeType(scope.scopeType);
		interAction.setScopeId(scope.scopeId);
		interAction.setBizType("MICROBLOG");
		interAction.setObjectType("OBJECT");
		long currentOrgId = GlobalSetting.getVirtualOrgId();
		long vOrgId = GlobalSetting.getVirtualVOrgId();
		// bizContextId is sent as the app type along with the virtual org ids.
		String appType = bizContext;
		try {
			CmtIrtServiceFactory
					.INSTANCE
					.getCmtIrtInterActionService().shareObject(interAction, currentOrgId, vOrgId, appType);
		} catch (DaoException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs on the main thread once share data is set and any interaction has been recorded.
	 */
	public abstract void doUIJob();
}
