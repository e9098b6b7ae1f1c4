package com.nd.sdp.uc.nduc.view.login;

import android.os.Bundle;
import android.view.View;

import com.nd.sdp.uc.nduc.R;
import com.nd.sdp.uc.nduc.bean.LoginMode;
import com.nd.sdp.uc.nduc.config.ConfigPropertyHelper;
import com.nd.sdp.uc.nduc.helper.ParamsHelper;
import com.nd.sdp.uc.nduc.util.PreferencesConfig;
import com.nd.sdp.uc.nduc.view.base.BaseViewModel;
import com.nd.sdp.uc.nduc.view.base.NdUcBaseMvvmActivity;
import com.nd.sdp.uc.nduc.view.base.view.ContainerFragment;
import com.nd.sdp.uc.nduc.view.login.history.bean.RecentlyLoginInfo;
import com.nd.sdp.uc.nduc.view.login.history.viewmodel.HistoryLoginViewModel;

import java.util.List;

/**
 * The login page that the uc component opens (UcComponentUtils.startLoginPage); its view model
 * (LoginActivityViewModel) is the one that the sign-in check sends its requests through.
 */
public class NdUcLoginActivity extends NdUcBaseMvvmActivity {

    @Override
    protected Class<? extends BaseViewModel> getViewModelClass() {
        return LoginActivityViewModel.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nduc_activity_container);
        // Each login page shows its own toolbar.
        setToolbarVisibility(View.GONE);
        if (savedInstanceState == null) {
            showFirstPage();
        }
    }

    /**
     * The page that signs the last account in again where one is kept, else the page of the first
     * configured login mode (the mixed one when none is configured).
     */
    private void showFirstPage() {
        ParamsHelper params = ParamsHelper.Companion.createByBundle(getIntent().getExtras());
        RecentlyLoginInfo info = PreferencesConfig.getInstance(this).getRecentlyLoginInfo();
        if (info != null) {
            switchFragment(ContainerFragment.class, HistoryLoginViewModel.class, params.setRecentlyLoginInfo(info).buildBundle());
            return;
        }
        List<LoginMode> modes = ConfigPropertyHelper.getLoginModes();
        LoginMode first = modes.isEmpty() ? LoginMode.MIX : modes.get(0);
        switchFragment(ContainerFragment.class, first.getLoginViewModelClass(), params.buildBundle());
    }
}
