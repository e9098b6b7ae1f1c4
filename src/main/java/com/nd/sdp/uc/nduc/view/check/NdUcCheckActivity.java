package com.nd.sdp.uc.nduc.view.check;

import android.os.Bundle;

import com.nd.sdp.uc.nduc.R;
import com.nd.sdp.uc.nduc.view.base.BaseViewModel;
import com.nd.sdp.uc.nduc.view.base.NdUcBaseMvvmActivity;
import com.nd.sdp.uc.nduc.view.check.viewmodel.CheckViewModel;

/**
 * The page that runs the checks after a sign-in (CheckViewModel): it opens the pages and dialogs
 * that the checks need and closes with their result.
 */
public class NdUcCheckActivity extends NdUcBaseMvvmActivity {

    @Override
    protected Class<? extends BaseViewModel> getViewModelClass() {
        return CheckViewModel.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nduc_activity_container);
        if (savedInstanceState == null) {
            ((CheckViewModel) mViewModel).start();
        }
    }
}
