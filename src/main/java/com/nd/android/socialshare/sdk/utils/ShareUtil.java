/*
 * Routes share work to IBaseShare providers found by ServiceLoader. It picks each provider by its
 * shareMedia() value and hands it the matching credentials from CmpProperty. register gives every
 * enabled QQ, QZONE, WEIXIN, WEIXIN_CIRCLE or SINA provider its keys. share sends content through
 * the first provider of the requested media, and shareResult forwards an activity result to the
 * first provider of that media. Each call loads providers anew, and no instances are kept in this
 * class.
 */
package com.nd.android.socialshare.sdk.utils;

import android.app.Activity;
import android.content.Intent;

import com.nd.android.socialshare.ShareObject;
import com.nd.android.socialshare.config.CmpProperty;
import com.nd.android.socialshare.config.ShareComponent;
import com.nd.android.socialshare.direct.IShareDirectCallback;
import com.nd.android.socialshare.direct.bean.ShareDirectHandlerParams;
import com.nd.android.socialshare.sdk.bean.SHARE_MEDIA;
import com.nd.android.socialshare.sdk.inter.IBaseShare;
import com.nd.android.socialshare.utils.ToolsUtil;

import java.util.ServiceLoader;

public class ShareUtil {
	public static void register(Activity activity, ShareObject shareObject, IShareDirectCallback shareDirectCallback) {
			// Every loaded provider is checked, not just the first match. A provider is registered
			// only if the ToolsUtil gate for its media passes; providers of any other media are
			// never registered.
			for (IBaseShare share : ServiceLoader.load(IBaseShare.class)) {
				// qq
				if ((share.shareMedia() == SHARE_MEDIA.QQ || share.shareMedia() == SHARE_MEDIA.QZONE)) {
					if (ToolsUtil.isQQPlateformAble(activity)) {
						share.registerShare(activity, CmpProperty.getQQAppId(), CmpProperty.getQQAppKey(),shareObject, shareDirectCallback);
					}
				}

				// weixin
				if ((share.shareMedia() == SHARE_MEDIA.WEIXIN || share.shareMedia() == SHARE_MEDIA.WEIXIN_CIRCLE)) {
					if (ToolsUtil.isWeiXinPlateformAble()) {
						share.registerShare(activity, CmpProperty.getWeixinAppId(), CmpProperty.getWeixinSecret(),shareObject, shareDirectCallback);
					}
				}

				// sina
				if ((share.shareMedia() == SHARE_MEDIA.SINA )) {
					if (ShareComponent.isSupportSinaShare()) {
						if (ToolsUtil.isSinaPlateformAble()) {
							share.registerShare(activity, CmpProperty.getSinaAppKey(), CmpProperty.getSinaRedirectUrl(),shareObject, shareDirectCallback);
						}
					}

				}
			

			}
	}
	
	public static void share(SHARE_MEDIA shareMedia, ShareDirectHandlerParams shareDirectHandlerParams){
		for (IBaseShare share : ServiceLoader.load(IBaseShare.class)) {
			// Only the first provider whose media equals the request is used, then the loop stops;
			// if none matches, nothing happens. Media outside the three credential groups get two
			// empty strings.
			if (shareMedia == share.shareMedia() ){
				if (shareMedia == SHARE_MEDIA.QQ || shareMedia == SHARE_MEDIA.QZONE) {
					share.share(CmpProperty.getQQAppId(), CmpProperty.getQQAppKey(), shareDirectHandlerParams);
				}else if (shareMedia ==  SHARE_MEDIA.WEIXIN || shareMedia == SHARE_MEDIA.WEIXIN_CIRCLE){
					share.share(CmpProperty.getWeixinAppId(), CmpProperty.getWeixinSecret(), shareDirectHandlerParams);
				}else if (shareMedia == SHARE_MEDIA.SINA){
					share.share(CmpProperty.getSinaAppKey(), CmpProperty.getSinaRedirectUrl(), shareDirectHandlerParams);
				}else {
					share.share("", "", shareDirectHandlerParams);
				}
				break;
			}

		}
	}
	public static void shareResult(Activity activity, SHARE_MEDIA share_media, int requestCode, int resultCode, Intent data){
		for (IBaseShare share : ServiceLoader.load(IBaseShare.class)) {
			// Same first-match rule as share, so the result reaches one provider at most.
			if (share_media == share.shareMedia()) {
				share.onShareResult(activity,  requestCode,  resultCode,  data);
				break;
			}
		}
	}

}
