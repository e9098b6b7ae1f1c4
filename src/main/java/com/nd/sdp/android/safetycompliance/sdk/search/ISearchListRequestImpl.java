/*
 * A plain serializable holder for a list search request. Each setter stores the value as given,
 * arrays included, without copying, so later changes the caller makes to a passed array show
 * through. equals, hashCode and toString cover only the keyword, the paging numbers and the three
 * arrays.
 */
package com.nd.sdp.android.safetycompliance.sdk.search;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

@SuppressWarnings("unused")
public class ISearchListRequestImpl implements ISearchListRequest, Serializable {

	//搜索匹配的词语，支持空格分离查询
	private String keyword;
	//关键字匹配的组范围
	private String[] groupCodes;
	//指定查询的库
	private String[] libraryIds;
	//指定查询的字段
	private String[] searchFields;
	//请求页码
	private int pageNo;
	//每页数据条数
	private int pageSize;

	/**
	 * These are not part of equals, hashCode or toString, and neither are the other cs and sdp
	 * values or the paging flag.
	 */
	private String csHost;
	private String csServiceName;

	private String sdpBizType;
	private String sdpOrgId;
	/**
	 * Defaults to false, so a new request gets no LIMIT until paging is switched on.
	 */
	private boolean isPagingReturn;

	@Override
	public String getKeyword() {
		return keyword;
	}

	@Override
	public void setKeyword(String pKeyword) {
		keyword = pKeyword;
	}

	@Override
	public String[] getGroupCodes() {
		return groupCodes;
	}

	@Override
	public void setGroupCodes(String[] pGroupCodes) {
		groupCodes = pGroupCodes;
	}

	@Override
	public String[] getLibraryIds() {
		return libraryIds;
	}

	@Override
	public void setLibraryIds(String[] pLibraryIds) {
		libraryIds = pLibraryIds;
	}

	@Override
	public String[] getSearchFields() {
		return searchFields;
	}

	@Override
	public void setSearchFields(String[] pSearchFields) {
		searchFields = pSearchFields;
	}

	@Override
	public int getPageNo() {
		return pageNo;
	}

	@Override
	public void setPageNo(int pPageNo) {
		pageNo = pPageNo;
	}

	@Override
	public int getPageSize() {
		return pageSize;
	}

	@Override
	public void setCsHost(String pCsHost) {
		csHost = pCsHost;
	}

	@Override
	public String getCsHost() {
		return csHost;
	}

	@Override
	public void setCsServiceName(String pCsServiceName) {
		csServiceName = pCsServiceName;
	}

	@Override
	public String getCsServiceName() {
		return csServiceName;
	}

	@Override
	public void setSdpBizType(String pSdpBizType) {
		sdpBizType = pSdpBizType;
	}

	@Override
	public String getSdpBizType() {
		return sdpBizType;
	}

	@Override
	public void setSdpOrgId(String pSdpOrgId) {
		sdpOrgId = pSdpOrgId;
	}

	@Override
	public String getSdpOrgId() {
		return sdpOrgId;
	}

	@Override
	public void setPagingReturn(boolean pPagingReturn) {
		isPagingReturn = pPagingReturn;
	}

	@Override
	public boolean isPagingReturn() {
		return isPagingReturn;
	}

	@Override
	public void setPageSize(int pPageSize) {
		pageSize = pPageSize;
	}

	/**
	 * Arrays compare by content, so two requests whose separate arrays hold equal elements are
	 * equal. Requests that differ only in csHost, csServiceName, sdpBizType, sdpOrgId or the
	 * paging flag also count as equal.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		ISearchListRequestImpl that = (ISearchListRequestImpl) o;
		return pageNo == that.pageNo &&
				pageSize == that.pageSize &&
				Objects.equals(keyword, that.keyword) &&
				Arrays.equals(groupCodes, that.groupCodes) &&
				Arrays.equals(libraryIds, that.libraryIds) &&
				Arrays.equals(searchFields, that.searchFields);
	}

	@Override
	public int hashCode() {
		// Uses the same fields as equals and hashes arrays by content, so equal requests get equal
		// hashes.
		int result = Objects.hash(keyword, pageNo, pageSize);
		result = 31 * result + Arrays.hashCode(groupCodes);
		result = 31 * result + Arrays.hashCode(libraryIds);
		result = 31 * result + Arrays.hashCode(searchFields);
		return result;
	}

	@Override
	public String toString() {
		// Leaves out the cs and sdp values and the paging flag, so two requests can log the same
		// text yet build different queries.
		return "ISearchListRequestImpl{" +
				"keyword='" + keyword + '\'' +
				", groupCodes=" + Arrays.toString(groupCodes) +
				", libraryIds=" + Arrays.toString(libraryIds) +
				", searchFields=" + Arrays.toString(searchFields) +
				", pageNo=" + pageNo +
				", pageSize=" + pageSize +
				'}';
	}

}
