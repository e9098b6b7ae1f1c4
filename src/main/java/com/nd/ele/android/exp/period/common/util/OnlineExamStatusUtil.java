/*
 * Turns a user's numeric exam status into a display wrapper that holds the status text, an
 * optional tip, and whether responding is enabled. get reads the status from the user data, picks
 * localized strings for codes 1, 2, 3, 4 and 6, and disables responding for any other code. Code 5
 * then overrides all of those fields with the next session's start time. isUnlimitedChance and
 * isExamEnd are small checks that callers can also use on their own.
 */
package com.nd.ele.android.exp.period.common.util;

import com.nd.sdp.eval.exam.utils.TimeUtils;
import com.nd.ele.android.exp.data.model.period.OnlineExam;
import com.nd.ele.android.exp.data.model.period.OnlineExamDetailV5;
import com.nd.ele.android.exp.data.model.period.OnlineExamDetailV5UserData;
import com.nd.ele.android.exp.data.model.period.OnlineExamSessionUser;
import com.nd.ele.android.exp.period.R;
import com.nd.sdp.eval.exam.common.model.OnlineExamStatusWrapper;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

public class OnlineExamStatusUtil {
	
	public static OnlineExamStatusWrapper get(OnlineExamDetailV5 onlineExamDetail,OnlineExamDetailV5UserData userData){
		OnlineExamStatusWrapper wrapper = new OnlineExamStatusWrapper();
		OnlineExam onlineExam = onlineExamDetail.getOnlineExam();
		if (onlineExam == null) {
			// With no exam, the wrapper is returned before any setter runs, so its fields keep
			// their defaults.
			return wrapper;
		}
		String statusTxt = null;
		String tip = null;
		boolean enableResponse = true;
		int status = userData.getOnlineExamUserStatus();
		switch (status) {
		case 1:
			enableResponse = false;
			statusTxt = AppContextUtil.getString(R.string.ele_exp_ped_upcoming);
			break;
		case 2:
			statusTxt = AppContextUtil.getString(R.string.ele_exp_ped_start_immediately);
			if (!isUnlimitedChance(onlineExamDetail, userData)) {
				// The tip shows the exam's total chance count. It is left null when the chance
				// counts as unlimited.
				tip = AppContextUtil.getString(R.string.ele_exp_ped_chance_total,onlineExam.getChance()) ;
			}
			break;
		case 3:
			statusTxt = AppContextUtil.getString(R.string.ele_exp_ped_continue);
			break;
		case 4:
			OnlineExamSessionUser onlineExamSessionUser = userData.getOnlineExamSessionUser();
			if (isUnlimitedChance(onlineExamDetail, userData)) {
				statusTxt = AppContextUtil.getString(R.string.ele_exp_ped_test_again);
			} else {
				if (onlineExamSessionUser == null) {
					// This path also returns the untouched wrapper.
					return wrapper;
				}
				// For example, with a chance of 3 and 3 sessions used, the attempts have run out
				// and responding is disabled. With 1 used, the tip shows the 2 attempts that
				// remain.
				if (onlineExamSessionUser.getUserExamSessionCount() >= onlineExam.getChance()) {
					statusTxt = AppContextUtil.getString(R.string.ele_exp_ped_chance_ran_out);
					enableResponse = false;
				} else {
					statusTxt = AppContextUtil.getString(R.string.ele_exp_ped_test_again);
					tip = AppContextUtil.getString(R.string.ele_exp_ped_chance_remain,(onlineExam.getChance() - onlineExamSessionUser.getUserExamSessionCount())) ;
				}
			}
			break;
		case 6:
			enableResponse = false;
			statusTxt = AppContextUtil.getString(R.string.ele_exp_ped_finished);
			break;
		default:
			// This branch catches code 5 and codes outside the known set. Code 5 is rewritten just
			// below.
			enableResponse = false;
			break;
		}
		
		if (itemCanShowingTip(status)) {
			String examSessionStartTim;
			// A next-session object takes priority over the exam's own next-session start text.
			if (onlineExamDetail.getNextOnlineExamSession() != null) {
				examSessionStartTim = TimeUtils.dateToMDhhmmString(onlineExamDetail.getNextOnlineExamSession().getStartTime());
			} else {
				examSessionStartTim = TimeUtils.dateToMDhhmmString(onlineExamDetail.getOnlineExam().getNextSessionStartTime());
			}
			tip = examSessionStartTim;
			statusTxt = AppContextUtil.getString(R.string.ele_exp_ped_next_exam_time1);
			enableResponse = false;
		}
		wrapper.setEnableResponse(enableResponse);
		wrapper.setTip(tip);
		wrapper.setContent(statusTxt);
		return wrapper;
	}
	
	/**
	 * Returns true when the chance is -1, or when 1000 or more attempts remain. For example, a
	 * chance of 1005 with 3 used leaves 1002, so the result is true. The userData argument must be
	 * non-null whenever the chance is not -1.
	 */
	public static boolean isUnlimitedChance(OnlineExamDetailV5 onlineExamDetail, OnlineExamDetailV5UserData userData){
		if (onlineExamDetail == null) {
			return false;
		}
		OnlineExam onlineExam =onlineExamDetail.getOnlineExam();
		if (onlineExam == null) {
			return false;
		}
		int chance = onlineExam.getChance();
		if (chance == -1) {
			//线上考试 最多做次数  -1 为无限制
			return true;
		}
		
		OnlineExamSessionUser onlineExamSessionUser = userData.getOnlineExamSessionUser();
		int userCount = 0;
		if (onlineExamSessionUser != null) {
			userCount = onlineExamSessionUser.getUserExamSessionCount();
		}
		chance = chance - userCount;
		if (chance >= 1000) {
			return true;
		}
		return false;
	}
	
	
	
	// 5：当前无可用场次，显示下一场次开始时间
	private static boolean itemCanShowingTip(int userStatus){
		return 5 == userStatus;
	}
	
	/**
	 * Only code 6 counts as ended. Code 5 still has a later session.
	 */
	public static boolean isExamEnd(int userStatus){
		return 6 == userStatus;
	}
}
