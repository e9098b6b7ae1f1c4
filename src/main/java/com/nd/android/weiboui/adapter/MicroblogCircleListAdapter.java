/*
 * Shows circle microblogs grouped under status titles, in a flat list that mixes title Strings
 * with MicroblogInfoExt items. handleData appends a title whenever an item's status title differs
 * from the previous one. lastTitle carries the last title across addMicroblogList calls, so a new
 * page continues the open group without repeating its header. Titles, items under review (status
 * -1 or 0) and all other items get separate view types. The reading and update methods filter data
 * down to MicroblogInfoExt and skip the titles.
 */
package com.nd.android.weiboui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.business.SecretUnlockManager;
import com.nd.android.weiboui.utils.weibo.BroadcastHelper;
import com.nd.android.weiboui.widget.weibo.CircleExaminingHeaderView;
import com.nd.android.weiboui.widget.weibo.MicroblogView;
import com.nd.android.weiboui.widget.weibo.MicroblogViewFactory;
import com.nd.android.weiboui.widget.weibo.ViewConfig;

import java.util.ArrayList;
import java.util.List;

public class MicroblogCircleListAdapter extends MicroblogListAdapter {

	private static final String TAG = MicroblogCircleListAdapter.class.getSimpleName();
	// 相同scopeTypeInfo 分组头
	private static int TYPE_GROUP_TITLE = 13;		
	// 圈子微博审核中 和 审核被拒绝 头
	private static int TYPE_GROUP_SCOPE_TYPE_INFO_EXAMINING = 14;
	/**
	 * Positions count titles and microblogs alike, so the index of a microblog here differs from
	 * its index in getMicroblogData.
	 */
	private List<Object> data = new ArrayList<Object>();
	private MicroblogView.MicroblogOnItemLongClickListener onItemLongClickListener;
	/**
	 * Holds the title of the group most recently appended. It is reset in setMicroblogData and
	 * clearMicroblogData so the next batch starts with a header.
	 */
	private String lastTitle = "";
	
	public MicroblogCircleListAdapter(Activity context, ViewConfig viewConfig) {
		super(context, viewConfig);
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}
	
