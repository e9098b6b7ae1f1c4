/*
 * Routes taps on parsed microblog text to screens: a mention opens that user's home page, a
 * hashtag opens the tag list and sends a topic-click broadcast, and a link opens a web view. Only
 * the tag handler reads the scope, microblog and view config set beforehand.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.utils.weibo.BroadcastHelper;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;

import utils.ContentUtils;

public class ClickWeiboContentListener implements ContentUtils.IClickContentListener {
	private MicroblogScope mMicroblogScope;
	private MicroblogInfoExt mMicroblogInfo;
	private ViewConfig mViewConfig;

	public void setMicroblogScope(MicroblogScope scope) {
		this.mMicroblogScope = scope;
	}
	
	public void setMicroblogInfo(MicroblogInfoExt microblogInfo) {
		this.mMicroblogInfo = microblogInfo;
	}
	
	public void setViewConfig(ViewConfig viewConfig) {
	    this.mViewConfig = viewConfig;
	}

	@Override
	public void clickAt(Context context, long userId) {
		if (null == context) {
			return;
		}
		WeiboActivityUtils.toMicroblogHomePageActivity(context, userId);
	}

	@Override
	public void clickTag(Context context, String tagText) {
		if (null == context) {
			return;
		}
		
		// Empty or null tag text does nothing, so no list screen opens and no broadcast is sent.
		if(!TextUtils.isEmpty(tagText)){
			WeiboActivityUtils.toHashTagsListActivity(context, tagText, mMicroblogScope, mViewConfig);
			BroadcastHelper.sendTopicPartitionMicroblogClickBroadcast(context, mMicroblogInfo);
		}

	}

	@Override
	public void clickUrl(Context context, String url) {
		WeiboActivityUtils.toWebviewActivity(context, url, null, true, null);
	}

}
