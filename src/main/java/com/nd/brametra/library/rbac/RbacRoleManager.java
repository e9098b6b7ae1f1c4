/*
 * Caches whether the current user holds the role code RBAC_APP_ROLE_DIMISSION. getRole fetches the
 * role list on an io thread and delivers it on the main thread, where it sets the static
 * mIsDismission flag that isDismission reads. Creating the instance starts a fetch, and init
 * refetches when no uid is recorded or the app's uid has changed, then records it. Because the
 * fetch is asynchronous, the flag keeps its previous value, false at start, until a result
 * arrives.
 */
package com.nd.brametra.library.rbac;

import android.util.Log;

import com.erp.common.R;
import com.nd.cloud.base.util.GlobalToast;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.social.rbac.RbacManager;
import com.nd.social.rbacsdk.bean.RbacRoleInfo;
import com.nd.social.rbacsdk.bean.RbacRoleList;

import java.util.Iterator;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * <p>Description:角色管理</p>
 */
public class RbacRoleManager {

    private static RbacRoleManager mInstance;
    private static boolean mIsDismission;
    private static final String RBAC_APP_ROLE_DIMISSION = "RBAC_APP_ROLE_DIMISSION";
    private static boolean isInit;
    /**
     * Zero means no user has been recorded yet.
     */
    private static long uid;

    private RbacRoleManager() {
        getRole();
    }

    /**
     * Lazily creates the single instance; the constructor starts the first role fetch.
     */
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

    public void init() {
        // A first call with uid still 0 fetches; a later call after the user switches from 5 to 7
        // fetches again; a repeat call for the same uid does not.
        if(uid == 0l || AppFactory.instance().getUid() != uid){
            getRole();
        }
        uid = AppFactory.instance().getUid();
        isInit = true;
    }

    public boolean isDismission() {
      return   isDismission(true);

    }

    public boolean isDismission(boolean isShow) {
        // Before init has run, this call runs init and reports true whatever the cached flag says.
        if (!isInit) {
            init();
            return true;
        } else {
            // The toast appears only when the user is flagged and isShow is true; isDismission()
            // passes true.
            if (mIsDismission && isShow) {
                showToastDismission();
            }
        }
        return mIsDismission;
    }

    public void showToastDismission() {
        GlobalToast.showToast(AppFactory.instance().getApplicationContext(), R.string.cloud_library_no_view, 0);
    }


    private  void getRole() {
        RbacManager.instance().getResourceManager().getMyRbacRoleList(false, false, false, "",
                0L).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Subscriber<RbacRoleList>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // On error the flag keeps its previous value.
                e.printStackTrace();
            }

            @Override
            public void onNext(RbacRoleList rbacRoleList) {
                if (rbacRoleList != null) {
                    Log.i("--RbacManager---", "----rbacRoleList---" + rbacRoleList.getCount());
                    List<RbacRoleInfo> roles = rbacRoleList.getRoleList();
                    if (roles != null && roles.size() > 0) {

                        for (RbacRoleInfo rbacRoleInfo : roles) {
                            // The first matching role sets the flag and ends the scan.
                            if (RBAC_APP_ROLE_DIMISSION.equals(rbacRoleInfo.getCode())) {
                                mIsDismission = true;
                                return;
                            }
                        }
                        // No match, an empty or null role list, and a null result all clear the
                        // flag.
                        mIsDismission = false;
                    }else{
                        mIsDismission = false;
                    }
                } else {
                    mIsDismission = false;
                }
            }
        });
    }
}
