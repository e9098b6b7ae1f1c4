/*
 * Extends the weibo footer so a detail page can take over item actions. After construction has
 * built the items, setDetailPageActionListener walks them and rewires the forward, comment,
 * favorite and share clicks, plus the praise count callback, to one DetailPageActionListener.
 * Items of other types keep whatever behaviour they already had.
 */
package com.nd.android.weiboui.widget.weibo.footerView;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.android.weiboui.widget.weibo.ViewConfig;

public class CustomDetailFooterView extends CustomFooterView{
	protected DetailPageActionListener mDetailPageListener;
	
	public CustomDetailFooterView(Context context, LinearLayout footerContainerLl, Bridge bridge, ViewConfig viewConfig) {
		super(context, footerContainerLl, bridge, viewConfig);
	}

	/**设置详情页上微博动作监听器*/
	public void setDetailPageActionListener(DetailPageActionListener pageListener){
		// Replaces the listener and rewires the items; passing null keeps whatever listeners the
		// items already hold.
		this.mDetailPageListener = pageListener;
		resetClickListener();
	}
	
	private void resetClickListener(){
		// The handlers below read mDetailPageListener when they run, not when they are installed,
		// so a later call with another listener reaches them even before they are rewired.
		if(mDetailPageListener == null){
			return;
		}
		for(IFooterItemProxy proxy : mFooterItems){
			if(proxy instanceof FooterItemForwardView){
				proxy.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mDetailPageListener.handleTransmitClickEvent();
					}
				});
			}else if(proxy instanceof FooterItemCommentView){
				proxy.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						mDetailPageListener.handleCommentClickEvent();
					}
				});
			}else if(proxy instanceof FooterItemFavoriteView){
				proxy.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						mDetailPageListener.handleCollectClickEvent();
					}
				});
			}else if(proxy instanceof FooterItemPraiseView){
				((FooterItemPraiseView)proxy).setPraiseCountChangeCallback(new FooterItemPraiseView.IPraiseCountChangeCallback() {
					
					// The praise item gets a count-change callback instead of a click listener, so
					// its own click handling stays in place and the page only learns the before
					// and after counts.
					@Override
					public void onPraiseCountChange(int oldCount, int newCount) {
						mDetailPageListener.handlePariseCountChanged(oldCount, newCount);
					}
				});
			}else if(proxy instanceof FooterItemShareView){
				proxy.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						mDetailPageListener.handleShareClickEvent();
					}
				});
			}
		}
	}

	/**详情页上微博底部动作监听器*/
	public interface DetailPageActionListener{
		public void handleShareClickEvent();
		public void handleCollectClickEvent();
		public void handleCommentClickEvent();
		public void handleTransmitClickEvent();
		public void handlePariseCountChanged(int oldCount, int newCount);
		public void handleIsEnableCommentClickEvent(boolean isEnable);
		
		public void handleCallPraiseClickEvent();
	}
}
