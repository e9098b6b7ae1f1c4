/*
 * Connects microblog favorites to a separate collection component through synchronous AppFactory
 * events, and holds no state of its own. To save a favorite, the code builds a MapScriptable of
 * display fields (nickname title, avatar, cmp link, optional web link, an image id or local icon
 * path, text and a source id) and fires the save event. Cancelling and batch lookup fire the
 * delete and batch-get events. Each call reads only the first receiver's result. A microblog id is
 * turned into a source id by generateSourceId, and the batch lookup maps source ids in the
 * response back to microblog ids.
 */
package com.nd.weibo;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.FavoriteInfo;
import com.nd.android.weiboui.bean.MicroblogImage;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.business.FavoriteManager;
import com.nd.android.weiboui.business.serviceExt.UserExt;
import com.nd.android.weiboui.utils.weibo.WeiboLogTool;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.content.CsManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CollectUtils;
import utils.ContentUtils;
import utils.StringUtils;

/**
 * <p> Title: CallOtherBridge</p>
 * <p> Description: 调用其他功能、组件</p>
 */
public class CallOtherBridge {
    public static final String TAG = CallOtherBridge.class.getName();

    /**
     * The same key names the favorite id in the delete request and in both the save and batch-get
     * responses.
     */
    private static final String PARAM_FAV_ID = "fav_id";


    /**
     * 收藏微博
     */
    public static FavoriteInfo favoriteMicroblog(Context context, MicroblogInfoExt microblog, ViewConfig viewConfig) {
        // A null microblog returns null before any event is fired.
        if (microblog == null) {
            return null;
        }
        MapScriptable<String, Object> param = new MapScriptable<String, Object>();
        String title = UserExt.getNickName(microblog.getUid(), false);
        param.put("title", title);
        param.put("icon", ContentServiceAvatarManager.getDisplayUri(microblog.getUid(), CsManager.CS_FILE_SIZE.SIZE_80));

        param.put("link_title", "");
        String id = microblog.getId();
        String cmpUrl = "cmp://com.nd.social.weibo/weiboDetailPage?id=" + id;
        // viewConfig must be non-null, because its bizContextId is read here and again for the web
        // link.
        param.put("link", WeiboUtil.appendBizTypeAfterCmp(cmpUrl, viewConfig.bizContextId));
        String weiboWebUrl;
        // The favorite-specific web URL takes precedence over the share URL. If both are empty,
        // link_for_web is left out of the request entirely.
        if (StringUtils.isEmpty(WeiboComponent.PROPERTY_WEIBO_WEBURL_FOR_FAVOR)) {
            weiboWebUrl = WeiboComponent.PROPERTY_WEIBO_SHARE_WEBURL;
        } else {
            weiboWebUrl = WeiboComponent.PROPERTY_WEIBO_WEBURL_FOR_FAVOR;
        }
        if (!StringUtils.isEmpty(weiboWebUrl)) {
            param.put("link_for_web", WeiboUtil.replaceParamInWebUrl(weiboWebUrl, id, viewConfig.bizContextId));
        }
        // Puts either a dentryid or a local_path into the request, or neither, depending on the
        // microblog's media and cipher state.
        dealWithContentImg(param, microblog);
        String content = ContentUtils.getOnlyAtContent(microblog.getContent());
        param.put("text", content);
        param.put("content_type", "LINK");
        param.put("source", context.getString(R.string.weibo_module_name));
        // For example, id "123" becomes "com.nd.social.weibo123", the same form
        // getFavoriteInfoList uses to match results back.
        String sourceId = generateSourceId(id);
        param.put("source_id", sourceId);
        param.put("source_uid", microblog.getUid());
        param.put("tagview_enable", true);

        FavoriteInfo favoriteInfo = null;
        // A null or empty receiver array leaves favoriteInfo null, so the caller gets null just as
        // it does for a failed save.
        MapScriptable[] triggerResult = AppFactory.instance().triggerEventSync(context, "collection_save_event_sync", param);
        if (triggerResult != null && triggerResult.length > 0) {
            MapScriptable receiverResult = triggerResult[0];
            // The receiver is expected to supply a Boolean under "result" and, on success, a Long
            // under fav_id, because both values are cast and unboxed directly.
            boolean result = (Boolean) receiverResult.get("result");
            if (result) {
                favoriteInfo = new FavoriteInfo();
                long favId = (Long) receiverResult.get(PARAM_FAV_ID);
                favoriteInfo.setFavId(favId);
                // A freshly saved favorite is recorded with a count of 1, and its favorite flag is
                // then derived from the info filled in so far.
                favoriteInfo.setCount(1L);
                favoriteInfo.setIsFavorite(FavoriteInfo.isFavorite(favoriteInfo));
            }
        }
        return favoriteInfo;
    }


