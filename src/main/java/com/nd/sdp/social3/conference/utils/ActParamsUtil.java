/*
 * Builds the query-string fragment used to filter activity lists from a map of search values.
 * URL-level values are each appended with a trailing "&". Filter values are joined with " and "
 * into one expression placed after "$filter=". Each map value is appended exactly as it stands, so
 * callers must supply it already in its final form; the keys only select which values are read.
 * Separators left behind by the last appended value are then removed.
 */
package com.nd.sdp.social3.conference.utils;

import android.text.TextUtils;

import java.util.Map;

public class ActParamsUtil {

    /**
     * Separator that joins filter conditions; its trimmed form "and" is also the suffix stripped
     * from the joined filter.
     */
    private static final String FILTER_AND = " and ";

    private static final String URL_AND = "&";

    /**
     * 获取活动为业务提供的过滤条件
     *
     * @param SearchMap 参数对应入参定义的key
     */
    public static String initActFilterParams(Map<String, String> SearchMap) {

        // Starting with "&" lets the result follow an existing query string directly. An empty map
        // gives just "&", which the final check trims to an empty string.
        StringBuilder paramsBuilder = new StringBuilder(URL_AND);
        // url的参数
        paramsBuilder.append(getUrlParam(GetListParamsKey.MODE, SearchMap));
        paramsBuilder.append(getUrlParam(GetListParamsKey.STRATEGY, SearchMap));
        paramsBuilder.append(getUrlParam(GetListParamsKey.STATUS, SearchMap));
        paramsBuilder.append(getUrlParam(GetListParamsKey.GEO_LOCATION, SearchMap));
        paramsBuilder.append(getUrlParam(GetListParamsKey.KEYWORD, SearchMap));

        // 首先把所有参数放入，然后根据对应规则进行过滤
        // 拼接filter
        String tempFilter = getFilterParam(GetListParamsKey.TYPE_IDS, SearchMap)
                + getFilterParam(GetListParamsKey.NAME, SearchMap)
                + getFilterParam(GetListParamsKey.BEGIN_TIME, SearchMap)
                + getFilterParam(GetListParamsKey.END_TIME, SearchMap)
                + getFilterParam(GetListParamsKey.AREA0_ID, SearchMap)
                + getFilterParam(GetListParamsKey.AREA1_ID, SearchMap)
                + getFilterParam(GetListParamsKey.AREA2_ID, SearchMap)
                + getFilterParam(GetListParamsKey.AREA3_ID, SearchMap)
                + getFilterParam(GetListParamsKey.HAS_REWARD, SearchMap);
        // Trimming drops the space after the last " and ", leaving a trailing "and" for the next
        // check; e.g. "a eq 1 and b eq 2 and " becomes "a eq 1 and b eq 2 and", then "a eq 1 and b
        // eq 2".
        tempFilter = tempFilter.trim();

        if (!TextUtils.isEmpty(tempFilter)) {
            String filter;
            // 过滤结果最后可能会有"and"和空格，去掉
            if (tempFilter.endsWith(FILTER_AND.trim())) {
                // Cuts the three characters of "and", then trims the space that preceded them.
                filter = tempFilter.substring(0, tempFilter.length() - 3).trim();
            } else {
                filter = tempFilter;
            }
            // The filter always comes last with no trailing "&"; e.g. map values "mode=1" and "x
            // eq 2" give "&mode=1&$filter=x eq 2".
            paramsBuilder.append(GetListParamsKey.FILTER);
            paramsBuilder.append("=");
            paramsBuilder.append(filter);
        }

        String filtersStr = paramsBuilder.toString();
        // A trailing "&" remains only when no filter was appended, and removing it drops the
        // separator after the last URL value.
        if (filtersStr.endsWith(URL_AND)) {
            // 如果最后有"&"，去掉
            filtersStr = filtersStr.substring(0, filtersStr.length() - 1);
        } else {
            filtersStr = paramsBuilder.toString();
        }
        return filtersStr;
    }

    /**
     * 常用参数拼接并以" and "结尾
     */
    private static String getFilterParam(String key, Map<String, String> searchMap) {
        // A missing key, or a null or empty value, contributes nothing, so it leaves no stray
        // separator.
        String filter = "";
        if (searchMap.containsKey(key)) {
            String temp = searchMap.get(key);
            if (!TextUtils.isEmpty(temp)) {
                filter = temp + FILTER_AND;
            }
        }
        return filter;
    }

    /**
     * url参数拼接并以"&"结尾
     */
    private static String getUrlParam(String key, Map<String, String> searchMap) {
        String filter = "";
        if (searchMap.containsKey(key)) {
            String temp = searchMap.get(key);
            if (!TextUtils.isEmpty(temp)) {
                filter = temp + URL_AND;
            }
        }
        return filter;
    }

    /**
     * Map keys that select which search values initActFilterParams reads; FILTER is instead the
     * parameter name written before the joined conditions.
     */
    public static final class GetListParamsKey {
        // 活动mode
        public static final String MODE = "mode";
        // 参数中的strategy
        public static final String STRATEGY = "strategy";
        // 状态  type值
        public static final String STATUS = "status";
        // 地理位置
        public static final String GEO_LOCATION = "geo_location";
        // 关键字(包含活动名称等)
        public static final String KEYWORD = "keyword";
        /**
         * 下面是filter
         */
        public static final String FILTER = "$filter";
        // 活动类型
        public static final String TYPE_IDS = "type_id";
        // 活动名称
        public static final String NAME = "name";
        // 活动开始时间
        public static final String BEGIN_TIME = "begin_time";
        // 活动结束时间
        public static final String END_TIME = "end_time";
        // 范围1
        public static final String AREA0_ID = "area0_id";
        // 范围2
        public static final String AREA1_ID = "area1_id";
        // 范围3
        public static final String AREA2_ID = "area2_id";
        // 范围4
        public static final String AREA3_ID = "area3_id";
        // 是否有奖励
        public static final String HAS_REWARD = "has_reward";
        public static final String SCOPE_TYPE = "scope_type";
        public static final String SCOPE_ID = "scope_id";
    }
}
