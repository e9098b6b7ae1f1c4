/*
 * Constants for the scene parameter stored under K_SCENE, which EleQaAbsCacheDao.getArgumentList
 * leaves out of its "key:value" lists. The dispatch method picks a question-search scene value
 * from the filter arguments, the "from" code and two flags.
 */
package com.nd.hy.android.sdp.qa.service.cacheDao.args;

import android.text.TextUtils;

/**
 * CacheDao 使用的SCENE常量
 */
public class EleCacheDaoScene {

    private EleCacheDaoScene() {
    }

    /**
     * 场景（注意命名方式， value 采用下划线命名）
     */
    public static final String K_SCENE = "K_SCENE";

    /**
     * 场景：用于标识问答搜索
     */
    public static final String SCENE_QA_SEARCH = "question_search";

    /*我的学习*/
    public static final String SCENE_MY_STUDY_QA_QUESTION_ALL_MINE = "question_search_all_mine";  // 用于标识问答搜索-全部-我的问题
    public static final String SCENE_MY_STUDY_QA_QUESTION_UNRESOLVE = "question_search_unresolve";  // 用于标识问答搜索-未解决问题
	public static final String SCENE_MY_STUDY_QA_QUESTION_ALL = "question_search_all";  // 用于标识问答搜索-全部问题
    /**
     * 场景：用于标识组织问答
     */
    public static final String SCENE_QA_QUESTION_AT_TARGET_MINE = "question_at_target_mine";

    /**
     * 场景：用于标识内容搜索
     */
    public static final String SCENE_QA_CONTENT_SEARCH = "question_content_search";


    /**
     * 具体的参数名称是否是用于记录场景的参数
     */
    public final static boolean isFieldKey(String key) {
        // Matches only the exact, case-sensitive "K_SCENE"; null or empty keys give false.
        return TextUtils.isEmpty(key) == false && key.equals(K_SCENE);
    }

    /**
     * 所有条件参数均为空时视为我的学习中心的问答
     */
    public final static boolean isSceneMyStudyQuestion(String questionIdIfExist,
                                                       String targetIdIfExist,
                                                       String filterIfExist,
                                                       String statIfExist) {
        // True only when all four arguments are null or empty; a single non-empty condition rules
        // out the study-center scenes.
        return TextUtils.isEmpty(questionIdIfExist)
                && TextUtils.isEmpty(targetIdIfExist)
                && TextUtils.isEmpty(filterIfExist)
                && TextUtils.isEmpty(statIfExist);
    }

    /**
     * 根据条件判断SCENE 的具体值
     *
     * @param questionIdIfExist 如果明确有问题id，默认不是我的学习中心的问题列表
     * @param targetIdIfExist   如果明确有伴生目标id， 默认不是我的学习中心的问题列表
     * @param filterIfExist     如果明确有过滤条件， 默认不是我的学习中心的问题列表
     * @param statIfExist       如果明确有筛选条件， 则默认不是我的学习中心的问题列表
     * @param from              问题列表的来源
     * @param includesResolved  是否包含已解决的问题
     * @return 场景
     */
    public final static String dispatchQuestionSearchScene(String questionIdIfExist,
                                                           String targetIdIfExist,
                                                           String filterIfExist,
                                                           String statIfExist,
                                                           int from,
                                                           Boolean includesResolved,
                                                           boolean hideMineQuestion) {

        // With no conditions: from=2 gives question_search_all_mine. For from=3 or 5,
        // includesResolved=FALSE gives question_search_unresolve; otherwise hideMineQuestion=false
        // gives question_search_all. hideMineQuestion=true, or any other from value, falls through
        // to the checks below.
        if (isSceneMyStudyQuestion(questionIdIfExist, targetIdIfExist, filterIfExist, statIfExist)) {
            if (2 == from) {
                return EleCacheDaoScene.SCENE_MY_STUDY_QA_QUESTION_ALL_MINE;
            } else if (3 == from || 5 == from) {
                // A null includesResolved is handled like true, so it never selects the unresolved
                // scene.
                if (null != includesResolved && includesResolved == false) {
                    return EleCacheDaoScene.SCENE_MY_STUDY_QA_QUESTION_UNRESOLVE;
                }

                if (!hideMineQuestion) {
                    return EleCacheDaoScene.SCENE_MY_STUDY_QA_QUESTION_ALL;
                }
            }
        }

        // Reached when from=2 has at least one non-empty condition, giving
        // question_at_target_mine; every other case ends in question_search.
        if (2 == from) {
            return EleCacheDaoScene.SCENE_QA_QUESTION_AT_TARGET_MINE;
        }

        return EleCacheDaoScene.SCENE_QA_SEARCH;
    }

}
