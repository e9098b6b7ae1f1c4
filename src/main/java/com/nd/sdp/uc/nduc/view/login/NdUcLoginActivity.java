package com.nd.sdp.uc.nduc.view.login;

import android.os.Bundle;

import com.nd.sdp.uc.nduc.R;
import com.nd.sdp.uc.nduc.view.base.BaseViewModel;
import com.nd.sdp.uc.nduc.view.base.NdUcBaseMvvmActivity;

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
    }
}