    /**
     * Chooses the image the collection shows. A plain microblog uses its video cover or first
     * image id and falls back to the default group icon. A ciphered microblog goes through the
     * secret-image lookup unless it has a visible video.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void dealWithContentImg(MapScriptable<String, Object> param, MicroblogInfoExt microblog) {
        // Without audio, video, images or a vote, no image key is added.
        if (TextUtils.isEmpty(microblog.getAudioId()) && TextUtils.isEmpty(microblog.getVideoId())
                && (null == microblog.getMicroblogImages() || microblog.getMicroblogImages().size() == 0)
                && TextUtils.isEmpty(microblog.getVoteId())) {
            //do nothing
        } else {
            // A non-ciphered microblog can use its own ids directly.
            if (StringUtils.isEmpty(microblog.getMicroBlogCipher())) {
                String dentryid = getMultiMediaImgDentryId(microblog);
                if (!TextUtils.isEmpty(dentryid)) {
                    param.put("dentryid", dentryid);
                } else {
                    String iconPath = CollectUtils.getDefaultIconPath(R.drawable.weibo_social_system_icon_group);
                    if (!TextUtils.isEmpty(iconPath)) {
                        param.put("local_path", iconPath);
                    }
                }
            } else {
                // A ciphered microblog with a video that is not hidden swaps in the decrypted
                // image list and reads the dentry id from it.
                if (hasVideo(microblog)) {
                    if (AttachInfo.isVideoHidden(microblog)) {
                        handleSecretIamgeDetryid(param, microblog);
                    } else {
                        // This overwrites the image list on the caller's microblog object, not on
                        // a copy.
                        microblog.setImage(microblog.getDecriptedCipher().getImageList());
                        String dentryid = getMultiMediaImgDentryId(microblog);
                        // An empty id here adds nothing, unlike the non-ciphered branch, which
                        // falls back to the default icon.
                        if (!TextUtils.isEmpty(dentryid)) {
                            param.put("dentryid", dentryid);
                        }
                    }
                } else {
                    handleSecretIamgeDetryid(param, microblog);
                }
            }
        }
    }

    /**
     * Any non-null URL from FavoriteManager, including an empty one, is sent under the dentryid
     * key. Only a null URL falls back to the default icon path.
     */
    private static void handleSecretIamgeDetryid(MapScriptable<String, Object> param, MicroblogInfoExt microblog) {
        String imageUrl = FavoriteManager.getInstance().getFavoriteImageUrl(microblog);
        if (null != imageUrl) {
            param.put("dentryid", imageUrl);
        } else {
            String iconPath = CollectUtils.getDefaultIconPath(R.drawable.weibo_social_system_icon_group);
            if (!TextUtils.isEmpty(iconPath)) {
                param.put("local_path", iconPath);
            }
        }
    }

    private static boolean hasVideo(MicroblogInfoExt microblog) {
        return !StringUtils.isEmpty(microblog.getVideoId());
    }


    /**
     * For a microblog with a video, reads the cover id at video.image.imageid in the addition
     * JSON. For example, {"video":{"image":{"imageid":"abc"}}} returns "abc". Otherwise it returns
     * the first image with a non-empty id, or null.
     */
    private static String getMultiMediaImgDentryId(MicroblogInfoExt microblog) {
        if (null != microblog) {

            if (!TextUtils.isEmpty(microblog.getVideoId())) {

                JSONObject jsonObject = null;
                if (null != microblog.getAddition()) {
                    try {
                        // Malformed addition JSON is printed and ignored, and the lookup moves on
                        // to the image list.
                        jsonObject = new JSONObject(microblog.getAddition());
                    } catch (JSONException jsone) {
                        jsone.printStackTrace();
                    }
                }

                if (null != jsonObject && jsonObject.has("video")) {
                    JSONObject videoJson = jsonObject.optJSONObject("video");

                    if (null != videoJson) {

                        JSONObject imageJson = videoJson.optJSONObject("image");

                        if (null != imageJson) {
                            // optString yields "" when imageid is absent, and that "" is returned
                            // at once without falling through to the image list.
                            String imageid = imageJson.optString("imageid");
                            return imageid;
                        }
                    }
                }

            }
            if (null != microblog.getMicroblogImages()) {
                for (MicroblogImage image : microblog.getMicroblogImages()) {
                    if (!TextUtils.isEmpty(image.getId())) {
                        return image.getId();
                    }
                }
            }

        }
        return null;
    }

