/*
 * Holds the string keys for parameters, the integer values for evaluation modes, and the string
 * page identifiers that modules share. Callers put and read entries by these values. Each constant
 * here is a fixed literal, and none holds any state. A key matches only when both sides use the
 * same constant, because several key strings differ from their constant names.
 */
package com.nd.ele.android.exp.main.common.constants;

public class CmpConstants {
	/**
	 * These are parameter keys. Some of them share one string: NAME and WQ_LIST_TITLE_NEW are both
	 * "name", and WQ_SET_TYPE and TYPE are both "type". Within one map, each pair of these
	 * therefore reads and writes the same entry.
	 */
	public static class Param{
		/**
		 * The padding before the equals sign is only layout. The key is exactly "user_id", with no
		 * spaces.
		 */
		public static final String USER_ID 	= "user_id";
		public static final String COURSE_ID 	= "course_id";
		/**
		 * The value is "teaching_material", with no "_tags" suffix. Code that reads this parameter
		 * by its literal string must use that exact text.
		 */
		public static final String TEACHING_MATERIAL_TAGS	= "teaching_material";
		/** 上一次做过的题的时间 */
		public static final String USER_LATEST_ANSWER_TIME = "user_latest_answer_time";
		
		/** 规范章节id -> 最新版Cmp */
		public static final String ID 	= "id";
		
		/** 规范章节名 -> 最新版Cmp */
		public static final String NAME 	= "name";
		
		/** 标记是否看过AI辅导 */
		public static final String IGNORE_AI_GUIDE 	= "ignore_ai_guide";
		
		/** 错题集 参数：标题 -> CMP */
		public static final String WQ_LIST_TITLE = "exam_name";
		/** 错题集 参数：标题 -> CSC */
		public static final String WQ_LIST_TITLE_NEW = "name";		
		
		/** 跳转练习页面 参数：类型 ： 顺序 CMP 、 智能 CSC */
		public static final String WQ_SET_TYPE = "type";
		
		/**做题规范 关卡ID （动态序列 参数）*/
		public static final String BARRIER_ID = "barrier_id";
		
		/** 点击的position -》最新版使用次字段*/
		public static final String POSITION = "position";
		
		/** 章节标签 */
		public static final String TAG_TYPE = "tag_type";
		
		/** 知识点标签 */
		public static final String SUBJECT_TAG_STAT = "subject_tag_stat";
		
		/** 是否是第一次答题 */
		public static final String IS_FIRST_ANSWER = "is_first_answer";
		
		/** 点赞取消 参数 error_id cmp专用 最新版使用标准字段 */
		public static final String UUID = "uuid";
		
		/** 智问用 */
		public static final String RIVAL_ID = "rival_id";
		
		/** 试题筛选 智问用 */
		public static final String TAG_FILTER = "tagFilter";
		
		/** 公共参数 规范章节Stat -> 最新版Cmp */
		public static final String COURSE_TAG_STAT = "course_tag_stat";
		
		/** 列表调用不显示recyclerview， 只显示listener 回调。 -> 最新版Cmp */
		public static final String IS_SHOW_QA = "is_show_qa";
		/** 公共参数 QA回调的参数 qa 传入 -> 最新版Cmp  */
		public static final String QA_PARAM = "qa_param";
		
		/** 做题规范 模块标签接口传值 自定义标签 */
		public static final String TAG_NAME = "tag_name";
		
		/** 公共参数 */
		public static final String TAG_VALUE 	= "tag_value";
		
		/** 是否显示重做button -> 最新版Cmp */
		public static final String SHOW_RESTART_BUTTON = "show_restart_button";
		
		/** 智问用 公共参数 该参数还用来判断顺序练习是否显示头部*/
		public static final String SESSION_ID = "session_id";
		
		/**题库列表 参数 exam_id */
		public static final String EXAM_ID = "exam_id";
		
		/** ppt 参数*/
		public static final String MODEL = "model";
		
		/** 线上考试 */
		public static final String ONLINE_EXAM_DETAIL = "online_exam_detail";
		/**
		 * This is a separate key from ONLINE_EXAM_DETAIL. The exam detail and the user data are
		 * passed as two distinct entries.
		 */
		public static final String ONLINE_EXAM_USER_DATA = "online_exam_user_data";
		
