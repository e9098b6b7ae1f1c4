/*
 * Deprecated screen that shows the user agreement fragment inside the shared container layout,
 * with a transparent background and the toolbar hidden. It supplies no view model, returning null
 * for both the view model class and instance.
 */
package com.nd.sdp.uc.nduc.view.agreement;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModel;

import com.nd.sdp.uc.nduc.R;
import com.nd.sdp.uc.nduc.view.base.BaseMvvmFragment;
import com.nd.sdp.uc.nduc.view.base.BaseViewModel;
import com.nd.sdp.uc.nduc.view.base.NdUcBaseMvvmActivity;
import com.nd.sdp.uc.nduc.view.fragment.UserAgreementFragment;

@Deprecated
public class NdUcAgreementPageActivity extends NdUcBaseMvvmActivity {

    @Override
    protected Class<? extends BaseViewModel> getViewModelClass() {
        return null;
    }

    @Override
    protected ViewModel getViewModel() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The container layout provides the fragment frame and the included toolbar referenced
        // below.
        setContentView(R.layout.nduc_activity_container);

        // INVISIBLE hides the toolbar but keeps its layout space.
        findViewById(R.id.fl_container).setBackgroundColor(Color.TRANSPARENT);
        findViewById(R.id.include_toolbar).setVisibility(View.INVISIBLE);

        // On recreation the fragment manager restores the previously added fragment, so adding
        // again only on first creation avoids a duplicate agreement fragment.
        if (savedInstanceState == null) {
            switchFragmentByAdding(getFirstFragment());
        }
    }

    private BaseMvvmFragment getFirstFragment() {
        return new UserAgreementFragment();
    }
}
