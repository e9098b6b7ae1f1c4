/*
 * Map keys for collection parameters and results. They cover content fields such as paths, links,
 * icon, capture, title, text, source, duration, size, type, mime, md5 and dimensions, plus keys
 * for source ids, items, result, error, favorite id, url, tags, file name and count.
 */
package com.nd.ele.collection.constant;

public class ParamKeys {
    public static final String LOCAK_PATH   = "local_path";
    public static final String IMAGE_URL    = "image_url";
    /**
     * Unlike most keys here, this value has no underscore.
     */
    public static final String DENTRY_ID    = "dentryid";
    public static final String LINK         = "link";
    public static final String LINK_WEB     = "link_web";
    public static final String ICON         = "icon";
    public static final String CAPTURE      = "capture";
    public static final String TITLE        = "title";
    public static final String TEXT         = "text";
    public static final String SOURCE       = "source";
    public static final String DURA         = "dura";
    public static final String SIZE         = "size";
    public static final String CONTENT_TYPE = "content_type";
    public static final String MIME         = "mime";
    public static final String MD5          = "md5";
    public static final String HEIGHT       = "height";
    public static final String WIDTH        = "width";

    /**
     * SOURCE_ID and SOURCE_IDS below differ only by a trailing s, one naming a single source and
     * the other several.
     */
    public static final String SOURCE_ID    = "source_id";

    public static final String ITEMS        = "items";
    public static final String RESULT       = "result";
    public static final String ERROR        = "error";
    public static final String FAV_ID       = "fav_id";

    public static final String SOURCE_IDS   = "source_ids";

    public static final String URL = "url";
    public static final String TAGS = "tags";

    public static final String FILE_NAME = "filename";

    public static final String COUNT = "count";
}
