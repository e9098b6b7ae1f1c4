/*
 * Decides whether operational feature switches are on: certificate, ranking, Q&A, AI scoring and
 * analysis, AI tips, and favourites. A switch can be read either from a raw map of per-feature
 * parameter maps or from a typed BizViewConfig. A feature counts as on only when its entry exists
 * and its status equals OPEN. A null map, a missing entry or any other status means off.
 */
package com.nd.sdp.eval.exam.utils;

import com.nd.sdp.eval.exam.model.BizViewConfig;

import java.util.Map;

/**
 * 运营控制
 */
public class BizViewUtil {
    private static final String PARAM_BIZ_PARAM = "biz_param";
    private static final String PARAM_STATUS = "status";
    private static final String PARAM_SIZE = "size";

    //证书
    private static final String TYPE_CERT = "cert";

    //排名
    private static final String TYPE_RANK = "rank";

    //答疑
    private static final String TYPE_FAQ = "faq";

    //AI 评分建议 && AI 分析
    private static final String TYPE_AI = "AI";

    //AI 提升建议
    private static final String TYPE_AI_TIP = "AI_TIP";

    // 收藏
    private static final String TYPE_COLLECTION = "fav";

    /**
     * OPEN is the only status value treated as enabled. The value 0 is what getStatus returns when
     * there is no status to read.
     */
    private static final int OPEN = 1;

    /**
     * 证书开关
     *
     * @param bizViewMap
     * @return
     */
    public static boolean certEnabled(Map<String, Map> bizViewMap) {
        return enabled(bizViewMap, TYPE_CERT);
    }

    /**
     * The typed overloads read the status straight from BizViewParam and compare it with OPEN, so
     * they need no numeric conversion. A null config, a null inner map or a missing key gives
     * false.
     */
    public static boolean certEnabled(BizViewConfig config){
        boolean flag = false;
        if(config == null || config.getBizViewConfig() == null){
            return flag;
        }

        BizViewConfig.BizViewParam param = config.getBizViewConfig().get(TYPE_CERT);
        if(param != null && param.getStatus() == OPEN){
            flag = true;
        }
        return flag;
    }

    public static boolean collectEnabled(BizViewConfig config){
        boolean flag = false;
        if(config == null || config.getBizViewConfig() == null){
            return flag;
        }

        BizViewConfig.BizViewParam param = config.getBizViewConfig().get(TYPE_COLLECTION);
        if(param != null && param.getStatus() == OPEN){
            flag = true;
        }
        return flag;
    }

    /**
     * 排名开关
     *
     * @param bizViewMap
     * @return
     */
    public static boolean rankEnabled(Map<String, Map> bizViewMap) {
        return enabled(bizViewMap, TYPE_RANK);
    }

    /**
     * 答疑开关
     *
     * @param bizViewMap
     * @return
     */
    public static boolean fqaEnabled(Map<String, Map> bizViewMap) {
        return enabled(bizViewMap, TYPE_FAQ);
    }


    /**
     * ai评分建议 && ai分析开关
     * @param bizViewMap
     * @return
     */
    public static boolean aiCharacterEnabled(Map<String, Map> bizViewMap) {
        return enabled(bizViewMap, TYPE_AI);
    }


    /**
     * ai提升建议开关
     * @param bizViewMap
     * @return
     */
    public static boolean aiTipEnabled(Map<String, Map> bizViewMap) {
        return enabled(bizViewMap, TYPE_AI_TIP);
    }

    private static boolean enabled(Map<String, Map> bizViewMap, String type) {
        return bizViewMap != null && getStatus(bizViewMap.get(type)) == OPEN;
    }


    /**
     * In the raw map the status can be any boxed number. Integer, Long, Float and Double values
     * are each truncated to int, so 1.0 and 1.9 both become 1 and count as open. Strings and other
     * types give 0.
     */
    private static int getStatus(Map bizParam) {
        if (bizParam == null) {
            return 0;
        }
        Object status = bizParam.get(PARAM_STATUS);
        if (status instanceof Integer) {
            return (Integer) status;
        }
        if (status instanceof Long) {
            return (int) ((Long) status).longValue();
        }
        if (status instanceof Float) {
            return ((Float) status).intValue();
        }
        if (status instanceof Double) {
            return ((Double) status).intValue();
        }
        return 0;

    }


}
