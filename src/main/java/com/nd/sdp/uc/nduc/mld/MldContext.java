/*
 * Holds the activity most recently passed to MldHandler.onChanged as a process-wide singleton, and
 * uses it to reach the multi-login controller when that activity is the login screen. The holder
 * class builds the instance on the first getInstance call, and JVM class initialization makes that
 * thread-safe.
 */
package com.nd.sdp.uc.nduc.mld;

import com.nd.sdp.uc.nduc.view.base.NdUcBaseMvvmActivity;
import com.nd.sdp.uc.nduc.view.login.LoginActivityViewModel;

/**
 * 上下文
 */
public class MldContext {

    private NdUcBaseMvvmActivity currentActivity;

    private MldContext() {
    }

    public static final MldContext getInstance() {
        return LazyHolder.INSTANCE;
    }

    public NdUcBaseMvvmActivity getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(NdUcBaseMvvmActivity currentActivity) {
        this.currentActivity = currentActivity;
    }

    /**
     * The view model's class must be exactly LoginActivityViewModel, so a subclass yields null. A
     * missing activity or a missing view model also yields null.
     */
    public MldController getMldController() {
        if (currentActivity != null && currentActivity.getmViewModel() != null
                // 如果是登录界面时，获取多登录控制器
                && currentActivity.getmViewModel().getClass().equals(LoginActivityViewModel.class)) {
            LoginActivityViewModel viewModel = (LoginActivityViewModel) currentActivity.getmViewModel();
            return viewModel.getMldController();
        }
        return null;
    }

    private static class LazyHolder {
        private static final MldContext INSTANCE = new MldContext();
    }
}
