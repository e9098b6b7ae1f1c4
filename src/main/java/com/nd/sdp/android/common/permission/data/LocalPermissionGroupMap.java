/*
 * Maps uppercase group keys both to lists of Android permission strings and to display names, and
 * turns a list of requested permissions into a line of group names. The permission lists are fixed
 * in a static block. The display names stay empty until initLocalGroupNameMap loads them from a
 * Context's string resources, so that call must come first, or getGroupPermissionName and
 * getGroupNameByPermissions find no names. getGroupNameByPermissions finds each permission's group
 * key in the permission map and resolves it to a name through getGroupPermissionName.
 */
package com.nd.sdp.android.common.permission.data;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.android.common.permission.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 权限信息获取类
 */
public class LocalPermissionGroupMap {
    //存储
    public static final String STORAGE = "STORAGE";
    //定位
    public static final String LOCATION = "LOCATION";
    //后台定位
    public static final String LOCATION_BACKGROUND = "LOCATION_BACKGROUND";
    //日程表
    public static final String CALENDAR = "CALENDAR";
    //照相机
    public static final String CAMERA = "CAMERA";
    //联系人
    public static final String CONTACTS = "CONTACTS";
    //麦克风
    public static final String MICROPHONE = "MICROPHONE";
    //电话
    public static final String PHONE = "PHONE";
    //传感器
    public static final String SENSORS = "SENSORS";
    //短信
    public static final String SMS = "SMS";
    //通话记录
    public static final String CALL_LOG = "CALL_LOG";
    //运动身体传感器等
    public static final String ACTIVITY_RECOGNITION = "ACTIVITY_RECOGNITION";
    //显示在其他应用上层
    public static final String ALERT_WINDOW = "ALERT_WINDOW";
    //辅助功能
    public static final String ACCESSIBILITY = "ACCESSIBILITY";
    /**
     * DEVICE, BOOT and USAGE each map to a single permission in the static block: device admin
     * binding, boot completed and package usage stats.
     */
    public static final String DEVICE = "DEVICE";
    public static final String BOOT = "BOOT";
    public static final String USAGE = "USAGE";
    //通知栏
    public static final String NOTIFICATION_LISTENER = "NOTIFICATION_LISTENER";
    /**
     * WALLPAPER maps only to the set-wallpaper permission.
     */
    public static final String WALLPAPER = "WALLPAPER";
    //蓝牙
    public static final String BLUETOOTH = "BLUETOOTH";

    private static final String TAG = LocalPermissionGroupMap.class.getSimpleName();

    /**
     * Group key to display name, filled by initLocalGroupNameMap and read by
     * getGroupPermissionName, and empty before the first load.
     */
    public static final Map<String, String> allGroupPermissionName = new HashMap<>();

    /**
     * Raw map from group key to a List of permission strings; getGroupNameByPermissions casts each
     * value back to List<String>, so every value put here has to be such a list.
     */
    public static final Map allGroupPermission = new HashMap<>();

