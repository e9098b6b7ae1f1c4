/*
 * Works out a numeric status code for one user in an online exam from the server time, the
 * exam-period and session time windows, the user's session and paper-answer states, and the
 * attempts left. getOnlineExamUserStatus runs its checks in a fixed order and returns at the first
 * match, so an earlier check always wins over a later one. The private helpers each read one part
 * of the input: answering state, paper state, session end, and surplus attempts. They only read
 * their arguments and keep no state. The results are -1 for missing input and codes 1 to 6
 * otherwise.
 */
package com.nd.ele.android.exp.data.util;

import android.text.TextUtils;

import com.nd.ele.android.exp.common.utils.DateTimeUtils;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;
import com.nd.ele.android.exp.data.model.period.OnlineExam;
import com.nd.ele.android.exp.data.model.period.OnlineExamDetailV5;
import com.nd.ele.android.exp.data.model.period.OnlineExamDetailV5UserData;
import com.nd.ele.android.exp.data.model.period.OnlineExamSession;
import com.nd.ele.android.exp.data.model.period.OnlineExamSessionUser;

import java.util.Date;

public class ExamStatusUtil {
	/**
	 * Returns -1 if the detail, the user data or the exam is null. Code 1 comes before the exam
	 * period or session start. 6 comes after the period end. 5 or 6 comes when no session is
	 * usable. 2 means start and 3 means continue. 4 comes when attempts remain.
	 */
	public static final int getOnlineExamUserStatus(OnlineExamDetailV5 onlineExamDetailV5,OnlineExamDetailV5UserData detailUserData){
		if (onlineExamDetailV5 == null || detailUserData == null) {
			return -1;
		}
		OnlineExam onlineExam = onlineExamDetailV5.getOnlineExam();
		if (onlineExam == null) {
			return -1;
		}
		
		// 判断是否小于考期开始时间
		Date onlineExamStartTime = DateTimeUtils.parseByUTC(onlineExam.getStartTime());
		// Times are compared in milliseconds against the server time. A start time that parses to
		// null skips this check, so a missing value never blocks.
		if (onlineExamStartTime != null && onlineExamDetailV5.getServerTime() < onlineExamStartTime.getTime()) {
			return 1;
		}
		// 判断是否大于考期结束时间
		Date onlineExamEndTime = DateTimeUtils.parseByUTC(onlineExam.getEndTime());
		if (onlineExamEndTime != null && onlineExamDetailV5.getServerTime() > onlineExamEndTime.getTime()) {
			// A user who is still answering after the period end is not cut off here and falls
			// through to the session checks.
			if (!isAnswering(detailUserData)) {
				return 6;
			}
		}

		OnlineExamSession onlineExamSession = onlineExamDetailV5.getOnlineExamSession();
		if (onlineExamSession == null) {
			// 当前无法打开考试时，判断是否是最后一次
			if (TextUtils.isEmpty(onlineExam.getNextSessionStartTime()) && onlineExamDetailV5.getNextOnlineExamSession() == null) {
				return 6;
			}
			return 5;
		}
		
		// 判断当前场次是否已经结束，排除 场次已结束 而 用户还在答卷的答案
		if (isOnlineExamSessionOver(onlineExamSession, onlineExamDetailV5.getServerTime())) {
			// This is the same "not answering" exception as for the period end. An over-time
			// session with an answer in progress goes on to the answer-state checks.
			if (!isAnswering(detailUserData)) {
				// 当前无法打开考试时，判断是否是最后一次
				if (TextUtils.isEmpty(onlineExam.getNextSessionStartTime()) && onlineExamDetailV5.getNextOnlineExamSession() == null) {
					return 6;
				}
				return 5;
			}
		}
		

		// 判断是否小于考试场次的开始时间
		Date onlineExamSessionStartTime = DateTimeUtils.parseByUTC(onlineExamSession.getStartTime());
		if (onlineExamSessionStartTime != null && onlineExamDetailV5.getServerTime() < onlineExamSessionStartTime.getTime()) {
			return 1;
		}
		// 判断练习作答状态
		if (detailUserData.getOnlineExamSessionUser() == null || detailUserData.getUserExamSession() == null) {
			return 2;
		}
		// 场次用户状态，0 为作答中
		if (detailUserData.getUserExamSession().getStatus() == 0) {
			UserPaperAnswer userPaperAnswer = detailUserData.getUserPaperAnswer();
			if (userPaperAnswer == null) {
				return 3;
			}
			// 场次卷子状态
			if (isUserPaperAnswerAnswering(userPaperAnswer)) {
				if (userPaperAnswer.getStatus() == 0) {
					return 2;
				} else {
					return 3;
				}
			}
		}
		// For example, a session allowing 3 attempts with 1 used leaves 2, which gives 4. An
		// unlimited session gives 999999.
		int surplusChance = getOnlineExamSessionSurplusChance(onlineExamDetailV5, detailUserData);
		if (surplusChance > 0) {
			return 4;
		}
		
		// 当前无法打开考试时，判断是否是最后一次
		if (TextUtils.isEmpty(onlineExam.getNextSessionStartTime()) && onlineExamDetailV5.getNextOnlineExamSession() == null) {
			return 6;
		}
		return 5;
	}
	
