package com.nd.android.weibo.bean.user;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.android.weibo.bean.base.MicroblogBaseType;

@DatabaseTable(tableName = MicroblogScope.TABLE_NAME)
public class MicroblogScope extends MicroblogBaseType {

	public static final String TABLE_NAME = "weibo_circle_list";

	private static final long serialVersionUID = 1L;

	/**
	 * SCOPE_TYPE_PUBLIC, SCOPE_ID_PUBLIC and SCOPE_TYPE_CIRCLE_NEW all equal "0", so an equals
	 * check cannot tell which of them was meant.
	 */
	public static final String SCOPE_TYPE_EMPTY = "-1";

	public static final String SCOPE_TYPE_PUBLIC = "0";
	/*** 新的公开范围 */
	public static final String SCOPE_ID_PUBLIC = "0";
	/*** 公开范围 */
	public static final String SCOPE_TYPE_CIRCLE_NEW = "0";
	/*** 单位圈 */
	public static final String SCOPE_TYPE_UNIT = "1";
	/*** 服务号 */
	public static final String SCOPE_TYPE_CIRCLE = "2";

	@JsonProperty("id")
	@DatabaseField(columnName = "id", id = true)
	public long id;

	@JsonProperty("rfi")//request_from_id
	@DatabaseField(columnName = "request_from_id")
	public long requestFromId;

	@JsonProperty("scope_id")
	@DatabaseField(columnName = "scope_id")
	public String scopeId = "";

	@JsonProperty("scope_type")
	@DatabaseField(columnName = "scope_type")
	public String scopeType = "";

	@JsonProperty("scope_name")
	@DatabaseField(columnName = "scope_name")
	public String scopeName;

	/**
	 * branch and isSelected have no DatabaseField, so a row read back from weibo_circle_list
	 * always has them as 0 and false.
	 */
	@JsonProperty("sb")//branch
	public int branch;

	@JsonProperty("scope_extend")
	@DatabaseField(columnName = "scope_extend")
	public String scopeExtend;

	@JsonProperty("iss")
	public boolean isSelected = false;

	@JsonProperty("scope_uri")
	@DatabaseField(columnName = "scope_uri")
	public String scopeUri;

	/**
	 * Check whether the specrified scope is same scope with this.
     * 判断选中的是否和当前是同一个分支
	 * @param scope value
	 * @return true is same branch, false is different branch
	 */
	@JsonIgnore
	public boolean isSameBranch(MicroblogScope scope) {
		if (scope == null) {
			return false;
		}
		// Unlike isSameScope, branch counts here, so two scopes that differ only in branch are the
		// same scope but not the same branch.
		if ((TextUtils.equals(scopeType, scope.scopeType))
				&& (TextUtils.equals(scopeId, scope.scopeId))
				&& (scope.branch == branch)) {
			return true;
		}
		return false;
	}

	/**
	 * Check whether the specrified scope is same scope as this.
	 * 能否简单区分?只公开选取,圈选取(不区分分支), 服务号选取
	 *
	 * @param scope value
	 * @return true is same scope, false is different scope
	 */
	@JsonIgnore
	public boolean isSameScope(MicroblogScope scope) {
		if (scope == null) {
			return false;
		}

		return (TextUtils.equals(scopeType, scope.scopeType))
				&& (TextUtils.equals(scopeId, scope.scopeId));
	}

	/**
	 * 是否是圈
	 * @return true:圈, false:其他
	 */
	@JsonIgnore
	public boolean isCircleScope() {
		// Type "2" is always a circle. Type "0" counts only when the id is not the public id and
		// branch is 0. For example, type "0" with id "0" is public, not a circle.
		return (SCOPE_TYPE_CIRCLE.equals(scopeType))
				|| (SCOPE_TYPE_CIRCLE_NEW.equals(scopeType) && !SCOPE_ID_PUBLIC.equals(scopeId) && 0 == branch);
	}

	/**
	 * 是否为公开
	 * @return true:公开范围, false:无
	 */
	@JsonIgnore
	public boolean isPublicScope() {
		return SCOPE_TYPE_CIRCLE_NEW.equals(scopeType) && SCOPE_ID_PUBLIC.equals(scopeId);
	}

}
