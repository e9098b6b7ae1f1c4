/*
 * Opens the flower-sending screen (FlowerSendActivity), either from a caller's Intent or from a
 * PageUri whose query parameters are copied into Intent extras. Both launch paths first hand the
 * starting activity to the FlowerFloatingWinManager singleton, which the reward banner later needs
 * before it can attach itself. Both also go through methods marked with the blacklist-check
 * annotations, which receive the context and the target uid. The PageUri path parses the uid,
 * builds the Intent with getFlowerSendActivityIntentFromPageUri and starts it for a result.
 */
package com.nd.android.flower.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.nd.android.flower.activity.FlowerSendActivity;
import com.nd.sdp.android.blacklistlibrary.aspect.PullBlackActivity;
import com.nd.sdp.android.blacklistlibrary.aspect.PullBlackCheckAsyn;
import com.nd.sdp.android.blacklistlibrary.aspect.PullBlackUid;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.logger.Logger;

public class ActivityStartUtils{
	
	//启动送花Acivity （因为涉及到黑名单验证所以如果不是要跳转到送花页面就不要加）
	@PullBlackCheckAsyn
	public static void startFlowerSendActivityActivity(@PullBlackActivity Context context,
								Intent intent, @PullBlackUid long uid ) {
		// setOperatingActivity ignores null, so if unwrapping yields null the previously
		// registered activity stays in place.
		FlowerFloatingWinManager.getInstance().setOperatingActivity(StyleUtils.contextThemeWrapperToActivity(context));
		// Only the target component is forced here; extras already on the caller's intent are
		// kept.
		intent.setClass(context,FlowerSendActivity.class);
		context.startActivity(intent);
	}
	
	
	//启动送花Activity（含黑名单校验）
	public static void startFlowerSendActivityForResult(Activity context, PageUri pageUri, int requestCode) {
		// A missing uid parameter leaves the uid at 0; a present one is parsed from its string
		// form, so "12345" gives 12345L.
		long uid = 0;
		if (pageUri.getParam().get("uid") != null) {
			uid = Long.valueOf(pageUri.getParam().get("uid"));
		}
		// The launch goes through the annotated private method so that the blacklist annotations
		// receive the parsed uid.
		handlerIntentAbdStartActivity(context, pageUri, requestCode, uid);
	}
	
	@PullBlackCheckAsyn
	private static void handlerIntentAbdStartActivity(@PullBlackActivity Activity context,
													PageUri uri, int requestCode, @PullBlackUid long uid) {
		FlowerFloatingWinManager.getInstance().setOperatingActivity(context);
		Intent mFlowerIntent = getFlowerSendActivityIntentFromPageUri(context, uri);
		context.startActivityForResult(mFlowerIntent, requestCode);
	}
	
	// 获取送花 Intent
	public static Intent getFlowerSendActivityIntentFromPageUri(Context context, PageUri uri) {
		
		Intent mSendFlowerActIntent = new Intent();
		
		Object mUidObject = uri.getParam().get("uid");
		
		mSendFlowerActIntent.setClass(context, FlowerSendActivity.class);
		
		// All conversions share one try block. A NumberFormatException from any numeric parameter
		// stops the mapping there, keeps the extras added before it, logs the message and still
		// returns the Intent. For example, a uid of "abc" yields an Intent with only its target
		// class set.
		try {
			if (mUidObject != null) {
				mSendFlowerActIntent.putExtra("flower_uid", Long.valueOf((String) mUidObject));
			}
			
			Object mFlowerNickName = uri.getParam().get("nickname");
			if (mFlowerNickName != null) {
				mSendFlowerActIntent.putExtra("flower_nick_name", (String) mFlowerNickName);
			}
			
			Object mFlowerCount = uri.getParam().get("flowercount");
			if (mFlowerCount != null) {
				mSendFlowerActIntent.putExtra("flower_count", Integer.valueOf((String) mFlowerCount));
			}
			
			Object mFlowerType = uri.getParam().get("itemtype");
			if (mFlowerType != null) {
				mSendFlowerActIntent.putExtra("item_type", Integer.valueOf(String.valueOf(mFlowerType)));
			}
			
			Object mFlowerExtend = uri.getParam().get("extend");
			if ((mFlowerExtend instanceof String) && ((String) mFlowerExtend).length() > 0) {
	            // Uri.decode turns percent escapes back into text, so "a%20b" becomes "a b"; empty
	            // or non-String values are skipped entirely.
	            String extend = Uri.decode((String)mFlowerExtend);
	            
	            mSendFlowerActIntent.putExtra("flower_extend", extend);
			}
			
			Object mShowSuccessTip = uri.getParam().get("showSuccessTip");
			if (mShowSuccessTip != null) {
				// Boolean.parseBoolean is true only for "true" in any letter case, so any other
				// value is put as false rather than left out.
				boolean shouldShowSuccessTip = Boolean.parseBoolean(String.valueOf(mShowSuccessTip));
				mSendFlowerActIntent.putExtra("showSuccessTip", shouldShowSuccessTip);
			}
			
			Object mAdditionalViewClassName = uri.getParam().get("additionalViewClassName");
			if (mAdditionalViewClassName != null && mAdditionalViewClassName instanceof String
					&& ((String) mAdditionalViewClassName).length() > 0) {
				mSendFlowerActIntent.putExtra("additionalViewClassName", String.valueOf(mAdditionalViewClassName));
			}

            Object mIsFirstFlowerReturn = uri.getParam().get("isFirstFlowerReturn");
            if (mIsFirstFlowerReturn != null) {
                boolean isFirstFlowerReturn = Boolean.parseBoolean(String.valueOf(mIsFirstFlowerReturn));
                mSendFlowerActIntent.putExtra("isFirstFlowerReturn", isFirstFlowerReturn);
            }

            Object mIsShareDayReceiveLimit = uri.getParam().get("isShareDayReceiveLimit");
            if (mIsShareDayReceiveLimit != null) {
                boolean isShareDayReceiveLimit = Boolean.parseBoolean(String.valueOf(mIsShareDayReceiveLimit));
                mSendFlowerActIntent.putExtra("isShareDayReceiveLimit", isShareDayReceiveLimit);
            }
			
			Object mValidCount = uri.getParam().get("validCount");
			if (mValidCount != null) {
				mSendFlowerActIntent.putExtra("validCount", Integer.valueOf(String.valueOf(mValidCount)));
			}
		} catch (NumberFormatException e) {
			Logger.e("ActivityStartUtils", e.getMessage());
		}
		
		return mSendFlowerActIntent;
	}

}
