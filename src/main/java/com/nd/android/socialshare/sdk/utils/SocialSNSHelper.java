/*
 * Maps a SHARE_MEDIA value to its display label from string resources, with an empty string for
 * any media other than SINA, QQ and QZONE.
 */
package com.nd.android.socialshare.sdk.utils;

import android.content.Context;

import com.nd.android.socialshare.R;
import com.nd.android.socialshare.sdk.bean.SHARE_MEDIA;

/**
 * 社会化菜单帮助类
 */
public class SocialSNSHelper {
	
	/**
	 * 获取socialview的名字
	 */
	public static String getShowWord(Context context, SHARE_MEDIA share_media) {
		String showWord = "";
		// A null share_media throws NullPointerException here, because a switch on an enum
		// dereferences it.
		switch (share_media) {
			case SINA:
				showWord = context.getString(R.string.umeng_socialize_text_sina_key);
				break;
			case QQ:
				showWord = context.getString(R.string.umeng_socialize_text_qq_key);
				break;
			case QZONE:
				showWord = context.getString(R.string.umeng_socialize_text_qq_zone_key);
				break;
			default:
				break;
		}
		return showWord;
	}
}
