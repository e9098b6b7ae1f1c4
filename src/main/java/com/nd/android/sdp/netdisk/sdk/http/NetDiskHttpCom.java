/*
 * Issues tenant-scoped net-disk requests against base URL 1. Paths carry a ${tenant_id}
 * placeholder that is left in place for the tenant_id argument NetDiskClientResourceFactory binds.
 * The interface methods (root lookup, file fetch and listing, delete, search) go through the
 * shared instance. Create, rename, move and share are static and build JSON bodies whose
 * JSONException reaches the caller. Each call builds a new ClientResource, sends a GET, POST or
 * PATCH and returns the parsed result type, letting ResourceException propagate. Query strings use
 * a separator that begins as "?" and switches to "&" once a parameter is added.
 */
package com.nd.android.sdp.netdisk.sdk.http;

import android.net.Uri;
import android.text.TextUtils;

import com.nd.android.sdp.netdisk.sdk.NetDiskConfig;
import com.nd.android.sdp.netdisk.sdk.http.token.INetDiskHttpCom;
import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;
import com.nd.android.sdp.netdisk.sdk.model.result.ResultPostDelete;
import com.nd.android.sdp.netdisk.sdk.model.result.ResultPostMove;
import com.nd.android.sdp.netdisk.sdk.model.result.file.ResultFile;
import com.nd.android.sdp.netdisk.sdk.model.result.file.ResultGetFileList;
import com.nd.android.sdp.netdisk.sdk.model.result.root.ResultGetRoot;
import com.nd.android.sdp.netdisk.sdk.model.result.search.ResultGetSearch;
import com.nd.android.sdp.netdisk.sdk.model.result.share.ResultPostCreateShares;
import com.nd.android.sdp.netdisk.sdk.model.strategy.GetFilesOrder;
import com.nd.android.sdp.netdisk.sdk.model.strategy.GetFilesSort;
import com.nd.android.sdp.netdisk.sdk.root.NetDiskRoot;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 与服务器交互类
 */
public class NetDiskHttpCom implements NetDiskRequestConst, INetDiskHttpCom {
	/**
	 * The class has no other fields, so the shared instance carries no state between calls.
	 */
	private static NetDiskHttpCom instance = new NetDiskHttpCom();

	private NetDiskHttpCom() {
	}

	public static NetDiskHttpCom getInstance() {
		return instance;
	}

	@Override
	public NetDiskRoot getRoot(String biz_id) throws ResourceException {
		// /roots has no tenant placeholder. biz_id is appended raw when non-empty, and a null
		// parsed result is returned as null rather than converted.
		StringBuffer strUrl = new StringBuffer(NetDiskConfig.INSTANCE()
				.getBaseUrl(1));
		strUrl.append("/roots");

		String seperator = "?";

		if (!TextUtils.isEmpty(biz_id)) {
			strUrl.append(seperator + "biz_id=");
			strUrl.append(biz_id);
		}
		ClientResource clientResource = NetDiskClientResourceFactory
				.build(strUrl);
		ResultGetRoot result = clientResource.get(ResultGetRoot.class);
		if (result != null) {
			return result.buildNetDiskRoot();
		}
		return null;
	}

	@Override
	public ResultFile getFile(long file_id) throws ResourceException {
		StringBuffer strUrl = new StringBuffer(NetDiskConfig.INSTANCE()
				.getBaseUrl(1));
		// ${tenant_id} is not replaced here. It is left in the path with the same name as the
		// argument the factory binds from the current root.
		strUrl.append("/tenants/${tenant_id}/files");
		strUrl.append("/").append(file_id);

		ClientResource clientResource = NetDiskClientResourceFactory
				.build(strUrl);
		return clientResource.get(ResultFile.class);
	}

