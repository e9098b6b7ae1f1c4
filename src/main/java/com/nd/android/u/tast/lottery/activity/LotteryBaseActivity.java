/*
 * Base activity for the lottery screens that flags first-grade pages from the launch intent and
 * reports page begin and end through CommUtil2.
 */
package com.nd.android.u.tast.lottery.activity;

import android.os.Bundle;

import com.nd.android.u.tast.lottery.util.CommUtil2;
import com.nd.commonResource.activity.SocialBaseCompatActivity;

/**
 * 锦鲤(Lottery)
 * 基类
 */
public class LotteryBaseActivity extends SocialBaseCompatActivity {
	protected boolean isFirstGradePage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String isFirstGradePageString = getIntent().getStringExtra("is_first_grade_page");
		// This is true only when the extra equals its own key, the value that
		// LotteryComponent.getPage sets; a missing extra gives false.
		isFirstGradePage = "is_first_grade_page".equals(isFirstGradePageString);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The page name drops the trailing "Activity"; for example, MyLotteryRecordListActivity
		// gives MyLotteryRecordList.
		CommUtil2.endLotteryPage(this, getClass().getSimpleName().substring(0, getClass().getSimpleName().length() - ("Activity").length()));
	}

	@Override
	protected void onResume() {
		super.onResume();

		CommUtil2.beginLotteryPage(this, getClass().getSimpleName().substring(0, getClass().getSimpleName().length() - ("Activity").length()));
	}
}
