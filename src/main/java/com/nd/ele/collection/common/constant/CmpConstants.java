/*
 * Groups string constants for the component's cmp pages: a page host prefix and the page names
 * that CollectionPlatformHelper matches in goPage and getPage; Param and Value are empty.
 */
package com.nd.ele.collection.common.constant;

/**
 * 功能：cmp模块常量
 */
public class CmpConstants {

    public static class PageHost {
        public static final String COLLECTION = "cmp://com.nd.sdp.component.e101-collection/";
    }

    public static class PageName {
        //我的收藏的CMP
        public static final String COLLECTION_LIST = "collection_list";
        //sample页面Cmp
        public static final String SAMPLE_COLLECTION_TEST = "sample_collection_test";

        /**
         * goPage routes this name to the social collections screen rather than the plain list.
         */
        public static final String SOCIAL_COLLECTION_LIST = "social_collection_list";
    }

    public static class Param {
    }

    public static class Value {
    }
}
