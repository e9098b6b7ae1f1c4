/*
 * Works out which numbered state a user's online exam is in by comparing the server time with the
 * exam and session windows and by checking the user's session and paper-answer status codes.
 * getOnlineExamUserStatus runs these checks in a fixed order, and the first one that matches
 * decides the result, using the helpers for "needs submit", "still answering", "session over" and
 * remaining chances. get turns a status number into the button text, an optional tip and an
 * enabled flag inside an OnlineExamStatusWrapper. Both paths share the chance arithmetic in
 * getOnlineExamSessionSurplusChance and getCostChance.
 */
package com.nd.sdp.eval.exam.utils;

import android.text.TextUtils;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.eval.exam.R;
import com.nd.sdp.eval.exam.common.model.OnlineExamStatusWrapper;
import com.nd.sdp.eval.exam.model.EvalUserDataSimpleVo;
import com.nd.sdp.eval.exam.model.OnlineExam;
import com.nd.sdp.eval.exam.model.OnlineExamDetailV5;
import com.nd.sdp.eval.exam.model.OnlineExamSession;
import com.nd.sdp.kernel.eval.model.exam.answer.ExamUserPaperAnswerVo;
import com.nd.sdp.kernel.eval.model.exam.session.ExamUserSessionVo;

import java.util.Date;

/**
 * 考试用户的状态 计算 辅助类
 */
public class EvalExamStatusUtil {

    /**
     * 获取用户考试的状态 -- 分页版
     * @param onlineExamDetailV5    请求返回的大数据包
     * @param evalUserDataSimpleVo  请求返回的小数据包
     * @param userPaperAnswer 试卷答题记录
     * @param paperServerTime paper的服务器时间
     */
    public static final int getOnlineExamUserStatus(OnlineExamDetailV5 onlineExamDetailV5, EvalUserDataSimpleVo evalUserDataSimpleVo, ExamUserPaperAnswerVo userPaperAnswer, Long paperServerTime) {
        // -1 means the inputs are incomplete; every other return is one of the numbered states 1
        // to 6 described in the comments below.
        if (onlineExamDetailV5 == null || evalUserDataSimpleVo == null) {
            return -1;
        }
        OnlineExam onlineExam = onlineExamDetailV5.getOnlineExam();
        if (onlineExam == null) {
            return -1;
        }

        //0.还未开始考试
        Date startTime = DateTimeUtils.parseByUTC(onlineExam.getStartTime());
        // Server time is compared in milliseconds against the parsed UTC start; if the start time
        // does not parse, this check is skipped rather than treated as started.
        if (null != startTime && onlineExamDetailV5.getServerTime() < startTime.getTime()) {
            return 1;
        }

        //1.考试已经结束--
        //存在未交卷的考试，显示继续答题按钮，点击按钮需要处理交卷--状态3
        //不存在未交卷的考试，显示考试已经结束--状态6
        Date endTime = DateTimeUtils.parseByUTC(onlineExam.getEndTime());
        // After the exam end, an unsubmitted paper gives 3 and a user who is not answering gives
        // 6; a user still answering falls through to the session checks below.
        if (endTime != null && onlineExamDetailV5.getServerTime() > endTime.getTime()) {
            if (isNeedSubmit(evalUserDataSimpleVo, userPaperAnswer)) {
                return 3;
            } else if (!isAnswering(evalUserDataSimpleVo, userPaperAnswer,paperServerTime)) {
                return 6;
            }
        }

        //2.不存在答题场次
        OnlineExamSession onlineExamSession = onlineExamDetailV5.getOnlineExamSession();
        // With no current session, the only choice is between 5 (a next session start time or a
        // next session object is known) and 6.
        if (onlineExamSession == null) {

            //没有下场考试的，考试结束
            if (!TextUtils.isEmpty(onlineExam.getNextSessionStartTime()) || onlineExamDetailV5.getNextOnlineExamSession() != null) {
                return 5;//下次考试的时间
            } else {
                return 6;
            }
        }

        //3.当前的考试场次已经结束
        //如果需要交卷的话,则处理答题3
        //如果不需要交卷的话,就是答题结束,考试进行中的5,考试结束6,页面显示的是下次考试的时间或者考试已经结束
        if (isOnlineExamSessionOver(onlineExamSession, onlineExamDetailV5.getServerTime())) {
            // Same rule as the exam-end case, but for the current session's window; a user still
            // answering past the session end falls through to the checks below.
            if (isNeedSubmit(evalUserDataSimpleVo, userPaperAnswer)) {
                return 3;
            } else if (!isAnswering(evalUserDataSimpleVo, userPaperAnswer,paperServerTime)) {
                //没有下场考试的，考试结束
                if (!TextUtils.isEmpty(onlineExam.getNextSessionStartTime()) || onlineExamDetailV5.getNextOnlineExamSession() != null) {
                    return 5;//下次考试的时间
                } else {
                    return 6;
                }
            }
        }

        //4.当前考试场次还未开始
        Date sessionStartTime = DateTimeUtils.parseByUTC(onlineExamSession.getStartTime());
        // A session whose start has not arrived yet reports 1, the same state as an exam that has
        // not started.
        if (null != sessionStartTime && onlineExamDetailV5.getServerTime() < sessionStartTime.getTime()) {
            return 1;
        }

        //5.参加了考试并且可以继续答题
        if (evalUserDataSimpleVo.getOnlineExamSessionUser() != null && evalUserDataSimpleVo.getCurrentUserExamSession() != null) {
            // Session status 0 with no submit time gives 3 if there is no answer record or if the
            // answer is not in status 2 or 9; session status 1 with no submit time always gives 3;
            // every other case goes on to the chance count.
            ExamUserSessionVo userSession = evalUserDataSimpleVo.getCurrentUserExamSession();
            //查看当前试卷答题记录是否答题中或初始状态
            if (userSession.getStatus() == 0 && TextUtils.isEmpty(userSession.getSubmitTime())) {
                //历史数据没有答题记录
                if (userPaperAnswer == null) {
                    //存在未交卷的考试，显示继续答题按钮，点击按钮需要处理交卷--状态3
                    return 3;
                }
                //初始状态 答题中
                if (isUserPaperAnswerAnswering(userPaperAnswer)) {
                    //存在未交卷的考试，显示继续答题按钮，点击按钮需要处理交卷--状态3
                    return 3;
                }
            } else if (1 == userSession.getStatus() && TextUtils.isEmpty(userSession.getSubmitTime())) {
                return 3;
            }

            // Remaining chances above zero give 4 (retake); for example chance 3 with 1 session
            // used leaves 2. With unlimited chances the remainder is 999999, so the result is
            // always 4.
            if (getOnlineExamSessionSurplusChance(onlineExamDetailV5, evalUserDataSimpleVo) > 0) {
                return 4;//重新开始考试
            } else {
                if (!TextUtils.isEmpty(onlineExam.getNextSessionStartTime()) || onlineExamDetailV5.getNextOnlineExamSession() != null) {
                    return 5;//下次考试的时间
                } else {
                    return 6;
                }
            }
        }

        //开始考试状态2
        return 2;
    }

