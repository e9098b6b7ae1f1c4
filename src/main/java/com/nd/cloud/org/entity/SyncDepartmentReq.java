/*
 * Wraps one page of departments for syncing. Data holds the rows for this page together with the
 * paging counters reported alongside them.
 */
package com.nd.cloud.org.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class SyncDepartmentReq extends AbstractReq {

	// 部门信息主实体对象
	private SyncDepartment Data;

	/**
	 * Each paging field is copied from JSON as given and none is computed or cross-checked here.
	 * For example, TotalPageCount is not derived from TotalCount and PageSize, and HasNextPage is
	 * not derived from PageIndex.
	 */
	public static class SyncDepartment {
		private List<OrgDepartment> Rows;
		private int PageIndex;
		private int PageSize;
		private int TotalCount;
		private int TotalPageCount;
		private boolean HasNextPage;
		private boolean HasPreviousPage;

		/**
		 * 页号
		 */
		@JSONField(name = "PageIndex")
		public int getPageIndex() {
			return PageIndex;
		}

		@JSONField(name = "PageIndex")
		public void setPageIndex(int pageIndex) {
			this.PageIndex = pageIndex;
		}

		/**
		 * 分页
		 */
		@JSONField(name = "PageSize")
		public int getPageSize() {
			return PageSize;
		}

		@JSONField(name = "PageSize")
		public void setPageSize(int pageSize) {
			this.PageSize = pageSize;
		}

		/**
		 * 总共多少条记录
		 */
		@JSONField(name = "TotalCount")
		public int getTotalCount() {
			return TotalCount;
		}

		@JSONField(name = "TotalCount")
		public void setTotalCount(int totalCount) {
			this.TotalCount = totalCount;
		}

		/**
		 * 多少页
		 */
		@JSONField(name = "TotalPageCount")
		public int getTotalPageCount() {
			return TotalPageCount;
		}

		@JSONField(name = "TotalPageCount")
		public void setTotalPageCount(int totalPageCount) {
			this.TotalPageCount = totalPageCount;
		}

		/**
		 * 是否有更多页
		 */
		@JSONField(name = "HasNextPage")
		public boolean isHasNextPage() {
			// Reports the flag exactly as the response sent it. A missing key leaves it false, the
			// boolean default.
			return HasNextPage;
		}

		@JSONField(name = "HasNextPage")
		public void setHasNextPage(boolean hasNextPage) {
			this.HasNextPage = hasNextPage;
		}

		/**
		 * 是否有前一页
		 */
		@JSONField(name = "HasPreviousPage")
		public boolean isHasPreviousPage() {
			return HasPreviousPage;
		}

		@JSONField(name = "HasPreviousPage")
		public void setHasPreviousPage(boolean hasPreviousPage) {
			this.HasPreviousPage = hasPreviousPage;
		}

		/**
		 * 同步的记录
		 */
		@JSONField(name = "Rows")
		public List<OrgDepartment> getRows() {
			// Departments on this page. The value is null if the response omitted Rows.
			return Rows;
		}

		@JSONField(name = "Rows")
		public void setRows(List<OrgDepartment> rows) {
			this.Rows = rows;
		}

	}

	/**
	 * 数据获取
	 */
	@JSONField(name = "Data")
	public SyncDepartment getData() {
		return Data;
	}

	@JSONField(name = "Data")
	public void setData(SyncDepartment data) {
		Data = data;
	}
}