	@Override
	public ResultGetFileList getFileList(long parentId, GetFilesOrder order,
			GetFilesSort sort, int offset, int limit) throws ResourceException {
		StringBuffer strUrl = new StringBuffer(NetDiskConfig.INSTANCE()
				.getBaseUrl(1));

		strUrl.append("/tenants/${tenant_id}/files");

		String seperator = "?";

		// 0代表根目录
		if (parentId >= 0) {
			// A negative parentId omits the filter. For parentId 12 the query begins
			// "?parent_id=12".
			strUrl.append(seperator + "parent_id=" + parentId);
			seperator = "&";
		}

		if (order != null && !TextUtils.isEmpty(order.value)) {
			strUrl.append(seperator + "$order" + "="
					+ order.value);
			seperator = "&";
		}

		if (sort != null && !TextUtils.isEmpty(sort.value)) {
			strUrl.append(seperator + "$sort" + "="
					+ sort.value);
			seperator = "&";
		}

		if (offset >= 0) {
			strUrl.append(seperator + "$offset"
					+ "=" + offset);
			seperator = "&";
		}

		// A positive limit is clamped to 5..200 under the key "limit": 1 becomes 5, 300 becomes
		// 200 and 0 or less sends nothing. By contrast, offset 0 is sent.
		if (limit > 0) {
			strUrl.append(seperator
					+ "limit"
					+ "="
					+ (limit < 5 ? 5
							: (limit > 200 ? 200
									: limit)));
			seperator = "&";
		}

		ClientResource clientResource = NetDiskClientResourceFactory
				.build(strUrl);
		return clientResource.get(ResultGetFileList.class);
	}

	@Override
	public ResultGetFileList getFileList(String filer_type,
			GetFilesOrder order, GetFilesSort sort, int offset, int limit)
			throws ResourceException {
		StringBuffer strUrl = new StringBuffer(NetDiskConfig.INSTANCE()
				.getBaseUrl(1));

		strUrl.append("/tenants/${tenant_id}/files");

		String seperator = "?";

		// A non-empty filer_type is sent as file_type without encoding and takes the "?"
		// separator. The remaining parameters follow the same rules as the parentId listing.
		if (!TextUtils.isEmpty(filer_type)) {
			strUrl.append(seperator + "file_type=" + filer_type);
			seperator = "&";
		}

		if (order != null && !TextUtils.isEmpty(order.value)) {
			strUrl.append(seperator + "$order" + "="
					+ order.value);
			seperator = "&";
		}

		if (sort != null && !TextUtils.isEmpty(sort.value)) {
			strUrl.append(seperator + "$sort" + "="
					+ sort.value);
			seperator = "&";
		}

		if (offset >= 0) {
			strUrl.append(seperator + "$offset"
					+ "=" + offset);
			seperator = "&";
		}

		if (limit > 0) {
			strUrl.append(seperator
					+ "limit"
					+ "="
					+ (limit < 5 ? 5
							: (limit > 200 ? 200
									: limit)));
			seperator = "&";
		}

		ClientResource clientResource = NetDiskClientResourceFactory
				.build(strUrl);
		return clientResource.get(ResultGetFileList.class);
	}

	/**
	 * 根据dentry_id创建文件
	 * 
	 * @param newfile
	 * @param parentId
	 * @param dentry_id
	 * @param name
	 * @param md5
	 * @param secret
	 * @param option
	 * @return
	 * @throws JSONException
	 * @throws ResourceException
	 */
	public static ResultFile createFile(boolean newfile, long parentId,
			String dentry_id, String name, String md5, int secret, int option)
			throws JSONException, ResourceException {
		// An empty dentry_id is allowed only when newfile is true, and name is always required.
		// Both checks throw IllegalArgumentException before any URL or request is built.
		if (!newfile && TextUtils.isEmpty(dentry_id)) {
			throw new IllegalArgumentException("Dentry id must NOT empty");
		}

		if (TextUtils.isEmpty(name)) {
			throw new IllegalArgumentException("Name must NOT empty");
		}

		StringBuffer strUrl = new StringBuffer(NetDiskConfig.INSTANCE()
				.getBaseUrl(1));
		strUrl.append("/tenants/${tenant_id}/files");
		ClientResource client = NetDiskClientResourceFactory.build(strUrl);
		JSONObject field = new JSONObject();
		field.put("parent_id", parentId);
		// dentry_id and md5 are sent only when non-empty. A new file without a dentry_id therefore
		// posts only parent_id, name, secret, option and any md5.
		if (!TextUtils.isEmpty(dentry_id)) {
			field.put("dentry_id", dentry_id);
		}
		if (!TextUtils.isEmpty(name)) {
			field.put("name", name);
		}
		if (!TextUtils.isEmpty(md5)) {
			field.put("md5", md5);
		}
		// secret and option are always written as given, including 0.
		field.put("secret", secret);
		field.put("option", option);
		client.addField(field.toString());
		return client.post(ResultFile.class);
	}