		/** 顺序练习 */
		public static final String ONLINE_EXAM_ID = "online_exam_id";
		
		/** 线下考试 */
		public static final String OFFLINE_EXAM_ID = "offline_exam_id";
		
		/** 是否通过考试 */
		public static final String PASSED = "passed";
		
		/** 定期考试 拉题吧 */
		public static final String PERIODIC_EXAM_ID = "periodic_exam_id";
		/**
		 * This key is distinct from PERIODIC_EXAM_ID and ONLINE_EXAM_ID, so the exam ids of
		 * different kinds never overwrite each other in one map.
		 */
		public static final String ABILITY_EXAM_ID = "ability_exam_id";
		public static final String DELAY_TIME = "delay_time";
		/**
		 * The value is "time_warn_event", without the "end_" that the constant name carries.
		 */
		public static final String END_TIME_WARN_EVENT = "time_warn_event";
		/**
		 * This key goes with END_TIME_WARN_EVENT above. Both values start with "time_warn_" and
		 * end differently.
		 */
		public static final String END_TIME_WARN_CONDITION = "time_warn_condition";
		public static final String RESULT_CMP = "result_cmp";
		/**
		 * The value "submit_event" is unique among these parameter keys.
		 */
		public static final String SUBMIT_EVENT = "submit_event";
		/** PK 挑战 匹配 */
		public static final String PK_ID = "pk_id";
		/**
		 * This key is distinct from PK_ID, so a challenge id and a record id can sit in the same
		 * map.
		 */
		public static final String PK_RECORD_ID = "pk_record_id";
		
		/** 问卷调查 参数*/
		public static final String QUESTIONNAIRE_NAME = "questionnaire_name";
		/**
		 * This is the id that goes with QUESTIONNAIRE_NAME. Both keys use the "questionnaire_"
		 * prefix.
		 */
		public static final String QUESTIONNAIRE_ID = "questionnaire_id";
		/**
		 * This is the same string as WQ_SET_TYPE, so either constant reaches the same map entry.
		 */
		public static final String TYPE = "type";
		/**
		 * The value "mark_can_do" is unique among these parameter keys.
		 */
		public static final String MARK_CAN_DO = "mark_can_do";
	}

	
	/**
	 * These are the integer values for evaluation mode. The four constants use the distinct values
	 * 0 to 3, so any one of them can be told apart by an equality check.
	 */
	public static class Value{
		/** 规范做题页面 值：模拟 */
		public final static int EVA_MODEL_EXAM = 3;
		/** 规范做题页面 值：快速 */
		public final static  int EVA_MODEL_QUICK = 2;
		/** 规范做题页面 值：系列 */
		public final static int EVA_MODEL_SERIES = 1;
		/** 规范做题页面 值：记单词 */
		public final static int EVA_MODEL_MEMORY = 0;
		
	}
	
	/**
	 * These are page identifiers. Several values differ from their constant names: QUESTIIONNAIRE
	 * maps to "questionnaire_prepare", and SAMPLE_PK_LIST maps to "pk_list".
	 */
	public static class PageName{
		public static final String EXAM_SCORE_RESULT = "exam_score_result";
		
		/** 考试结果页 */
		public static final String EXAM_RESULT = "exam_result";
		
		/** 做题页 model */
		public final static String EXAM_PREPARE = "exam_prepare";
		
		/** 问卷调查 问卷编辑页*/
		public static final String QUESTIIONNAIRE = "questionnaire_prepare";
		
		/** 问卷调查 问卷信息编辑页*/
		public static final String QUESTIONNAIRE_BASE_EDIT = "questionnaire_base_edit";
		
		/** 问卷调查 我的问卷列表*/
		public static final String QUESTIONNAIRE_MY_QUESTIONNAIRE = "my_questionnaire_list";
		
		/** 线下考试页 cmp */
		public final static String OFFLINE_EXAM = "offline_exam";		
		/**
		 * This is a separate identifier from "offline_exam", so the two offline exam pages resolve
		 * to different targets.
		 */
		public final static String OFFLINE_EXAM_NEW = "offline_exam_new";
		
		/** 考核单元页 */
		public final static String EVALUATION_ANALYSE = "evaluation_analyse";
		/**
		 * The value "evaluation" is distinct from "evaluation_analyse" above, and neither string
		 * is a prefix match for an exact comparison.
		 */
		public final static String EVALUATION = "evaluation";
		
