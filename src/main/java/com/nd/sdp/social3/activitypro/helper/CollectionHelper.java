/*
 * Connects activity favorites to a separate collection component by firing synchronous AppFactory
 * events with MapScriptable parameters and reading only the first result map. Every public call
 * except the id converters first checks that the collection component is registered, and add and
 * delete also refuse guests with a login toast. An activity is stored in the collection under a
 * Base64 source id built from a fixed prefix, and getActId reverses that. When a bizContextId is
 * given, it is forwarded in the params, and the saved app link also gets an sdp-biz-type
 * parameter.
 */
package com.nd.sdp.social3.activitypro.helper;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.model.CollectionEntity;
import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import utils.CollectUtils;

/**
 * 收藏辅助类
 */
public class CollectionHelper {

    private static final String         TAG                          = "CollectionHelper";
    //source标识
    private static final String         ACT_SOURCE                    = "Activity";
    /**
     * Names of the events the collection component handles; all four are fired through
     * triggerEventSync.
     */
    private static final String         EVENT_SAVE_COLLECTION        = "collection_save_event_sync";
    private static final String         EVENT_QUERY_IS_COLLECTED     = "collection_batch_get_event";
    private static final String         EVENT_DELETE_COLLECTION      = "collection_delete_event";
    private static final String         EVENT_GET_COLLECTION_LIST    = "collection_get_favorites_event_sync";
    /**
     * Saved as each favorite's content type and also used as the filter when listing.
     */
    private static final String CONTENT_TYPE = "LINK";

    //source_id前缀
    private static final String         SOURCE_ID_PREFIX             = "com.nd.social.activitypro,id=";
    //跳转链接前缀
    private static final String         LINK_PREFIX                  = "cmp://com.nd.social.activitypro/activityDetail?activityId=";

    /**
     * 收藏活动
     * @param context 上下文
     * @param bizContextId 如果收藏的是班级的活动，则传入班级关联的bizContextId。
     * @param minInfo 活动简介信息
     * @param webPortalUrl webPortal地址
     * @return 0-收藏失败；>0-收藏成功后返回的收藏id
     */
    public static long addCollection(Context context, String bizContextId,
                                     ActivityEntity minInfo, String webPortalUrl) {
        if (ActUserUtil.isGuest()) {
            ToastUtil.show(context, R.string.act_common_login_please);
            return 0;
        }
        if (!isCollectComponentRegistered()) {
            return 0;
        }

        // minInfo must not be null; its id feeds both the source id and the links.
        String activityId = minInfo.getId();
        MapScriptable params = new MapScriptable();
        params.put("title", context.getString(R.string.act_collection_title));
        params.put("icon", CollectUtils.getDefaultIconPath("act_pro_res" + File.separator + "act_collection_sign.png"));
        params.put("source", ACT_SOURCE);

        // The poster dentry id is preferred as the image; without a poster, the path of a bundled
        // default drawable is sent instead.
        if (!StringUtil.isEmpty(minInfo.getPoster())) {
            params.put("dentryid",minInfo.getPoster());
        } else {
            params.put("local_path", CollectUtils.getDefaultIconPath(R.drawable.act_collection_defualt));
        }

        params.put("source_id", getSourceId(activityId));
        params.put("source_uid", ActUserUtil.getUid());
        params.put("content_type", CONTENT_TYPE);
        params.put("text", minInfo.getName());
        StringBuilder link = new StringBuilder();
        // For id 42 and a biz type X, the link ends with
        // activityDetail?activityId=42&sdp-biz-type=X.
        link.append(LINK_PREFIX).append(activityId);
        //班级活动进行业务线标记
        String type = CommonHelper.getSdpBizType(bizContextId);
        // The biz-type parameter is appended only when CommonHelper yields a non-empty type.
        if (!StringUtil.isEmpty(type)) {
            link.append("&").append("sdp-biz-type").append("=").append(type);
        }
        params.put("link", link.toString());
        params.put("link_web", "");
        // #uckey# stays a literal placeholder in the web link; webPortalUrl is concatenated as
        // given, so null becomes the text "null".
        String webLink = webPortalUrl + "/portal/activity2/detail?activity_id=" + activityId + "&auth=#uckey#";
        params.put("link_for_web", webLink);
        params.put("link_title", minInfo.getName());
        //班级活动需要传递bizContextId
        if (!StringUtil.isEmpty(bizContextId)) {
            params.put("bizContextId", bizContextId);
        }
        // Blocks until the collection component answers.
        MapScriptable[] results = AppFactory.instance().getIApfEvent().triggerEventSync(context,
                EVENT_SAVE_COLLECTION, params);
        if (results != null && results.length != 0) {
            MapScriptable current = results[0];
            try {
                Object obj = current.get("result");
                // A missing result key gives null, and unboxing it throws; the catch below then
                // returns 0. The same happens if fav_id is missing or is not a Long.
                Boolean result = (Boolean) obj;
                if (result) {
                    long favId = (long) current.get("fav_id");
                    return favId;
                } else {
                    ToastUtil.show(context, (String) current.get("error"));
                    return 0;
                }
            } catch (Exception e) {
                Log.e(TAG, e.getMessage(), e);
                return 0;
            }
        }
        // A null or empty result array also counts as failure and returns 0.
        return 0;
    }

