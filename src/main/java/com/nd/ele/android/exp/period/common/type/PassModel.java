package com.nd.ele.android.exp.period.common.type;

/**
 * Codes 0 to 3 for pass_model. ASSIGNMENT passes on any submitted paper.
 */
public class PassModel {
	
		/** 分数模式 pass_model pass_score */
		public static final int  SCORE = 0;
		/** 准确率模式 pass_model pass_score pass_model */
		public static final int ACCURACY = 1;
		/** 有作答模式  (只要随便提交试卷就算pass) pass_model */
		public static final int ASSIGNMENT = 2;
		/** 结果卡模式 pass_model  pass_score pass_model  correct_question_number */
		public static final int CORRECTQUESTIONNUMBER = 3;
		
	
}
