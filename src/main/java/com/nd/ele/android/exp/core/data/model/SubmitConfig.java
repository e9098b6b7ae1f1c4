/*
 * Carries the submit settings for a paper or exercise set: when the per-question submit button is
 * shown, and an optional MarkStrategy for marking. It is Serializable, so it can be written with
 * Java serialization.
 */
package com.nd.ele.android.exp.core.data.model;

import androidx.annotation.IntDef;

import com.nd.ele.android.exp.data.model.MarkStrategy;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 试卷/习题集提交相关配置
 */
public class SubmitConfig implements Serializable {

    /** 显示提交按钮全局配置 */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({TYPE_NONE, TYPE_ALL, TYPE_EXCEPT_SINGLE_CHOICE})
    public @interface SubmitAnswerBtnType {}

    /** 完全不显示提交按钮 */
    public static final int TYPE_NONE = 0;
    /** 显示提交按钮 */
    public static final int TYPE_ALL = 1;
    /** 提交按钮除单选外显示 */
    public static final int TYPE_EXCEPT_SINGLE_CHOICE = 2;

    /**
     * @see SubmitAnswerBtnType
     */
    private int submitAnswerBtnType;
    /**
     * This is null when the single-argument constructor is used, so callers must check it before
     * use.
     */
    private MarkStrategy markStrategy;

    /**
     * 提交卷子 （无单题自动提交）
     * 建议使用 {@link #SubmitConfig(int, MarkStrategy)}  ，markStrategy配置项控制自动提交单题与否
     */
    public SubmitConfig(@SubmitAnswerBtnType int submitAnswerBtnType) {
        // Passes null as the strategy, so the one-argument form never carries marking settings.
        this(submitAnswerBtnType, null);
    }

    /**
     * 提交卷子
     * 重载方法，加入markStrategy,用于控制单题自动提交，及其他批改相关设置
     */
    public SubmitConfig(@SubmitAnswerBtnType int submitAnswerBtnType, MarkStrategy markStrategy) {
        this.submitAnswerBtnType = submitAnswerBtnType;
        this.markStrategy = markStrategy;
    }


    public int getSubmitAnswerBtnType() {
        return submitAnswerBtnType;
    }

    public MarkStrategy getMarkStrategy() {
        return markStrategy;
    }


}
