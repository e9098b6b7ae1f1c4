/*
 * Shows the selected people as avatar tiles with delete buttons, and edits the caller's list in
 * place. Membership checks in add, toggle, exists and remove all use OrgPeople equality. Most
 * edits call notifyDataSetChanged afterwards. removeItem and addItem do so only when the list
 * actually changed. A null list turns every edit into a no-op and yields zero tiles.
 */
package com.nd.cloud.org.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nd.cloud.org.entity.OrgPeople;
import com.nd.cloud.org.util.OrgUtil;
import com.nd.cloud.org.view.OrgMemberView;
import com.nd.brametra.cloudorg_sdk.R;
import com.nd.brametra.library.util.AvatarLoaderUtil;

import java.util.List;

public class SelectedPeoplesAdapter extends BaseAdapter {
	private final Context mContext;
	private final List<OrgPeople> mDepartmentPeoples;
	private View.OnClickListener mDeleteClickListener;

	public SelectedPeoplesAdapter(Context context, List<OrgPeople> dataSource){
		mContext = context;
		mDepartmentPeoples = dataSource;
	}

	public void removeItem(OrgPeople current)
	{
		if (null == mDepartmentPeoples)
			return;
		// The view refreshes only when something was actually removed.
		if (mDepartmentPeoples.remove(current))
			notifyDataSetChanged();
	}

	public void removeItems(List<OrgPeople> current)
	{
		if (null == mDepartmentPeoples || null == current)
			return;
		mDepartmentPeoples.removeAll(current);
		notifyDataSetChanged();
	}

	public void clear()
	{
		if (null == mDepartmentPeoples)
			return;
		mDepartmentPeoples.clear();
		notifyDataSetChanged();
	}

	public void addItem(OrgPeople current)
	{
		if (null == mDepartmentPeoples)
			return;
		int index = mDepartmentPeoples.indexOf(current);
		if (-1 == index)
		{
			mDepartmentPeoples.add(current);
			notifyDataSetChanged();
		}
	}

	public void addItems(List<OrgPeople> current)
	{
		if (null == mDepartmentPeoples || null == current)
			return;
		// Removing first and then appending keeps one copy of each incoming person and moves them
		// to the end: [A,B,C] plus [B,D] gives [A,C,B,D].
		mDepartmentPeoples.removeAll(current);
		mDepartmentPeoples.addAll(current);
		notifyDataSetChanged();
	}

	/**
	 * Returns true when the person was added and false when they were removed or the list is null.
	 */
	public boolean toggleItem(OrgPeople current)
	{
		if (null == mDepartmentPeoples)
			return false;
		boolean flag = false;
		int index = mDepartmentPeoples.indexOf(current);
		if (-1 == index)
		{
			mDepartmentPeoples.add(current);
			flag = true;
		}
		else
		{
			mDepartmentPeoples.remove(current);
		}
		notifyDataSetChanged();
		return flag;
	}

	public boolean existsItem(OrgPeople current)
	{
		if (null == mDepartmentPeoples)
			return false;
		return mDepartmentPeoples.contains(current);
	}

	@Override
	public int getCount() {
		if(null == mDepartmentPeoples){
			return 0;
		}
		return mDepartmentPeoples.size();
	}

	@Override
	public OrgPeople getItem(int position) {
		return mDepartmentPeoples.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrgPeople people = getItem(position);
		OrgMemberView avatar = (OrgMemberView) convertView;
		if(null == avatar){
			avatar = new OrgMemberView(mContext);
			avatar.displayDelete(true);
			avatar.setGravity(Gravity.CENTER);
			// The delete listener is attached only when a tile is created, so setDeleteListener
			// must be called before the first tiles are built; reused tiles keep the old listener.
			avatar.setOnDeleteListener(mDeleteClickListener);
			avatar.setMinimumHeight(OrgUtil.dp2px(mContext, 60));
		}

		avatar.setTag(R.id.data, people);
		// Tagging the delete button with the person lets its click listener tell which person to
		// remove.
		avatar.getDeleteView().setTag(R.id.data, people);
		avatar.setName(people.getSPersonName());

		AvatarLoaderUtil.displayAvatar(people.getLUcPeocode(), avatar.getAvatarView(), null);

		return avatar;
	}

	public void setDeleteListener(View.OnClickListener listener) {
		mDeleteClickListener = listener;
	}
}
