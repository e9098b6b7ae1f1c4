/*
 * Checks module switch settings and builds the ranking page URL from the ranking configuration.
 */
package com.nd.sdp.eval.exam.utils;

import android.text.TextUtils;

import com.nd.sdp.eval.exam.model.NewModuleSetting;
import com.nd.sdp.eval.exam.model.RankConfig;

import java.util.List;

public class ConfigUtil {

    public static final String DEFAULT_RANK_URL = "cmp://com.nd.pbl.pblrankinglist/rankingList?rank_id=learnExamScoreTabs&project_id={project_id}&exam_id={project_id}-{exam_id}";

    /**
     * 查询开关选项是否开启
     *
     * @param list
     * @param type 开关类型
     * @return 开启真，否则返回 false
     */
    public static boolean isModuleSettingTypeStatusOpen(List<NewModuleSetting> list, int type) {
        if (list != null) {
            for (NewModuleSetting setting : list) {
                // The first setting with a matching type decides the result, and any later setting
                // of the same type is ignored. A null list or no match gives false.
                if (setting.getType() == type) {
                    return setting.isStatusOpen();
                }
            }
        }
        return false;
    }

    /**
     * 获取排名 url
     *
     * @param rankList
     * @param examId
     * @param rankUrlParam
     * @return
     */
    public static String getRankUrl(List<RankConfig> rankList, String examId, String rankUrlParam) {
        if (rankList == null || rankList.isEmpty() || TextUtils.isEmpty(examId) || TextUtils.isEmpty(rankUrlParam)) {
            return null;
        }
        RankConfig resultRankConfig = null;
        for (RankConfig rankConfig : rankList) {
            // The first config whose url type is the string "1" is used. If there is none, or if
            // any input is empty, the method returns null.
            if ("1".equals(rankConfig.getUrlType())) {
                resultRankConfig = rankConfig;
                break;
            }
        }
        String result = null;
        if (resultRankConfig != null) {
            //替换成参数中的地址
            result = resultRankConfig.getRankUrl();
            //如果配置中的参数为空，使用代码中写的地址
            if (TextUtils.isEmpty(result)) {
                result = DEFAULT_RANK_URL;
            }
            //替换试卷id
            result = result.replace("{exam_id}", examId);
            //替换项目id
            result = result.replace("{project_id}", rankUrlParam);
        }
        return result;
    }

}
