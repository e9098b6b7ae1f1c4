/*
 * Singleton that tracks whether the signed-in user holds the resigned-staff role code, fetching
 * the role list asynchronously from the RBAC service. Construction and init each start a fetch,
 * and the result, delivered on the main thread, sets a static flag that isDismission reads. init
 * fetches again only when the stored uid is 0 or differs from the app's current uid, so switching
 * users refreshes the flag. Until a fetch completes, the flag stays false or keeps the previous
 * user's value.
 */
package com.nd.brametra.common.sdk.rbac;

import android.util.Log;
import android.widget.Toast;

import com.nd.brametra.common.sdk.R;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.social.rbac.RbacManager;
import com.nd.social.rbacsdk.bean.RbacRoleInfo;
import com.nd.social.rbacsdk.bean.RbacRoleList;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Rbac权限管理
 */
public class RbacRoleManager {

    private static RbacRoleManager mInstance = null;
    /**
     * uid of the user whose roles were last requested; 0 means none yet.
     */
    private static long uid;
    /**
     * Written only by the fetch callback, which runs on the main thread.
     */
    private static boolean mIsDismission = false;
    private static boolean isInit = false;

    //离职角色编码
    private static final String RBAC_APP_ROLE_DIMISSION = "RBAC_APP_ROLE_DIMISSION";

    public static RbacRoleManager getInstance() {
        if (mInstance == null) {
            synchronized (RbacRoleManager.class) {
                if (mInstance == null) {
                    mInstance = new RbacRoleManager();
                }
            }
        }
        return mInstance;
    }

    private RbacRoleManager() {
        // The first getInstance call already starts a fetch, so an init right after it, with uid
        // still 0, starts a second one.
        getRole();
    }

    /**
     * 初始化请求专用
     */
    public void init() {
        if (uid == 0 || AppFactory.instance().getUid() != uid) {
            getRole();
        }
        uid = AppFactory.instance().getUid();
        isInit = true;
    }

    /**
     * 是否离职
     */
    public boolean isDismission() {
        return isDismission(true);
    }

    /**
     * 是否离职
     */
    public boolean isDismission(boolean isToast) {
        // Before init has run, this triggers it and answers true without waiting for the fetch and
        // without a toast.
        if (!isInit) {
            init();
            return true;
        }

        if (mIsDismission && isToast) {
            showToastDismission();
        }
        return mIsDismission;
    }

    /**
     * 显示toast
     */
    public void showToastDismission() {
        Toast.makeText(AppFactory.instance().getApplicationContext(), R.string.cloud_sdk_no_view, Toast.LENGTH_SHORT).show();
    }

    /**
     * 远程获取
     */
    private void getRole() {
        // The request runs on the io scheduler and delivers to the main thread; errors are only
        // printed, which leaves mIsDismission unchanged.
        RbacManager.instance().getResourceManager()
                .getMyRbacRoleList(false, false, false, "", 0L)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<RbacRoleList>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                    }

                    @Override
                    public void onNext(RbacRoleList rbacRoleList) {
                        if (rbacRoleList != null) {
                            Log.i("--RbacManager---", "----rbacRoleList---" + rbacRoleList.getCount());
                            List<RbacRoleInfo> roleInfoList = rbacRoleList.getRoleList();
                            // The flag is reset to false before the scan, so a new list without
                            // the role clears an earlier true; a null or empty list clears it too.
                            if (roleInfoList != null && roleInfoList.size() > 0) {
                                mIsDismission = false;
                                for (RbacRoleInfo roleInfo : roleInfoList) {
                                    if (RBAC_APP_ROLE_DIMISSION.equals(roleInfo.getCode())) {
                                        mIsDismission = true;
                                        break;
                                    }
                                }
                            } else {
                                mIsDismission = false;
                            }
                        } else {
                            mIsDismission = false;
                        }
                    }
                });
    }
}
