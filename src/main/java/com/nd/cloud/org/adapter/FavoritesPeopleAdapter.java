/*
 * Shows a flat list made only of people, with the same row layout and reuse scheme as the people
 * rows of the mixed org list. The data tag lets a rebind of the same person refresh only the check
 * box. People whose id, as a string, is in the exclude list get a disabled check box and a
 * non-clickable row. No row is a header, so clickability depends only on exclusion.
 */
package com.nd.cloud.org.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.cloud.org.entity.OrgPeople;
import com.nd.brametra.cloudorg_sdk.R;
import com.nd.brametra.library.util.AvatarLoaderUtil;

import java.util.List;

public class FavoritesPeopleAdapter extends BaseAdapter {
	private final Context mContext;
	private final List<OrgPeople> mDataSource;
	private boolean mDisplaySelect;
	/**
	 * Ids are matched as strings; null means nobody is excluded.
	 */
	private final List<String> mExcludePeopleIds;
	
	public FavoritesPeopleAdapter(Context context, List<OrgPeople> dataSource, boolean displaySelect){
		this(context, dataSource, null, displaySelect);
	}
	public FavoritesPeopleAdapter(Context context, List<OrgPeople> dataSource, List<String> excludePeopleIds,boolean displaySelect){
		mContext = context;
		mDataSource = dataSource;
		mDisplaySelect = displaySelect;
		mExcludePeopleIds = excludePeopleIds;
	}
	
	@Override
	public int getCount() {
		if(null == mDataSource){
			return 0;
		}
		return mDataSource.size();
	}

	@Override
	public OrgPeople getItem(int position) {
		return mDataSource.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrgPeople people = getItem(position);
		PeopleViewHolder holder = null;
		if(null == convertView){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.co_org_item_people, null);
			holder = new PeopleViewHolder();
			holder.avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
			holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.job = (TextView) convertView.findViewById(R.id.tv_job);
			holder.admin = (ImageView) convertView.findViewById(R.id.iv_admin);
			holder.principal = (TextView) convertView.findViewById(R.id.tv_principal);
			holder.state = (TextView) convertView.findViewById(R.id.tv_state);
			holder.checked = (CheckedTextView) convertView.findViewById(R.id.cb_checked);
			holder.checked.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.co_org_department_choice_indicator, 0);
			convertView.setTag(R.id.holder, holder);
		}else{
			holder = (PeopleViewHolder) convertView.getTag(R.id.holder);
		}
		
		// Compared by identity: if the row already shows this exact object, only the selection
		// state is refreshed and the rest of the bind is skipped.
		Object tag = convertView.getTag(R.id.data);
		if(people == tag){
			holder.checked.setChecked(people.isSelect());
			return convertView;
		}else{
			// Remembering the new person here makes the next bind of the same object take the
			// short path.
			convertView.setTag(R.id.data, people);
		}
		
		holder.name.setText(people.getSPersonName());
		holder.job.setText(people.getSZwName());

		// An excluded person's stored selection is still shown, but the box cannot be toggled.
		holder.checked.setEnabled(!existsInExclude(people));
		holder.checked.setChecked(people.isSelect());
		
		AvatarLoaderUtil.displayAvatar(people.getLUcPeocode(), holder.avatar, null);
		// Badges follow fixed values: admin when user right is 1, principal when charge is the
		// string "1", state label when state is 0.
		holder.admin.setVisibility((1 == people.getLUserRight()) ? View.VISIBLE : View.GONE);
		holder.principal.setVisibility(TextUtils.equals(people.getLCharge(), "1") ? View.VISIBLE : View.GONE); 
		holder.state.setVisibility((0 == people.getLState()) ? View.VISIBLE : View.GONE);
		
		return convertView;
	}

	boolean existsInExclude(OrgPeople people){
		return null != mExcludePeopleIds && mExcludePeopleIds.contains(String.valueOf(people.getPersonId()));
	}
	
	@Override
	public boolean isEnabled(int position) {
		// Every row is a person, so only exclusion can disable it.
		return !existsInExclude(getItem(position));
	}
	
	@Override
	public boolean areAllItemsEnabled() {
		// An empty or null exclude list lets ListView treat all rows as enabled without asking per
		// row.
		return null == mExcludePeopleIds || mExcludePeopleIds.size() == 0;
	}
}
