/*
 * Pairs a department parsed from the JSON key Data with a TreeList that is built elsewhere and
 * attached at runtime.
 */
package com.nd.cloud.org.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.cloud.base.adapter.tree.TreeList;

/**
 * 功能：组织机构树--内存中的实体<br>
 */
public class ReqOrganizationTree extends AbstractReq {

	// 部门信息主实体对象
	private OrgDepartment Data;

	// 在运行中的公司树节点信息
	@JSONField(serialize = false, deserialize = false)
	private TreeList tree;

	/**
	 * 数据获取
	 */
	@JSONField(name = "Data")
	public OrgDepartment getData() {
		return Data;
	}

	@JSONField(name = "Data")
	public void setData(OrgDepartment data) {
		Data = data;
	}

	/**
	 * 在运行中的公司通讯录信息
	 */
	@JSONField(serialize = false, deserialize = false)
	public TreeList getTree() {
		return tree;
	}

	/**
	 * The tree is excluded from JSON in both directions, so it is null after parsing until setTree
	 * is called.
	 */
	@JSONField(serialize = false, deserialize = false)
	public void setTree(TreeList tree) {
		this.tree = tree;
	}

}
