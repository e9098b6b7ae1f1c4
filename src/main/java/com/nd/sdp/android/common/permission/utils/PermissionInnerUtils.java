/*
 * Wraps the apf permission request so that outcomes are recorded, reported and, on a permanent
 * denial, escalated to a settings dialog. permissionApply builds an NdPermissionUse request and
 * writes each granted permission as a true flag into the "sp_nd_permission" preferences. It then
 * fires the optional close callback before the caller's callback, and reports disabled and unknown
 * permissions only when the callback implements the extended interfaces. Denials either go to
 * failCallBack or, when never-ask-again is set and showSetting is on, to a PermissionSettingDialog
 * shown on the main thread. The static sDebugMode flag is passed as the check mode of every
 * request, and the remaining helpers compare and classify permission lists.
 */
package com.nd.sdp.android.common.permission.utils;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.android.apf.permission.base.NdPermissionApi;
import com.nd.sdp.android.apf.permission.base.NdPermissionUse;
import com.nd.sdp.android.apf.permission.base.OnPermissionCallback;
import com.nd.sdp.android.apf.permission.base.SpecialPermissionParam;
import com.nd.sdp.android.common.permission.R;
import com.nd.sdp.android.common.permission.data.LocalPermissionGroupMap;
import com.nd.sdp.android.common.permission.listener.IPermissionAllCallBack;
import com.nd.sdp.android.common.permission.listener.IPermissionCallBack;
import com.nd.sdp.android.common.permission.listener.IPermissionCheckCallBack;
import com.nd.sdp.android.common.permission.listener.IPermissionDialogCloseBack;
import com.nd.sdp.android.common.permission.outinterface.PermissionErrorCode;
import com.nd.sdp.android.common.permission.view.PermissionSettingDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PermissionInnerUtils {

    private static final String TAG = PermissionInnerUtils.class.getSimpleName();

    /**
     * Read by each permissionApply call as the check mode, so it must be set through setDebugMode
     * before a request starts to affect it.
     */
    public static boolean sDebugMode = false;

    public static Map<String , String> json2Map(String json) {
        return PermissionCommonUtils.json2Map(json);
    }

    public static String map2Json(Map<String , String> data) {
        return PermissionCommonUtils.map2Json(data);
    }

    /**
     * 记录权限列表到本地
     */
    public static void recordPermission(Context context, List<String> permissionList) {
        Log.i(TAG, "recordPermission 记录权限");
        if (context == null) {
            Log.w(TAG, "recordPermission context is null");
            return;
        }
        if (permissionList == null || permissionList.size() == 0) {
            Log.w(TAG, "recordPermission permissionList is null or size is 0");
            return;
        }
        // The preferences file is looked up once and passed to each per-permission call, so the
        // loop reuses it; null or empty names are skipped inside that call.
        SharedPreferences sharedPreferences = context.getSharedPreferences("sp_nd_permission",
                Context.MODE_PRIVATE);
        for (String permission : permissionList) {
            recordPermission(context, permission, sharedPreferences);
        }
    }

    /**
     * 记录权限实体
     */
    public static void recordPermission(Context context, String permission,
                                        SharedPreferences sharedPreferences) {
        Log.i(TAG, "recordPermission 记录权限");
        if (context == null) {
            Log.e(TAG, "recordPermission context is null");
            return;
        }
        if (TextUtils.isEmpty(permission)) {
            Log.e(TAG, "recordPermission permission is null");
            return;
        }
        // A null preferences object falls back to the same "sp_nd_permission" file the list
        // variant uses, which the two-argument overload relies on.
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("sp_nd_permission",
                    Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Only a true flag is ever stored under the permission name; nothing in this class clears
        // it, and apply writes the change asynchronously.
        editor.putBoolean(permission, true);
        editor.apply();
    }

    public static void recordPermission(Context context, String permission) {
        recordPermission(context, permission, null);
    }

    /**
     * Same as the full version with no close callback, so the hosting screen is never asked to
     * finish.
     */
    public static void permissionApply(final Context context, final List<String> permissionList,
                                       final List<String> disablePermission,
                                       final List<String> unknownPermission,
                                       final boolean showSetting, boolean needRecheck,
                                       SpecialPermissionParam param,
                                       final IPermissionCallBack callback) {
        permissionApply(context, permissionList, disablePermission, unknownPermission, showSetting,
                needRecheck, param, callback, null);
    }
    /**
     * 申请权限接口封装
     *
     * @param disablePermission 禁用权限
     * @param showSetting       如果被拒绝，是否显示设置界面
     * @param needRecheck       如果使用第三方进行过校验，是否需要apf再次校验
     */
    public static void permissionApply(final Context context, final List<String> permissionList,
                                       final List<String> disablePermission,
                                       final List<String> unknownPermission,
                                       final boolean showSetting, boolean needRecheck,
                                       SpecialPermissionParam param,
                                       final IPermissionCallBack callback,
                                       final IPermissionDialogCloseBack closeBack) {
        if (context == null) {
            Log.w(TAG, "permissionApply context is null");
            return;
        }
        // Both flags are computed once up front because the anonymous callback can read only final
        // locals; together with allGranted they decide whether onSuccess reports complete success.
        final boolean haveDisablePermision = disablePermission != null
                && disablePermission.size() > 0;
        final boolean  isHaveUnkown = unknownPermission != null && unknownPermission.size() > 0;
        NdPermissionUse.with(context)
                       .setCheckMode(sDebugMode)
                       .permission(permissionList)
                       .setSpecialPermissionParam(param)
                       .request(needRecheck, new OnPermissionCallback() {
                           @Override
                           public void onGranted(List<String> permissionsGranted,
                                                 boolean allGranted) {
                               // 记录获取过的权限
                               recordPermission(context, permissionsGranted);
                               // The close callback runs only when every requested permission was
                               // granted, and it runs before the caller is told; a partial grant
                               // leaves the host open here.
                               if (allGranted && closeBack != null) {
                                   Log.i(TAG, "需要关闭activity");
                                   closeBack.onFinish();
                               }

                               if (callback != null) {
                                   Log.w(TAG, "当前是否存在未知权限：" + isHaveUnkown);
                                   // The second argument is true only when all were granted and no
                                   // disabled or unknown permissions were passed in; for example,
                                   // all granted with one disabled entry gives false, followed by
                                   // onDisable.
                                   callback.onSuccess(permissionsGranted,
                                           !haveDisablePermision && !isHaveUnkown && allGranted);
                                   if (haveDisablePermision) {
                                       if (callback instanceof IPermissionCheckCallBack) {
                                           Log.w(TAG, "当前传入的权限存在已禁用权限，请检查产品打包配置是否需要禁用该权限");
                                           ((IPermissionCheckCallBack)callback).onDisable(disablePermission);
                                       }
                                   }

                                   if (isHaveUnkown) {
                                       if (callback instanceof IPermissionAllCallBack) {
                                           Log.w(TAG, "当前传入的权限存在未知权限，请检查权限是否正确");
                                           ((IPermissionAllCallBack)callback).onUnknown(unknownPermission, true);
                                       }
                                   }
                               }
                           }

                           @Override
                           public void onDenied(final List<String> permissionsDenied, boolean neverAskAgain) {
                               // Only a never-ask-again denial with showSetting on leads to the
                               // settings dialog; every other denial goes straight to failCallBack
                               // with the same lists.
                               if (neverAskAgain) {
                                   if (showSetting) {
                                       // The dialog must be built on the UI thread, so a callback
                                       // arriving on another thread is posted to the main looper
                                       // instead.
                                       if (PermissionCommonUtils.isOnUiThread()) {
                                           showSetting(context, permissionsDenied, disablePermission, unknownPermission, callback, closeBack);
                                       } else {
                                           Handler handler = new Handler(Looper.getMainLooper());
                                           handler.post(new Runnable() {
                                               @Override
                                               public void run() {
                                                   showSetting(context, permissionsDenied, disablePermission, unknownPermission, callback, closeBack);
                                               }
                                           });
                                       }
                                   } else {
                                       failCallBack(context, permissionsDenied,disablePermission,unknownPermission, neverAskAgain, callback, closeBack);
                                   }
                               } else {
                                   failCallBack(context, permissionsDenied,disablePermission,unknownPermission, neverAskAgain, callback, closeBack);
                               }
                           }
        });
    }

    /**
     * Reports a denial to the caller: the host is closed first, then onFail receives
     * REFUSE_PERMISSION and the localized error message, and afterwards any disabled and unknown
     * lists are reported if the callback implements the matching interface.
     */
    public static void failCallBack(Context context, List<String> permissionsDenied,
                                    List<String> disablePermission,List<String> unknownPermission,
                                    boolean neverAskAgain, IPermissionCallBack callback,
                                    IPermissionDialogCloseBack closeBack) {
        if (context == null) {
            Log.w(TAG, "failCallBack context is null");
            return;
        }

        // Runs before onFail, so a closing host such as PermissionCheckActivity has already been
        // dismissed when the caller's callback runs.
        if (closeBack != null) {
            closeBack.onFinish();
        }

        if (callback != null) {
            callback.onFail(permissionsDenied, neverAskAgain,
                    PermissionErrorCode.REFUSE_PERMISSION,
                    context.getResources().getString(R.string.apf_permission_error_message));
            if (callback instanceof IPermissionCheckCallBack) {
                if (disablePermission != null && disablePermission.size() > 0) {
                    Log.w(TAG, "当前传入的权限存在已禁用权限，请检查产品打包配置是否需要禁用该权限");
                    ((IPermissionCheckCallBack) callback).onDisable(disablePermission);
                }
                if (callback instanceof IPermissionAllCallBack) {
                    if (unknownPermission != null && unknownPermission.size() > 0) {
                        Log.w(TAG, "当前传入的权限存在未知权限，请检权限是否正确");
                        ((IPermissionAllCallBack) callback).onUnknown(unknownPermission, false);
                    }
                }
            }
        }
    }

    /**
     * Hands the caller's callback and the close callback to the dialog, which takes over reporting
     * on this path; permissionApply does not call failCallBack when the dialog is shown.
     */
    private static void showSetting(Context context, List<String> permissionsDenied,
                                    List<String> disablePermission, List<String> unknownPermission,
                                    IPermissionCallBack callBack,
                                    IPermissionDialogCloseBack closeBack) {
        // Resolves the denied permissions to a group name that the dialog displays as the current
        // permission.
        String curPermission = LocalPermissionGroupMap.getGroupNameByPermissions(context,
                permissionsDenied);
        PermissionSettingDialog dialog = new PermissionSettingDialog(context);
        dialog.setPermissionList(permissionsDenied)
              .setCurPermission(curPermission)
              .setDisablePermission(disablePermission)
              .setUnknownPermission(unknownPermission)
              .setIPermissionCallBack(callBack) // 外加permission回调
              .setDialogCloseBack(closeBack);
        dialog.show();
    }
    /**
     * 设置调试模式
     */
    public static void setDebugMode(boolean isDebug) {
        sDebugMode = isDebug;
    }

    /**
     * 判断permissions中是否包含targetPermissions里的任意一个权限
     */
    public static boolean isContainsPermission(List<String> permissions,
                                               List<String> targetPermissions) {
        // A null or empty list on either side gives false; for example, ["A", "B"] against ["B"]
        // returns true as soon as "B" is reached.
        if (permissions == null || permissions.size() == 0
                ||  targetPermissions == null || targetPermissions.size() == 0) {
            return false;
        }
        for (String permission : permissions) {
            if (targetPermissions.contains(permission)) {
                return true;
            }
        }
        return false;
    }

    public static List<String> getNormalPermission() {
        // A new list is built on each call, so callers may modify the result without affecting
        // later calls.
        List<String> permissionListNormal = new ArrayList<>();
        permissionListNormal.add("android.permission.RECEIVE_BOOT_COMPLETED"); // 自启动权限
        permissionListNormal.add("android.permission.SET_WALLPAPER"); // 设置壁纸
        return permissionListNormal;
    }

    /**
     * 是否是普通权限
     */
    public static boolean isAllNormalPermission(List<String> permissions) {
        // An empty or null list counts as not normal, so such input never skips a request on this
        // basis.
        if (permissions == null || permissions.size() == 0) {
            return false;
        }
        // 是否正常权限，已开放权限
        for (String permission : permissions) {
            // The normal list is rebuilt on every iteration; [RECEIVE_BOOT_COMPLETED,
            // SET_WALLPAPER] returns true, while adding CAMERA returns false at that element.
            if (!getNormalPermission().contains(permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 是否包含定制权限
     */
    public static boolean isContainsSpecialPermission(List<String> permissions) {
        return NdPermissionApi.isContainsSpecialPermission(permissions);
    }

    public static boolean isSpecialPermission(String permission) {
        return NdPermissionApi.isSpecialPermission(permission);
    }

    public static boolean isParamsPermission(String permission) {
        if (TextUtils.isEmpty(permission)) {
            return false;
        }
        // Only these two exact names count, and the comparison is case-sensitive.
        return permission.equals("android.permission.BIND_ACCESSIBILITY_SERVICE")
                || permission.equals("android.permission.BIND_DEVICE_ADMIN");
    }

    /**
     * 判断2个集合的内容是否一致
     */
    public static boolean isSameList(List<String> source, List<String> target) {
        // Two empty lists count as different here, so callers cannot use this to detect that
        // nothing changed.
        if (source == null || source.size() == 0 || target == null || target.size() == 0) {
            return false;
        }
        if (source.size() != target.size()) {
            return false;
        }
        // Order is ignored: ["A", "B"] against ["B", "A"] has equal sizes and each element is
        // found, so the result is true.
        for (String permission : source) {
            if (!target.contains(permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the parent when it is an ActivityGroup that is not finishing, otherwise the activity
     * itself; null input gives null, and any exception falls back to the given activity.
     */
    public static Activity getRealActivity(Activity context) {
        try {
            if (context == null) {
                Log.w(TAG, "getRealActivity activity is null");
                return null;
            }
            Activity aParent = context.getParent();
            if (aParent != null) { // 有父容器
                // This branch only logs; the parent is returned solely by the ActivityGroup check
                // below.
                if (aParent instanceof Activity) {
                    Log.i(TAG, context.getLocalClassName() + " parent 父容器名称："
                            + aParent.getLocalClassName() + ", 是否关闭："
                            + aParent.isFinishing());
                }
                if (aParent instanceof ActivityGroup && !aParent.isFinishing()) {
                    return aParent;
                }
                Log.i(TAG, "parent 不是ActivityGroup");
            } else {
                Log.w(TAG, "当前activity没有父容器" );
            }
        } catch (Exception e) {
            Log.e(TAG, "getRealActivity Exception " + e.getMessage());
        }
        return context;
    }
}
