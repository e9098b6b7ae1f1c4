/*
 * Declares the barrage (scrolling comment) controls a weibo list screen uses: setting the button
 * from a view config, stopping playback, including when a dialog opens, and refreshing or fetching
 * barrage items for visible entries.
 */
package com.nd.android.weiboui.business;

import android.widget.AbsListView;

import com.nd.android.weiboui.widget.weibo.ViewConfig;

public interface IBarrageManager {

	/**
	 * 初始化弹幕按钮状态
	 * @param viewConfig
	 */
	void initBarrageButtonStatus(ViewConfig viewConfig);

	/**
	 * 停止当前正在播放的弹幕
	 */
	void stopBarrage();

	/**
	 * Dialog弹出时停止当前正在播放的弹幕
	 * @param lvActivityList
	 */
	void stopBarragePlay(AbsListView lvActivityList);

	/**
	 * 检查屏幕中是否显示需要加载弹幕内容的微博，如果有，将其置为加载状态
	 */
	void checkNeedToRefreshList();

	/**
	 * 获取单条弹幕的播放数据
	 * @param lvActivityList
	 */
	void getBarragePlayItem(AbsListView lvActivityList);


}