		/**考情分析*/
		public final static String EXERCISE_COURSE_ANALYSE = "exercise_course_analyse";
		/**章节回顾*/
		public final static String EXERCISE_COURSE_REFER = "exercise_course_refer";
		/**做题*/
		public final static String EXERCISE_COURSE_RESPONSE = "exercise_course_response";
		
		/**在线考试*/
		public final static String ONLINE_EXAM = "online_exam";

		/**题库练习*/
		public final static String EXERCISE_PLAY = "exercise_play";
		
		/**题库刷题*/
		public final static String EXERCISE_COURSE_BRUSH = "exercise_course_brush";

		/** 在线考试achievement页 cmp */
		public static final String ONLINE_EXAM_SCORE_RESULT = "online_exam_score_result";
		
		
		/** PK 页面 cmp */
		public final static String PK_PREPARE = "pk_prepare";
		
		/**
		 * The pk_ page values are all distinct strings.
		 */
		public final static String PK_MATCH = "pk_match";
		
		public final static String PK_ANSWER = "pk_answer";
		
		public final static String PK_CHALLENGE = "pk_challenge";
		
		public final static String PK_RESULT = "pk_result";
		
		/**
		 * The value "go_to_exam" has no page-type prefix.
		 */
		public final static String GO_TO_EXAM = "go_to_exam";
		
		/**
		 * The value keeps the "sample_" prefix, unlike SAMPLE_PK_LIST and
		 * SAMPLE_PERIODIC_EXAM_LIST below.
		 */
		public final static String SAMPLE_PERIOD_TEST = "sample_period_test";
		public final static String QUESTIONNAIRE_TEST = "questionnaire_test";
		/**
		 * The value is "pk_list". The "sample_" part of the constant name is not part of the
		 * string.
		 */
		public final static String SAMPLE_PK_LIST = "pk_list";
		
		public final static String SAMPLE_WQ_TEST = "sample_wq_test";
		
		/** 错误提交 */
		public final static String WQ_SET = "wq_set";
		
		/** P4的页面 数组中用 但不一定发事件 */
		public final static String SAMPLE_MAIN_TEST = "sample_main_test";
		/**
		 * The value is "periodic_exam_list", again without the "sample_" prefix.
		 */
		public final static String SAMPLE_PERIODIC_EXAM_LIST = "periodic_exam_list";
		
		/** 错题集 */
		public final static String WQ_lIST = "wrongList";
		
		/** 错题集OC 首页三个按钮 */
		public final static String ASSIST_EXAMPLE = "assist_example";
		/**
		 * The value "wq_online_exam_list" is distinct from the "wrongList" value of WQ_lIST.
		 */
		public final static String WQ_lIST_ONLINE_EXAM = "wq_online_exam_list";
		
		/** 做题规范页面 cmp */
		public final static String COMPLIANCE_QUICK_EXAM_ANSWER = "compliance_quick_exam_answer";
		/**
		 * This identifier is distinct from the quick and series compliance page identifiers, and
		 * all three start with "compliance_".
		 */
		public final static String COMPLIANCE_SEQUENCE_EXERCISE_ANSWER = "compliance_sequence_exercise_answer";
		public final static String COMPLIANCE_SERIES_ANSWER = "compliance_series_answer";
		
		/** 业务课程断点续做事件 */
		public final static String BUSINESSCOURSE_BREAKPOINT_ANSWER = "businesscourse_breakpoint_answer";
		
		
		/** 能力考核页面 */
		public final static String ABILITY_PREPARE = "ability_prepare";
		
		/** 能力考核做题页面 */
		public final static String ABILITY_RECORD =  "ability_record";
		
		/** 能力考核结果页面 */
		public final static String ABILITY_RESULT =  "ability_result";
		
		/**
		 * This is the barrier answering page. Its value differs from the BARRIER_ID parameter key.
		 */
		public static final String BARRIER_ANSWER = "barrier_answer";
		
		public static final String BARRIER_ANALYSE = "barrier_analyse";
		
		/**
		 * This result page uses the "questionnaire_" prefix, like the other questionnaire pages.
		 */
		public static final String QUESTIONNAIRE_RESULT = "questionnaire_result";
	}
}