	@Override
	public Object getItem(int position) {
		return data == null ? null : data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getViewTypeCount() {
		// The base class reserves 13 view types; 13 and 14 are added here for titles and review
		// headers, and every returned type must stay below this count.
		return 15;
	}
	
	@Override
	public int getItemViewType(int position) {
		Object obj = getItem(position);
		if (obj instanceof String) {
			return TYPE_GROUP_TITLE;
		}else {
			MicroblogInfoExt item = (MicroblogInfoExt) getItem(position);
			int scopeTypeInfo = item.getMicroblogScopeTypeInfoExt().getMicroblogScopeTypeInfo().getStatus();
			// Status -1 or 0 is drawn by CircleExaminingHeaderView. Every other status goes to the
			// factory's per-content view type.
			if ((-1) == scopeTypeInfo || 0 == scopeTypeInfo) {
				return TYPE_GROUP_SCOPE_TYPE_INFO_EXAMINING;
			}else {
				return MicroblogViewFactory.getMicroblogViewType(item);
			}
		}
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		int eViewType = getItemViewType(position);
		if(eViewType == TYPE_GROUP_TITLE){
			if (convertView == null) {
				// The list only hands back a convertView of the same view type, so a recycled view
				// here is always a title view.
				convertView = mInflater.inflate(R.layout.weibo_circle_group_title_view, null);			
			}
			TextView tvGroupTitle = (TextView) convertView.findViewById(R.id.tv_group_title);
			tvGroupTitle.setText(String.valueOf(getItem(position)));
		}
		else if(eViewType == TYPE_GROUP_SCOPE_TYPE_INFO_EXAMINING){
			if (convertView == null) {
				convertView = new CircleExaminingHeaderView(mActivity);
			}
			((CircleExaminingHeaderView)convertView).setData((MicroblogInfoExt)getItem(position));
			if (onItemLongClickListener != null) {
				((CircleExaminingHeaderView)convertView).setOnLongClickListener(new View.OnLongClickListener() {
					
					@Override
					public boolean onLongClick(View v) {
						// position is captured when the listener is attached, and the item is
						// looked up again at click time.
						onItemLongClickListener.onItemLongClick((MicroblogInfoExt) getItem(position));
						return true;
					}
				});
			}
		}
		else {
			// Only microblog items reach the base getView, which casts getItem to
			// MicroblogInfoExt; title Strings never get here.
			convertView = super.getView(position, convertView, parent);
			if (onItemLongClickListener != null && convertView instanceof MicroblogView) {
				((MicroblogView)convertView).setOnItemLongClick(onItemLongClickListener);
			}
		}
		return convertView;
	}
	
	@Override
	public List<MicroblogInfoExt> getMicroblogData() {
		List<MicroblogInfoExt> midData = new ArrayList<MicroblogInfoExt>();
		// A new list is built on each call, so changes to the result do not affect data.
		for (Object iterable_element : data) {
			if (iterable_element instanceof MicroblogInfoExt) {
				midData.add((MicroblogInfoExt) iterable_element);
			}
		}
		
		return midData;
	}

	@Override
	public void setMicroblogData(List<MicroblogInfoExt> microblogInfoExts) {
		this.lastTitle = "";
		// data is emptied before regrouping. With a null argument nothing is added and handleData
		// does not notify.
		data.clear();
		handleData(microblogInfoExts);
	}

	@Override
	public void addMicroblogList(List<MicroblogInfoExt> microblogInfoExts) {
		handleData(microblogInfoExts);
	}
	
	private void handleData(List<MicroblogInfoExt> microblogInfoExts) {
		if (microblogInfoExts != null) {
			for (MicroblogInfoExt item : microblogInfoExts) {
				int scopeTypeInfo = item.getMicroblogScopeTypeInfoExt().getMicroblogScopeTypeInfo().getStatus();
				String curTitle = getStatusTitleString(scopeTypeInfo);
				// Only status 1 gives the success title; every other status gives the in-progress
				// title. For example, statuses 1, 1, 0, 1 produce [success, a, b, in-progress, c,
				// success, d].
				if (!lastTitle.equals(curTitle)) {
					lastTitle = curTitle;
					data.add(getStatusTitleString(scopeTypeInfo));
				}
				data.add(item);
			}
			// Notifies even for an empty list, so a cleared list is redrawn after
			// setMicroblogData.
			notifyDataSetChanged();
		}
	}

	@Override
	public void clearMicroblogData() {
		if (data != null) {
			// No notify here; the caller must refresh the view or load new data.
			data.clear();
		}
		this.lastTitle = "";
	}

	@Override
	public MicroblogInfoExt getLastMicroblogItem() {
		
		if (data.size() > 0) {
			// Scans from the end and skips title Strings, so a trailing title never counts as the
			// last item.
			for (int i = data.size() - 1; i >=0; i--) {
				Object object = data.get(i);
				if (object instanceof MicroblogInfoExt) {
					return (MicroblogInfoExt) object;
				}
			}
		}

		return null;
	}

	@Override
	public void refreshMicroblogInfo(Intent intent) {
		String weiboId = intent.getStringExtra("tweet_id");
		MicroblogInfoExt weiboInfo = null;
		// The search stops at the first microblog whose id equals tweet_id. weiboInfo stays null
		// only when data holds no microblog.
		for (Object object : data) {
			if (object instanceof MicroblogInfoExt) {
				weiboInfo = (MicroblogInfoExt) object;
				if ((weiboInfo != null) && weiboInfo.getId().equals(weiboId)) {
					break;
				}
			}
		}
		
		if (weiboInfo == null) {
			return;
		}
		
		// The list is redrawn only when the broadcast helper reports that it changed the item.
		if (BroadcastHelper.recRefreshMicroblogBroadcast(weiboInfo, intent)) {
			notifyDataSetChanged();
		}
	}
	
	@Override
	public void updateRewardData(Intent intent) {
		for (Object object : data) {
			if (object instanceof MicroblogInfoExt) {
				MicroblogInfoExt bean = (MicroblogInfoExt) object;
				SecretUnlockManager.handleMicroblogInfoWithIntent( bean,intent);
			}
		}

		notifyDataSetChanged();
	}
	
	private String getStatusTitleString(int type) {
		if (type == 1) {
			return mActivity.getString(R.string.weibo_persion_center_title_success);
		}else {
			return mActivity.getString(R.string.weibo_persion_center_title_ing);
		}
	}
	
	public void setOnItemLongClickListener(MicroblogView.MicroblogOnItemLongClickListener listener) {
		this.onItemLongClickListener = listener;
	}
	
	/**
	 * Drops every microblog whose scope type equals scopeType and rebuilds titles through
	 * setMicroblogData. Nothing happens for an empty list, an empty scopeType or no match. For
	 * example, items with scope types A, B, A and argument A keep only the B item under a fresh
	 * title.
	 */
	public void removeMicroblogByScopeType(String scopeType) {
		List<MicroblogInfoExt> destList = new ArrayList<MicroblogInfoExt>();
		List<MicroblogInfoExt> listData = getMicroblogData();
		boolean isNeedUpdate = false;
		if (listData == null || listData.isEmpty()) {
			return;
		}
		
		if (TextUtils.isEmpty(scopeType)) {
			return;
		}
		
		for (MicroblogInfoExt item : listData) {
			String scopeTypeInfo = item.getMicroblogScopeTypeInfoExt().getMicroblogScopeTypeInfo().getScopeType();
			if (scopeTypeInfo.equals(scopeType)) {
				isNeedUpdate = true;
			}else {
				destList.add(item);
			}
		}
		
		if (isNeedUpdate) {
			setMicroblogData(destList);
		}		
	}
	
}