    /**
     * 取消收藏
     */
    public static boolean cancelFavoriteMicroblog(Context context, long favoriteId) {
        // Stays false when no receiver answers.
        boolean result = false;
        MapScriptable<String, Object> param = new MapScriptable<String, Object>();
        param.put(PARAM_FAV_ID, favoriteId);

        MapScriptable[] triggerResult = AppFactory.instance().triggerEventSync(context, "collection_delete_event", param);
        if (triggerResult != null && triggerResult.length > 0) {
            MapScriptable receiverResult = triggerResult[0];
            result = (Boolean) receiverResult.get("result");
        }
        return result;
    }

    /**
     * 获取微博收藏信息
     */
    public static FavoriteInfo getFavoriteInfo(String microblogId) {
        // Wraps the id in a one-element list for the batch lookup. It returns null when the lookup
        // finds nothing or has no entry for this id.
        List<String> microblogIds = new ArrayList<String>();
        microblogIds.add(microblogId);
        HashMap<String, FavoriteInfo> favoriteInfoMap = getFavoriteInfoList(microblogIds);
        if (favoriteInfoMap == null || favoriteInfoMap.isEmpty()) {
            return null;
        }
        return favoriteInfoMap.get(microblogId);
    }

    /**
     * 批量获取微博收藏信息
     *
     * @return Map中的key：微博id, value：收藏元数据的信息.
     */
    public static HashMap<String, FavoriteInfo> getFavoriteInfoList(List<String> microblogIds) {
        // A null or empty list returns null without firing the event.
        if (microblogIds == null || microblogIds.isEmpty()) {
            return null;
        }
        MapScriptable<String, Object> param = new MapScriptable<String, Object>();
        // This reverse map turns response source ids back into microblog ids. Duplicate ids in the
        // input collapse to one entry here.
        final HashMap<String, String> sourceIds2MicroblogIdMap = new HashMap<String, String>();
        int len = microblogIds.size();
        List<String> sourceIds = new ArrayList<String>(len);
        String microblogId;
        String sourceId;
        for (int i = 0; i < len; i++) {
            microblogId = microblogIds.get(i);
            sourceId = generateSourceId(microblogId);
            sourceIds.add(sourceId);
            sourceIds2MicroblogIdMap.put(sourceId, microblogId);
        }
        param.put("source_ids", sourceIds);

        HashMap<String, FavoriteInfo> favoriteMicroblogs = null;
        // Uses the application context because no caller context is passed in.
        MapScriptable[] triggerResult = AppFactory.instance().triggerEventSync(AppFactory.instance().getApplicationContext(), "collection_batch_get_event", param);

        if (triggerResult != null && triggerResult.length > 0) {
            MapScriptable receiverResult = triggerResult[0];
            // The receiver is expected to put a JSONArray under "items".
            JSONArray items = (JSONArray) receiverResult.get("items");
            if (items != null && items.length() > 0) {
                favoriteMicroblogs = new HashMap<String, FavoriteInfo>();
                int itemSize = items.length();
                for (int j = 0; j < itemSize; j++) {
                    JSONObject jsonFavInfo = items.optJSONObject(j);
                    if (jsonFavInfo != null) {
                        FavoriteInfo favInfo = new FavoriteInfo();

                        // optLong returns 0 when fav_id or count is missing from an item.
                        favInfo.setFavId(jsonFavInfo.optLong(PARAM_FAV_ID));
                        favInfo.setIsFavorite(FavoriteInfo.isFavorite(favInfo));
                        favInfo.setCount(jsonFavInfo.optLong("count"));
                        // Items with a missing source_id, or with one that was not in the request,
                        // are logged and dropped.
                        sourceId = jsonFavInfo.optString("source_id");
                        if (!TextUtils.isEmpty(sourceId)) {
                            microblogId = sourceIds2MicroblogIdMap.get(sourceId);
                            if (!TextUtils.isEmpty(microblogId)) {
                                favoriteMicroblogs.put(microblogId, favInfo);
                            } else {
                                WeiboLogTool.d("getFavoriteInfoList", "get microblogId isEmpty");
                            }
                        } else {
                            WeiboLogTool.d("getFavoriteInfoList", "get sourceId isEmpty");
                        }
                    }
                }
            }
        }
        // This is null when there was no receiver or no items. Otherwise it holds one entry per
        // matched item.
        return favoriteMicroblogs;
    }

    /**
     * The prefix is joined to the id without a separator.
     */
    private static String generateSourceId(String microblogId) {
        return "com.nd.social.weibo" + microblogId;
    }


}
