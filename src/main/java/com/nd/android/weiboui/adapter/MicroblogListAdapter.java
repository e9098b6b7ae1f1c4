/*
 * Base adapter for microblog lists. It builds each row through a MicroblogViewFactory proxy that
 * is stored in the row's tag and reused when the row is recycled. Every row shares one
 * WeiboTranslateManager. notifyDataSetChanged also forwards the current list to an optional
 * INotifyDataSetChanged observer. Subclasses override the data methods to keep their own storage.
 */
package com.nd.android.weiboui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.business.SecretUnlockManager;
import com.nd.android.weiboui.translate.WeiboTranslateManager;
import com.nd.android.weiboui.utils.weibo.BroadcastHelper;
import com.nd.android.weiboui.utils.weibo.WeiboLogTool;
import com.nd.android.weiboui.widget.weibo.MicroblogView;
import com.nd.android.weiboui.widget.weibo.MicroblogViewFactory;
import com.nd.android.weiboui.widget.weibo.ViewConfig;

import java.util.ArrayList;
import java.util.List;

public class MicroblogListAdapter extends BaseAdapter {
	private static final String TAG = MicroblogListAdapter.class.getSimpleName();

	protected Activity mActivity;
	protected LayoutInflater mInflater;
	protected ViewConfig mViewConfig;
	/**
	 * setMicroblogData stores the caller's list itself, so later adds and clears here act on that
	 * same list object.
	 */
	private List<MicroblogInfoExt> mMicroblogList = new ArrayList<MicroblogInfoExt>();
	protected INotifyDataSetChanged mNotifyDataSetChanged;
	
	protected WeiboTranslateManager weiboTranslateManager;//翻译管理控制器
	
	public interface INotifyDataSetChanged {
		public void onNotifyChanged(List<MicroblogInfoExt> microblogList);
	}
	
	public MicroblogListAdapter(Activity context, ViewConfig viewConfig) {
		mActivity = context;
		mInflater = (LayoutInflater)mActivity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		setViewConfig(viewConfig);
		// One translate manager per adapter is shared by all rows built below.
		weiboTranslateManager = new WeiboTranslateManager();
	}

	public void setNotifyDataSetChanged(INotifyDataSetChanged notifyDataSetChanged) {
		mNotifyDataSetChanged = notifyDataSetChanged;
	}
	
	public void setViewConfig(ViewConfig viewConfig) {
		mViewConfig = viewConfig;
		
		if(mViewConfig == null) {
			// The constructor passes its config through here, so a null ViewConfig makes
			// construction throw.
			throw new IllegalArgumentException("ViewConfig must be initial!");
		}
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getCount() {
		return mMicroblogList == null ? 0 : mMicroblogList.size();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Object getItem(int position) {
		return mMicroblogList == null ? null : mMicroblogList.get(position);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getViewTypeCount() {
		// Factory view types must lie in 0..12 to fit this count.
		return 13;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getItemViewType(int position) {
		return MicroblogViewFactory.getMicroblogViewType((MicroblogInfoExt)getItem(position));
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MicroblogInfoExt weiboInfo = (MicroblogInfoExt) getItem(position);
		MicroblogViewFactory.MicroblogViewProxy proxy = null;
		// A proxy is created only for a new row. A recycled row of the same view type carries its
		// proxy in its tag, so the tag must be set whenever the proxy has a view.
		if(convertView == null) {
			proxy = MicroblogViewFactory.getMicroblogView(mActivity, weiboInfo, mViewConfig);
			if (proxy != null) {
				convertView = proxy.getView();
				if (convertView != null) {
					convertView.setTag(proxy);
				}else {
					WeiboLogTool.d(TAG, "proxy.getView() null =" + weiboInfo);
				}
				// BestSignListAdapter receives select clicks from rows whose proxy is itself a
				// MicroblogView.
				if ((proxy instanceof MicroblogView) && this instanceof BestSignListAdapter) {
					((MicroblogView)proxy).setOnClickSelect((BestSignListAdapter)this);
				}
				
			}else {
				WeiboLogTool.d(TAG, "MicroblogViewFactory.getMicroblogView null =" + weiboInfo);
			}
		} else {
			proxy = (MicroblogViewFactory.MicroblogViewProxy)convertView.getTag();
		}
		
		if (proxy != null) {
			
			// Data is rebound on every call, because a recycled proxy still shows the previous
			// item.
			proxy.setMicroblog(weiboInfo);
			if (proxy.getView() instanceof MicroblogView) {
				MicroblogView view = (MicroblogView) proxy.getView();
				view.initSecretView();
				
				//翻译
				view.setTranslateManager(weiboTranslateManager);
				// Secret and translate state is reapplied per bind for the same reason.
				view.startTranslate(weiboTranslateManager);
			}
		}else {
			WeiboLogTool.d(TAG, "getView null 微博信息为=" + weiboInfo);
		}
		return convertView;
	}


	public List<MicroblogInfoExt> getMicroblogData() {
		return mMicroblogList;
	}
	
	public void setMicroblogData(List<MicroblogInfoExt> weiboList) {
		if(weiboList != null) {
			// A null list is ignored and the old list is kept. No notify is sent here.
			mMicroblogList = weiboList;
		}
	}
	
	public void addMicroblogList(List<MicroblogInfoExt> weiboList) {
		if (mMicroblogList != null && weiboList != null) {
			mMicroblogList.addAll(weiboList);
		}
	}
	
	public void clearMicroblogData() {
		if (mMicroblogList != null) {
			mMicroblogList.clear();
		}
	}
	
	public MicroblogInfoExt getLastMicroblogItem() {
		if (mMicroblogList.size() > 0) {
			return mMicroblogList.get(mMicroblogList.size() - 1);
		}
		
		return null;
	}
	
	/**
	 * 刷新微博
	 */
	public void refreshMicroblogInfo(Intent intent) {
		// The search stops at the first item whose id equals tweet_id.
		String weiboId = intent.getStringExtra("tweet_id");
		MicroblogInfoExt weiboInfo = null;
		for (int i = 0; i < mMicroblogList.size(); i++) {
			weiboInfo = mMicroblogList.get(i);
			if ((weiboInfo != null) && weiboInfo.getId().equals(weiboId)) {
				break;
			}
		}
		
		if (weiboInfo == null) {
			return;
		}
		
		if (BroadcastHelper.recRefreshMicroblogBroadcast(weiboInfo, intent)) {
			notifyDataSetChanged();
		}
	}
	
	public void updateRewardData(Intent intent) {
		for (MicroblogInfoExt bean : mMicroblogList) {
			SecretUnlockManager.handleMicroblogInfoWithIntent( bean,intent);
		}
		// Each item is passed to the unlock manager with the intent, and the list is always
		// redrawn afterwards.
		notifyDataSetChanged();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		// The observer receives the live list, not a copy.
		if(mNotifyDataSetChanged != null) {
			mNotifyDataSetChanged.onNotifyChanged(mMicroblogList);
		}
	}
}
