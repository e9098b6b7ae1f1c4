/*
 * Base for a UI-less Fragment that is attached to an Activity only to run one permission request
 * and deliver its outcome. getBundle gives each request a unique random code, recorded in a static
 * set. attachActivity adds the fragment, and onResume triggers the subclass's requestPermission.
 * onRequestPermissionsResult splits the results into granted and denied lists and calls the
 * callback or the shared interceptor. It then frees the code and removes the fragment. While the
 * fragment is attached, an unlocked screen orientation is pinned to the current one.
 */
package com.nd.sdp.android.apf.permission.base;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.collection.ArraySet;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限申请 Fragment
 */
public abstract class BasePermissionFragment extends Fragment {
    private static final String TAG = BasePermissionFragment.class.getSimpleName();

    protected static final String REQUEST_CODE = "request_code";
    protected static final String REQUEST_PERMISSIONS = "request_permissions";
    protected static final String USE_INTERCEPTOR = "use_interceptor";

    /**
     * 用于记录请求码，防止请求码重复
     */
    protected static final ArraySet<Integer> REQUEST_CODE_ARRAY = new ArraySet<>();

    /**
     * 请求权限回调
     */
    protected OnPermissionCallback mCallBack;

    /**
     * Holds the orientation the Activity requested before attach. onDetach unlocks only when this
     * was SCREEN_ORIENTATION_UNSPECIFIED, so an orientation the app had fixed is left alone.
     */
    protected int mScreenOrientation;

    public static Bundle getBundle(ArrayList<String> permissions, boolean interceptor) {
        Bundle arguments = new Bundle();

        int requestCode;
        // A random code is redrawn until it is not used by another pending request. The set is
        // static and shared by every instance, and a code is removed only in
        // onRequestPermissionsResult.
        do {
            requestCode = NdPermissionUtils.getRandomRequestCode();
        } while (REQUEST_CODE_ARRAY.contains(requestCode));

        REQUEST_CODE_ARRAY.add(requestCode);
        arguments.putInt(REQUEST_CODE, requestCode);
        arguments.putStringArrayList(REQUEST_PERMISSIONS, permissions);
        arguments.putBoolean(USE_INTERCEPTOR, interceptor);
        return arguments;
    }

    public void attachActivity(Activity activity) {
        // The fragment's own toString() serves as its tag. commitAllowingStateLoss lets the add go
        // through even after the Activity has saved its state.
        activity.getFragmentManager().beginTransaction().add(this, toString()).commitAllowingStateLoss();
    }

    public void detachActivity(Activity activity) {
        activity.getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }

    public void setCallBack(OnPermissionCallback callBack) {
        mCallBack = callBack;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // 如果当前已指定屏幕方向，则不做处理
        mScreenOrientation = activity.getRequestedOrientation();
        if (mScreenOrientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            return;
        }

        // 锁定当前的屏幕方向
        int orientation = activity.getResources().getConfiguration().orientation;
        try {
            // Other values, such as ORIENTATION_UNDEFINED, leave the orientation unlocked. An
            // IllegalStateException from setRequestedOrientation is only logged.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } catch (IllegalStateException e) {
            Log.e(TAG, "onAttach IllegalStateException : " + e.getMessage());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Activity activity = getActivity();
        if (activity != null && mScreenOrientation == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            // 恢复屏幕方向
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // With the callback cleared, a result that arrives after destruction is dropped by the
        // null check in onRequestPermissionsResult.
        mCallBack = null;
    }

    @Override
    public void onResume() {
        // onResume can run many times, for example after returning from a settings screen, so the
        // subclass must guard against repeating its request.
        super.onResume();
        // 检查并申请权限
        requestPermission();
    }

    @CallSuper
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Bundle arguments = getArguments();
        Activity activity = getActivity();
        // A result with a different request code belongs to another request and is ignored. So is
        // a result that arrives without an Activity, arguments or callback.
        if (activity == null || arguments == null || mCallBack == null || requestCode != arguments.getInt(REQUEST_CODE)) {
            return;
        }

        Log.d(TAG, "=====onRequestPermissionsResult======");

        boolean useInterceptor = arguments.getBoolean(USE_INTERCEPTOR);
        // The callback is taken and cleared before dispatch, so this request is delivered at most
        // once.
        OnPermissionCallback callBack = mCallBack;
        mCallBack = null;

        // 优化权限回调
        NdPermissionUtils.optimizePermissionResults(activity, permissions, grantResults);
        // 获取权限授予结果
        grantResults = getGrantPermission(activity, permissions, grantResults);

        // 请求结束，释放请求码
        REQUEST_CODE_ARRAY.remove(requestCode);

        detachActivity(activity);

        List<String> allGrantedPermissions = NdPermissionApi.getGrantedPermissions(permissions, grantResults);

        // Example: with three permissions requested and two granted, onDenied first gets the one
        // denied permission, then onGranted gets the two granted ones with all set to false. If
        // all three are granted, only onGranted runs, with true.
        if (allGrantedPermissions.size() == permissions.length) {
            if (useInterceptor) {
                NdPermissionUse.getInterceptor().grantedPermissions(activity, callBack, allGrantedPermissions, true);
            } else {
                // 获得授权权限
                callBack.onGranted(allGrantedPermissions, true);
            }
            return;
        }

        List<String> deniedPermissions = NdPermissionApi.getDeniedPermissions(permissions, grantResults);

        //获取永久的拒绝权限，这个只有危险权限才有价值
        boolean doNotAskPermanentPermission = isDangerousPermission()
                && NdPermissionApi.isPermissionPermanentDenied(activity, deniedPermissions);

        if (useInterceptor) {
            NdPermissionUse.getInterceptor().deniedPermissions(activity, callBack, deniedPermissions, doNotAskPermanentPermission);
        } else {
            callBack.onDenied(deniedPermissions, doNotAskPermanentPermission);
        }

        if (!allGrantedPermissions.isEmpty()) {
            if (useInterceptor) {
                NdPermissionUse.getInterceptor().grantedPermissions(activity, callBack, allGrantedPermissions, false);
            } else {
                callBack.onGranted(allGrantedPermissions, false);
            }
        }
    }

    /**
     * 请求权限
     */
    public abstract void requestPermission();

    /**
     * 是否是危险权限的申请
     */
    public abstract boolean isDangerousPermission();

    /**
     * 获取权限的授予结果
     */
    public abstract int[] getGrantPermission(Activity activity, String[] permissions, int[] grantResults);
}