    /**
     * 根据actId查询是否已收藏。
     * @param context 上下文
     * @param activityId 活动id
     * @return 0-没有收藏；>0-为收藏返回的favId
     */
    public static long queryIsCollected(Context context, String bizContextId, final String activityId) {
        if (!isCollectComponentRegistered()) {
            return 0;
        }

        MapScriptable params = new MapScriptable();
        // The batch query takes a list of source ids; only one is sent here.
        ArrayList values = new ArrayList(1);
        values.add(getSourceId(activityId));
        params.put("source_ids", values);
        //班级活动需要传递bizContextId
        if (!StringUtil.isEmpty(bizContextId)) {
            params.put("bizContextId", bizContextId);
        }
        MapScriptable[] results = AppFactory.instance().getIApfEvent().triggerEventSync(context,
                EVENT_QUERY_IS_COLLECTED, params);
        if (results != null && results.length != 0) {
            MapScriptable current = results[0];
            try {
                Object obj = current.get("total");
                // total must be an Integer; any other type, or a missing items array, throws and
                // is caught, returning 0.
                int count = (int) obj;
                if (count > 0) {
                    // Takes fav_id from the first item, which matches the single source id
                    // queried.
                    return ((JSONArray) current.get("items")).optJSONObject(0).optLong("fav_id");
                } else {
                    return 0;
                }
            } catch(Exception e) {
                Log.e(TAG, e.getMessage(), e);
                return 0;
            }
        }
        return 0;
    }

    /**
     * 取消收藏
     * @param context 上下文
     * @param bizContextId 如果取消收藏的是班级的活动，则传入班级关联的bizContextId。
     * @param favId 收藏返回的收藏id
     * @return false-取消失败；true-取消成功
     */
    public static boolean deleteCollection(Context context, String bizContextId,
                                           final long favId) {
        if (ActUserUtil.isGuest()) {
            ToastUtil.show(context, R.string.act_common_login_please);
            return false;
        }
        if (!isCollectComponentRegistered()) {
            return false;
        }

        MapScriptable params = new MapScriptable();
        params.put("fav_id", favId);
        //班级活动需要传递bizContextId
        if (!StringUtil.isEmpty(bizContextId)) {
            params.put("bizContextId", bizContextId);
        }

        MapScriptable[] results = AppFactory.instance().getIApfEvent().triggerEventSync(context,
                EVENT_DELETE_COLLECTION, params);
        if (results != null && results.length != 0) {
            MapScriptable current = results[0];
            try {
                Object obj = current.get("result");
                Boolean result = (Boolean) obj;
                if (result) {
                    return true;
                } else {
                    ToastUtil.show(context, (String) current.get("error"));
                    return false;
                }
            } catch (Exception e) {
                Log.e(TAG, e.getMessage(), e);
                return false;
            }
        }
        return false;
    }

