/*
 * Describes a list search: keyword, group codes, libraries and fields to match, paging, and the cs
 * and sdp values carried with it.
 */
package com.nd.sdp.android.safetycompliance.sdk.search;

@SuppressWarnings("unused")
public interface ISearchListRequest {

	String getKeyword();

	void setKeyword(String pKeyword);

	String[] getGroupCodes();

	void setGroupCodes(String[] pGroupCodes);

	String[] getLibraryIds();

	void setLibraryIds(String[] pLibraryIds);

	String[] getSearchFields();

	void setSearchFields(String[] pSearchFields);

	/**
	 * ContentLibSearchRepository multiplies page number by page size for the offset, so pages
	 * count from zero there.
	 */
	int getPageNo();

	void setPageNo(int pPageNo);

	int getPageSize();

	void setPageSize(int pPageSize);

	void setCsHost(String pCsHost);

	String getCsHost();

	void setCsServiceName(String pCsServiceName);

	String getCsServiceName();

	void setSdpBizType(String pSdpBizType);

	String getSdpBizType();

	void setSdpOrgId(String pSdpOrgId);

	String getSdpOrgId();

	/**
	 * When the flag is false, no LIMIT is applied.
	 */
	void setPagingReturn(boolean pPagingReturn);

	boolean isPagingReturn();
}
