package com.nd.sdp.android.apf.permission.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Asks the system for permissions from an activity: {@code with(context).permission(list).request(recheck, callback)}.
 * The request runs in a NdDangerousPermissionFragment added to the activity; its answer goes through the interceptor.
 */
public final class NdPermissionUse {
    private static final String TAG = "NdPermissionUse";
    private static Interceptor sInterceptor = new Interceptor();

    private final Context mContext;
    private final List<String> mPermissions = new ArrayList<>();
    private boolean mCheckMode;

    private NdPermissionUse(Context context) {
        mContext = context;
    }

    public static NdPermissionUse with(Context context) {
        return new NdPermissionUse(context);
    }

    public static Interceptor getInterceptor() {
        return sInterceptor;
    }

    /** Opens the app's page in the system settings, where the person grants what was refused for good. */
    public static void startPermissionActivity(Context context, List<String> permissions) {
        Intent intent = NdPermissionSettingPage.getApplicationDetailsIntent(context);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** In check mode a permission that the manifest doesn't declare is logged, as the system would never grant it. */
    public NdPermissionUse setCheckMode(boolean checkMode) {
        mCheckMode = checkMode;
        return this;
    }

    public NdPermissionUse permission(List<String> permissions) {
        if (permissions != null) {
            mPermissions.addAll(permissions);
        }
        return this;
    }

    public NdPermissionUse setSpecialPermissionParam(SpecialPermissionParam param) {
        return this;
    }

    /**
     * Asks for the permissions. Without {@code needRecheck}, permissions that are all granted already answer at once;
     * with it, the system is asked again.
     */
    public void request(boolean needRecheck, OnPermissionCallback callback) {
        if (mPermissions.isEmpty()) {
            return;
        }
        if (mCheckMode) {
            checkManifest();
        }
        if (!needRecheck && NdPermissionApi.isGranted(mContext, mPermissions)) {
            callback.onGranted(new ArrayList<>(mPermissions), true);
            return;
        }
        Activity activity = findActivity(mContext);
        if (activity == null) {
            Log.w(TAG, "request: no activity to ask from");
            return;
        }
        NdDangerousPermissionFragment.beginRequest(activity, new ArrayList<>(mPermissions), callback);
    }

    private void checkManifest() {
        try {
            PackageInfo info = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(),
                    PackageManager.GET_PERMISSIONS);
            List<String> declared = info.requestedPermissions == null ? new ArrayList<>()
                    : Arrays.asList(info.requestedPermissions);
            for (String permission : mPermissions) {
                if (!declared.contains(permission)) {
                    Log.w(TAG, permission + " is not declared in the manifest");
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "checkManifest", e);
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Hands a request's answer to its callback. */
    public static class Interceptor {
        public void grantedPermissions(Activity activity, OnPermissionCallback callback, List<String> permissions, boolean all) {
            callback.onGranted(permissions, all);
        }

        public void deniedPermissions(Activity activity, OnPermissionCallback callback, List<String> permissions, boolean never) {
            callback.onDenied(permissions, never);
        }
    }
}
