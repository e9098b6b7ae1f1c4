/*
 * Links a flat department list into a parent and child tree, turns that tree into a TreeList with
 * people under their departments, and pulls department and people changes from the server into the
 * local stores. Links come from matching each FDepCode to a DepId, syncing pages forward from the
 * store's last date, and queryChildDepartmentIds expands ids one generation at a time through the
 * department store.
 */
package com.nd.cloud.org.business;

import android.text.TextUtils;

import com.nd.cloud.base.adapter.tree.TreeList;
import com.nd.cloud.org.entity.OrgDepartment;
import com.nd.cloud.org.entity.OrgPeople;
import com.nd.cloud.org.entity.SyncDepartmentReq;
import com.nd.cloud.org.entity.SyncPeopleReq;
import com.nd.cloud.org.service.DbServiceFactory;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 部门人员 逻辑
 *
 */

public class OrgLogic {

	/**
	 * Sets the flag on item and on every descendant department reached through getChildItems; a
	 * null item is ignored.
	 */
	public static void choiceDepartmentTree(OrgDepartment item, boolean choice) {
		if (item == null)
			return;
		item.setSelect(choice);
		List<OrgDepartment> dep = item.getChildItems();
		if (dep == null)
			return;
		for (OrgDepartment orgDepartment : dep) {
			choiceDepartmentTree(orgDepartment, choice);
		}
	}

	/**
	 * Returns only item's direct child departments, not item itself, and each of them first gets
	 * its subdepartments, then its members, attached. item must not be null; with no children the
	 * TreeList is empty.
	 */
	public static final TreeList convertToTree(OrgDepartment item) {
		TreeList treeList = new TreeList();
		List<OrgDepartment> dep = item.getChildItems();
		if(dep == null) {
			return treeList;
		}
		for(OrgDepartment orgDepartment : dep) {
			List<OrgDepartment> subDep = orgDepartment.getChildItems();
			recursiveAddDepartments(orgDepartment, subDep);
			List<OrgPeople> people = orgDepartment.getDepartmentMembers();
			addDepartmentMembers(orgDepartment, people);
		}
		treeList.addAll(dep);
		return treeList;
	}

	/**
	 * Each child's level is set one above its department's before its own subtree is built, so if
	 * a top department has level 0, its children get 1 and grandchildren 2; top departments keep
	 * whatever level they had.
	 */
	private static final void recursiveAddDepartments(OrgDepartment department, List<OrgDepartment> depList){
		if(depList == null || depList.size() == 0){
			return;
		}
		department.addChildren(depList);
		for(OrgDepartment child : depList) {
			child.level(department.level()+1);
			List<OrgDepartment> subDep = child.getChildItems();
			recursiveAddDepartments(child, subDep);
			addDepartmentMembers(child, child.getDepartmentMembers());
		}
	}

	private static final void addDepartmentMembers(OrgDepartment department, List<OrgPeople> people) {
		if(people == null || people.size() == 0) {
			return;
		}
		department.addChildren(people);
	}

	/**
	 * 将列表转化成树结构
	 *
	 * @param list
	 * @return 树顶部对象
	 */
	public static OrgDepartment convertListToTree(List<OrgDepartment> list) {
		// Returns null for an empty list or when no entry has FDepCode 0, else the first such
		// entry; every department attached below it is removed from the caller's list.
		if (list == null || list.size() == 0) {
			return null;
		}
		OrgDepartment root = null;
		for (OrgDepartment temp : list) {
			if (temp.getFDepCode() == 0L) {
				root = temp;
				break;
			}
		}
		if (root == null) {
			return null;
		}
		recursiveFindChildDepartment(root, list);
		return root;
	}

	/**
	 * 递归查找某部门的子部门
	 *
	 * @param root
	 * @param list
	 * @return 被找到的子部门列表
	 */
	private static List<OrgDepartment> recursiveFindChildDepartment(
			OrgDepartment root,
			List<OrgDepartment> list) {
		if (list == null || list.size() == 0) {
			return null;
		}
		// Children are the entries whose FDepCode equals this DepId; for example DepId 5 matches
		// every entry with FDepCode 5.
		long id = root.getDepId();
		List<OrgDepartment> children = null;
		for (OrgDepartment temp : list) {

			if (temp.getFDepCode() == id) {

				if (children == null) {
					children = new ArrayList<OrgDepartment>();
				}
				temp.setParent(root);
				children.add(temp);
			}
		}
		// 从列表中移除已找到的子部门
		if (children != null) {
			// Found children are removed so later scans never reattach them; childItems stay
			// unchanged when no child is found.
			list.removeAll(children);
			// 设置子部门
			root.setChildItems(children);
		}
		// 递归调用
		if (children != null) {
			for (OrgDepartment temp : children) {
				// A child with an empty FDepName takes this department's DepName.
				if (TextUtils.isEmpty(temp.getFDepName())) {
					temp.setFDepName(root.getDepName());
				}
				recursiveFindChildDepartment(temp, list);
			}
		}
		return children;
	}