    static {

        // The lists come from Arrays.asList and are fixed size. Order inside a list does not
        // matter, because lookups use contains, which needs the exact string.
        allGroupPermission.put(STORAGE, Arrays.asList(
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.MANAGE_EXTERNAL_STORAGE",
                "android.permission.ACCESS_MEDIA_LOCATION"
        ));

        allGroupPermission.put(LOCATION, Arrays.asList(
                "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION"
        ));

        // Background location has its own key, so a request for it resolves to its own display
        // name rather than the LOCATION one.
        allGroupPermission.put(LOCATION_BACKGROUND, Arrays.asList(
                "android.permission.ACCESS_BACKGROUND_LOCATION"
        ));

        allGroupPermission.put(CALENDAR, Arrays.asList(
                "android.permission.WRITE_CALENDAR",
                "android.permission.READ_CALENDAR"
        ));

        allGroupPermission.put(CAMERA, Arrays.asList(
                "android.permission.CAMERA"
        ));

        allGroupPermission.put(CONTACTS, Arrays.asList(
                "android.permission.READ_CONTACTS",
                "android.permission.WRITE_CONTACTS",
                "android.permission.GET_ACCOUNTS"
        ));

        allGroupPermission.put(MICROPHONE, Arrays.asList(
                "android.permission.RECORD_AUDIO"
        ));

        allGroupPermission.put(SENSORS, Arrays.asList(
                "android.permission.BODY_SENSORS"
        ));

        allGroupPermission.put(PHONE, Arrays.asList(
                "android.permission.READ_PHONE_STATE",
                "android.permission.CALL_PHONE",
                "com.android.voicemail.permission.ADD_VOICEMAIL",
                "android.permission.USE_SIP",
                "android.permission.READ_PHONE_NUMBERS",
                "android.permission.ANSWER_PHONE_CALLS",
                "android.permission.ACCEPT_HANDOVER"
        ));

        allGroupPermission.put(SMS, Arrays.asList(
                "android.permission.SEND_SMS",
                "android.permission.RECEIVE_SMS",
                "android.permission.READ_SMS",
                "android.permission.RECEIVE_WAP_PUSH",
                "android.permission.RECEIVE_MMS"
        ));

        allGroupPermission.put(ACTIVITY_RECOGNITION, Arrays.asList(
                "android.permission.ACTIVITY_RECOGNITION"
        ));

        allGroupPermission.put(CALL_LOG, Arrays.asList(
                "android.permission.READ_CALL_LOG",
                "android.permission.WRITE_CALL_LOG",
                "android.permission.PROCESS_OUTGOING_CALLS"
        ));


        allGroupPermission.put(NOTIFICATION_LISTENER, Arrays.asList(
                "android.permission.BIND_NOTIFICATION_LISTENER_SERVICE"
        ));


        allGroupPermission.put(USAGE, Arrays.asList(
                "android.permission.PACKAGE_USAGE_STATS"
        ));


        allGroupPermission.put(ALERT_WINDOW, Arrays.asList(
                "android.permission.SYSTEM_ALERT_WINDOW"
        ));


        allGroupPermission.put(ACCESSIBILITY, Arrays.asList(
                "android.permission.BIND_ACCESSIBILITY_SERVICE"
        ));

        allGroupPermission.put(DEVICE, Arrays.asList(
                "android.permission.BIND_DEVICE_ADMIN"
        ));


        allGroupPermission.put(BOOT, Arrays.asList(
                "android.permission.RECEIVE_BOOT_COMPLETED"
        ));


        allGroupPermission.put(WALLPAPER, Arrays.asList(
                "android.permission.SET_WALLPAPER"
        ));

        allGroupPermission.put(BLUETOOTH, Arrays.asList(
                "android.permission.BLUETOOTH_SCAN",
                "android.permission.BLUETOOTH_CONNECT",
                "android.permission.BLUETOOTH_ADVERTISE"
        ));
    }

    /**
     * Returns the display name of each group holding at least one given permission, each name
     * followed by two spaces, in the order the permissions first hit a group. Example after
     * initLocalGroupNameMap: CAMERA, READ_SMS, SEND_SMS gives the camera name, two spaces, the SMS
     * name, two spaces, because SEND_SMS finds SMS again and is skipped. A permission found in no
     * group adds nothing, so the result can be empty.
     */
    public static String getGroupNameByPermissions(Context context,List<String> permissions) {
        if (context == null){
            Log.w(TAG,"getGroupNameByPermissions context is null");
            return "";
        }

        // A null or empty list yields the same empty string as a list with no matches.
        if (permissions == null || permissions.size() == 0) {
            Log.w(TAG,"getGroupNameByPermissions permissions is null");
            return "";
        }
        StringBuffer permissionName = new StringBuffer();
        // Duplicates are checked by display name, not by key, so keys sharing a name show once.
        // Before initLocalGroupNameMap, every match resolves to an empty name that is added once,
        // giving just two spaces.
        List<String> resultList = new ArrayList<>();
        try {
            for (String pms : permissions) {
                // Null or empty entries are skipped and the loop goes on.
                if (TextUtils.isEmpty(pms)){
                    continue;
                }
                // Every key is tried for each permission, so a permission listed under two groups
                // adds both names, in HashMap key order.
                for (Object groupKey : allGroupPermission.keySet()) {
                    List<String> gpList = (List<String>) allGroupPermission.get(groupKey);
                    if (gpList == null || gpList.size() == 0) {
                        continue;
                    }
                    if (gpList.contains(pms)) {
                        final String groupName = getGroupPermissionName(context,(String) groupKey);
                        if (!resultList.contains(groupName)) {
                            resultList.add(groupName);
                            permissionName.append(groupName + "  ");
                        }
                    }
                }
            }
        }catch (Exception e){
            // Any exception, for example from a value that is not a List, ends the scan, and the
            // names gathered before it are still returned.
            Log.w(TAG,"getGroupNameByPermissions Exception e:"+e.getMessage());
        }
        return permissionName.toString();
    }

