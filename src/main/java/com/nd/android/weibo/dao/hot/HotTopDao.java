/*
 * Builds REST URLs for hot-list endpoints and issues GET or DELETE calls through RestDao, mapping
 * each response to a hot-list bean. Pinned top info is read from or removed under
 * "hotlists/top_info", and history, history counts and per-type hot lists come from other
 * "hotlists" paths. Short overloads delegate with -1 virtual ids and empty or null headers, or
 * call the plain get without headers. Scope filtering follows one rule throughout: scope_id is
 * sent only together with a non-empty scope_type.
 */
package com.nd.android.weibo.dao.hot;

import android.text.TextUtils;

import com.nd.android.weibo.bean.hot.HotEarliestList;
import com.nd.android.weibo.bean.hot.HotHistoryCountList;
import com.nd.android.weibo.bean.hot.HotMicroblogInfos;
import com.nd.android.weibo.bean.hot.HotWbTopInfo;
import com.nd.android.weibo.bean.hot.HotWbTopInfos;
import com.nd.android.weibo.common.ToolUtils;
import com.nd.android.weibo.util.VirtualOrgHelper;
import com.nd.android.weibo.util.WeiboAddUrlHeaderUtil;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;

public class HotTopDao extends RestDao<HotWbTopInfos>
{
	@Override
	protected String getResourceUri()
	{
		return "${MicroBlogUrl}hotlists/top_info";
	}

	public HotWbTopInfos getTopInfo() throws DaoException
	{
		// Forwards -1 for both virtual ids and an empty header string to the full overload.
		return getTopInfo(-1, -1, "");
	}	

	public HotWbTopInfos getTopInfo(long virtualOrgId, long virtualSubId, String headers)	throws DaoException 
	{		
		// The base URI goes through VirtualOrgHelper.addVirtualOrg, and the header string is
		// turned into a map by WeiboAddUrlHeaderUtil.getHeaderMap before the GET.
		return get(VirtualOrgHelper.addVirtualOrg(getResourceUri(), virtualOrgId, virtualSubId), null, HotWbTopInfos.class, WeiboAddUrlHeaderUtil.getHeaderMap(headers));
	}
	
	public HotWbTopInfos getTopInfo(String scopeType, String scopeId) throws DaoException
	{
		return getTopInfo(scopeType, scopeId, -1, -1, "");
	}

	public HotWbTopInfos getTopInfo(String scopeType, String scopeId, long virtualOrgId, long virtualSubId, String headers)	throws DaoException 
	{		
		StringBuilder builder = new StringBuilder(getResourceUri());
		// The query starts with "?" only when scopeType is non-empty, so scopeType "x" with
		// scopeId "" gives "...top_info?scope_type=x", and an empty scopeType drops scopeId
		// entirely.
		if (!TextUtils.isEmpty(scopeType)) {
			builder.append("?");
			builder.append("scope_type");
			builder.append("=");
			builder.append(scopeType);
			
			if (!TextUtils.isEmpty(scopeId)) {
				builder.append("&");
				builder.append("scope_id");
				builder.append("=");
				builder.append(scopeId);
			}
		}		
		
		// Unlike the unscoped overload, this passes the StringBuilder itself rather than a String
		// to addVirtualOrg.
		return get(VirtualOrgHelper.addVirtualOrg(builder, virtualOrgId, virtualSubId), null, HotWbTopInfos.class, WeiboAddUrlHeaderUtil.getHeaderMap(headers));
	}

	public HotWbTopInfo cancelTopInfo(String id) throws DaoException {
		return cancelTopInfo(id, -1, -1);
	}

	public HotWbTopInfo cancelTopInfo(String id, long virtualOrgId, long virtualSubId) throws DaoException {
		StringBuilder builder = new StringBuilder(getResourceUri());
		// The id becomes a raw path segment, so id "abc" deletes ".../top_info/abc".
		builder.append("/");
		builder.append(id);
		return delete(VirtualOrgHelper.addVirtualOrg(builder, virtualOrgId, virtualSubId), null, HotWbTopInfo.class);
	}
	
	public HotEarliestList getHotEarliest() throws DaoException
	{
		// No query string or headers are sent here.
		StringBuffer api = new StringBuffer("${MicroBlogUrl}hotlists").append("/history");
		return get(api.toString(), null, HotEarliestList.class);
	}
	
	public HotEarliestList getHotEarliest(final String scopeType, final String scopeId, String headers) throws DaoException
	{
		StringBuffer api = new StringBuffer("${MicroBlogUrl}hotlists").append("/history");
		if (!TextUtils.isEmpty(scopeType)) {
			api.append("?");
			api.append("scope_type");
			api.append("=");
			api.append(scopeType);
			
			if (!TextUtils.isEmpty(scopeId)) {
				api.append("&");
				api.append("scope_id");
				api.append("=");
				api.append(scopeId);
			}
		}	
		
		return get(api.toString(), null, HotEarliestList.class, WeiboAddUrlHeaderUtil.getHeaderMap(headers));
	}
	
	public HotEarliestList getUsrHotHistory(final String userId, String type, long offset, int limit) throws DaoException
	{
		StringBuffer api = new StringBuffer("${MicroBlogUrl}hotlists").append("/history/").append(userId);
		// The query pairs are collected in a HashMap and joined by ToolUtils.getParamString after
		// the "?", with $count fixed to "true".
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("$offset", String.valueOf(offset));
		params.put("$limit", String.valueOf(limit));
		params.put("$count", "true");
		
		// type is added only when non-empty.
		if (!TextUtils.isEmpty(type)) {
			params.put("type", type);
		}
		
		return get(api.append("?").append(ToolUtils.getParamString(params)).toString(), null, HotEarliestList.class);
	}
	
