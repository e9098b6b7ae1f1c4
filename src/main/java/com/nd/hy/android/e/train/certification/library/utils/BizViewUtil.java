/*
 * Reads a training page's feature switches and item counts from a tab-info map keyed by feature
 * type (course, exam, level_game, rank, evaluate, cert). Each entry is itself a map. A feature is
 * on only when its status equals 1. The course and exam counts come from the size field of that
 * entry's nested biz_param map. Numbers may arrive as Integer or Long, so both are accepted, and
 * any other type reads as 0.
 */
package com.nd.hy.android.e.train.certification.library.utils;

import java.util.Map;

public class BizViewUtil {
    private static final String TYPE_LEVEL_GAME = "level_game";
    private static final String TYPE_EXAM = "exam";
    private static final String TYPE_RANK = "rank";
    private static final String TYPE_EVALUATE = "evaluate";
    private static final String TYPE_CERT = "cert";
    private static final String TYPE_COURSE = "course";
    private static final String PARAM_BIZ_PARAM = "biz_param";
    private static final String PARAM_STATUS = "status";
    private static final String PARAM_SIZE = "size";
    /**
     * Status value that marks a feature as open. Any other value, including a missing status,
     * means closed.
     */
    private static final int OPEN = 1;

    /**
     * 头部课程列表是否开放
     *
     * @param tabInfo
     * @return
     */
    public static boolean courseEnabled(Map<String, Map> tabInfo) {
        return enabled(tabInfo, TYPE_COURSE);
    }

    /**
     * Reads tabInfo[course][biz_param][size]. For example, {course={biz_param={size=12}}} gives
     * 12. A biz_param that is not a map, or a size of another type such as Double or String, gives
     * 0.
     */
    public static int getCourseCount(Map<String, Map> tabInfo) {
        Map map = tabInfo.get(TYPE_COURSE);
        Object param = map.get(PARAM_BIZ_PARAM);
        if (param instanceof Map) {
            Object sizeObj = ((Map) param).get(PARAM_SIZE);
            if (sizeObj instanceof Integer) {
                return ((Integer) sizeObj).intValue();
            } else if (sizeObj instanceof Long) {
                return ((Long) sizeObj).intValue();
            }
        }
        return 0;
    }

    /**
     * 头部考试列表是否开放
     *
     * @param tabInfo
     * @return
     */
    public static boolean examEnabled(Map<String, Map> tabInfo) {
        return enabled(tabInfo, TYPE_EXAM);
    }

    /**
     * 获取考试数量
     *
     * @param tabInfo
     * @return
     */
    public static int getExamCount(Map<String, Map> tabInfo) {
        // Same lookup as getCourseCount, but under the exam key.
        Map map = tabInfo.get(TYPE_EXAM);
        Object param = map.get(PARAM_BIZ_PARAM);
        if (param instanceof Map) {
            Object sizeObj = ((Map) param).get(PARAM_SIZE);
            if (sizeObj instanceof Integer) {
                return ((Integer) sizeObj).intValue();
            } else if (sizeObj instanceof Long) {
                return ((Long) sizeObj).intValue();
            }
        }
        return 0;
    }


    /**
     * 游戏模式是否开放
     *
     * @param tabInfo
     * @return
     */
    public static boolean levelGameEnabled(Map<String, Map> tabInfo) {
        return enabled(tabInfo, TYPE_LEVEL_GAME);
    }

    /**
     * 排行榜是否开放
     *
     * @param tabInfo
     * @return
     */
    public static boolean rankEnabled(Map<String, Map> tabInfo) {
        return enabled(tabInfo, TYPE_RANK);
    }

    /**
     * 评价是否开放
     *
     * @param tabInfo
     * @return
     */
    public static boolean evaluateEnabled(Map<String, Map> tabInfo) {
        return enabled(tabInfo, TYPE_EVALUATE);
    }


    /**
     * 证书是否开放
     *
     * @param tabInfo
     * @return
     */
    public static boolean certEnabled(Map<String, Map> tabInfo) {
        return enabled(tabInfo, TYPE_CERT);
    }


    /**
     * A null tabInfo and a missing type entry both end as false. The first returns early; the
     * second reaches getStatus with null, which yields 0.
     */
    private static boolean enabled(Map<String, Map> tabInfo, String type) {
        if (tabInfo == null) {
            return false;
        }
        Map map = tabInfo.get(type);
        return getStatus(map) == OPEN;
    }


    /**
     * Example: {status=1L} gives 1 and counts as open. {status="1"} is neither Integer nor Long,
     * so it gives 0 and a string-typed status counts as closed.
     */
    private static int getStatus(Map map) {
        if (map != null) {
            Object param = map.get(PARAM_STATUS);
            if (param instanceof Integer) {
                return ((Integer) param).intValue();
            } else if (param instanceof Long) {
                return ((Long) param).intValue();
            }
        }
        return 0;
    }
}
