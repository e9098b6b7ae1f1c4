/*
 * Static helpers for the attendance module. They build service URLs from ContextConfig, format
 * dates, turn receipt type codes into localized names, turn pairs of list indexes into those
 * codes, and upload files while showing progress in a ProgressTextView. One JsonHttpClient is
 * created lazily and held only through a weak reference; its interceptor adds organization, user
 * and office headers from ErpUserConfig to every request. Upload progress callbacks are posted to
 * a main-looper Handler. Shared static state is the weak client reference and the server info of
 * the last upload.
 */
package com.nd.erp.attendance.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.erp.service.common.CloudPersonInfoBz;
import com.nd.cloud.base.http.HttpInterceptor;
import com.nd.cloud.base.http.JsonHttpClient;
import com.nd.cloud.base.http.RequestBuilderWrapper;
import com.nd.cloud.base.http.RequestWrapper;
import com.nd.cloud.base.http.ResponseWrapper;
import com.nd.erp.attendance.R;
import com.nd.erp.attendance.entity.EnAppUploadServerInfo;
import com.nd.erp.attendance.view.ProgressTextView;
import com.nd.smartcan.appfactory.AppFactory;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import nd.erp.android.util.net.UploadProgressListener;
import nd.erp.sdk.ErpUserConfig;
import nd.erp.sdk.http.raw.FileTransport;

