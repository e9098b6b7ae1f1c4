/*
 * Turns typed collection items (link, text, file, image, audio, video) or a caller-built
 * MapScriptable into the field map expected by "collection_save_event_sync", runs it synchronously
 * through AppFactory and converts the reply with TransferResultEntryUtil. Each add method also
 * derives an analytics context and object id from the source id, stores the context in the
 * EleCollectionConfig singleton, then calls CloudAtlasUtil.eventFavoriteCreate, which reads that
 * stored context, so the store must come first. Deletion and batch lookups use their own events,
 * and hasCollectedBySourceIds reduces a batch reply to a source-id to favorite-id map.
 */
package com.nd.ele.collection.util;

import android.content.Context;
import android.text.TextUtils;

import com.nd.ele.collection.config.EleCollectionConfig;
import com.nd.ele.collection.constant.TypeEnum;
import com.nd.ele.collection.data.AudioCollection;
import com.nd.ele.collection.data.FileCollection;
import com.nd.ele.collection.data.ImageCollection;
import com.nd.ele.collection.data.LinkCollection;
import com.nd.ele.collection.data.ResultEntry;
import com.nd.ele.collection.data.TextCollection;
import com.nd.ele.collection.data.VideoCollection;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 收藏通用服务
 */
public class EleCollectionUitl {

    /**
     * True only when AppFactory has the "com.nd.social.collection" component registered; the page
     * and event calls here target that component.
     */
    public static boolean hasCollectionComponent() {
        return AppFactory.instance().getComponent("com.nd.social.collection") != null;
    }

    /**
     * 「收藏」首页
     */
    public static void goCollectionsActivity(Context context) {
        goCollectionsActivity(context , "");
    }

    public static void goCollectionsActivity(Context context,String tag) {

        // An empty or null tag becomes an empty query value, so the URL always ends with "tag=".
        String url = String.format("cmp://com.nd.social.collection/collection_main_page?tag=%s",
                TextUtils.isEmpty(tag) ? "" : tag);
        AppFactory.instance().goPage(context, url);
    }

    /**
     * 增加 Link 类型的收藏
     * @param context
     * @param link
     */
    public static ResultEntry addLinkCollection(Context context, LinkCollection link) {

        MapScriptable ms = new MapScriptable();
        ms.put("title", link.getTitle());
        ms.put("icon", link.getIcon());
        ms.put("source", link.getSource());
        ms.put("source_id", link.getSourceId());
        ms.put("text", link.getText());
        ms.put("content_type", TypeEnum.LINK.getType());

        ms.put("link", link.getLink());
        ms.put("link_web", link.getLinkWeb());

        // Adds one of md5, local_path, dentryid or url to the map depending on the image path's
        // prefix.
        TransferFilePathUtil.handleImagePath(ms, link.getImgUrl());

        String[] tags = link.getTags();

        // Appends the project id as the last tag when one is configured; the result may be null,
        // in which case no "tags" key is written.
        tags = generalTags(tags);
        if (tags != null && tags.length > 0) {
            ms.put("tags", tags);
        }

        // For a source id such as "course-a-b-c-d-e" this gives "course:" and the object id
        // "a-b-c-d-e".
        String eventContext    = getCloudContextBySourceId(link.getSourceId());
        String cloudResourceId = getCloudObjectIdBySourceId(link.getSourceId());
        if(!TextUtils.isEmpty(eventContext)){
            // Joined into "course:a-b-c-d-e"; a null context stays null and clears the stored
            // value.
            eventContext = eventContext + cloudResourceId;
        }
        EleCollectionConfig.getInstance().setCloudAtlasContext(eventContext);
        // The analytics event is sent before the save runs, so it is recorded whatever the save
        // result.
        CloudAtlasUtil.eventFavoriteCreate(context, cloudResourceId);

        // Only the first reply map is read when building the ResultEntry.
        return TransferResultEntryUtil.transferResultEntry(context, AppFactory
                .instance()
                .triggerEventSync(context, "collection_save_event_sync", ms));
    }

