/*
 * Opens the shared date-and-time picker dialog with ranges fitted to each time field of an
 * activity form: a general picker, sign-up start, sign-up end, activity start and activity end.
 * Each method seeds the dialog at a given date or at now. It then derives lower and upper bounds
 * from the neighbouring times by fixed minute offsets and falls back to a ceiling about ten years
 * ahead. Finally it shows the dialog under the tag "time_picker" and hands the choice to the
 * caller's listener.
 */
package com.nd.sdp.social3.activitypro.helper;

import androidx.fragment.app.FragmentManager;

import com.nd.sdp.android.common.ui.timepicker.OnResultListener;
import com.nd.sdp.android.common.ui.timepicker.builder.DateUseTimeRangeBuilder;
import com.nd.sdp.android.common.ui.timepicker.view.TimePickerDialogFragment;

import java.util.Calendar;
import java.util.Date;

public class TimePickerHelper {

	/**
	 * 展示最小值为1900年的时间选择器
	 *
	 * @param fm
	 * @param current
	 * @param listener
	 */
	public static void showTimePickerSimple(FragmentManager fm, Date current, final OnResultListener listener) {
		Calendar presentCalendar = Calendar.getInstance();
		if (current != null) {
			presentCalendar.setTime(current);
		}

		Calendar minCalendar = Calendar.getInstance();
		// Only the year is moved, so the floor keeps today's month, day and time in 1900. No
		// ceiling is set here.
		minCalendar.set(Calendar.YEAR, 1900);

		DateUseTimeRangeBuilder builder = DateUseTimeRangeBuilder.withDateAndTime()
				.setUnlimited(false)
				.setMinCalendar(minCalendar);

		builder.setCurrentDate(presentCalendar);
		TimePickerDialogFragment timePickerDialogFragment = builder.buildDialogFragment();
		timePickerDialogFragment.setOnResultListener(listener);
		timePickerDialogFragment.show(fm, "time_picker");
	}

	/**
	 * 设置报名开始时间的时间选择器
	 *
	 * @param fm
	 * @param defaultSignupStartTime  默认值（报名开始时间）
	 * @param startTime               活动开始时间
	 * @param endTime                 活动结束时间
	 * @param limit                   限制的时间
	 * @param listener
	 */
	public static void showTimePickerForSignUpStart(FragmentManager fm,
													Date defaultSignupStartTime, Date startTime, Date endTime,
													Date limit, final OnResultListener listener) {

		Calendar presentCalendar = Calendar.getInstance();
		if (defaultSignupStartTime != null) {
			presentCalendar.setTime(defaultSignupStartTime);
		}

		/**
		 * 先查看是否有活动开始时间。
		 * 如果有，提前30分钟作为最大值
		 */
		Calendar minCalendar = null;
		// Despite its name, minCalendar is passed to setMaxCalendar below and is the picker's
		// upper bound. For example, an activity starting at 10:00 caps sign-up start at 09:30.
		if (startTime != null) {
			minCalendar = Calendar.getInstance();
			minCalendar.setTime(startTime);
			minCalendar.add(Calendar.MINUTE, -30);
		}

		/**
		 * 判断是否有活动结束时间。
		 * 如果有，提前1个小时，取较早者；
		 * 再与默认最大值比较，取较早者
		 */

		if (endTime != null) {
			Calendar activityEndTime = Calendar.getInstance();
			activityEndTime.setTime(endTime);
			// If the activity ends at 10:20, this gives 09:20, which is earlier than 09:30 and
			// becomes the cap.
			activityEndTime.add(Calendar.MINUTE, -60);

			// Calendar.before returns false for a null argument, so without a start time both
			// comparisons are skipped and the fallback below supplies the cap.
			if (activityEndTime.before(minCalendar)) {
				minCalendar.setTime(activityEndTime.getTime());
			}

			//最大值为默认值 - 1 天
			Calendar defaultSignUpEndMaxCalendar = getDefaultSignUpEndMaxCalendar();
			if (defaultSignUpEndMaxCalendar.before(minCalendar)) {
				minCalendar.setTime(defaultSignUpEndMaxCalendar.getTime());
			}
		}

		// With neither time given, the cap is now plus ten years minus one day.
		if (minCalendar == null) {
			minCalendar = getDefaultSignUpEndMaxCalendar();
		}

		DateUseTimeRangeBuilder builder = DateUseTimeRangeBuilder.withDateAndTime()
				.setUnlimited(false).setCurrentDate(presentCalendar);
		builder.setMaxCalendar(minCalendar);

		TimePickerDialogFragment timePickerDialogFragment = builder.buildDialogFragment();
		timePickerDialogFragment.setOnResultListener(listener);
		timePickerDialogFragment.show(fm, "time_picker");
	}

