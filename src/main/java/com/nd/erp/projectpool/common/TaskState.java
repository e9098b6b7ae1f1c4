/*
 * Maps server priority, privacy and state keys to localized labels, background drawables and
 * colors for display. Each lookup method builds a fresh HashMap on every call, reads one key, and
 * most substitute a fallback when the key is unknown. Apart from getPriority(Context) and
 * getPriorityColor, the methods get the application Context through AppFactory, so the app must be
 * initialized first. getPriority(Context) uses the caller's context instead.
 */
package com.nd.erp.projectpool.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.nd.erp.projectpool.R;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.HashMap;

public class TaskState {

	/**
	 * The array runs low, normal, high, highest, so index 0 is the lowest priority.
	 */
	public static String[] getPriority(Context context) {
		return new String[]{
				context.getString(R.string.erp_project_pool_priority_low),
				context.getString(R.string.erp_project_pool_priority_normal),
				context.getString(R.string.erp_project_pool_priority_high),
				context.getString(R.string.erp_project_pool_priority_highest),
		};
	}
	/**
	 * LOW, MED, HIGH and MOST map to menu_priority4 down to menu_priority1, so the resource
	 * numbering runs opposite to priority. An unknown or null key, or an empty label, falls back
	 * to the LOW label.
	 */
	public static String getPriority(String key) {
	        Context context = AppFactory.instance().getIApfApplication().getApplicationContext();
			HashMap<String,String> priorityMap = new HashMap<String,String>();
			priorityMap.put("LOW",context.getString(R.string.erp_todo_project_pool_menu_priority4));
			priorityMap.put("MED",context.getString(R.string.erp_todo_project_pool_menu_priority3));
			priorityMap.put("HIGH",context.getString(R.string.erp_todo_project_pool_menu_priority2));
			priorityMap.put("MOST",context.getString(R.string.erp_todo_project_pool_menu_priority1));
			String priority = priorityMap.get(key);
			if(TextUtils.isEmpty(priority)){
				priority = context.getString(R.string.erp_todo_project_pool_menu_priority4);
			}
			return priority;
	}
	
	/**
	 * An unknown or null key gets the green background used for LOW.
	 */
	public static Drawable getPriorityBg(String key){
		Context context = AppFactory.instance().getIApfApplication().getApplicationContext();
		HashMap<String,Drawable> priorityBgMap = new HashMap<String,Drawable>();
		priorityBgMap.put("LOW", context.getResources().getDrawable(R.drawable.erp_todo_project_pool_bg_priority_green));
		priorityBgMap.put("MED", context.getResources().getDrawable(R.drawable.erp_todo_project_pool_bg_priority_blue));
		priorityBgMap.put("HIGH", context.getResources().getDrawable(R.drawable.erp_todo_project_pool_bg_priority_yellow));
		priorityBgMap.put("MOST", context.getResources().getDrawable(R.drawable.erp_todo_project_pool_bg_priority_red));
		Drawable drawable = priorityBgMap.get(key);
		if(drawable == null){
			drawable = context.getResources().getDrawable(R.drawable.erp_todo_project_pool_bg_priority_green);
		}
		return drawable;
	}
	
	/**
	 * Returns the int produced by Color.parseColor. For example, HIGH yields the value of #FFA438,
	 * and any key not in the map falls back to the same value as LOW.
	 */
	public static Integer getPriorityColor(String key){
		HashMap<String,Integer> priorityBgMap = new HashMap<String,Integer>();
		priorityBgMap.put("LOW", Color.parseColor("#8F8F8F"));
		priorityBgMap.put("MED", Color.parseColor("#38adff"));
		priorityBgMap.put("HIGH", Color.parseColor("#FFA438"));
		priorityBgMap.put("MOST", Color.parseColor("#ff8e8e"));
		Integer color = priorityBgMap.get(key);
		if(color == null){
			color = Color.parseColor("#8F8F8F");
		}
		return color;
	}
	
	
	/**
	 * Unlike getPriority, an unknown key yields an empty string rather than a default label, so
	 * the result is never null.
	 */
	public static String getPrivacyDescribe(String key) {
		Context context = AppFactory.instance().getIApfApplication().getApplicationContext();
		HashMap<String,String> privacyMap = new HashMap<String,String>();
		privacyMap.put("PUBLIC",context.getString(R.string.erp_todo_project_pool_menu_privacy1));
		privacyMap.put("VISIBILITY_MANAGER",context.getString(R.string.erp_todo_project_pool_menu_privacy2));
		privacyMap.put("VISIBILITY_MEMBER",context.getString(R.string.erp_todo_project_pool_menu_privacy3));
		privacyMap.put("VISIBILITY_RELATED",context.getString(R.string.erp_todo_project_pool_menu_privacy4));
		String privacy = privacyMap.get(key);
		if(TextUtils.isEmpty(privacy)){
			privacy = "";
		}
		return privacy;
	}
	
	/**
	 * UNSTART, EXECUTING, FINISHED, END and PAUSED are the recognized states; any other key
	 * returns an empty string, never null.
	 */
	public static String getStateDescribe(String key){
		Context context = AppFactory.instance().getIApfApplication().getApplicationContext();
		HashMap<String,String> stateMap = new HashMap<String,String>();
		stateMap.put("UNSTART",context.getString(R.string.erp_project_pool_state_ready));
		stateMap.put("EXECUTING",context.getString(R.string.erp_project_pool_state_doing));
		stateMap.put("FINISHED",context.getString(R.string.erp_project_pool_state_finish));
		stateMap.put("END",context.getString(R.string.erp_project_pool_state_terminate));
		stateMap.put("PAUSED",context.getString(R.string.erp_project_pool_state_pause));
		String stateValue = stateMap.get(key);
		if(TextUtils.isEmpty(stateValue)){
			stateValue = "";
		}
		return stateValue;
	}
	
	/**
	 * There is no fallback here, so an unknown or null key returns null. Check the result before
	 * using it as a background.
	 */
	public static Drawable getStateDescribeBg(String key){
		Context context = AppFactory.instance().getIApfApplication().getApplicationContext();
		HashMap<String,Drawable> stateBgMap = new HashMap<String,Drawable>();
		stateBgMap.put("UNSTART",context.getResources().getDrawable(R.drawable.erp_pool_detail_task_state_label_todo));
		stateBgMap.put("EXECUTING",context.getResources().getDrawable(R.drawable.erp_pool_detail_task_state_label_doing));
		stateBgMap.put("FINISHED",context.getResources().getDrawable(R.drawable.erp_pool_detail_task_state_label_finished));
		stateBgMap.put("END",context.getResources().getDrawable(R.drawable.erp_pool_detail_task_state_label_stoped));
		stateBgMap.put("PAUSED",context.getResources().getDrawable(R.drawable.erp_pool_detail_task_state_label_paused));
		Drawable drawable = stateBgMap.get(key);
	    return drawable;
	}
	
}
