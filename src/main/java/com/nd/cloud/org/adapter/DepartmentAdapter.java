/*
 * Tree adapter for picking departments, optionally limited to an allow list of department ids.
 * With no list, or an empty one, every row is enabled. With a non-empty list, only department rows
 * whose id is in it are enabled, and other entry types stay enabled. All rows share one view type.
 */
package com.nd.cloud.org.adapter;

import com.nd.cloud.base.adapter.tree.TreeAdapter;
import com.nd.cloud.base.adapter.tree.TreeItem;
import com.nd.cloud.base.adapter.tree.TreeList;
import com.nd.cloud.org.entity.AbstractOrg;
import com.nd.cloud.org.entity.OrgDepartment;

import java.util.List;

public class DepartmentAdapter extends TreeAdapter<AbstractOrg> {
	private List<Long> mEnableDepartmentIds;

	public DepartmentAdapter(TreeList list, TreeAdapterViewGetter viewGetter) {
		super(list, viewGetter);
	}
	
	public DepartmentAdapter(TreeList list, List<Long> enableDepartmentIds, TreeAdapterViewGetter viewGetter) {
		super(list, viewGetter);
		mEnableDepartmentIds = enableDepartmentIds;
	}

	
	@Override
	public boolean areAllItemsEnabled() {
		// Any non-null list, even an empty one, makes ListView ask isEnabled for each row.
		return null == mEnableDepartmentIds;
	}
	
	@Override
	public boolean isEnabled(int position) {
		TreeItem item = getItem(position);
		if(item instanceof OrgDepartment){
			if(null != mEnableDepartmentIds && mEnableDepartmentIds.size() > 0){
				// The id is boxed to Long and matched with equals, so department 7 matches an
				// entry of 7L.
				return mEnableDepartmentIds.contains(((OrgDepartment) item).getDepId());
			}
		}
		return true;
	}
	
	@Override
	public int getItemViewType(int position) {
		return 0;
	}
	
	@Override
	public int getViewTypeCount() {
		return 1;
	}
}