	/**
	 * 同步部门
	 *
	 * @throws java.io.IOException
	 * @throws java.sql.SQLException
	 */
	public static void syncDepartment(long companySn)
			throws SQLException,
			IOException {
		// Pages start at 1 with 100 rows each, and rows are saved before the stop check, so the
		// last page is stored too. The loop stops on a null response, a code other than 1, null
		// data or no next page.
		String lastDate = DbServiceFactory.getInstance().getDepartmentDbService().getLastDate(companySn);
		int page = 1;
		SyncDepartmentReq request;
		while (true) {
			request = OrgBiz.MGetIncDepList(lastDate, 100, page++);
			if (request != null && request.getCode() == 1 && request.getData() != null
					&& request.getData().getRows() != null) {
				DbServiceFactory.getInstance().getDepartmentDbService().batchCreateOrUpdate(request.getData().getRows());
			}
			if (request == null || request.getCode() != 1 || request.getData() == null
					|| !request.getData().isHasNextPage()) {
				break;
			}
		}
	}


	/**
	 * 同步人员
	 *
	 * @throws java.io.IOException
	 * @throws java.sql.SQLException
	 */
	public static void syncPeople(long companySn)
			throws SQLException,
			IOException {
		// Same paging as syncDepartment, but with 200 rows a page, and empty pages are not
		// written.
		String lastDate = DbServiceFactory.getInstance().getPerpeoDbService().getLastDate(companySn);
		int page = 1;

		SyncPeopleReq request;
		while (true) {
			request = OrgBiz.MGetIncPeoList(lastDate, 200, page++);
			if (request != null && request.getCode() == 1 && request.getData() != null
					&& request.getData().getRows() != null
					&& request.getData().getRows().size() > 0) {
				DbServiceFactory.getInstance().getPerpeoDbService().batchCreateOrUpdate(request.getData().getRows());
			}
			if (request == null || request.getCode() != 1 || request.getData() == null
					|| !request.getData().isHasNextPage()) {
				break;
			}
		}
		// Runs once paging ends, even if the first request failed, unless an exception was thrown.
		DbServiceFactory.getInstance().getPerpeoDbService().updateDepartment(companySn);
	}

	/**
	 * 查出某个部门下包括自己的子部门的id
	 * @param companySn
	 * @param depId
	 * @return
	 */
	public static List<Long> queryChildDepartmentIds(long companySn, long depId) {
		List<Long> depIds = new ArrayList<Long>();
		depIds.add(depId);
		return queryChildDepartmentIds(companySn, depIds);
	}

	/**
	 * 查出某些部门返回的部门id
	 * @param companySn
	 * @param departmentIds
	 * @return
	 */
	public static List<Long> queryChildDepartmentIds(long companySn, List<Long> departmentIds) {
		// Works breadth first with the given ids first: from [1], children 2 and 3 and grandchild
		// 4 give [1, 2, 3, 4]. It stops at an empty generation; any failure is printed and the ids
		// gathered so far are returned.
		List<Long> depIds = new ArrayList<>();
		depIds.addAll(departmentIds);
		try {
			List<OrgDepartment> childs = DbServiceFactory.getInstance().getDepartmentDbService().queryChildDepartments(companySn, departmentIds);
			List<Long> ids = getDepIds(childs);
			depIds.addAll(ids);
			while (ids.size() > 0) {
				childs = DbServiceFactory.getInstance().getDepartmentDbService().queryChildDepartments(companySn, ids);
				ids = getDepIds(childs);
				depIds.addAll(ids);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return depIds;
	}

	private static List<Long> getDepIds(List<OrgDepartment> childs) {
		List<Long> depIds = new ArrayList<>();
		if (childs == null) return depIds;
		for (OrgDepartment dep : childs) {
			depIds.add(dep.getDepId());
		}
		return depIds;
	}

}