	public HotEarliestList getUsrHotHistory(final String userId, String type, long offset, int limit, final String scopeType, final String scopeId, String headers) throws DaoException
	{
		StringBuffer api = new StringBuffer("${MicroBlogUrl}hotlists").append("/history/").append(userId);
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("$offset", String.valueOf(offset));
		params.put("$limit", String.valueOf(limit));
		params.put("$count", "true");
		
		if (!TextUtils.isEmpty(type)) {
			params.put("type", type);
		}
		
		// Scope pairs go into the same map, and scope_id is added only when scope_type was.
		if (!TextUtils.isEmpty(scopeType)) {
			params.put("scope_type", scopeType);
			
			if (!TextUtils.isEmpty(scopeId)) {
				params.put("scope_id", scopeId);
			}
		}	
		
		return get(api.append("?").append(ToolUtils.getParamString(params)).toString(), null, HotEarliestList.class, WeiboAddUrlHeaderUtil.getHeaderMap(headers));
	}
	
	public HotHistoryCountList getHotHistoryCountList(final String countKey) throws DaoException
	{
		// countKey is appended as the last path segment without a query string.
		StringBuffer api = new StringBuffer("${MicroBlogUrl}hotlists").append("/history_count/").append(countKey);
		return get(api.toString(), null, HotHistoryCountList.class);
	}
	
	public HotHistoryCountList getHotHistoryCountList(final String countKey, final String scopeType, final String scopeId, String headers) throws DaoException
	{		
		StringBuffer api = new StringBuffer("${MicroBlogUrl}hotlists").append("/history_count/").append(countKey);
		if (!TextUtils.isEmpty(scopeType)) {
			api.append("?");
			api.append("scope_type");
			api.append("=");
			api.append(scopeType);
			
			if (!TextUtils.isEmpty(scopeId)) {
				api.append("&");
				api.append("scope_id");
				api.append("=");
				api.append(scopeId);
			}
		}

		return get(api.toString(), null, HotHistoryCountList.class, WeiboAddUrlHeaderUtil.getHeaderMap(headers));
	}
	
	public HotMicroblogInfos getHotMicroblogInfos(int hotType, long start, int page, int size) throws DaoException {
		// Delegates to the virtual-org overload with -1 for both ids and no scope or headers.
		return getHotMicroblogInfos(hotType, start, page, size, -1, -1);
	}

	public HotMicroblogInfos getHotMicroblogInfos(int hotType, long start, int page, int size, final String scopeType, final String scopeId) throws DaoException {
		// Passes null as the header string, whereas the other overloads pass "".
		return getHotMicroblogInfos(hotType, start, page, size, scopeType, scopeId, -1, -1, null);
	}

	public HotMicroblogInfos getHotMicroblogInfos(int hotType, long start, int page, int size, long virtualOrgId, long virtualSubId) throws DaoException {
		StringBuilder builder = new StringBuilder("${MicroBlogUrl}hotlists");
		builder.append("/");
		builder.append(hotType);
		// "?page=" is written unconditionally so the optional pairs below can all start with "&".
		builder.append("?");
		builder.append("page");
		builder.append("=");
		builder.append(page);
		// start_time and size are sent only when positive, so hotType 1, start 0, page 2, size 20
		// gives "${MicroBlogUrl}hotlists/1?page=2&size=20".
		if (start > 0) {
			builder.append("&");
			builder.append("start_time");
			builder.append("=");
			builder.append(start);
		}
		if (size > 0) {
			builder.append("&");
			builder.append("size");
			builder.append("=");
			builder.append(size);
		}
		return get(VirtualOrgHelper.addVirtualOrg(builder.toString(), virtualOrgId, virtualSubId), null, HotMicroblogInfos.class);
	}
	
	public HotMicroblogInfos getHotMicroblogInfos(int hotType, long start, int page, int size, final String scopeType, final String scopeId, long virtualOrgId, long virtualSubId, String headers) throws DaoException 
	{
		StringBuilder builder = new StringBuilder("${MicroBlogUrl}hotlists");
		builder.append("/");
		builder.append(hotType);
		builder.append("?");
		builder.append("page");
		builder.append("=");
		builder.append(page);
		if (start > 0) {
			builder.append("&");
			builder.append("start_time");
			builder.append("=");
			builder.append(start);
		}
		if (size > 0) {
			builder.append("&");
			builder.append("size");
			builder.append("=");
			builder.append(size);
		}
		// Scope pairs follow the paging pairs with "&", and scope_id is again dropped when
		// scopeType is empty.
		if (!TextUtils.isEmpty(scopeType)) {
			builder.append("&");
			builder.append("scope_type");
			builder.append("=");
			builder.append(scopeType);
			
			if (!TextUtils.isEmpty(scopeId)) {
				builder.append("&");
				builder.append("scope_id");
				builder.append("=");
				builder.append(scopeId);
			}
		}	
		
		return get(VirtualOrgHelper.addVirtualOrg(builder.toString(), virtualOrgId, virtualSubId), null, HotMicroblogInfos.class, WeiboAddUrlHeaderUtil.getHeaderMap(headers));
	}
}
