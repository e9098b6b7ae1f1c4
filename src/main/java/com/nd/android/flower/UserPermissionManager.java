/*
 * Checks whether the current user holds a permission code within one fixed component and then runs
 * a callback. check loads that component's resources on an io thread, keeps only the first result
 * and reduces it to a boolean. It delivers the outcome on the Android main thread: allow on
 * success, otherwise an optional reject plus a toast. updateRbac and check both read the shared
 * componentId field.
 */
package com.nd.android.flower;

import android.content.Context;
import android.widget.Toast;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.social.rbac.RbacManager;
import com.nd.social.rbac.aspect.RbacCheckManager;
import com.nd.social.rbac.bean.RbacResult;

import java.util.Set;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public enum UserPermissionManager {
    INSTANCE;

    /**
     * These codes are meant as the actionCode argument to check and are matched against granted
     * resources by exact string equality.
     */
    public static String code_sdelete_request_text_message = "com.nd.social.flower.delete_request_text_message";
    public static String code_delete_thank_text_message = "com.nd.social.flower.delete_thank_text_message";
    public static String code_delete_request_sound_message = "com.nd.social.flower.delete_request_sound_message";
    public static String code_delete_thank_sound_message = "com.nd.social.flower.delete_thank_sound_message";
    public static String code_set_thank_text_message = "com.nd.social.flower.set_thank_text_message";
    public static String code_set_request_text_message = "com.nd.social.flower.set_request_text_message";
    public static String code_set_thank_sound_message = "com.nd.social.flower.set_thank_sound_message";
    public static String code_set_request_sound_message = "com.nd.social.flower.set_request_sound_message";
    public static String code_thank = "com.nd.social.flower.thank";
    public static String code_quick_send_flower = "com.nd.social.flower.quick_send_flower";
    public static String code_onekey_send_flower = "com.nd.social.flower.onekey_send_flower";
    public static String code_send_flower = "com.nd.social.flower.send_flower";

    private String componentId = "com.nd.social.backpack";

    public void updateRbac() {
        RbacCheckManager.instance().updateRbac(componentId);
    }

    /**
     * If user can has special rbac, will call action.allow()
     * In special condition of ExtAction, will call reject(), or will receive nothing.
     * @param actionCode RBAC Code
     * @param action Action
     */
    public void check(final String actionCode, final Action action) {

        // take(1) makes each check act on one snapshot only, even if the source emits again later.
        RbacManager.instance().getResourceManager().getResourcesWithCmpNameObservable(componentId)
                .take(1)
                .map(resultFuncConverter(actionCode))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                // When access is denied, reject runs before the toast. A plain Action gets only
                // the toast.
                if (aBoolean) {
                    action.allow();
                } else {
                    if (action instanceof ExtAction) {
                        ((ExtAction) action).reject();
                    }
                    doToastMsg();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // On a lookup error only the toast is shown, and neither allow nor reject is
                // called.
                doToastMsg();
            }
        });
    }

    private Func1<RbacResult, Boolean> resultFuncConverter(final String pActionCode) {

        return new Func1<RbacResult, Boolean>() {
            @Override
            public Boolean call(RbacResult result) {
                // If the result code is not enabled, the check passes, so allow runs without
                // looking at any resources.
                if (!RbacResult.isEnable(result.getResultCode())) {
                    return true;
                }

                Set<String> resultResources = result.getResultResources();

                return hasRbac(resultResources, pActionCode);
            }
        };
    }

    private boolean hasRbac(Set<String> target, String code) {
        // A null or empty resource set counts as denied, which leads to reject and the toast.
        if (target == null || target.isEmpty()) {
            return false;
        }
        return target.contains(code);

    }

    private void doToastMsg() {
        Context applicationContext = AppFactory.instance().getApplicationContext();
        // Without an application context the toast is skipped silently.
        if (applicationContext == null) {
            return;
        }
        Toast.makeText(
                applicationContext,
                applicationContext.getString(R.string.rbac_not_has_rbac),
                Toast.LENGTH_SHORT
        ).show();
    }

    public interface Action {

        /**
         * Any runnable intent.
         */
        void allow();
    }

    /**
     * Callers that implement this interface also hear about denial. A lookup error still calls
     * neither method.
     */
    public interface ExtAction extends Action{
        /**
         * Called when the user lacks the permission.
         */
        void reject();
    }

}