	/**
	 * Builds a fresh Calendar from the clock on every call, so each caller gets its own instance
	 * to adjust.
	 */
	private static Calendar getDefaultSignUpEndMaxCalendar() {
		//最大值为默认值 - 1 天
		Calendar defaultSignUpEndMaxCalendar = Calendar.getInstance();
		defaultSignUpEndMaxCalendar.add(Calendar.YEAR, 10);
		defaultSignUpEndMaxCalendar.add(Calendar.DAY_OF_MONTH, -1);
		return defaultSignUpEndMaxCalendar;
	}

	private static Calendar getDefaultMaxCalendar() {
		//默认
		Calendar defaultMax = Calendar.getInstance();
		defaultMax.add(Calendar.YEAR, 10);
		return defaultMax;
	}

	/**
	 * 设置报名结束时间的时间选择器
	 *
	 * @param fm
	 * @param signUpStartTime         报名开始时间
	 * @param defaultSignUpEndTime    默认值
	 * @param startTime               活动开始时间
	 * @param limit                   限制的时间
	 * @param listener
	 */
	public static void showTimePickerForSignUpEnd(FragmentManager fm, Date signUpStartTime,
												  Date defaultSignUpEndTime, Date startTime,
												  Date limit, final OnResultListener listener) {
		Calendar presentCalendar = Calendar.getInstance();
		if (defaultSignUpEndTime != null) {
			presentCalendar.setTime(defaultSignUpEndTime);
		}

		Calendar minCalendar = null;
		Calendar maxCalendar = null;

		// The sign-up end must be at least 30 minutes after the sign-up start, so a start of 09:00
		// gives a floor of 09:30.
		if (signUpStartTime != null) {
			minCalendar = Calendar.getInstance();
			minCalendar.setTime(signUpStartTime);
			minCalendar.add(Calendar.MINUTE, 30);
		}

		// An explicit limit becomes the ceiling as given. Otherwise the ceiling is now plus ten
		// years.
		if (limit != null) {
			maxCalendar = Calendar.getInstance();
			maxCalendar.setTime(limit);
		}

		if (maxCalendar == null) {
			maxCalendar = getDefaultMaxCalendar();
		}

		DateUseTimeRangeBuilder builder = DateUseTimeRangeBuilder.withDateAndTime()
				.setUnlimited(false);
		builder.setCurrentDate(presentCalendar);

		// Without a sign-up start, no floor is passed to the builder.
		if (minCalendar != null) {
			builder.setMinCalendar(minCalendar);
		}

		builder.setMaxCalendar(maxCalendar);

		TimePickerDialogFragment timePickerDialogFragment = builder.buildDialogFragment();
		timePickerDialogFragment.setOnResultListener(listener);
		timePickerDialogFragment.show(fm, "time_picker");
	}