	/**
	 * 重命名文件
	 * 
	 * @param file_id
	 * @param name
	 * @return
	 * @throws JSONException
	 * @throws ResourceException
	 */
	public static ResultFile renameFile(long file_id, String name)
			throws JSONException, ResourceException {
		// Sent as a PATCH to the file's own path with body {"name": name}. An empty name throws
		// before any request is made.
		if (TextUtils.isEmpty(name)) {
			throw new IllegalArgumentException("Name must NOT empty");
		}
		StringBuffer strUrl = new StringBuffer(NetDiskConfig.INSTANCE()
				.getBaseUrl(1));
		strUrl.append("/tenants/${tenant_id}/files/" + String.valueOf(file_id));
		ClientResource client = NetDiskClientResourceFactory.build(strUrl);
		JSONObject field = new JSONObject();
		field.put("name", name);
		client.addField(field.toString());
		return client.patch(ResultFile.class);
	}

	/**
	 * Wraps one id in a list so single and batch moves post the same item_ids array.
	 */
	public static ResultPostMove moveFile(long target_id, long source_id,
			long item_id) throws JSONException, ResourceException {
		List<Long> item_ids = new ArrayList<Long>();
		item_ids.add(item_id);
		return moveFile(target_id, source_id, item_ids);
	}

	public static ResultPostMove moveFile(long target_id, long source_id,
			List<Long> item_ids) throws JSONException, ResourceException {
		// The body is {"target_id", "source_id", "item_ids":[...]}. Unboxing throws
		// NullPointerException for a null list or element, and JSONException is not caught, so it
		// reaches the caller.
		StringBuffer strUrl = new StringBuffer(NetDiskConfig.INSTANCE()
				.getBaseUrl(1));
		strUrl.append("/tenants/${tenant_id}/files/actions/move");
		ClientResource client = NetDiskClientResourceFactory.build(strUrl);
		JSONObject field = new JSONObject();
		field.put("target_id", target_id);
		field.put("source_id", source_id);
		JSONArray jsonArray = new JSONArray();
		for (Long item_id : item_ids) {
			jsonArray.put(item_id.longValue());
		}
		field.put("item_ids", jsonArray);
		client.addField(field.toString());
		return client.post(ResultPostMove.class);
	}

	@Override
	public ResultPostDelete deleteFile(long source_id, long item_id)
			throws ResourceException {
		List<Long> items = new ArrayList<Long>();
		items.add(item_id);
		return deleteFile(source_id, items);
	}

