package com.nd.sdp.uc.nduc.view.setting;

import android.os.Bundle;

import com.nd.sdp.uc.nduc.R;
import com.nd.sdp.uc.nduc.view.base.BaseViewModel;

/**
 * The page that the settings page's "go" entry opens: its own toolbar, whose back arrow returns to the settings.
 */
public class SettingGoViewModel extends BaseViewModel {

    @Override
    public int getLayoutId() {
        return R.layout.nduc_fragment_setting_go;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initToolbar();
    }
}
