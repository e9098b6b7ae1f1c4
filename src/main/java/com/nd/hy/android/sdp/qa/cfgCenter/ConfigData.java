/*
 * Holds the last ele-qa settings as the raw strings received and turns them into booleans, each
 * with its own default. One process-wide instance, created lazily through the holder class, is
 * written by ConfigCenterHelper.formatConfig and read by getLastPropertiesMap. The setters store
 * values as given, and every rule lives in the is... getters.
 */
package com.nd.hy.android.sdp.qa.cfgCenter;

import android.text.TextUtils;

/**
 * 配置中心数据
 */

public class ConfigData {

    public static final String KEY_QA_VIABLE = "qa_viable";
    public static final String KEY_USER_QA_LIMIT = "user_qa_limit";

    public static final String KEY_MY_QUESTION = "my_question";
    public static final String KEY_MY_ANSWER = "my_answer";
    public static final String KEY_MY_FOLLOW = "my_follow";
    public static final String KEY_ALL_QUESTION = "all_question";

    public static final String KEY_DEGRADATION_PLAN = "degradation_plan";//降级方案

    /**
     * qa_viable is off only for exactly "0"; user_qa_limit is on only for exactly "1".
     */
    public static final String QA_VIABLE_OFF = "0";
    public static final String USER_QA_LIMIT_ON = "1";

    /**
     * The module and degradation flags compare against this value, so any non-empty string other
     * than "1" counts as disabled.
     */
    public static final String VALUE_ENABLE = "1";


    private String mQaViable;
    private String mUserQaLimit;
    private String mMyQuestion;
    private String mMyAnswer;
    private String mMyFollow;
    private String mAllQuestion;
    private String mDegradationPlan;

    private ConfigData() {
    }

    public static ConfigData getInstance() {
        return LazyHolder.INSTANCE;
    }

    public void setQaViable(String qaViable) {
        this.mQaViable = qaViable;
    }

    public void setUserQaLimit(String userQaLimit) {
        this.mUserQaLimit = userQaLimit;
    }

    public void setMyQuestion(String myQuestion) {
        this.mMyQuestion = myQuestion;
    }

    public void setMyAnswer(String myAnswer) {
        this.mMyAnswer = myAnswer;
    }

    public void setMyFollow(String myFollow) {
        this.mMyFollow = myFollow;
    }

    public void setAllQuestion(String allQuestion) {
        this.mAllQuestion = allQuestion;
    }

    public void setDegradationPlan(String degradationPlan) {
        this.mDegradationPlan = degradationPlan;
    }

    /**
     * Null or any value but "0" means available; for example "false" or "2" still returns true.
     */
    public boolean isQaViable() {
        return !QA_VIABLE_OFF.equals(mQaViable);//默认为打开
    }

    /**
     * Null, empty or "2" all give false; only "1" gives true.
     */
    public boolean isUserQaLimit() {
        return USER_QA_LIMIT_ON.equals(mUserQaLimit);//默认为关闭
    }

    /**
     * Null or empty gives true, "1" gives true, and "0" or "yes" gives false.
     */
    public boolean isModuleMyQuestionEnable() {
        if (TextUtils.isEmpty(mMyQuestion))//默认为打开
            return true;
        return VALUE_ENABLE.equals(mMyQuestion);

    }

    public boolean isModuleMyAnswerEnable() {
        if (TextUtils.isEmpty(mMyAnswer))//默认为打开
            return true;
        return VALUE_ENABLE.equals(mMyAnswer);
    }

    public boolean isModuleMyFollowEnable() {
        if (TextUtils.isEmpty(mMyFollow))//默认为打开
            return true;
        return VALUE_ENABLE.equals(mMyFollow);
    }

    public boolean isModuleAllQuestionEnable() {
        if (TextUtils.isEmpty(mAllQuestion))//默认为打开
            return true;
        return VALUE_ENABLE.equals(mAllQuestion);
    }

    /**
     * 是否降级方案
     */
    public boolean isDegradationPlanEnable() {
        // Null or empty gives false, the same result as any value other than "1".
        if (TextUtils.isEmpty(mDegradationPlan))//默认为关闭
            return false;
        return VALUE_ENABLE.equals(mDegradationPlan);
    }


    /**
     * The JVM initialises this holder once, on the first getInstance call, which makes the
     * creation lazy.
     */
    private static class LazyHolder {
        private static final ConfigData INSTANCE = new ConfigData();
    }

}