    /**
     * 增加MapScriptable 类型的收藏，传入框架定义的参数
     * @param context
     * @param ms
     */
    public static ResultEntry addCollection(Context context, MapScriptable ms) {
        // A null map gives null rather than a failed ResultEntry, so callers must handle both.
        if (ms == null) {
            return null;
        }

        String[] tags = new String[]{};
        String image_url = null;
        try {
            // If "tags" is absent or not a String[], the exception is swallowed and tags stays the
            // empty array, which generalTags turns into null or a one-item array holding the
            // project id.
            tags = (String[]) ms.get("tags");
        } catch (Exception e) {}
        tags = generalTags(tags);
        // Written even when null, overwriting any tags the caller supplied with the merged list.
        ms.put("tags",tags);

        try {
            // A non-String "image_url" is ignored the same way, leaving image_url null so no image
            // field is added.
            image_url = (String) ms.get("image_url");
        } catch (Exception e) {}

        TransferFilePathUtil.handleImagePath(ms, image_url);

        // Not guarded like the reads above: a non-String "source_id" throws ClassCastException out
        // of this method.
        String source_id       = (String)ms.get("source_id");
        String eventContext    = getCloudContextBySourceId(source_id);
        String cloudResourceId = getCloudObjectIdBySourceId(source_id);

        if(!TextUtils.isEmpty(eventContext)){
            eventContext = eventContext + cloudResourceId;
        }
        EleCollectionConfig.getInstance().setCloudAtlasContext(eventContext);
        CloudAtlasUtil.eventFavoriteCreate(context, cloudResourceId);

        return TransferResultEntryUtil.transferResultEntry(context, AppFactory
                .instance()
                .triggerEventSync(context, "collection_save_event_sync", ms));
    }

    //在标签末尾追加项目 id 作为标签
    private static String[] generalTags(String[] tags) {
        // Example: tags {"a","b"} with project id "p" gives {"a","b","p"}; with no project id,
        // {"a","b"} is copied; null or empty tags with "p" give {"p"}; null or empty tags without
        // a project id give null.
        String[] allTags = null;
        String projectId = ElearningConfigs.getProjectId();
        if (tags != null && tags.length > 0) {
            // One extra slot is reserved at the end for the project id only when it is non-empty.
            allTags = new String[TextUtils.isEmpty(projectId) ? tags.length : tags.length + 1];
            for (int i = 0; i < tags.length; i++) {
                allTags[i] = tags[i];
            }
        }

        if (!TextUtils.isEmpty(projectId)) {
            if (allTags == null || allTags.length <= 0) {
                allTags = new String[1];
            }
            // Always the last slot, which is the reserved one or the single slot of the new array.
            allTags[allTags.length - 1] = projectId;
        }
        return allTags;
    }

    /**
     * 增加 Text 类型的收藏
     * @param context
     * @param text
     */
    public static ResultEntry addTextCollection(Context context, TextCollection text) {

        MapScriptable ms = new MapScriptable();
        ms.put("title", text.getTitle());
        ms.put("icon", text.getIcon());
        ms.put("source", text.getSource());
        ms.put("source_id", text.getSourceId());
        ms.put("text", text.getText());
        ms.put("content_type", TypeEnum.TEXT.getType());

        // Unlike link, file and image, the save runs before the analytics event, but that event is
        // still sent whatever the reply says.
        MapScriptable[] mss = AppFactory.instance().triggerEventSync(context, "collection_save_event_sync",
                ms);

        String eventContext    = getCloudContextBySourceId(text.getSourceId());
        String cloudResourceId = getCloudObjectIdBySourceId(text.getSourceId());

        if(!TextUtils.isEmpty(eventContext)){
            eventContext = eventContext + cloudResourceId;
        }
        EleCollectionConfig.getInstance().setCloudAtlasContext(eventContext);
        CloudAtlasUtil.eventFavoriteCreate(context, cloudResourceId);

        return TransferResultEntryUtil.transferResultEntry(context, mss);
    }

    /**
     * 增加 File 类型的收藏
     * @param context
     * @param file
     */
    public static ResultEntry addFileCollection(Context context, FileCollection file) {

        MapScriptable ms = new MapScriptable();
        ms.put("title", file.getTitle());
        ms.put("icon", file.getIcon());
        ms.put("source", file.getSource());
        ms.put("source_id", file.getSourceId());
        ms.put("content_type", TypeEnum.FILE.getType());

        String path = file.getFilePath();
        if (!TextUtils.isEmpty(path)) {
            if (path.startsWith("md5://"))
                ms.put("md5", path.substring("md5://".length()));
            else if (path.startsWith("file://"))
                ms.put("local_path", path.substring("file://".length()));
            else if (path.startsWith("dentryid://"))
                ms.put("dentryid", path.substring("dentryid://".length()));
        }
        String eventContext    = getCloudContextBySourceId(file.getSourceId());
        String cloudResourceId = getCloudObjectIdBySourceId(file.getSourceId());

        if(!TextUtils.isEmpty(eventContext)){
            eventContext = eventContext + cloudResourceId;
        }
        EleCollectionConfig.getInstance().setCloudAtlasContext(eventContext);
        CloudAtlasUtil.eventFavoriteCreate(context, cloudResourceId);

        // These keys are added after the analytics event but before the save, so the saved map
        // still contains them.
        ms.put("filename", file.getFileName());
        ms.put("mime", file.getMime());
        ms.put("size", file.getFileSize());

        return TransferResultEntryUtil.transferResultEntry(context, AppFactory
                .instance()
                .triggerEventSync(context, "collection_save_event_sync", ms));
    }

