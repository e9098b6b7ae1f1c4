/*
 * Serves as the framework's entry point for opening attendance pages by name. goPage turns away
 * dismissed users, starts a one-time background sync, and maps the page name to an activity. For
 * form pages it converts the incoming type parameter into FillOrderActivity's "OrderType". getPage
 * returns a wrapper for "attendance". The mIsInit flag links checkUpdate and logOutEvent: it is
 * set on the first goPage and cleared on logout, so the first goPage after the next login syncs
 * again.
 */
package com.nd.erp.attendance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.nd.cloud.base.util.ThreadUtil;
import com.nd.brametra.library.rbac.RbacRoleManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import nd.erp.android.bz.BzSysFrame;
import nd.erp.sdk.ErpUserConfig;

public class ERPAttendanceComponent extends ComponentBase {

    /**
     * Maps external form type codes to FillOrderActivity order types. Until afterInit fills it,
     * every lookup falls back to -1.
     */
    private SparseIntArray TYPE_MAP = new SparseIntArray();

    @Override
    public void afterInit() {
        super.afterInit();
        
        // "atndForm" type -> FillOrderActivity order type
        TYPE_MAP.put(51, -1);
        TYPE_MAP.put(54, 1);
        TYPE_MAP.put(55, 3);
        TYPE_MAP.put(58, 4);
        TYPE_MAP.put(59, 2);
        TYPE_MAP.put(60, 7);
        TYPE_MAP.put(61, 0);
        TYPE_MAP.put(76, 5);
        TYPE_MAP.put(77, 6);
        TYPE_MAP.put(302, -1);
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        if (RbacRoleManager.getInstance().isDismission()) {
            return;//离职发证不让进考勤
        }
        // Runs before the page name is checked, so even an unknown page triggers the first sync.
        checkUpdate();

        String pageName = pageUri.getPageName();
        Intent intent = null;
        if ("atndMain".equals(pageName) || "debugAttendance".equals(pageName)) {
            intent = new Intent(context, AttendanceMainActivity.class);
        } else if ("month_report".equals(pageName)) {
            intent = new Intent(context, ERPSchoolMainActivity.class);
        } else if ("fillAttendanceOrder".equals(pageName) || "atndForm".equals(pageName)) {
            intent = new Intent(context, FillOrderActivity.class);
            // Stays -1 when the parameter is missing or not a number, because parseInt throws and
            // the catch keeps the default; dateStr may already be attached by then. For example,
            // atndForm with type=59 maps to 2 and type=100 maps to -1, while fillAttendanceOrder
            // with OrderType=3 passes 3 through unchanged.
            int type = -1;
            try {
                String dateStr = pageUri.getParam().get("dateStr");
                if (!TextUtils.isEmpty(dateStr)) {
                    intent.putExtra("dateStr", dateStr);
                }
                String key = "atndForm".equals(pageName) ? "type" : "OrderType";
                type = Integer.parseInt(pageUri.getParam().get(key));
                if ("atndForm".equals(pageName)) {
                    type = TYPE_MAP.get(type, -1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            intent.putExtra("OrderType", type);
        }
        if (intent == null) {
            return;
        }
        // Starting an activity from a non-Activity context requires a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {

    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        PageWrapper pageWrapper = null;
        String pageName = pageUri.getPageName();
        if ("attendance".equals(pageName)) {
            pageWrapper = new PageWrapper(AttendanceMainActivity.class.getName());
        } else if ("debugAttendance".equals(pageName)) {
            goPage(context, pageUri);
        }
        return pageWrapper;
    }

    @Override
    public void onInit() {

    }

    @Override
    public void loginEvent(MapScriptable mapScriptable) {
        super.loginEvent(mapScriptable);
    }

    @Override
    public void logOutEvent(MapScriptable mapScriptable) {
        super.logOutEvent(mapScriptable);
        // Clearing the flag lets checkUpdate run again after the next login.
        mIsInit = false;
        ErpUserConfig.getInstance().notifyLogout();
    }

    @Override
    public void onDestroy() {

    }

    private boolean mIsInit;
    /**
     * The flag is set before the work is scheduled, so repeated goPage calls schedule it only
     * once. On the background thread, notifyLoginSafe runs before the base-data import.
     */
    private void checkUpdate() {
        if (!mIsInit) {
            mIsInit = true;
            ThreadUtil.runBackground(new Runnable() {
                @Override
                public void run() {
                    ErpUserConfig.getInstance().notifyLoginSafe();
                    BzSysFrame.asyncImportBaseDataIfNeed();
                }
            });
        }
    }
}
