/*
 * Collects the string names of Hermes events that drive the exam player: quiz loading and
 * navigation, answer changes and submission, title bars, the answer card, attachments, timers and
 * the wrong-question set. Most values are ele.exp.core. followed by the constant's name, and
 * senders and listeners match on that string. Because listeners match on the value and not the
 * Java name, a constant that shares its name with one in another class is a separate event when
 * its string differs. ON_RESET_PAPER_PLAYER in ExpProblemEvents uses exp.core. instead, for
 * example.
 */
package com.nd.ele.android.exp.core.common.event;

/**
 * <p>Hermes<p/>
 */
public class ExpHermesEvents {

    /**
     * 自动提交答案
     */
    public static final String AUTO_SUBMIT_ANSWER = "ele.exp.core.AUTO_SUBMIT_ANSWER";
    /**
     * 刷新答案
     */
    public static final String REFRESH_ANSWER = "ele.exp.core.REFRESH_ANSWER";
    /**
     * 刷新试题
     */
    public static final String REFRESH_QUIZ = "ele.exp.core.REFRESH_QUIZ";
    /**
     * 切换试题
     */
    public static final String CHANGE_QUIZ_POSITION = "ele.exp.core.CHANGE_QUIZ_POSITION";
    /**
     * 待切换准备试题时，判断准备资源是否就绪
     */
    public static final String ON_PREPARE_QUIZ_READY = "ele.exp.core.ON_PREPARE_QUIZ_READY";
    /**
     * 切题时，准备下至题资源
     */
    public static final String ON_PREPARE_QUIZ = "ele.exp.core.ON_PREPARE_QUIZ";
    /**
     * 点击下一题
     */
    public static final String ON_NEXT_QUIZ = "ele.exp.core.ON_NEXT_QUIZ";
    /**
     * 点击上一题
     */
    public static final String ON_PREVIOUS_QUIZ = "ele.exp.core.ON_PREVIOUS_QUIZ";
    /**
     * 试题加载错误
     */
    public static final String ON_QUIZ_LOAD_ERROR = "ele.exp.core.ON_QUIZ_LOAD_ERROR";
    /**
     * 试题加载完成
     */
    public static final String ON_QUIZ_LOAD_FINISHED = "ele.exp.core.ON_QUIZ_LOAD_FINISHED";

    /**
     * 试卷加载错误
     */
    public static final String ON_PAPER_PLAYER_LOAD_ERROR = "ele.exp.core.ON_PAPER_PLAYER_LOAD_ERROR";
    /**
     * 试卷加载成功
     */
    public static final String ON_PAPER_PLAYER_LOAD_SUCCESS = "ele.exp.core.ON_PAPER_PLAYER_LOAD_SUCCESS";

    /**
     * 重置试卷
     */
    public static final String ON_RESET_PAPER_PLAYER = "ele.exp.core.ON_RESET_PAPER_PLAYER";
    /**
     * 试题播放器加载完成
     */
    public static final String ON_QUIZ_PLAYER_LOAD_FINISHED = "ele.exp.core.ON_QUIZ_PLAYER_LOAD_FINISHED";
    /**
     * 人工交卷
     */
    public static final String ON_MANUAL_SUBMIT_PAPER = "ele.exp.core.ON_MANUAL_SUBMIT_PAPER";

    /**
     * 点击退出
     */
    public static final String ON_EXIT = "ele.exp.core.ON_EXIT";

    /**
     * Paired names for showing the analyse title bar and the response title bar; each follows the
     * shared prefix pattern.
     */
    public static final String ON_SHOW_ANALYSE_TITLE_BAR = "ele.exp.core.ON_SHOW_ANALYSE_TITLE_BAR";

    public static final String ON_SHOW_RESPONSE_TITLE_BAR = "ele.exp.core.ON_SHOW_RESPONSE_TITLE_BAR";
    /**
     * 显示答案
     */
    public static final String SHOW_RESPONSE_RESULT = "ele.exp.core.SHOW_RESPONSE_RESULT";
    /**
     * 是否显示AI检测结果
     */
    public static final String SHOW_AI_HINT = "ele.exp.core.SHOW_AI_HINT";