    /**
     * 增加 Image 类型的收藏
     * @param context
     * @param image
     */
    public static ResultEntry addImageCollection(Context context, ImageCollection image) {

        MapScriptable ms = new MapScriptable();
        ms.put("title", image.getTitle());
        ms.put("icon", image.getIcon());
        ms.put("source", image.getSource());
        ms.put("source_id", image.getSourceId());
        ms.put("content_type", TypeEnum.IMAGE.getType());

        TransferFilePathUtil.handleImagePath(ms, image.getImagePath());

        String eventContext    = getCloudContextBySourceId(image.getSourceId());
        String cloudResourceId = getCloudObjectIdBySourceId(image.getSourceId());

        if(!TextUtils.isEmpty(eventContext)){
            eventContext = eventContext + cloudResourceId;
        }
        EleCollectionConfig.getInstance().setCloudAtlasContext(eventContext);
        CloudAtlasUtil.eventFavoriteCreate(context, cloudResourceId);

        ms.put("filename", image.getFileName());
        ms.put("mime", image.getMime());
        ms.put("size", image.getFileSize());
        ms.put("width", image.getWidth());
        ms.put("height", image.getHeight());

        return TransferResultEntryUtil.transferResultEntry(context, AppFactory
                .instance()
                .triggerEventSync(context, "collection_save_event_sync", ms));
    }

    /**
     * 增加 Audio 类型的收藏
     * @param context
     * @param audio
     */
    public static ResultEntry addAudioCollection(Context context, AudioCollection audio) {

        MapScriptable ms = new MapScriptable();
        ms.put("title", audio.getTitle());
        ms.put("icon", audio.getIcon());
        ms.put("source", audio.getSource());
        ms.put("source_id", audio.getSourceId());
        ms.put("content_type", TypeEnum.AUDIO.getType());

        // Same prefix-to-field mapping as for files.
        String path = audio.getAudioPath();
        if (!TextUtils.isEmpty(path)) {
            if (path.startsWith("md5://"))
                ms.put("md5", path.substring("md5://".length()));
            else if (path.startsWith("file://"))
                ms.put("local_path", path.substring("file://".length()));
            else if (path.startsWith("dentryid://"))
                ms.put("dentryid", path.substring("dentryid://".length()));
        }
        ms.put("filename", audio.getFileName());
        ms.put("mime", audio.getMime());
        ms.put("size", audio.getFileSize());
        ms.put("dura", audio.getDura());

        // Save happens before the analytics event, as in the text and video paths.
        MapScriptable[] mss = AppFactory.instance().triggerEventSync(context, "collection_save_event_sync",
                ms);

        String eventContext    = getCloudContextBySourceId(audio.getSourceId());
        String cloudResourceId = getCloudObjectIdBySourceId(audio.getSourceId());

        if(!TextUtils.isEmpty(eventContext)){
            eventContext = eventContext + cloudResourceId;
        }
        EleCollectionConfig.getInstance().setCloudAtlasContext(eventContext);
        CloudAtlasUtil.eventFavoriteCreate(context, cloudResourceId);

        return TransferResultEntryUtil.transferResultEntry(context, mss);
    }

    /**
     * 增加 Video 类型的收藏
     * @param context
     * @param video
     */
    public static ResultEntry addVideoCollection(Context context, VideoCollection video) {

        MapScriptable ms = new MapScriptable();
        ms.put("title", video.getTitle());
        ms.put("icon", video.getIcon());
        ms.put("source", video.getSource());
        ms.put("source_id", video.getSourceId());
        ms.put("content_type", TypeEnum.VIDEO.getType());

        String path = video.getVideoPath();
        if (!TextUtils.isEmpty(path)) {
            if (path.startsWith("md5://"))
                ms.put("md5", path.substring("md5://".length()));
            else if (path.startsWith("file://"))
                ms.put("local_path", path.substring("file://".length()));
            else if (path.startsWith("dentryid://"))
                ms.put("dentryid", path.substring("dentryid://".length()));
        }

        ms.put("filename", video.getFileName());
        ms.put("mime", video.getMime());
        ms.put("size", video.getFileSize());
        ms.put("dura", video.getDura());
        ms.put("width", video.getWidth());
        ms.put("height", video.getHeight());
        ms.put("capture", video.getCapture());

        MapScriptable[] mss = AppFactory.instance().triggerEventSync(context, "collection_save_event_sync",
                ms);

        String eventContext    = getCloudContextBySourceId(video.getSourceId());
        String cloudResourceId = getCloudObjectIdBySourceId(video.getSourceId());

        if(!TextUtils.isEmpty(eventContext)){
            eventContext = eventContext + cloudResourceId;
        }
        EleCollectionConfig.getInstance().setCloudAtlasContext(eventContext);
        CloudAtlasUtil.eventFavoriteCreate(context, cloudResourceId);

        return TransferResultEntryUtil.transferResultEntry(context, mss);
    }