    /**
     * 当前状态是否是继续答题中
     */
    private static final boolean isAnswering(EvalUserDataSimpleVo evalUserDataSimpleVo, ExamUserPaperAnswerVo userPaperAnswer, Long paperServerTime) {
        // Returns false whenever the session or the answer record is missing, so callers treat
        // missing data as not answering.
        ExamUserSessionVo userSession = evalUserDataSimpleVo.getCurrentUserExamSession();
        if (userSession == null || userPaperAnswer == null) {
            return false;
        }
        //判断考试类型是否在指定范围 在模拟题（normal）里面或类型未知，才需做序列题超时的状态判断
        if (TextUtils.isEmpty(userSession.getExamModel()) || ("normal".equals(userSession.getExamModel()))){
            // The paper-status checks run only when the exam model is empty or "normal". Status 2
            // means answering only while the session has no submit time, and status 9 is never
            // answering. Status 1 returns false while createTime plus answerTime seconds has not
            // passed the paper server time; for example a creation time of 1,000,000 ms plus 600 s
            // gives 1,600,000, which is at least a server time of 1,500,000, so the result is
            // false.
            if (2 == userPaperAnswer.getStatus()) {
                if (TextUtils.isEmpty(userSession.getSubmitTime())) {
                    //答题中
                    return true;
                } else {
                    //已经提交答卷..
                    return false;
                }
            } else if (9 == userPaperAnswer.getStatus()) {
                //批阅中
                return false;
            } else if (1 == userPaperAnswer.getStatus() && (TimeUtils.formatLong(userPaperAnswer.getCreateTime()) + userPaperAnswer.getAnswerTime() * 1000) >= paperServerTime) {
                //序列题答题中，条件：状态为1，答题开始时间+限时大于服务器时间
                //getAnswerTime()返回--秒为单位
                return false;
            }
        }

        //判断session提交状态未提交，则认为在答题中
        if (userSession.getStatus() == 0 && TextUtils.isEmpty(userSession.getSubmitTime())) {
            // Fallback for all other cases: an unsubmitted session in status 0 counts as
            // answering, whatever the paper status is.
            return true;
        }
        return false;
    }