	/**
	 * Returns true only when the user exam session status is 0. In "normal" or empty exam model, a
	 * paper status of 2 or 9 also makes it false. In any other model the paper status is ignored.
	 * A null session or paper gives false.
	 */
	private final static boolean isAnswering(OnlineExamDetailV5UserData detailUserData){
		UserExamSession userExamSession = detailUserData.getUserExamSession();
		UserPaperAnswer userPaperAnswer = detailUserData.getUserPaperAnswer();
		if (userExamSession == null || userPaperAnswer == null) {
			return false;
		}
		String examModel = userExamSession.getExamModel();
		if(TextUtils.isEmpty(examModel) || "normal".equals(examModel)){
			// 2 为已完成，9 为评分中
			if (2 == userPaperAnswer.getStatus()) {
				return false;
			}
			else if (9 == userPaperAnswer.getStatus()) {
				return false;
			}
		}

		if (userExamSession.getStatus() == 0) {
			return true;
		}
		return false;
	}
	
	/**
	 * 判断状态为ANSWERING时,如果卷子状态变为DONE(2),或SCORING(9),这个卷子是做完的
	 */
	private final static boolean isUserPaperAnswerAnswering(UserPaperAnswer userPaperAnswer){
		if (2 == userPaperAnswer.getStatus()) {
			return false;
		}
		if (9 == userPaperAnswer.getStatus()) {
			return false;
		}
		return true;
	}
	
	
	/**
	 * A serverTime of 0 or below, or an end time that cannot be parsed, always counts as not over.
	 * Equal times are not over either.
	 */
	private final static boolean isOnlineExamSessionOver(OnlineExamSession onlineExamSession,long serverTime){
		if (onlineExamSession != null && serverTime > 0) {
			Date onlineExamSessionEndTime = DateTimeUtils.parseByUTC(onlineExamSession.getEndTime());
			if (onlineExamSessionEndTime != null && onlineExamSessionEndTime.getTime() < serverTime) {
				return true;
			}
		}
		
		return false;
	}

	
	/**
	 * Returns 0 when any record is missing. A chance of -1 maps to 999999. Otherwise the result
	 * can go negative: a chance of 2 with 3 sessions used gives -1, which fails the check for more
	 * than 0.
	 */
	private final static int getOnlineExamSessionSurplusChance(OnlineExamDetailV5 onlineExamDetail, OnlineExamDetailV5UserData userData){
		UserExamSession userExamSession = userData.getUserExamSession();
		OnlineExamSessionUser onlineExamSessionUser = userData.getOnlineExamSessionUser();
		if (onlineExamSessionUser != null && userExamSession != null) {
			OnlineExamSession onlineExamSession = onlineExamDetail.getOnlineExamSession();
			if (onlineExamSession != null && onlineExamSession.getExam() != null) {
				int allChance = onlineExamSession.getExam().getChance();
				if (allChance == -1) {
					//如果等于-1，不限次数
					return 999999;
				} else {
					return allChance - onlineExamSessionUser.getUserExamSessionCount();
				}
			}
		}

		
		return 0;
	}
}
