/*
 * Tree adapter over a TreeList of org entries that batches change notifications and blocks
 * excluded people. notifyDataSetChanged does not refresh at once. It reposts the adapter itself as
 * a Runnable on a Handler tied to the thread that built it. run then triggers the real superclass
 * refresh. Several calls made before that message runs therefore yield one refresh.
 */
package com.nd.cloud.org.adapter;

import android.os.Handler;

import com.nd.cloud.base.adapter.tree.TreeAdapter;
import com.nd.cloud.base.adapter.tree.TreeItem;
import com.nd.cloud.base.adapter.tree.TreeList;
import com.nd.cloud.org.entity.AbstractOrg;
import com.nd.cloud.org.entity.OrgPeople;

import java.util.List;

public class ClassifyByDepartmentPeopleAdapter extends TreeAdapter<AbstractOrg> implements Runnable {
	private Handler mHandler = new Handler();
	private TreeList mDataSource;
	private final List<String> mExcludePeopleIds;
	public ClassifyByDepartmentPeopleAdapter(TreeList list,
			TreeAdapterViewGetter viewGetter) {
		this(list, null, viewGetter);
	}
	
	public ClassifyByDepartmentPeopleAdapter(TreeList list,  List<String> excludePeopleIds, TreeAdapterViewGetter viewGetter) {
		super(list, viewGetter);
		mDataSource = list;
		mExcludePeopleIds = excludePeopleIds;
	}

	// Coalesces repeated notifications into a single posted refresh
	@Override
	public void notifyDataSetChanged() {
		// Dropping the pending callback first keeps at most one refresh queued.
		mHandler.removeCallbacks(this);
		mHandler.post(this);
	}

	@Override
	public void run() {
		super.notifyDataSetChanged();
	}
	
	@Override
	public int getItemViewType(int position) {
		return getItem(position).getType();
	}
	
	@Override
	public int getViewTypeCount() {
		// Rows report their entry's own type, which must fall below four.
		return 4;
	}
	
	public boolean existsInExclude(OrgPeople people){
		return null != mExcludePeopleIds && mExcludePeopleIds.contains(String.valueOf(people.getPersonId()));
	}
	
	@Override
	public boolean isEnabled(int position) {
		TreeItem item = getItem(position);
		if(item instanceof OrgPeople){
			return !existsInExclude((OrgPeople) item);
		}
		// Unlike the flat people list, department and other non-person rows stay clickable.
		return true;
	}
	
	@Override
	public boolean areAllItemsEnabled() {
		// With no exclusions every row is enabled, so ListView may skip per-row isEnabled checks.
		return null == mExcludePeopleIds || mExcludePeopleIds.size() == 0;
	}
}