    /**
     * 获取我的收藏列表
     * @param context 上下文
     * @param bizContextId 如果查询的是班级的活动，则需要传入班级关联的bizContextId。
     * @return 收藏列表
     */
    public static List<CollectionEntity> queryMyCollectionList(final Context context,
                                                               String bizContextId, int page, int pageSize) {
        if (!isCollectComponentRegistered()) {
            // Returns an empty list here, but the failures below return null, so callers must
            // handle both.
            return Collections.EMPTY_LIST;
        }

        MapScriptable params = new MapScriptable();
        //设置我的收藏筛选字段
        params.put("source", ACT_SOURCE);
        params.put("type", CONTENT_TYPE);
        // page is sent as the offset value unchanged, with no multiplication by pageSize.
        params.put("offset", page);
        params.put("limit", pageSize);
        params.put("orderby", "create_time desc");
        //班级活动需要传递bizContextId
        if (!StringUtil.isEmpty(bizContextId)) {
            params.put("bizContextId", bizContextId);
        }

        MapScriptable[] results = AppFactory.instance().getIApfEvent().triggerEventSync(context,
                EVENT_GET_COLLECTION_LIST, params);
        if (results != null && results.length != 0) {
            MapScriptable current = results[0];
            // Any result key in the list response is taken as failure: the error text is shown in
            // a toast and null is returned.
            if (current.containsKey("result")) {
                ToastUtil.show(context, (String) current.get("error"));
                return null;
            }
            List<CollectionEntity> collectionEntityList = null;
            Object obj = current.get("items");
            // Items that are not a JSONArray fall through to null. Each entity keeps only fav_id
            // and the raw Base64 source_id; getActId recovers the activity id.
            if (obj instanceof  JSONArray) {
                JSONArray array = (JSONArray) obj;
                collectionEntityList = new ArrayList<>(array.length());
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.optJSONObject(i);
                    String sourceId = item.optString("source_id");
                    CollectionEntity entity = new CollectionEntity();
                    entity.setFavId(item.optLong("fav_id"));
                    entity.setSourceId(sourceId);
                    collectionEntityList.add(entity);
                }
                return collectionEntityList;
            }
        }
        return null;
    }

    /**
     * 判断用户是否拥有收藏组件
     * @return boolean true-拥有收藏组件
     */
    public static boolean isCollectComponentRegistered(){
        // Registered means AppFactory returns a component base for the collection component id.
        boolean isRegister =
                AppFactory.instance().getLazyComponentBase("com.nd.social.collection") != null;
        if (!isRegister) {
            return false;
        }
        return true;
    }

    /**
     * 把活动id转为收藏sourceId
     * @param actId 活动id
     * @return sourceId
     */
    public static String getSourceId(String actId) {
        // Example: actId 42 becomes the Base64 of the prefix followed by 42; NO_WRAP keeps the
        // result on one line with no trailing newline. getBytes uses the platform default charset.
        String actUrl = SOURCE_ID_PREFIX + actId;
        return Base64.encodeToString(actUrl.getBytes(), Base64.NO_WRAP);
    }

    /**
     * 把收藏sourceId转为活动id
     * @param sourceId 收藏sourceId
     * @return 活动id
     */
    public static String getActId(String sourceId) {
        // Inverse of getSourceId. Only the prefix length is skipped, and the prefix text is not
        // checked. Decoded text no longer than the prefix gives an empty id, and invalid Base64
        // makes decode throw IllegalArgumentException.
        String actUrl = new String(Base64.decode(sourceId.getBytes(), Base64.NO_WRAP));
        if (actUrl.length() > SOURCE_ID_PREFIX.length()) {
            return actUrl.substring(SOURCE_ID_PREFIX.length(), actUrl.length());
        } else {
            return "";
        }
    }

}
