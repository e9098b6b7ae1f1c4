/*
 * Runs the check that follows login. If the stored preference says the check process is not
 * completed, it logs out, broadcasts a logout event and finishes without checking. Otherwise it
 * passes the incoming login parameters to LoginCheckModel. Success sets RESULT_OK. Failure
 * broadcasts logout, or opens the next page if one was given, and then sets RESULT_CANCELED.
 */
package com.nd.sdp.uc.nduc.view.check.viewmodel;

import android.app.Activity;

import com.nd.sdp.uc.nduc.helper.ParamsHelper;
import com.nd.sdp.uc.nduc.model.LoginCheckModel;
import com.nd.sdp.uc.nduc.util.PreferencesConfig;
import com.nd.sdp.uc.nduc.util.UcComponentUtils;
import com.nd.sdp.uc.nduc.view.base.BaseViewModel;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.util.AppContextUtils;

public class CheckViewModel extends BaseViewModel {

    private static final String TAG = CheckViewModel.class.getSimpleName();

    /**
     * The early return stops startCheckProcess from running once the session has been logged out
     * and the screen finished.
     */
    public void start() {
        final LoginCheckModel loginCheckModel = new LoginCheckModel(getMldController());

        if (!PreferencesConfig.getInstance(getContext()).isCompletedCheckProcess()) {
            loginCheckModel.logout();
            UcComponentUtils.sendLogoutEvent(AppContextUtils.getContext());
            finish();
            return;
        }

        String nextPageUri = getParamsHelper().getNextPageUri();
        // A null URI and an empty URI count as the same case, meaning there is no next page.
        boolean nextPageUriEmpty = nextPageUri == null || nextPageUri.isEmpty();
        // Auto login is requested only when the uckey login flag is false and there is no next
        // page. For example, a non-empty next page URI forces false even without uckey login.
        boolean autoLogin = !getParamsHelper().getUckeyLogin() && nextPageUriEmpty;

        // The bundle carries only the five listed values, so other incoming parameters, including
        // the next page URI, never reach the check process.
        loginCheckModel.startCheckProcess(ParamsHelper.Companion.create()
                .setAutoLogin(autoLogin)
                .setAccount(getParamsHelper().getAccount())
                .setPsw(getParamsHelper().getPsw())
                .setShouldChangePwd(getParamsHelper().getShouldChangePwd())
                .setWeakPwd(getParamsHelper().getWeakPwd())
                .buildBundle(), new LoginCheckModel.OnLoginCheckListener() {
            @Override
            public void onSuccess() {
                setResult(Activity.RESULT_OK, null);
            }

            @Override
            public void onFail() {
                Logger.w(TAG, "登录后检测失败");
                // The URI is read again from the params helper rather than captured from start, so
                // it reflects the helper at the time of failure.
                String nextPageUri = getParamsHelper().getNextPageUri();
                if (nextPageUri == null || nextPageUri.isEmpty()) {
                    UcComponentUtils.sendLogoutEvent(AppContextUtils.getContext());
                } else {
                    // Navigation happens only when AppFactory resolves a page for the URI. An
                    // unresolved URI is skipped without a logout event, and the result is still
                    // RESULT_CANCELED.
                    if (AppFactory.instance().getPage(AppContextUtils.getContext(), new PageUri(nextPageUri)) != null) {
                        AppFactory.instance().goPage(getContext(), nextPageUri);
                    }
                }
                setResult(Activity.RESULT_CANCELED, null);
            }
        });

    }
}
