/*
 * Tracks whether the app is in the foreground and, once it has stayed inactive longer than a
 * configurable delay, fires an analytics "Exit" event through AppFactory. Callers report each
 * state change through setActiveState. Going inactive queues a delayed message 0 on a shared
 * handler, and going active removes it, so only an inactive period longer than the delay reaches
 * handleMessage. handleMessage checks the flag again before it sends. The timestamp and company
 * name are read when the event is sent. A separate helper checks the top running task to tell
 * whether another package is in front.
 */
package com.erp.service.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.erp.service.common.CloudPersonInfoBz;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RunningTaskUtil {

	/**
	 * Asks ActivityManager for only the single most recent task. It returns true only when that
	 * task's top activity belongs to a package other than the context's. An empty task list yields
	 * false.
	 */
	public static boolean isApplicationBroughtToBackground(final Context context) {  
	    ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);  
	    List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);  
	    if (!tasks.isEmpty()) {  
	        ComponentName topActivity = tasks.get(0).topActivity;  
	        if (!topActivity.getPackageName().equals(context.getPackageName())) {  
	            return true;  
	        }  
	    }  
	    return false;  
	}
	
    /**
     * Holds the last state passed to setActiveState. When the delayed message fires, this flag
     * decides whether the exit report is still sent.
     */
    private static boolean isActive;
    /**
     * Application context kept from the latest setActiveState call, so the event can be triggered
     * later from the handler.
     */
    private static Context mContext;
    private static SimpleDateFormat format = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");
    /**
     * Delay in milliseconds before an inactive app counts as exited. It is 30 000 ms by default
     * and is changed by setDelaySeconds.
     */
    private static int DelayTimes = 30 * 1000;
    // 应用在后台停留超过延迟时间后上报退出事件
    private static Handler exitCountHandler = new Handler() {
        // Acts only on message code 0, and only if the app is still inactive when the delay has
        // elapsed.
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                if (!isActive) {
                    // The event map carries the operation name, the event name and a parameter map
                    // with the current time and the company name, under the keys shown.
                    MapScriptable event = new MapScriptable<>();
                    String op = "onEvent";
                    event.put("operate_name", op);
                    String eventName = "Exit";
                    event.put("operate_param", eventName);
                    Map<String, String> paramMap = new HashMap<String, String>();
                    paramMap.put("date", format.format(new Date()));
                    paramMap.put("belongsEnterprises",
                            CloudPersonInfoBz.getComName());
                    event.put("operate_param_map_value", paramMap);
                    AppFactory
                            .instance()
                            .triggerEvent(mContext,
                                    "appfactory_data_analytics_event",
                                    event);
                }
            }
        }
    };

    /**
     * Synchronized so that the flag, the context and the queued message change together. Each
     * inactive call queues one more delayed message 0, and an active call removes every pending
     * message 0.
     */
    public static synchronized void setActiveState(Context context,
            boolean isActive) {
        RunningTaskUtil.isActive = isActive;
        mContext = context.getApplicationContext();
        if (RunningTaskUtil.isActive) {
            exitCountHandler.removeMessages(0);
        } else {
            exitCountHandler.sendEmptyMessageDelayed(0, DelayTimes);
        }
    }

    /**
     * Converts seconds to milliseconds, so 10 gives 10000 ms. Only messages queued after this call
     * use the new value.
     */
    public static void setDelaySeconds(int delaySeconds) {
        DelayTimes = delaySeconds * 1000;
    }

}