    /**
     * 删除收藏通过收藏id
     * @param context
     * @param collectionId 收藏返回的id
     * @return
     */
    public static ResultEntry deleteCollection(Context context, long collectionId) {

        MapScriptable ms = new MapScriptable();
        // Deletion is keyed by the favorite id returned from an earlier save, not by source id.
        ms.put("fav_id", collectionId);

        MapScriptable[] mss = AppFactory.instance().triggerEventSync(context, "collection_delete_event", ms);

        // Cleared so the cancel event carries no "context" left over from an earlier add.
        EleCollectionConfig.getInstance().setCloudAtlasContext(null);
        // The favorite id, as a decimal string, is what the cancel event reports as object_id.
        CloudAtlasUtil.eventFavoriteCancel(context, collectionId + "");

        // Passing true stops the converter from reading "fav_id", which a delete reply is not
        // expected to carry.
        return TransferResultEntryUtil.transferResultEntry(context, mss, true);
    }

    /**
     * 批量根据sourceId查询是否存在收藏
     */
    public static MapScriptable batchGetCollection(Context context, List<String> sourceIds) {
        MapScriptable ms = new MapScriptable();
        // The list is passed as is; its contents are not checked here.
        ms.put("source_ids", sourceIds);
        MapScriptable[] mss = AppFactory.instance().triggerEventSync(context, "collection_batch_get_event",
                ms);
        // Only the first reply map is returned; a null or empty reply gives null.
        if (mss != null && mss.length > 0) {
            MapScriptable mapScriptable = mss[0];
            return mapScriptable;
        }
        return null;
    }

    /**
     * Never returns null: a missing reply, a missing or non-JSONArray "items", or an empty array
     * all give an empty map.
     */
    public static Map<String, Long> hasCollectedBySourceIds(Context context, List<String> sourceIds) {
        Map<String, Long> map = new HashMap<>();
        MapScriptable ms = batchGetCollection(context, sourceIds);
        if (ms != null && ms.containsKey("items")) {
            if (ms.get("items") instanceof JSONArray) {
                JSONArray jsonArray = (JSONArray) ms.get("items");
                if (jsonArray.length() <= 0) {
                    return map;
                }
                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                        // A malformed entry, or one missing fav_id or source_id, throws inside the
                        // try and is skipped while the rest are still read.
                        JSONObject jo = jsonArray.getJSONObject(i);
                        if (jo != null) {
                            long fav_id    = jo.getLong("fav_id");
                            String sSource = jo.getString("source_id");
                            // If two entries share a source_id, the later one's fav_id wins.
                            map.put(sSource, fav_id);
                        }

                    } catch (Exception e) {
                    }
                }
            }
        }
        return map;
    }
    
    /**
     * "open_course" and "businesscourse" are tested before "course" because they contain it. Null or empty input gives
     * null. An id matching no keyword gives itself plus ":", so "abc" gives "abc:".
     */
    public static String getCloudContextBySourceId(String sourceId){
        String context = null;
        if(!TextUtils.isEmpty(sourceId)){
            if(sourceId.contains("open_course")){
                context = "open_course:";
            }
            else if(sourceId.contains("businesscourse")){
                context = "businesscourse:";
            }
            else if(sourceId.contains("course")){
                context = "course:";
            }
            else if(sourceId.contains("exam")){
                context = "exam:";
            }
            else if(sourceId.contains("train")){
                context = "train:";
            }
            else {
                context = sourceId + ":";
            }
        }
        return context;
    }

    /**
     * Example: "course-a-b-c-d-e-f" splits into 7 parts and keeps the last five, giving
     * "b-c-d-e-f"; "x-y" has fewer than five parts and comes back unchanged; null or empty gives
     * "".
     */
    public static String getCloudObjectIdBySourceId(String sourceId){
        String objectId = "";
        String split = "-";
        if(!TextUtils.isEmpty(sourceId)){
            objectId = sourceId;
            // The dash is not a regex metacharacter, so this splits on literal dashes; trailing
            // empty parts are dropped by String.split and do not count toward the five.
            String[] sourceIdArray = sourceId.split(split);
            if(sourceIdArray.length>=5){
                int length = sourceIdArray.length;
                objectId = sourceIdArray[length-5] + split
                        + sourceIdArray[length-4] + split
                        + sourceIdArray[length-3] + split
                        + sourceIdArray[length-2] + split
                        + sourceIdArray[length-1] ;
            }
        }
        return objectId;
    }
}
