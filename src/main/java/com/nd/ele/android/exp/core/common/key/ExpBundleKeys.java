/*
 * String constants used as Bundle and Intent extra keys, shared by the activities and fragments of
 * the exam core. For example, StandardAnalyseContainerActivity passes the session id under
 * SESSION_ID. Each value is a plain string, so any two keys with the same value would overwrite
 * each other in one Bundle.
 */
package com.nd.ele.android.exp.core.common.key;

/**
 * Bundle的key
 * 建议在这里的key，值都带上对应类的全名,因为如果不在这里的key，常出现有遗漏保存的情况
 * PS:建议Activity与Fragment互传的参数都放到这里来
 */
 public class ExpBundleKeys {

    /**
     * 是否是在线考试的key
     */
    public static final String IS_ONLINE_EXAM = "IS_ONLINE_EXAM";

    /**
     * 动画容器的key
     */
    public static final String PK_CONTAINER_CONFIG = "pk_container_config";
    public static final String SESSION_ID = "SESSION_ID";
    public static final String DATA_CACHE_MANAGER = "data_cache_manager";
    public static final String DRAMA_DIRECTOR ="drama_director";
    /**
     * 当前所在的位置，配合ViewPager使用
     */
    public static final String QUIZ_CURRENT_POSITION = "quiz_current_position";
    public static final String IS_REFRESH_ANSWER = "is_refresh_answer";
    /**
     * 指定具体的定位的位置，配合ViewPager使用
     */
    public static final String QUIZ_POSITION = "quiz_position";
    public static final String USER_PAPER_ANSWER_ID = "user_paper_answer_id";

    public static final String FULL = "full";


}