	@Override
	public ResultPostDelete deleteFile(long source_id, List<Long> item_ids)
			throws ResourceException {
		StringBuffer strUrl = new StringBuffer(NetDiskConfig.INSTANCE()
				.getBaseUrl(1));
		strUrl.append("/tenants/${tenant_id}/files/actions/remove");
		ClientResource clientResource = NetDiskClientResourceFactory
				.build(strUrl);
		// Unlike move and create, a JSONException here is caught and printed, and the POST is
		// still sent, without the body if addField was not reached.
		JSONObject field = new JSONObject();
		try {
			field.put("source_id", source_id);
			JSONArray jsonArray = new JSONArray();
			for (Long item_id : item_ids) {
				jsonArray.put(item_id.longValue());
			}
			field.put("item_ids", jsonArray);
			clientResource.addField(field.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return clientResource.post(ResultPostDelete.class);
	}

	/**
	 * 搜索文件
	 * 
	 * @param keyword
	 * @param last_update_time
	 * @return
	 * @throws ResourceException
	 */
	@Override
	public List<NetDiskDentry> searchFile(String keyword,
			String last_update_time) throws ResourceException {
		// Requests 20 results. It returns null for an absent or empty item list, and items that do
		// not convert to a NetDiskDentry are dropped.
		ResultGetSearch result = searchFile(keyword, last_update_time,
				20);
		if (result == null || result.getItems() == null
				|| result.getItems().isEmpty()) {
			return null;
		}
		List<NetDiskDentry> retList = new ArrayList<>();
		for (ResultFile item : result.getItems()) {
			NetDiskDentry tmp = item.buildNetDiskDentry();

			if (tmp == null) {
				continue;
			}
			retList.add(tmp);
		}
		return retList;
	}

	/**
	 * 搜索文件
	 * 
	 * @param keyword
	 * @param last_update_time
	 * @param limit
	 * @return
	 * @throws ResourceException
	 */
	private ResultGetSearch searchFile(String keyword,
			String last_update_time, int limit) throws ResourceException {

		StringBuffer strUrl = new StringBuffer(NetDiskConfig.INSTANCE()
				.getBaseUrl(1));

		strUrl.append("/tenants/${tenant_id}/files/actions/search");

		String seperator = "?";

		// keyword is the first possible parameter, so "?" is written directly. The keyword and
		// update_time values are percent-encoded, while biz-free numeric parameters are not.
		if (!TextUtils.isEmpty(keyword)) {
			strUrl.append("?");
			strUrl.append("keyword").append("=");
			strUrl.append(encodeString(keyword));
			seperator = "&";
		}

		if (!TextUtils.isEmpty(last_update_time)) {
			strUrl.append(seperator);
			strUrl.append("update_time")
					.append("=");
			strUrl.append(encodeString(last_update_time));
			seperator = "&";
		}

		// limit 0 still passes the >= 0 test. The key is "$limit", giving "$limit=20" from the
		// public overload.
		if (limit >= 0) {
			strUrl.append(seperator);
			strUrl.append("$limit").append("=");
			strUrl.append(limit);
			seperator = "&";
		}

		ClientResource clientResource = NetDiskClientResourceFactory
				.build(strUrl);

		return clientResource.get(ResultGetSearch.class);
	}

	/**
	 * 创建链接
	 * 
	 * @param fileList
	 *            链接文件id
	 * @param is_anonymous
	 *            外链模式
	 * @param period
	 *            链接有效期 S
	 */
	public static ResultPostCreateShares createShares(List<Long> fileList,
			boolean is_anonymous, long period) throws JSONException,
			ResourceException {
		// POSTs to /shares, which has no tenant placeholder. file_ids is left out when the list is
		// null or empty, is_anonymous is sent as 1 or 0, and period is passed through unchanged.
		StringBuffer strUrl = new StringBuffer(NetDiskConfig.INSTANCE()
				.getBaseUrl(1));
		strUrl.append("/shares");
		ClientResource client = NetDiskClientResourceFactory.build(strUrl);
		JSONObject field = new JSONObject();
		if (fileList != null && fileList.size() > 0) {
			JSONArray jsonArray = new JSONArray();
			for (Long fileId : fileList) {
				jsonArray.put(fileId.longValue());
			}
			field.put("file_ids", jsonArray);
		}
		field.put("is_anonymous",
				is_anonymous ? 1 : 0);
		field.put("period", period);
		client.addField(field.toString());
		return client.post(ResultPostCreateShares.class);
	}

	/**
	 * 创建公有链接
	 * 
	 * @param fileId
	 * @param period
	 * @return
	 * @throws ResourceException
	 * @throws JSONException
	 */
	public static ResultPostCreateShares createPublicShares(long fileId,
			long period) throws ResourceException, JSONException {
		// Shares one file with is_anonymous false. For fileId 7 and period 3600 the body is
		// {"file_ids":[7],"is_anonymous":0,"period":3600}.
		List<Long> fileIds = new ArrayList<Long>();
		fileIds.add(fileId);
		return createShares(fileIds, false, period);
	}
	
	/**
	 * Null or empty input gives "", and anything else is percent-encoded by Uri.encode before
	 * being put into the query.
	 */
	private static String encodeString(String keyword) {
		if (TextUtils.isEmpty(keyword)) {
			return "";
		}

		return Uri.encode(keyword, "utf-8");
	}
}
