package com.nd.sdp.android.safetycompliance.sdk.search;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.nd.sdp.android.safetycompliance.sdk.AbsExternalCapabilityInjection;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.LogHandler;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 在线搜索数据仓库: the search component's gateway (service setting echannelgateway_host) answers the tabs of a
 * keyword (GET /v1/search/tabs) and a page of its resources (GET /v1/search/resources), in the app's language.
 */
final class RemoteSearchRepository implements ISearchRepository {

    private static final String TAG = "RemoteSearchRepository";
    private static final String HOST_KEY = "echannelgateway_host";
    private final ISearchHttp mSearchHttp;

    RemoteSearchRepository(ISearchHttp pSearchHttp) {
        mSearchHttp = pSearchHttp;
    }

    @Override
    public List<IAppGlobalResourceTypeVo> searchTab(Context context, AbsExternalCapabilityInjection injection,
                                                    ISearchProperty property, ISearchTabRequest request) throws Throwable {
        Uri.Builder uri = base(injection, "/v1/search/tabs").appendQueryParameter("keyword", request.getKeyword());
        JSONArray array = new JSONArray(mSearchHttp.get(uri.build().toString(), headers()));
        List<IAppGlobalResourceTypeVo> result = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            IAppGlobalResourceTypeVo tab = new IAppGlobalResourceTypeVoImpl();
            tab.setGroupCode(item.optString("group_code"));
            tab.setTitle(item.optString("title"));
            tab.setCount(item.optInt("count"));
            result.add(tab);
        }
        LogHandler.w(TAG, "searchTab, result=" + result);
        return result;
    }

    @Override
    public IPagerResultResource4GlobalVo searchList(Context context, AbsExternalCapabilityInjection injection,
                                                    ISearchProperty property, ISearchListRequest request) throws Throwable {
        Uri.Builder uri = base(injection, "/v1/search/resources")
                .appendQueryParameter("keyword", request.getKeyword())
                .appendQueryParameter("page_no", String.valueOf(request.getPageNo()))
                .appendQueryParameter("page_size", String.valueOf(request.getPageSize()));
        if (request.getGroupCodes() != null) {
            for (String groupCode : request.getGroupCodes()) {
                uri.appendQueryParameter("group_code", groupCode);
            }
        }
        if (request.getLibraryIds() != null) {
            for (String libraryId : request.getLibraryIds()) {
                uri.appendQueryParameter("library_id", libraryId);
            }
        }
        JSONArray items = new JSONObject(mSearchHttp.get(uri.build().toString(), headers())).optJSONArray("items");
        List<IResource4GlobalVo> list = new ArrayList<>();
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            IResource4GlobalVo vo = new IResource4GlobalVoImpl();
            vo.setUnitId(item.optString("unit_id"));
            vo.setResourceType(item.optString("resource_type"));
            vo.setTitle(item.optString("title"));
            vo.setCoverUrl(item.optString("cover_url", null));
            vo.setDescription(item.optString("description", null));
            vo.setUserCount(item.has("user_count") ? item.optInt("user_count") : null);
            Map<String, String> extra = new HashMap<>();
            JSONObject extraJson = item.optJSONObject("extra");
            if (extraJson != null) {
                for (String key : new String[]{"period", "remark", "unit_count"}) {
                    extra.put(key, extraJson.optString(key, null));
                }
            }
            vo.setExtra(extra);
            vo.setWebUrl(item.optString("web_url", null));
            vo.setMobileUrl(item.optString("mobile_url", null));
            vo.setLibraryId(item.optString("library_id", null));
            vo.setLibraryName(item.optString("library_name", null));
            list.add(vo);
        }
        IPagerResultResource4GlobalVo result = new IPagerResultResource4GlobalVoImpl();
        result.setItems(list);
        return result;
    }

    /** The service keeps the libraries' names itself: nothing to send. */
    @Override
    public void updateSearchList(Context context, AbsExternalCapabilityInjection injection, ISearchProperty property,
                                 ISearchUpdateRequest request) {
    }

    private Uri.Builder base(AbsExternalCapabilityInjection injection, String path) {
        String host = injection.getServiceProperty(SearchConstants.SEARCH_COMPONENT_ID, HOST_KEY, null);
        if (TextUtils.isEmpty(host)) {
            throw new IllegalStateException("no search service: " + HOST_KEY + " is not set");
        }
        if (host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }
        return Uri.parse(host + path).buildUpon();
    }

    private Map<String, String> headers() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept-Language", ClientResourceUtils.getAppMafAcceptLanguage());
        return headers;
    }
}
