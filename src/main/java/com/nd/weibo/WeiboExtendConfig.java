/*
 * Installs the caller's microblog and CmtIrt config objects into their singleton managers, then
 * initializes emotion data with the given context.
 */
package com.nd.weibo;

import android.content.Context;

import com.nd.android.cmtirt.CmtIrtConfigManager;
import com.nd.android.cmtirt.ICmtIrtConfigInterface;
import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.android.weibo.IMicroblogConfigInterface;
import com.nd.android.weibo.MicroblogConfigManager;

public class WeiboExtendConfig {
	
	/**
	 * 初始化配置
	 */
	public static void initConfig(Context context, IMicroblogConfigInterface microblogConfig, ICmtIrtConfigInterface cmtIrtConfig){
		// Both configs are stored in INSTANCE singletons, so calling this again replaces the
		// earlier configs for the whole process.
		MicroblogConfigManager.INSTANCE.setMicroblogConfig(microblogConfig);
		CmtIrtConfigManager.INSTANCE.setCmtIrtConfig(cmtIrtConfig);
		EmotionManager.getInstance().initData(context);
	}

}