    /**
     * Lacking the ON_ prefix, this is a separate event from ON_PARTICLE_USER_ANSWER_CHANGE below,
     * and a listener registered for one does not receive the other.
     */
    public static final String PARTICLE_USER_ANSWER_CHANGE = "ele.exp.core.PARTICLE_USER_ANSWER_CHANGE";
    /**
     * 用户答案变化
     */
    public static final String ON_PARTICLE_USER_ANSWER_CHANGE = "ele.exp.core.ON_PARTICLE_USER_ANSWER_CHANGE";
    /**
     * 提交成功
     */
    public static final String ON_SUBMIT_SUCCESS = "ele.exp.core.ON_SUBMIT_SUCCESS";
    /**
     * 自动交卷
     */
    public static final String ON_AUTO_SUBMIT_PAPER = "ele.exp.core.ON_AUTO_SUBMIT_PAPER";
    /**
     * 无需确认交卷
     */
    public static final String ON_NO_CONFIRM_SUBMIT_PAPER = "ele.exp.core.ON_NO_CONFIRM_SUBMIT_PAPER";
    /**
     * 答案变化
     */
    public static final String ON_ANSWER_CHANGE = "ele.exp.core.ON_ANSWER_CHANGE";
    /**
     * 答案变化之后
     */
    public static final String ON_ANSWER_CHANGE_AFTER = "ele.exp.core.ON_ANSWER_CHANGE_AFTER";
    /**
     * 刷新答题卡
     */
    public static final String REFRESH_ANSWER_CARD = "ele.exp.core.REFRESH_ANSWER_CARD";
    /**
     * 对问题进行标记
     */
    public static final String ON_QUESTION_MARK = "ele.exp.core.ON_QUESTION_MARK";

    /**
     * Closing the answer card dialog is its own event, separate from REFRESH_ANSWER_CARD above.
     */
    public static final String CLOSE_ANSWER_CARD_DIALOG = "ele.exp.core.CLOSE_ANSWER_CARD_DIALOG";
    /**
     * 返回键
     */
    public static final String ON_BACK_PRESS = "ele.exp.core.ON_BACK_PRESS";

    /**
     * 点击图片预览页的删除按钮
     */
    public static final String VIEW_IMAGE_DELETE = "ele.exp.core.VIEW_IMAGE_DELETE";

    /**
     * 媒体资源暂停
     */
    public static final String EVENT_QTI_MEDIA_PAUSE = "ele.exp.core.EVENT_QTI_MEDIA_PAUSE";


    /**
     * 添加附件时选择文件
     */
    public static final String ADD_ATTACHMENT_PICK_FILE = "ele.exp.core.ADD_ATTACHMENT_PICK_FILE";
    /**
     * 添加附件时选择图片
     */
    public static final String ADD_ATTACHMENT_PICK_PHOTO = "ele.exp.core.ADD_ATTACHMENT_PICK_PHOTO";

    /**
     * 答题页面结束
     */
    public static final String EXAM_PLAYER_PAGE_FINISH = "ele.exp.core.EXAM_PLAYER_PAGE_FINISH";


    /**
     * Names for starting the title bar timer and for a failed remote timer start.
     */
    public static final String START_TITLE_BAR_TIMER = "ele.exp.core.START_TITLE_BAR_TIMER";

    public static final String START_REMOTE_TIMER_FAIL = "ele.exp.core.START_REMOTE_TIMER_FAIL";

    /**
     * 错题集-刷新错误原因
     */
    public static final String ON_REFRESH_WRONG_REASONS = "ele_exp_wq_event_refresh_wrong_reasons";

    /**
     * 错题集-添加
     */
    public static final String ON_ADD_WRONG_SET = "ele.exp.core.ON_ADD_WRONG_SET";

    /**
     * 错题集-编辑原因事件
     */
    public static final String EDIT_WRONG_REASONS = "ele.exp.core.EDIT_WRONG_REASONS";

    /**
     * The request to delete a wrong question and its callback use separate strings, so a listener
     * for one never receives the other.
     */
    public static final String DELETE_WRONG_QUESTION = "ele.exp.core.DELETE_WRONG_QUESTION";

    public static final String DELETE_WRONG_QUESTION_CALLBACK = "'ele.exp.core.DELETE_WRONG_QUESTION_CALLBACK";

    /**
     * For these re-correction events the values put ON_SUBMIT after EVENT_SUBMIT, so they are not
     * the prefix plus the constant name and must be matched by value. One example is
     * EVENT_SUBMIT_ON_SUBMIT_RE_CORRECT for EVENT_SUBMIT_RE_CORRECT.
     */
    public static final String EVENT_SUBMIT_RE_CORRECT = "ele.exp.core.EVENT_SUBMIT_ON_SUBMIT_RE_CORRECT";
    public static final String EVENT_SUBMIT_RE_CORRECT_NEXT = "ele.exp.core.EVENT_SUBMIT_ON_SUBMIT_RE_CORRECT_NEXT";
    public static final String EVENT_SUBMIT_RE_CORRECT_COMPLETE = "ele.exp.core.EVENT_SUBMIT_ON_SUBMIT_RE_CORRECT_COMPLETE";

    /**
     * Uses underscores instead of the dotted ele.exp.core. prefix, as ON_REFRESH_WRONG_REASONS
     * does.
     */
    public static final String EVENT_AI_EXAM_PASSED_SHOWED = "ele_exp_core_ai_exam_passed_showed";
}
