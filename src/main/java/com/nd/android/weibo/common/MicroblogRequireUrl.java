/*
 * Builds each service endpoint by joining the address placeholder from MicroblogConstDefine with a
 * fixed path. Every constant is the placeholder text followed directly by the path, so the host is
 * supplied later in a single place.
 */
package com.nd.android.weibo.common;

public class MicroblogRequireUrl {

	/**
	 * No slash is added after the placeholder. For example, IMAGE_URL is "${MicroBlogUrl}images",
	 * so any value put in place of the placeholder needs its own trailing slash.
	 */
	public static final String BASE_URL = MicroblogConstDefine.UrlResourceConst.URL_RESOURCE_CONTENT;
	
	public static final String IMAGE_URL = BASE_URL + "images";

	public static final String GET_UPLOAD_TOKEN_URL = BASE_URL + "cs/tokens";
	
	public static final String LAYOUTS_URL = BASE_URL + "layouts";

	public static final String SCOPE_TYPES_URL = BASE_URL + "scope_types";

	public static final String SCOPES_URL = BASE_URL + "scopes";

	/**
	 * Both HOT_TOP and HOT_MICROBLOG sit under the "hotlists" path; this one adds "/top_info".
	 */
	public static final String HOT_TOP = BASE_URL + "hotlists/top_info";
	
	public static final String HOT_MICROBLOG = BASE_URL + "hotlists";

	public static final String REPOST = BASE_URL + "reposts";

	public static final String REPORT = BASE_URL + "reports";

	public static final String MNG_CONFIG = BASE_URL + "mng_config";

	public static final String MICROBLOG = BASE_URL + "microblogs";

	public static final String TIMELINE = BASE_URL + "timelines";
	
	public static final String TOPICS = BASE_URL + "topics";
	
	public static final String TAGS_URL = BASE_URL + "tags";
	
	public static final String USER = BASE_URL + "user";
	
	public static final String FOLLOW = BASE_URL + "friendships";

	public static final String GLANCES = BASE_URL + "glances";

	/**
	 * This is the only constant besides HOT_TOP and GET_UPLOAD_TOKEN_URL that joins two path
	 * segments, here "configs/batch".
	 */
	public static final String CONFIG_BATCH = BASE_URL + "configs/batch";
	
}
