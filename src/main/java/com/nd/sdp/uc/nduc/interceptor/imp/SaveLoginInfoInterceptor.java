/*
 * Stores the "recently logged in" record after a login succeeds. An auto-login only builds a
 * minimal record holding the org id, and only when none is stored yet. A manual login builds a
 * full record: it records the last third-party platform, copies params fields chosen by the login
 * name code, then fetches the org account's user info to fill the remaining fields. That path also
 * marks the check process complete. On both remote paths, onNext persists the record and
 * continues, and onError interrupts without writing anything.
 */
package com.nd.sdp.uc.nduc.interceptor.imp;

import com.nd.sdp.uc.nduc.bean.LoginMode;
import com.nd.sdp.uc.nduc.config.ConfigPropertyHelper;
import com.nd.sdp.uc.nduc.helper.ParamsHelper;
import com.nd.sdp.uc.nduc.helper.RemoteDataHelper;
import com.nd.sdp.uc.nduc.interceptor.CheckInterceptor;
import com.nd.sdp.uc.nduc.interceptor.InterceptorCallback;
import com.nd.sdp.uc.nduc.interceptor.InterceptorParam;
import com.nd.sdp.uc.nduc.mld.MldController;
import com.nd.sdp.uc.nduc.util.PreferencesConfig;
import com.nd.sdp.uc.nduc.view.login.history.bean.RecentlyLoginInfo;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.util.AppContextUtils;
import com.nd.uc.account.bean.CurrentUserInfo;

import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 登录
 *                           |
 * +-------------------------+--------------------------+
 * |  autoLogin                                         |
 * |                                                    |
 * v                                                    v
 * generateLoginInfoIfNotExist         saveLoginInfo
 */
public class SaveLoginInfoInterceptor extends CheckInterceptor {
    private static final String TAG = SaveLoginInfoInterceptor.class.getSimpleName();

    public SaveLoginInfoInterceptor(MldController mldController) {
        super(mldController);
    }

    @Override
    public void process(InterceptorParam interceptorParam,
                        InterceptorCallback callback) {
        ParamsHelper paramsHelper = interceptorParam.getParamsHelper();
        // The auto-login flag selects the branch. The manual branch overwrites any stored record,
        // and the auto branch never replaces an existing one.
        if (paramsHelper.getAutoLogin()) {
            generateLoginInfoIfNotExist(interceptorParam, callback);
        } else {
            saveLoginInfo(interceptorParam, callback);
        }
    }

    private void saveLoginInfo(final InterceptorParam interceptorParam,
                               final InterceptorCallback callback) {
        ParamsHelper paramsHelper = interceptorParam.getParamsHelper();
        // The code decides which params fields are copied. Codes not handled below copy nothing at
        // this stage; 10 and 11 get their account later from the fetched user info.
        final int loginNameCode = paramsHelper.getLoginNameCode();
        final RecentlyLoginInfo loginInfo = new RecentlyLoginInfo();

        LoginMode loginMode = paramsHelper.getLoginMode();
        // UNSPECIFIC leaves the stored recent platform unchanged.
        if (loginMode != LoginMode.UNSPECIFIC) {
            if (loginMode == LoginMode.THIRD) {
                // A third-party login stores the platform carried in the params.
                PreferencesConfig.getInstance(AppContextUtils.getContext()).setRecentlyLoginedThirdPlatform(paramsHelper.getPlatform());
            } else {
                //保存第三方
                List<LoginMode> loginModes = ConfigPropertyHelper.getLoginModes();
                // indexOf gives -1 for a mode that is not configured, which is then skipped. Only
                // modes at position 2 or later of the configured list are stored, under the mode's
                // login name. With the list [A, B, C], C at index 2 is stored and B at index 1 is
                // not.
                int loginModeIndex = loginModes.indexOf(loginMode);
                if (loginModeIndex >= 2) {
                    PreferencesConfig.getInstance(AppContextUtils.getContext()).setRecentlyLoginedThirdPlatform(loginMode.getLoginName());
                }
            }
        }

        // 根据登录名类型存储登录信息
        if (loginNameCode == 2) {
            loginInfo.setAccount(paramsHelper.getAccount());
            loginInfo.setMobileRegion(paramsHelper.getMobileRegionCode());
        } else if (loginNameCode == 5) {
            loginInfo.setAccount(paramsHelper.getAccount());
        } else if (loginNameCode == 8) {
            loginInfo.setAccount(paramsHelper.getAccount());
        } else if (loginNameCode == 1) {
            loginInfo.setAccount(paramsHelper.getAccount());
            loginInfo.setMobileRegion(paramsHelper.getMobileRegionCode());
        } else if (loginNameCode == 3) {
            loginInfo.setAccount(paramsHelper.getAccount());
            loginInfo.setOrgCode(paramsHelper.getOrgCode());
            loginInfo.setOrgName(paramsHelper.getOrgName());
            // This org id is replaced by the fetched org id in onNext, so the remote value wins.
            loginInfo.setOrgId(paramsHelper.getOrgId());
        } else if (loginNameCode == 4) {
            loginInfo.setAccount(paramsHelper.getAccount());
        } else if (loginNameCode == 6) {
            loginInfo.setPlatform(paramsHelper.getPlatform());
        } else if (loginNameCode == 9) {
            loginInfo.setAccount(paramsHelper.getAccount());
        }

        // User id, code and mode are set before the remote call, so they are present no matter
        // what onNext fills in.
        loginInfo.setUserId(RemoteDataHelper.getCurrentUserId("current_user"));
        loginInfo.setLoginNameCode(loginNameCode);
        loginInfo.setLoginMode(paramsHelper.getLoginMode());
        // The org account's info is fetched on io and delivered on the main thread, where the
        // callback is invoked.
        RemoteDataHelper.getCurrentUserInfoObservable("org")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CurrentUserInfo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.w("logincheck-ex", TAG + "saveLoginInfo onInterrupt Throwable");
                        // On failure the record is never written and the completed flag stays
                        // unchanged.
                        callback.onInterrupt(e);
                    }

