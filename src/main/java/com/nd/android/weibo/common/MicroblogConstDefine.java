/*
 * Collects the string constants this module shares: a log tag, a source label, the names of URL
 * query keys, the names of timelines, and the placeholder key for the service address. Everything
 * is static final, so each value is compiled into the code that uses it. Changing one of these
 * strings changes what is sent to the server.
 */
package com.nd.android.weibo.common;

public class MicroblogConstDefine {

	/**
	 * 日志文件TAG
	 */
	public static final String TAG = "WBLog";
	
	public static final String SOURCE = "Android";
	
	/**
	 * Holds the names of query parameters. Each value must match the exact key text the server
	 * expects.
	 */
	public static class UrlKeyConst{

		/** 截断起始毫秒级时间戳 **/
		public static final String BEGIN_DATE = "begin_date";
		/** 截断结束毫秒级时间戳 **/
		public static final String END_DATE = "end_date";

		public static final String PAGE = "page";

		/**INFORMATION FLOW FOLD*/
		public static final String FOLD = "fold";


		/** need scope */
		public static final String SCOPE_TYPE = "scope_type";
		/** need scope */
		public static final String SCOPE_ID = "scope_id";
		/**
		 * The query key is "name", not "scope_name", even though the constant is called
		 * SCOPE_NAME.
		 */
		public static final String SCOPE_NAME = "name";
		public static final String UID = "uid";
		/** 返回固定size */
		public static final String SIZE = "size";
		/** OData query key word */
		public static final String $COUNT = "$count";
		/**
		 * Java allows $ in identifiers, so these constant names mirror the literal OData keys
		 * "$filter", "$limit", "$offset" and "$orderby".
		 */
		public static final String $FILTER = "$filter";
		public static final String $LIMIT = "$limit";
		public static final String $OFFSET = "$offset";
		public static final String $ORDERBY = "$orderby";

		/**
		 * These are paging bounds sent as query keys. Their values are supplied by callers.
		 */
		public static final String MAX_MID = "max_mid";
		public static final String MIN_MID = "min_mid";
		public static final String MAX_FID = "max_fid";

		/** Json中的创建时间 **/
		public static final String CREATED_AT = "created_at";
		
		public static final String PERIOD_BEST = "period_best";

		/** 启动时间 **/
		public static final String START_TIME = "start_time";
		
		/** 搜索关键词 **/
		public static final String SEARCH_KEYWORD = "keyword";
		/** 只显示统计 **/
		public static final String SEARCH_COUNTONLY = "countonly";
		/** 开始时间 **/
		public static final String SEARCH_MINTS = "mints";
		/** 结束时间 **/
		public static final String SEARCH_MAXTS = "maxts";
		/** 搜索对象类型 **/
		public static final String SEARCH_OBJECTTYPE = "objecttype";
		public static final String SEARCH_CONTENT = "content";
		
		public static final String MAX_DATE = "max_date";
	}

    /**
     * Holds the timeline name strings. Each string names one kind of timeline.
     */
    public static class TimeLineNameConst {

        /** 公共时间线 */
        public static final String TIMELINE_SQUARE = "square";

        /** 个人时间线 */
        public static final String TIMELINE_USER = "user";

        /** 新闻时间线 */
        public static final String TIMELINE_RSS = "rss";

        /** 小组时间线 */
        public static final String TIMELINE_GROUP = "group";

        /** 社区时间线 */
        public static final String TIMELINE_COMMUNITY = "community";

        /** 范围时间线 */
        public static final String TIMELINE_SCOPE = "scope";

        /** 加精时间线 **/
        public static final String TIMELINE_HANDPICK = "handpicked";

        public static final String TIMELINE_UNIT = "unit";

        /**
         * The string value "rss_group" does not match the constant's name.
         */
        public static final String TIMELINE_CUSTOM_GROUP = "rss_group";

        /**
         * The value is "rss_scope", which differs from the "rss" used by TIMELINE_RSS.
         */
        public static final String BESTSIGN_TIMELINE_RSS = "rss_scope";

    }

	/**
	 * The placeholder key for the service address, used by MicroblogRequireUrl.
	 */
	public static class UrlResourceConst {
		public static final String URL_RESOURCE_KEY = "MicroBlogUrl";
		/**
		 * Wraps the key as the literal text "${MicroBlogUrl}". This is a placeholder, not an
		 * address, and renaming the key changes the prefix of every URL built in
		 * MicroblogRequireUrl.
		 */
		public static final String URL_RESOURCE_CONTENT = "${" + URL_RESOURCE_KEY + "}";
	}
}