    /**
     * 当前试卷处于需要交卷状态
     */
    private static final boolean isNeedSubmit(EvalUserDataSimpleVo evalUserDataSimpleVo, ExamUserPaperAnswerVo userPaperAnswer) {
        // Null session or answer record means nothing needs submitting.
        ExamUserSessionVo userSession = evalUserDataSimpleVo.getCurrentUserExamSession();
        if (userSession == null || userPaperAnswer == null) {
            return false;
        }
        //判断试卷评分状态为2(已自动评分)，并且session未提交
        if (2 == userPaperAnswer.getStatus() && TextUtils.isEmpty(userSession.getSubmitTime())) {
            // Paper status 2 or status 1 with a session that has no submit time both need
            // submitting; any other paper status, such as 9, does not.
            return true;
        }

        //判断session答题中并且session未提交
        if (1 == userPaperAnswer.getStatus() && TextUtils.isEmpty(userSession.getSubmitTime())) {
            return true;
        }
        return false;
    }


    /**试卷评分状态
     */
    private static final boolean isUserPaperAnswerAnswering(ExamUserPaperAnswerVo userPaperAnswer) {
        // Every paper status other than 2 and 9 counts as answering, including 0 and 1; the only
        // caller checks for a null answer before calling.
        if (2 == userPaperAnswer.getStatus()) {
            //已经提交答卷..
            return false;
        } else if (9 == userPaperAnswer.getStatus()) {
            //批阅中
            return false;
        }
        return true;
    }

    /**
     * 考试场次是否已结束
     *
     * @param onlineExamSession
     * @param onlineExamTime    //考试的服务器时间
     */
    private static final boolean isOnlineExamSessionOver(OnlineExamSession onlineExamSession, long onlineExamTime) {
        // A missing session or a server time of zero or less is treated as "not over", so an
        // unknown clock never closes a session.
        if (null == onlineExamSession || onlineExamTime <= 0) {
            return false;
        }
        Date sessionEndTime = DateTimeUtils.parseByUTC(onlineExamSession.getEndTime());
        // The comparison is strict, so a server time exactly equal to the session end still counts
        // as open.
        return sessionEndTime != null && sessionEndTime.getTime() < onlineExamTime;

    }


    /**
     * 获取考试的剩余机会次数
     */
    private static final int getOnlineExamSessionSurplusChance(OnlineExamDetailV5 onlineExamDetailV5, EvalUserDataSimpleVo evalUserDataSimpleVo) {
        // Missing exam data yields 0 remaining, which the status logic treats the same as having
        // used every chance.
        if (onlineExamDetailV5 == null) {
            return 0;
        }
        OnlineExamSession onlineExamSession = onlineExamDetailV5.getOnlineExamSession();
        if (onlineExamSession == null || onlineExamSession.getExam() == null) {
            return 0;
        }
        int allChance = onlineExamSession.getExam().getChance();
        // -1 marks unlimited chances and is turned into the 999999 value that isUnlimitedChance
        // tests for.
        if (allChance == -1) {//无限次
            return 999999;
        }

        int costChance = getCostChance(evalUserDataSimpleVo);//考试花费次数

        // This can be negative if more sessions were used than the exam allows, for example chance
        // 2 with 3 used gives -1.
        return allChance - costChance;
    }

    private static final int getCostChance(EvalUserDataSimpleVo evalUserDataSimpleVo) {
        // Missing user data counts as zero attempts used, so the full chance count is shown.
        int costChance = 0;
        if (evalUserDataSimpleVo != null && evalUserDataSimpleVo.getOnlineExamSessionUser() != null) {
            costChance = evalUserDataSimpleVo.getOnlineExamSessionUser().getUserExamSessionCount();
        }
        return costChance;
    }