                    @Override
                    public void onNext(CurrentUserInfo currentUserInfo) {
                        loginInfo.setOrgId(currentUserInfo.getOrgId());
                        // For codes 10 and 11 the account comes from the remote mobile number or
                        // login number, not from the params.
                        if (loginNameCode == 10) {
                            loginInfo.setAccount(currentUserInfo.getMobile());

                        } else if (loginNameCode == 11) {
                            loginInfo.setAccount(currentUserInfo.getUserLoginNo());
                        }
                        loginInfo.setOrgName(currentUserInfo.getOrgName());
                        loginInfo.setNickName(currentUserInfo.getNickName());
                        loginInfo.setOrgUserCode(currentUserInfo.getOrgUserCode());

                        // The record is written before the completed flag, and the chain continues
                        // only after both writes.
                        PreferencesConfig.getInstance(interceptorParam.getContext()).setRecentlyLoginInfo(loginInfo);
                        // 完成检测登录
                        PreferencesConfig.getInstance(interceptorParam.getContext()).setCompletedCheckProcess(true);
                        callback.onContinue(interceptorParam);
                    }
                });
    }

    private void generateLoginInfoIfNotExist(final InterceptorParam interceptorParam,
                                             final InterceptorCallback callback) {
        // An existing record is left as it is, whatever it contains.
        RecentlyLoginInfo recentlyLoginInfo = PreferencesConfig.getInstance(interceptorParam.getContext()).getRecentlyLoginInfo();
        // 最近登录账号信息不存在，构建一个（如果当前有登录用户信息）
        if (recentlyLoginInfo == null) {
            RemoteDataHelper.getCurrentUserInfoObservable("org")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<CurrentUserInfo>() {
                                   @Override
                                   public void onCompleted() {
                                   }

                                   @Override
                                   public void onError(Throwable throwable) {
                                       Logger.w("logincheck-ex", TAG + " generateLoginInfoIfNotExist onInterrupt Throwable");
                                       callback.onInterrupt(throwable);
                                   }

                                   @Override
                                   public void onNext(CurrentUserInfo currentUserInfo) {
                                       // The new record holds only the org id, with no account,
                                       // user id or login code.
                                       RecentlyLoginInfo newLoginInfo = new RecentlyLoginInfo();
                                       newLoginInfo.setOrgId(currentUserInfo.getOrgId());
                                       PreferencesConfig.getInstance(interceptorParam.getContext()).setRecentlyLoginInfo(newLoginInfo);
                                       callback.onContinue(interceptorParam);
                                   }
                               }
                    );

        } else {
            // A record already exists, so the chain continues without a remote call.
            callback.onContinue(interceptorParam);
        }
    }
}