	/**
	 * 活动开始时间的时间选择器
	 *
	 * @param fm
	 * @param signupEndTime           报名结束时间
	 * @param defaultStartTime        默认值（活动开始时间）
	 * @param signUpStartTime         报名开始时间
	 * @param endTime                 活动结束时间
	 * @param listener
	 */
	public static void showTimePickerForActivityStart(FragmentManager fm,
													  Date signupEndTime, Date signUpStartTime,
													  Date defaultStartTime, Date endTime,
													  final OnResultListener listener) {
		Calendar presentCalendar = Calendar.getInstance();
		if (defaultStartTime != null) {
			presentCalendar.setTime(defaultStartTime);
		}

		Calendar minCalendar = null;
		Calendar maxCalendar = null;

		// The activity start must come at least an hour after the sign-up end (09:00 gives 10:00)
		// and at least 30 minutes before the activity end (12:00 gives 11:30).
		if (signupEndTime != null) {
			minCalendar = Calendar.getInstance();
			minCalendar.setTime(signupEndTime);
			minCalendar.add(Calendar.MINUTE, 60);
		}

		if (endTime != null) {
			maxCalendar = Calendar.getInstance();
			maxCalendar.setTime(endTime);
			maxCalendar.add(Calendar.MINUTE, -30);
		}

		// With no end time, the ceiling is now plus ten years less an hour.
		if (maxCalendar == null) {
			//默认10年
			Calendar defaultMax = (Calendar) Calendar.getInstance().clone();
			defaultMax.add(Calendar.YEAR, 10);
			defaultMax.add(Calendar.MINUTE, -60);
			maxCalendar = defaultMax;
		}

		DateUseTimeRangeBuilder builder = DateUseTimeRangeBuilder.withDateAndTime().setUnlimited(false);
		builder.setCurrentDate(presentCalendar);

		if (minCalendar != null) {
			builder.setMinCalendar(minCalendar);
		}
		builder.setMaxCalendar(maxCalendar);

		TimePickerDialogFragment timePickerDialogFragment = builder.buildDialogFragment();
		timePickerDialogFragment.setOnResultListener(listener);
		timePickerDialogFragment.show(fm, "time_picker");
	}

	/***
	 * 活动结束的时间选择
	 * @param fm
	 * @param maxCalendar
	 * @param defaultEndTime 默认值
	 * @param startTime 开始时间
	 * @param limit 不限制
	 * @param listener
	 */
	public static void showTimePickerForActivitEnd(FragmentManager fm,
												   Date maxCalendar, Date defaultEndTime,
												   Date startTime, Date limit, final OnResultListener listener) {
		Calendar presentCalendar = Calendar.getInstance();
		// The dialog opens at the saved end time, else at the start time, or at now when neither is
		// given. The caller passes the saved end as limit; defaultEndTime holds the sign-up end.
		if (limit != null) {
			presentCalendar.setTime(limit);
		} else if (startTime != null) {
			presentCalendar.setTime(startTime);
		}

		Calendar minCalendar = null;
		// The end must be at least 30 minutes after the start. If defaultEndTime is later than
		// that, it becomes the floor instead, so a start of 10:00 and a defaultEndTime of 11:00
		// give 11:00.
		if (startTime != null) {
			minCalendar = Calendar.getInstance();
			minCalendar.setTime(startTime);
			minCalendar.add(Calendar.MINUTE, 30);
		}

		if (defaultEndTime != null) {
			Calendar activityEndTime = Calendar.getInstance();
			activityEndTime.setTime(defaultEndTime);
			// A null minCalendar makes after return false, so defaultEndTime is ignored when there
			// is no start time.
			if (activityEndTime.after(minCalendar)) {
				minCalendar.setTime(activityEndTime.getTime());
			}
		}

		//默认的最大值
		Calendar defaultMaxCalendar = getDefaultMaxCalendar();

		DateUseTimeRangeBuilder builder = DateUseTimeRangeBuilder.withDateAndTime()
				.setUnlimited(false);
		builder.setCurrentDate(presentCalendar);

		if (minCalendar != null) {
			builder.setMinCalendar(minCalendar);
		}

		// The ceiling here is always now plus ten years; limit only sets where the dialog opens.
		builder.setMaxCalendar(defaultMaxCalendar);

		TimePickerDialogFragment timePickerDialogFragment = builder.buildDialogFragment();
		timePickerDialogFragment.setOnResultListener(listener);
		timePickerDialogFragment.show(fm, "time_picker");
	}

}