    /**
     * Anything at or above 1000 counts as unlimited, which includes the 999999 value returned for
     * chance -1.
     */
    public static boolean isUnlimitedChance(OnlineExamDetailV5 onlineExamDetailV5, EvalUserDataSimpleVo evalUserDataSimpleVo){
        return getOnlineExamSessionSurplusChance(onlineExamDetailV5,evalUserDataSimpleVo)>=1000;
    }


    /**
     * Reads the status number from current, not from getOnlineExamUserStatus, and maps it to the
     * button text, enabled flag and tip in the returned wrapper.
     */
    public static OnlineExamStatusWrapper get(OnlineExamDetailV5 examDetailV5, EvalUserDataSimpleVo current){
        OnlineExamStatusWrapper wrapper = new OnlineExamStatusWrapper();


        // With no exam, the wrapper is returned untouched, without its content, tip or enabled
        // flag being set.
        OnlineExam exam = examDetailV5.getOnlineExam();

        if(exam==null){
            return wrapper;
        }

        boolean enableResponse = true;

        String content = null;
        String tip=null;
        // Known cases 1 to 6; any other value, -1 included, takes the default branch and gives a
        // disabled button with no text.
        int status = current.getOnlineExamUserStatus();
        switch(status){
            case 1:
                enableResponse = false;
                content = AppContextUtil.getString(R.string.eeo_upcoming);
                break;

            case 3:
                content = AppContextUtil.getString(R.string.eeo_continue);
                break;
            case 2:
                enableResponse = true;
                content = AppContextUtil.getString(R.string.eeo_start_immediately);

                // For a limited exam, the start button is disabled once used attempts reach the
                // chance count. Otherwise the tip shows the total or the remaining count: chance 3
                // with 0 used shows the total 3, and with 1 used it shows 2 remaining.
                if(!isUnlimitedChance(examDetailV5,current)){
                    if(getCostChance(current)>=exam.getChance()) {
                        enableResponse = false;
                        content = AppContextUtil.getString(R.string.eeo_chance_ran_out);
                    }else{
                        tip = getCostChance(current) == 0 ?
                                AppContextUtil.getString(R.string.eeo_chance_total, exam.getChance()):
                                AppContextUtil.getString(R.string.eeo_chance_remain, exam.getChance()-getCostChance(current));
                    }
                }
                break;

            case 5:
                tip = null;
                // The start time of the next session object is preferred; the exam's own next
                // session start time is used only when there is no such object.
                if(examDetailV5.getNextOnlineExamSession()!=null){
                    tip = TimeUtils.dateToMDhhmmString(examDetailV5.getNextOnlineExamSession().getStartTime());
                }else {
                    tip = TimeUtils.dateToMDhhmmString(examDetailV5.getOnlineExam().getNextSessionStartTime());
                }

                enableResponse = false;
                content = AppContextUtil.getString(R.string.eeo_next_exam_time1);
                break;

            case 4:
                // With unlimited chances, state 4 is always an enabled retake button with no tip.
                if (isUnlimitedChance(examDetailV5,current)) {
                    enableResponse = true;
                    content = AppContextUtil.getString(R.string.eeo_test_again);
                    break;
                }

                if(current==null){
                    return wrapper;
                }
                // Same limit rule as state 2, but the tip always shows the remaining count, for
                // example chance 3 with 2 used shows 1.
                if (getCostChance(current)>= exam.getChance()) {
                    enableResponse = false;
                    content = AppContextUtil.getString(R.string.eeo_chance_ran_out);
                }else{
                    enableResponse = true;
                    content = AppContextUtil.getString(R.string.eeo_test_again);

                    tip = AppContextUtil.getString(R.string.eeo_chance_remain,
                            exam.getChance()-getCostChance(current));
                }
                break;

            case 6:
                enableResponse = false;
                content =  AppContextUtil.getString(R.string.eeo_finished);
                break;

            default:
                enableResponse = false;
                content = null;
                break;
        }

        wrapper.setEnableResponse(enableResponse);
        wrapper.setTip(tip);
        wrapper.setContent(content);

        return wrapper;
    }
}
