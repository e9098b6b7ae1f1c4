/*
 * Turns a flat list of org entries into list rows that mix letter headers and people, choosing the
 * layout from each entry's type. getView sends type 1 to getLetterView and every other type to
 * getPeopleView. getPeopleView reuses rows through a holder tag and a data tag. A person whose id,
 * as a string, is in the exclude list gets a disabled check box and a non-clickable row. Letter
 * rows are never clickable.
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

import com.nd.cloud.org.entity.AbstractOrg;
import com.nd.cloud.org.entity.OrgLetter;
import com.nd.cloud.org.entity.OrgPeople;
import com.nd.brametra.cloudorg_sdk.R;
import com.nd.brametra.library.util.AvatarLoaderUtil;

import java.util.List;

public class AllPeopleAdapter extends BaseAdapter {
	private final Context mContext;
	/**
	 * May be null, in which case getCount reports zero rows.
	 */
	private final List<? extends AbstractOrg> mDataSource;
	private final List<String> mExcludePeopleIds;
	private boolean mDisplaySelect;
	
	public AllPeopleAdapter(Context context, List<? extends AbstractOrg> dataSource, boolean displaySelect){
		this(context, dataSource, null, displaySelect);
	}
	public AllPeopleAdapter(Context context, List<? extends AbstractOrg> dataSource, List<String> excludePeopleIds, boolean displaySelect){
		mContext = context;
		mDataSource = dataSource;
		mExcludePeopleIds = excludePeopleIds;
		mDisplaySelect = displaySelect;
	}
	
	@Override
	public int getCount() {
		if(null == mDataSource){
			return 0;
		}
		return mDataSource.size();
	}

	@Override
	public AbstractOrg getItem(int position) {
		return mDataSource.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only type 1 goes to the letter layout; every other value is treated as a person and cast
		// to OrgPeople.
		int viewType = getItemViewType(position);
		if(1 == viewType){
			return getLetterView(position, convertView, parent);
		}else{
			return getPeopleView(position, convertView, parent);}
	}
	
	@Override
	public int getViewTypeCount() {
		// ListView recycles views per type, so getItemViewType must return values below this
		// count.
		return 2;
	}
	
	public View getLetterView(int position, View convertView, ViewGroup parent){
		OrgLetter letter = (OrgLetter)getItem(position);
		
		// The letter layout's root is cast directly to TextView, so that layout must have a
		// TextView as its root.
		if(null == convertView){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.co_org_item_letter, null);
		}
		TextView textView = (TextView) convertView;
		textView.setText(letter.getLetter());
		
		return convertView;
	}
	
	public View getPeopleView(int position, View convertView, ViewGroup parent){
		OrgPeople people = (OrgPeople)getItem(position);
		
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
			// Caching the holder under its own tag key lets reused rows skip the findViewById
			// lookups.
			convertView.setTag(R.id.holder, holder);
		}else{
			holder = (PeopleViewHolder) convertView.getTag(R.id.holder);
		}
		
		// The data tag remembers which entry this row last showed, compared by object identity.
		Object tag = convertView.getTag(R.id.data);
		
		// Same entry as before: only the check state can be stale, so text, badges and the avatar
		// load are skipped.
		if(people == tag){
			holder.checked.setChecked(people.isSelect());
			return convertView;
		}else{
			// A new entry goes into the tag here, so the next bind of the same object takes the
			// short path.
			convertView.setTag(R.id.data, people);
		}
		
		// Excluded people keep their stored selection state but cannot toggle it.
		holder.checked.setEnabled(!existsInExclude(people));
		holder.checked.setChecked(people.isSelect());
		
		holder.name.setText(people.getSPersonName());
		holder.job.setText(people.getSZwName());

		AvatarLoaderUtil.displayAvatar(people.getLUcPeocode(), holder.avatar, null);
		// The admin badge shows only when user right is 1, the principal label only when the
		// charge string equals "1", and the state label only when state is 0.
		holder.admin.setVisibility((1 == people.getLUserRight()) ? View.VISIBLE : View.GONE);
		holder.principal.setVisibility(TextUtils.equals(people.getLCharge(), "1") ? View.VISIBLE : View.GONE); 
		holder.state.setVisibility((0 == people.getLState()) ? View.VISIBLE : View.GONE);
		
		return convertView;
	}
	
	boolean existsInExclude(OrgPeople people){
		// Ids are compared as strings, so person id 42 matches only the entry "42"; a null list
		// excludes nobody.
		return null != mExcludePeopleIds && mExcludePeopleIds.contains(String.valueOf(people.getPersonId()));
	}
	
	@Override
	public boolean isEnabled(int position) {
		AbstractOrg item = getItem(position);
		if(item instanceof OrgPeople){
			return !existsInExclude((OrgPeople) item);
		}
		// Letter rows and any other non-person entries are never clickable, which is why
		// areAllItemsEnabled returns false.
		return false;
	}
	
	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public int getItemViewType(int position) {
		AbstractOrg item = getItem(position);
		return item.getType();
	}
}
