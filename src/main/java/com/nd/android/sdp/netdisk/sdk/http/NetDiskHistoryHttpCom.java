/*
 * Issues net-disk requests scoped to the signed-in user against base URL 2. Each method builds a
 * URL with the user id substituted into a /user/{uid} path, wraps it with
 * NetDiskClientResourceFactory, and runs a GET or POST that returns the parsed result type or lets
 * ResourceException propagate. The shared instance keeps the last read uid in mUid and refreshes
 * it before every user path is built. Query strings use a separator that starts as "?" and becomes
 * "&" after the first parameter. Search results are turned into NetDiskDentry lists where the
 * interface asks for them.
 */
package com.nd.android.sdp.netdisk.sdk.http;

import android.net.Uri;
import android.text.TextUtils;

import com.nd.android.sdp.netdisk.sdk.NetDiskConfig;
import com.nd.android.sdp.netdisk.sdk.http.token.INetDiskHttpCom;
import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;
import com.nd.android.sdp.netdisk.sdk.model.result.ResultPostDelete;
import com.nd.android.sdp.netdisk.sdk.model.result.file.ResultFile;
import com.nd.android.sdp.netdisk.sdk.model.result.file.ResultGetFileList;
import com.nd.android.sdp.netdisk.sdk.model.result.root.ResultGetRoot;
import com.nd.android.sdp.netdisk.sdk.model.result.search.ResultGetSearch;
import com.nd.android.sdp.netdisk.sdk.model.strategy.GetFilesOrder;
import com.nd.android.sdp.netdisk.sdk.model.strategy.GetFilesSort;
import com.nd.android.sdp.netdisk.sdk.root.NetDiskRoot;
import com.nd.smartcan.accountclient.UCManager;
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
public class NetDiskHistoryHttpCom implements INetDiskHttpCom {
	/**
	 * Created eagerly when the class loads, so the constructor's first read of the user id happens
	 * at that moment.
	 */
	public static NetDiskHistoryHttpCom instance = new NetDiskHistoryHttpCom();
	private String mUid;

	public static NetDiskHistoryHttpCom getInstance() {
		return instance;
	}

	private NetDiskHistoryHttpCom() {
		// mUid holds the last user id read. Each request reads the current user id again.
		mUid = UCManager.getInstance().getCurrentUserId() + "";
	}

	/**
	 * Returns the id as decimal text built with + "". The value is stored in mUid as well as
	 * returned.
	 */
	private String currentUid() {
		mUid = UCManager.getInstance().getCurrentUserId() + "";
		return mUid;
	}

	@Override
	public ResultGetFileList getFileList(long parentId, GetFilesOrder order,
			GetFilesSort sort, int offset, int limit) throws ResourceException {
		StringBuffer strUrl = new StringBuffer(NetDiskConfig.INSTANCE()
				.getBaseUrl(2));

		// The ${uid} token is replaced here before the URL reaches the factory, unlike the tenant
		// paths in NetDiskHttpCom, which keep their placeholder for the bound argument.
		strUrl.append("/user/${uid}/files".replace("${uid}", currentUid()));

		String seperator = "?";

		// 0代表根目录
		if (parentId >= 0) {
			// A negative parentId leaves out the parent_id filter. For parentId 5 the query starts
			// "?parent_id=5", and the separator becomes "&" for later parameters.
			strUrl.append(seperator + "parent_id=" + parentId);
			seperator = "&";
		}

		// order and sort are added only when present and non-empty, and their value strings are
		// sent without encoding.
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

		// An offset of 0 is still sent as "$offset=0"; only negative offsets are dropped.
		if (offset >= 0) {
			strUrl.append(seperator + "$offset"
					+ "=" + offset);
			seperator = "&";
		}

		// A positive limit is clamped to 5..200 and sent under the key "limit", with no $. For
		// example, 3 becomes 5, 500 becomes 200 and 50 stays 50. A limit of 0 or less omits the
		// parameter.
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
	public ResultFile getFile(long file_id) throws ResourceException {
		StringBuffer strUrl = new StringBuffer(NetDiskConfig.INSTANCE()
				.getBaseUrl(2));
		strUrl.append("/user/${uid}/files".replace("${uid}", currentUid()));
		strUrl.append("/").append(file_id);

		ClientResource clientResource = NetDiskClientResourceFactory
				.build(strUrl);
		return clientResource.get(ResultFile.class);
	}

	@Override
	public List<NetDiskDentry> searchFile(String keyword, String last_update_time)
			throws ResourceException {
		// Always asks for 20 results. An absent or empty item list yields null rather than an
		// empty list. Items whose buildNetDiskDentry returns null are skipped, so the list can be
		// shorter than the server's item list.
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
	
	private ResultGetSearch searchFile(String keyword,
			String last_update_time, int limit) throws ResourceException {

		StringBuffer strUrl = new StringBuffer(NetDiskConfig.INSTANCE()
				.getBaseUrl(2));

		strUrl.append("/user/${uid}/files/actions/search".replace("${uid}",
				currentUid()));

		String seperator = "?";

		if (!TextUtils.isEmpty(keyword)) {
			// keyword is the first parameter that can be added, so "?" is written directly. The
			// keyword and update_time values go through encodeString, while the limit is appended
			// as a plain number.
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


		// A limit of 0 is still sent here because the test is >= 0. The key is "$limit", unlike
		// "limit" in getFileList, and the public overload produces "$limit=20".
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

	@Override
	public NetDiskRoot getRoot(String biz_id) throws ResourceException {
		// The /roots path has no uid. biz_id is appended unencoded when non-empty, and an empty
		// biz_id requests plain /roots. A null parsed result gives null.
		StringBuffer strUrl = new StringBuffer(NetDiskConfig.INSTANCE()
				.getBaseUrl(2));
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
	public ResultPostDelete deleteFile(long source_id,
			List<Long> item_ids) throws ResourceException {
		StringBuffer strUrl = new StringBuffer(NetDiskConfig.INSTANCE()
				.getBaseUrl(2));
		strUrl.append("/user/${uid}/files/actions/remove".replace("${uid}", currentUid()));

		ClientResource clientResource = NetDiskClientResourceFactory
				.build(strUrl);

		// The body is {"source_id":..., "item_ids":[...]}. Each Long is unboxed, so a null list or
		// a null element throws NullPointerException. On JSONException the stack trace is printed
		// and the POST still runs, without the body if addField was not reached.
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

	@Override
	public ResultPostDelete deleteFile(long source_id, long item_id)
			throws ResourceException {
		// Wraps the single id in a one-element list so both overloads send the same item_ids array
		// form.
		List<Long> items = new ArrayList<Long>();
		items.add(item_id);
		return deleteFile(source_id, items);
	}

	/**
	 * Null or empty input gives "", and anything else is percent-encoded by Uri.encode.
	 */
	private static String encodeString(String keyword) {
		if (TextUtils.isEmpty(keyword)) {
			return "";
		}

		return Uri.encode(keyword, "utf-8");
	}

	@Override
	public ResultGetFileList getFileList(String filer_type,
			GetFilesOrder order, GetFilesSort sort, int offset, int limit)
			throws ResourceException {
		StringBuffer strUrl = new StringBuffer(NetDiskConfig.INSTANCE()
				.getBaseUrl(2));

		strUrl.append("/user/${uid}/files".replace("${uid}", currentUid()));

		String seperator = "?";

		// filer_type is appended unencoded when non-empty. Otherwise the same order, sort, offset
		// and limit rules as the parentId overload apply.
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

		// The same clamp applies here: positive limits are held within 5..200.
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
}
