/*
 * Pulls the current account's organisation, UC id, user code and user name from UCManager and the
 * Org service on the network thread pool, caches them in PreferenceUtil under fixed keys, and
 * reports the outcome to UcUserEvent on the Android main thread. Each getter returns the cached
 * value and, when that value is empty, starts a background sync without waiting for it, so the
 * first call can return an empty string. The "exit" key is set true only when every step
 * succeeded; clear removes the keys and writes exit as false.
 */
package com.erp.service.userapi;

import android.text.TextUtils;

import com.erp.service.common.CloudConfigManager;
import com.erp.service.util.PreferenceUtil;
import com.erp.service.util.ThreadPool;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.social3.org.Org;
import com.nd.social3.org.UserInfo;

import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UcUserInfoManager {
    private static final String KEY_ORG_ID = "org_id";
    private static final String KEY_UC_ID = "uc_id";
    private static final String KEY_ORG_NAME = "org_name";
    private static final String KEY_USER_NAME = "user_name";
    private static final String KEY_USER_CODE = "user_code";
    private static final String KEY_ORG_CODE = "org_code";
    private static final String KEY_EXIT = "exit";

    /**
     * Runs four steps in turn: org, UC id, user code and user name. A caught failure in one step
     * stores an empty or fallback value, marks the run as failed and lets the later steps
     * continue. An exception outside a step's caught types ends the run and reaches onError
     * instead.
     */
    public static void syncUserInfo() {
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                CurrentUser curUser = UCManager.getInstance().getCurrentUser();
                boolean isSuccess = true;
                //ND
                try {
                    long ndOid = curUser.getUserId();
                    UserInfo userinfo = Org.getIOrgManager().getUserInfo(ndOid);
                    String org_id = "" + userinfo.getOrgId();
                    String org_name = userinfo.getOrgName();
                    String org_code = userinfo.getOrgCode();
                    // Because org_id is built as "" + getOrgId(), it is empty only when getOrgId
                    // yields empty text; in that case extInfo is tried under "org.org_id" and then
                    // under "org_id".
                    if (TextUtils.isEmpty(org_id)) {
                        Map<String, Object> extInfo = userinfo.getExtInfo();
                        org_id = (String) extInfo.get("org.org_id");
                        if (TextUtils.isEmpty(org_id)) {
                            org_id = (String) extInfo.get("org_id");
                        }
                    }

                    PreferenceUtil.putString(KEY_ORG_ID, org_id);
                    PreferenceUtil.putString(KEY_ORG_NAME, org_name);
                    PreferenceUtil.putString(KEY_ORG_CODE, org_code);
                } catch (Exception e) {
                    // Any failure in this step, including a null user info, blanks all three org
                    // keys so values from an earlier user are not kept.
                    e.printStackTrace();
                    PreferenceUtil.putString(KEY_ORG_ID, "");
                    PreferenceUtil.putString(KEY_ORG_NAME, "");
                    PreferenceUtil.putString(KEY_ORG_CODE, "");
                    isSuccess = false;
                }

                //UC
                String ucUid = "";
                // ucUid lives outside this try so the user code step can fall back to it; it stays
                // "" when this lookup fails, even though the catch still stores the account's user
                // id under uc_id.
                try {
                    long ucId = curUser.getUserInfo().getUid();
                    ucUid = "" + ucId;
                    PreferenceUtil.putString(KEY_UC_ID, ucUid);
                } catch (AccountException | DaoException e) {
                    e.printStackTrace();
                    long ucId = curUser.getUserId();
                    PreferenceUtil.putString(KEY_UC_ID, "" + ucId);
                    isSuccess = false;
                }


                //User Code
                try {
                    // isWorkId picks the ext-info key: "workid" when true, "org_user_code"
                    // otherwise.
                    boolean isWorkId = CloudConfigManager.getInstance().getComPropertyBool("com.nd.erp.userlibrary", "isWorkId", false);
                    String uc_version = AppFactory.instance().getEnvironment("uc_version", "0");
                    String user_code = "";
                    // A uc_version of "0" or empty reads the code from the account's own user
                    // ex-info; any other version asks the Org service for it.
                    if ("0".equals(uc_version) || "".equals(uc_version)) {
                        if (curUser != null && curUser.getUserInfo() != null) {
                            Map userExInfo = curUser.getUserInfo().getUserExInfo();
                            if (isWorkId) {
                                user_code = (String) userExInfo.get("workid");
                            } else {
                                user_code = (String) userExInfo.get("org_user_code");
                            }

                        }
                    } else {
                        UserInfo userinfo = Org.getIOrgManager().getUserInfo(curUser.getUserId());
                        if (userinfo != null) {
                            Map<String, Object> extInfo = userinfo.getExtInfo();
                            if (isWorkId) {
                                user_code = (String) extInfo.get("workid");
                            } else {
                                user_code = (String) extInfo.get("org_user_code");
                            }
                        }
                    }

                    // Example: with no code found and a UC id of 12345, user_code is stored as
                    // "12345"; if the UC step failed, it is stored as "" and this step still
                    // counts as a success.
                    if (!TextUtils.isEmpty(user_code)) {
                        PreferenceUtil.putString(KEY_USER_CODE, user_code);
                    } else {
                        //job number is empty，use uc_id；
                        PreferenceUtil.putString(KEY_USER_CODE, ucUid);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    PreferenceUtil.putString(KEY_USER_CODE, "");
                    isSuccess = false;
                }

                //User Name
                try {
                    // Prefers real_name from the org ex-info and falls back to the account's nick
                    // name when that is empty.
                    String user_name = (String) curUser.getUserInfo().getOrgExInfo().get("real_name");
                    if (TextUtils.isEmpty(user_name)) {//get nick name；
                        user_name = curUser.getUser().getNickName();
                    }
                    PreferenceUtil.putString(KEY_USER_NAME, user_name);
                } catch (AccountException | DaoException e) {
                    e.printStackTrace();
                    PreferenceUtil.putString(KEY_USER_NAME, "");
                    isSuccess = false;
                }
                // exit is only ever set true here; a failed run leaves any earlier value of exit
                // in place.
                if (isSuccess) {
                    PreferenceUtil.putBoolean(KEY_EXIT, true);
                }
                subscriber.onNext(isSuccess);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.from(ThreadPool.getNetExecutor()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    // Results arrive on the main thread, after the sync has run on the network
                    // executor.
                    @Override
                    public void onNext(Boolean b) {
                        Logger.i("BrameTraUserInit", "----发送Ucevent : " + b);
                        UcUserEvent.getInstance().post(b);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    // An exception escaping the sync ends here and is posted to UcUserEvent
                    // subscribers as false.
                    @Override
                    public void onError(Throwable e) {
                        Logger.e("BrameTraUserInit", "----sync user info error : " + e);
                        UcUserEvent.getInstance().post(false);
                    }
                });
    }

    /**
     * Removes each cached key and writes exit as false before PreferenceUtil.clear runs;
     * UcUserEvent's posted state is not touched here.
     */
    public static void clear() {
        PreferenceUtil.remove(KEY_ORG_ID);
        PreferenceUtil.remove(KEY_UC_ID);
        PreferenceUtil.remove(KEY_USER_CODE);
        PreferenceUtil.remove(KEY_ORG_NAME);
        PreferenceUtil.remove(KEY_USER_NAME);
        PreferenceUtil.remove(KEY_ORG_CODE);
        PreferenceUtil.putBoolean(KEY_EXIT, false);
        PreferenceUtil.clear();
    }

    /**
     * Returns the cached org id at once; if it is empty, a sync is started in the background and
     * "" is still returned, so the value shows up only on a later call or after UcUserEvent
     * reports. Every empty read starts another sync, and the other getters below work the same
     * way.
     */
    public static String getNdOid() {
        String ndOid = PreferenceUtil.getString(KEY_ORG_ID, "");
        if (TextUtils.isEmpty(ndOid)) {
            syncUserInfo();
        }
        return ndOid;
    }

    public static String getUcUid() {
        String ucId = PreferenceUtil.getString(KEY_UC_ID, "");
        if (TextUtils.isEmpty(ucId)) {
            syncUserInfo();
        }
        return ucId;
    }

    public static String getUserCode() {
        String user_code = PreferenceUtil.getString(KEY_USER_CODE, "");
        if (TextUtils.isEmpty(user_code)) {
            syncUserInfo();
        }
        return user_code;
    }

    public static String getUserName() {
        String user_name = PreferenceUtil.getString(KEY_USER_NAME, "");
        if (TextUtils.isEmpty(user_name)) {
            syncUserInfo();
        }
        return user_name;
    }

    public static String getOrgName() {
        String org_name = PreferenceUtil.getString(KEY_ORG_NAME, "");
        if (TextUtils.isEmpty(org_name)) {
            syncUserInfo();
        }
        return org_name;
    }

    public static String getOrgCode() {
        String org_code = PreferenceUtil.getString(KEY_ORG_CODE, "");
        if (TextUtils.isEmpty(org_code)) {
            syncUserInfo();
        }
        return org_code;
    }

    /**
     * Reads this store's own exit flag, which is separate from the BrameTraUserManager flag that
     * the event classes check.
     */
    public static boolean getExit() {
        return PreferenceUtil.getBoolean(KEY_EXIT, false);
    }
}