    /**
     * 初始化本地权限map
     */
    public static void initLocalGroupNameMap(Context context) {
        // Loads one display name for each group key from the context's string resources; a null
        // context leaves the current names untouched.
        if (context==null){
            Log.w(TAG,"initLocalGroupNameMap context is null");
            return;
        }
        // Clearing first means a second call with another Context replaces every name instead of
        // mixing old and new.
        allGroupPermissionName.clear();
        allGroupPermissionName.put(STORAGE,context.getResources().getString(R.string.apf_permission_storage));
        allGroupPermissionName.put(LOCATION,context.getResources().getString(R.string.apf_permission_location));
        allGroupPermissionName.put(LOCATION_BACKGROUND,context.getResources().getString(R.string.apf_permission_location_background));
        allGroupPermissionName.put(CALENDAR,context.getResources().getString(R.string.apf_permission_calendar));
        allGroupPermissionName.put(CAMERA,context.getResources().getString(R.string.apf_permission_camera));
        allGroupPermissionName.put(CONTACTS,context.getResources().getString(R.string.apf_permission_contacts));
        allGroupPermissionName.put(MICROPHONE,context.getResources().getString(R.string.apf_permission_microphone));
        allGroupPermissionName.put(PHONE,context.getResources().getString(R.string.apf_permission_phone));
        allGroupPermissionName.put(SENSORS,context.getResources().getString(R.string.apf_permission_sensors));
        allGroupPermissionName.put(SMS,context.getResources().getString(R.string.apf_permission_sms));
        allGroupPermissionName.put(CALL_LOG,context.getResources().getString(R.string.apf_permission_call_log));
        allGroupPermissionName.put(ACTIVITY_RECOGNITION,context.getResources().getString(R.string.apf_permission_activity_recognition));
        allGroupPermissionName.put(ALERT_WINDOW,context.getResources().getString(R.string.apf_permission_alter_window));
        allGroupPermissionName.put(ACCESSIBILITY,context.getResources().getString(R.string.apf_permission_accessibility));
        allGroupPermissionName.put(DEVICE,context.getResources().getString(R.string.apf_permission_device));
        allGroupPermissionName.put(USAGE,context.getResources().getString(R.string.apf_permission_usage));
        allGroupPermissionName.put(NOTIFICATION_LISTENER,context.getResources().getString(R.string.apf_permission_notify_listener));
        allGroupPermissionName.put(BOOT,context.getResources().getString(R.string.apf_permission_boot));
        allGroupPermissionName.put(WALLPAPER,context.getResources().getString(R.string.apf_permission_wallpaper));
        allGroupPermissionName.put(BLUETOOTH,context.getResources().getString(R.string.apf_permission_bluetooth));
    }

    /**
     * 根据统一key值获取权限组名称
     */
    public static String getGroupPermissionName(Context context,String groupKey) {
        // Returns the loaded display name for a group key. It returns an empty string when the
        // context is null, the key is empty, or no name is loaded, as before initLocalGroupNameMap
        // or for an unknown key. The context is checked but not used for the lookup.
        if (context == null){
            Log.w(TAG,"getGroupPermissionName context is null");
            return "";
        }
        if (TextUtils.isEmpty(groupKey)) {
            Log.w(TAG,"getGroupPermissionName groupKey is null");
            return "";
        }
        String groupName = allGroupPermissionName.get(groupKey);
        // A missing name and an empty name are handled alike and logged, so the caller gets "" in
        // both cases.
        if (TextUtils.isEmpty(groupName)) {
            Log.w(TAG,"getGroupPermissionName allGroupPermissionName 中没有"+groupKey+"对应的值，请检查key是否正确");
        } else {
            return groupName;
        }
        return "";

    }
}
