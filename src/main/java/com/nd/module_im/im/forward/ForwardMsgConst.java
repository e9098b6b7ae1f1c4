/*
 * String constants for message JSON. The uppercase TYPE values name message kinds, and the KEY
 * values are field names grouped by the part of the message they belong to. Some keys share a
 * value: KEY_LINK_VIDEO and KEY_VIDEO are both "video". Others differ only in case, like
 * KEY_DENTRYID and KEY_DENTRYID2.
 */
package com.nd.module_im.im.forward;

public class ForwardMsgConst {
    /**
     * Type values are uppercase, and Java string equality is case sensitive, so "text" would not
     * match TYPE_TEXT.
     */
    public static final String TYPE_EVENT = "EVENT";
    public static final String TYPE_TEXT = "TEXT";
    public static final String TYPE_SMILEY = "SMILEY";
    public static final String TYPE_IMAGE = "IMAGE";
    public static final String TYPE_AUDIO = "AUDIO";
    /**
     * Differs from KEY_LINK only in case, so the two are distinct strings.
     */
    public static final String TYPE_LINK = "LINK";
    public static final String TYPE_VIDEO = "VIDEO";
    public static final String TYPE_FILE = "FILE";
    public static final String TYPE_RICH = "RICH";
    public static final String TYPE_BOX = "BOX";
    //event Header KEY
    public static final String KEY_TITLE = "title";
    public static final String KEY_CONTENT = "content";
    public static final String KEY_URL = "url";
    public static final String KEY_APPEND_TEXT = "canAppendText";
    /**
     * Hyphenated and capitalised, like the Content-Receivers and Support-Platform header names
     * below.
     */
    public static final String KEY_EVENT_DISPATCH = "Event-Dispatch";
    public static final String KEY_FORWARDABLE = "forwardable";
    //text Body KEY
    public static final String KEY_TEXT = "text";
    public static final String KEY_RICH = "rich";
    //smiley Body KEY
    public static final String KEY_IMAGE = "image";
    public static final String KEY_NAME = "name";
    public static final String KEY_SUMMARY = "summary";
    public static final String KEY_SOURCE = "source";
    public static final String KEY_SOURCE_DATA = "source_data";
    //image Body KEY
    public static final String KEY_LOCAL_PATH = "local_path";
    public static final String KEY_MIME = "mime";
    public static final String KEY_WIDTH = "width";
    public static final String KEY_HEIGHT = "height";
    public static final String KEY_DENTRYID = "dentryId";
    /**
     * Lowercase form of KEY_DENTRYID. A lookup with one does not find a field written under the
     * other.
     */
    public static final String KEY_DENTRYID2 = "dentryid";
    public static final String KEY_SIZE = "size";
    public static final String KEY_MD5 = "md5";
    public static final String KEY_THUMB = "thumb";
    public static final String KEY_APPEND_EXTRA = "append_extra";
    public static final String KEY_ORIGINAL = "original";
    //audio Body KEY
    public static final String KEY_BOX = "box";
    public static final String KEY_FILENAME = "filename";
    public static final String KEY_DURA = "dura";
    //video Body KEY
    public static final String KEY_FROM = "from";
    //file Body KEY
    public static final String KEY_FILE = "file";
    //rich text Body KEY
    public static final String KEY_BODY = "body";
    //AUDIO&VIDEO HEADER KEY
    public static final String KEY_HEADER = "header";

    /**
     * The first two header names are hyphenated and capitalised, while the three after them are
     * camel-case.
     */
    public static final String KEY_HEADER_RECIVERS = "Content-Receivers";
    public static final String KEY_HEADER_SUPPORT_PLATFORM = "Support-Platform";
    public static final String KEY_HEADER_LAN_RES = "lanRes";
    public static final String KEY_HEADER_LAN_TEMP = "lanTemp";
    public static final String KEY_HEADER_SUPPORT_LAN = "supportLan";

    //get thumb img
    public static final String KEY_IMG = "img";
    /**
     * Each img_ key is a plain image field name with an img_ prefix. img_dentryid is lowercase,
     * like KEY_DENTRYID2.
     */
    public static final String KEY_IMG_ALT = "img_alt";
    public static final String KEY_IMG_DENTRYID = "img_dentryid";
    public static final String KEY_IMG_HEIGH = "img_height";
    public static final String KEY_IMG_WIDTH = "img_width";
    public static final String KEY_IMG_MIME = "img_mime";
    public static final String KEY_IMG_SIZE = "img_size";
    public static final String KEY_IMG_MD5 = "img_md5";
    public static final String KEY_IMG_LOCAL_PATH = "img_local_path";
    //web link
    public static final String KEY_WEB_LINK = "link_web";

    /**
     * Lowercase counterpart of TYPE_LINK.
     */
    public static final String KEY_LINK = "link";
    public static final String KEY_LINK_TITLE = "link_title";
    /**
     * Same value as KEY_VIDEO, so both constants address one field.
     */
    public static final String KEY_LINK_VIDEO = "video";

    public static final String KEY_AUDIO = "audio";
    public static final String KEY_VIDEO = "video";

    public static final String KEY_SRC = "src";
    public static final String KEY_ALT = "alt";
    /**
     * Uses an underscore, unlike the hyphenated header names above.
     */
    public static final String KEY_CONTENT_TYPE = "content_type";
}