public class BzAttendance {
	/**
	 * Menu code sent with every upload; it is not final, so other code may reassign it before
	 * upload runs.
	 */
	public static String MENU_CODE  = "181371";
	public static final String SERVER_CODE = "3";
	/**
	 * Written by each upload call and read right after its retry loop, so concurrent uploads share
	 * this field.
	 */
	private static EnAppUploadServerInfo mUploadServerInfo;
	/**
	 * Bound to the main looper, so runnables posted from upload progress callbacks run on the UI
	 * thread, where the progress view may be touched.
	 */
	private static Handler sHandler = new Handler(Looper.getMainLooper());
	/**
	 * Patterns give a day, a day plus hour and minute, a four-digit year, and a two-digit month,
	 * read by the matching format* methods.
	 */
	private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);
	private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINESE);
	private static final SimpleDateFormat SINGLE_YEAR_FORMAT = new SimpleDateFormat("yyyy", Locale.CHINESE);
	private static final SimpleDateFormat SINGLE_MONTH_FORMAT = new SimpleDateFormat("MM", Locale.CHINESE);
	/**
	 * Starts empty, so the first getJsonClient call builds the client; once the client is
	 * collected, the next call fetches it again and registers a fresh interceptor.
	 */
	private static WeakReference<JsonHttpClient> sJsonHttpClient = new WeakReference<JsonHttpClient>(null);
	
	/**
	 * Keys are receipt type codes and values are string resource ids. Two-digit keys are
	 * attendance and leave kinds; four-digit keys are application kinds named by type code plus
	 * "000", as the comments below describe.
	 */
	private static HashMap<String, Integer> ORDER_NAME = new HashMap<String, Integer>();
	static {
		ORDER_NAME.put("01", R.string.erp_attendance_receipt_Normal);
		ORDER_NAME.put("02", R.string.erp_attendance_receipt_Absence);
		ORDER_NAME.put("03", R.string.erp_attendance_receipt_Weekly_rest);
		ORDER_NAME.put("04", R.string.erp_attendance_receipt_holiday);
		ORDER_NAME.put("05", R.string.erp_attendance_receipt_Factory_rest);
		ORDER_NAME.put("06", R.string.erp_attendance_receipt_late);
		ORDER_NAME.put("07", R.string.erp_attendance_receipt_Leave_early);
		ORDER_NAME.put("08", R.string.erp_attendance_receipt_Absenteeism);
		ORDER_NAME.put("09", R.string.erp_attendance_receipt_business_trip);
		ORDER_NAME.put("10", R.string.erp_attendance_receipt_overtime_normal);
		ORDER_NAME.put("11", R.string.erp_attendance_receipt_overtime_week);
		ORDER_NAME.put("12", R.string.erp_attendance_receipt_overtime_holiday);
		ORDER_NAME.put("13", R.string.erp_attendance_receipt_leave_sick);
		ORDER_NAME.put("14", R.string.erp_attendance_receipt_leave_thing);
		ORDER_NAME.put("15", R.string.erp_attendance_receipt_leave_marriage);
		ORDER_NAME.put("16", R.string.erp_attendance_receipt_leave_bereavement);
		ORDER_NAME.put("17", R.string.erp_attendance_receipt_leave_born);
		ORDER_NAME.put("18", R.string.erp_attendance_receipt_leave_lieu);
		ORDER_NAME.put("19", R.string.erp_attendance_receipt_leave_work);
		ORDER_NAME.put("20", R.string.erp_attendance_receipt_leave_long);
		ORDER_NAME.put("21", R.string.erp_attendance_receipt_leave_annual);
		ORDER_NAME.put("22", R.string.erp_attendance_receipt_leave_take);
		ORDER_NAME.put("23", R.string.erp_attendance_receipt_leave_withborn);
		ORDER_NAME.put("24", R.string.erp_attendance_receipt_leave_feed);
		ORDER_NAME.put("25", R.string.erp_attendance_receipt_leave_check);
		ORDER_NAME.put("26", R.string.erp_attendance_receipt_leave_other);
		// 单据名称建议使用业务单据类型代号+后面三个0的方式，比如业务单据类型代号是2，那么单据名称就是2000
		//调整申请
		ORDER_NAME.put("1000", R.string.erp_attendance_receipt_worktime_modify);
		// 异常申请
		ORDER_NAME.put("2000", R.string.erp_attendance_receipt_abnormal);
		// 补考勤申请(旷工补打卡)
		ORDER_NAME.put("3000", R.string.erp_attendance_receipt_worktime_takeoff);
		// 销假申请
		ORDER_NAME.put("4000", R.string.erp_attendance_receipt_cancel_leave);
		// 哺乳假申请
		ORDER_NAME.put("5000", R.string.erp_attendance_receipt_feedleave_apply);
		// 哺乳假转请假
		ORDER_NAME.put("6000", R.string.erp_attendance_receipt_feedleave_modify);
		// 补考勤申请(忘打卡)
		ORDER_NAME.put("7000", R.string.erp_attendance_receipt_worktime_modify1);
	}
	
	/**
	 * Synchronized, so two threads cannot both see an empty reference and each register an
	 * interceptor on the same "attendance" client.
	 */
	private static synchronized JsonHttpClient getJsonClient() {
		JsonHttpClient jsonHttpClient = sJsonHttpClient.get();
		if (jsonHttpClient == null) {
			jsonHttpClient = JsonHttpClient.getInstance("attendance");
			jsonHttpClient.registerInterceptor(new HttpInterceptor() {

				@Override
				public void beforeRequest(RequestBuilderWrapper builder) {
					// Reads ErpUserConfig on each request rather than once, so a change of user or
					// organization shows up in headers without rebuilding the client.
					builder.header("Nd-CompanyOrgId", String.valueOf(ErpUserConfig.getInstance().getUcOrganizationId()));
					builder.header("Nd-CompanyName", ErpUserConfig.getInstance().getUcOrganizationName());
					builder.header("userId", ErpUserConfig.getInstance().getUserCode());
					Map<String, String> map = CloudPersonInfoBz.getNdOfficeHeader();
					// A null office header map adds nothing, and entries with empty values are
					// skipped.
					if (map != null) {
						for (String key : map.keySet())
							if (!TextUtils.isEmpty(map.get(key)))
								builder.header(key,map.get(key));
					}
				}

				@Override
				public void afterResponse(ResponseWrapper response) {
					
				}

				@Override
				public void onFailure(RequestWrapper request, IOException e) {
					
				}
				
			});
			// Only a weak reference is stored, so this class does not keep the client alive.
			sJsonHttpClient = new WeakReference<JsonHttpClient>(jsonHttpClient);
		}
		return jsonHttpClient;
	}
	
	public static String getUserName() {
		return ErpUserConfig.getInstance().getUserName();
	}
	
	public static String getUserId() {
		return ErpUserConfig.getInstance().getUserCode();
	}
	
	public static String getDeptId() {
		return String.valueOf(ErpUserConfig.getInstance().getUcDepartmentId());
	}
	
	/**
	 * Appends api to the "<prefix>/WorkAttendance/json/" base from ContextConfig; for example, api
	 * "X" gives "<prefix>/WorkAttendance/json/X".
	 */
	public static String getUrl(String api) {
		return ContextConfig.INSTANCE.getServerURL("WorkAttendance") + api;
	}
	
	public static String getFillUrl(String action) {
		// Produces "<oldServerUrl>/A0_frmAjaxKQApp.aspx?ssid=<getSession()>&action=<action>", with
		// action appended as given.
		return ContextConfig.INSTANCE.getOldServerURL("A0_frmAjaxKQApp.aspx") + "?ssid=" + getSession() + "&action=" + action;
	}
	
	/**
	 * A null date yields "" rather than an exception; the three format methods below follow the
	 * same rule.
	 */
	public static String formatDate(Date date) {
		if (date == null)
			return "";
		return DATE_FORMAT.format(date);
	}
	
	public static String formatTime(Date date) {
		if (date == null)
			return "";
		return TIME_FORMAT.format(date);
	}
	
	public static String formatYear(Date date) {
		if (date == null)
			return "";
		return SINGLE_YEAR_FORMAT.format(date);
	}
	
	public static String formatMonth(Date date) {
		if (date == null)
			return "";
		return SINGLE_MONTH_FORMAT.format(date);
	}
	
	public static Calendar getCalendar() {
		return Calendar.getInstance();
	}
	
	/**
	 * Any code not in ORDER_NAME, null included, yields the "unknown" receipt string. The
	 * application context is used, so no Activity is needed.
	 */
	public static String getOrderName(String receiptId) {
		Context context = AppFactory.instance().getApplicationContext();
		if (ORDER_NAME.containsKey(receiptId)) {
			return context.getResources().getString(ORDER_NAME.get(receiptId));
		} else {
			return context.getResources().getString(R.string.erp_attendance_receipt_unknown);
		}
	}
	
	/**
	 * 上传文件
	 */
	public static FileTransport.UploadResult upload(File file,final ProgressTextView progressText,
			EnAppUploadServerInfo info) {
		// 尝试取三次upload地址
		for (int i = 3; i > 0; i--) {
			// Each pass stores info in the shared field and stops once its post URL is non-empty.
			// With null info, the exception is printed here and a NullPointerException from the
			// call below reaches the caller.
			try {
				mUploadServerInfo = info;
				if (!TextUtils.isEmpty(info.getPostUrl())) break;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Posts to the stored post URL with overwrite flag false and the company code, MENU_CODE
		// and file path taken from the same server info.
		return FileTransport.upload(mUploadServerInfo.getPostUrl(),
				file, false, 1, new UploadProgressListener() {
					
					@Override
					public void transferred(final long transferedBytes, final File file) {
						// Each progress report is handed to the main looper instead of updating
						// the view on the calling thread.
						sHandler.post(new Runnable(){
							

							@Override
							public void run() {
								
								// The larger of file size and bytes sent becomes the maximum, so
								// progress never exceeds max; for example, 512 of 2048 bytes shows
								// "<name> 25%".
								long max = Math.max(file.length(), transferedBytes);
								progressText.setMax(max);
								progressText.setProgress(transferedBytes);
								progressText.setText(file.getName() + " " + transferedBytes * 100 / max + "%");
								
							}
							
						});
						
					}
					
				}, true, mUploadServerInfo.getCompanyCode(), MENU_CODE,
				mUploadServerInfo.getFilePath());
	}
	
	/**
	 * Maps a first-level index (and, for index 2, a second-level index) to a receipt code used as
	 * an ORDER_NAME key. For example, (2, 3) gives "16", while (2, 0) or any unlisted second index
	 * keeps the "14" default. First index 6, or any other unlisted value, returns null, so callers
	 * must handle null.
	 */
	public static String getCodeByIndex(int firstIndex, int secondIndex) {
		String strCode = "14";
		switch (firstIndex) {
		case 0://异常申请
			strCode = "2000";
			break;
		case 1:
			strCode = "18";
			break;
		case 2:
			switch (secondIndex) {
			case 1://病假
				strCode = "13";
				break;
			case 2://婚假
				strCode ="15";
				break;
			case 3://丧假
				strCode ="16";
				break;
			case 4://产假
				strCode ="17";
				break;
			case 5://陪产假
				strCode ="23";
				break;
			case 6://保健假
				strCode ="25";
				break;
			case 7://其他假
				strCode ="26";
				break;
			default://事假
				break;
			}
			break;
		case 3:
			strCode ="19";
			break;
		case 4:
			strCode ="21";
			break;
    	case 5://哺乳假
			strCode ="5000";
			break;
    	case 7://哺乳假转请假
			strCode ="6000";
			break;
    	case 8://销假申请
			strCode ="4000";
			break;
		default:
			strCode = null;
			break;
		}
		return strCode;
	}
	/**
	 * Session id placed in the ssid parameter of getFillUrl.
	 */
	public static String getSession() {
		return "";
	}

}
