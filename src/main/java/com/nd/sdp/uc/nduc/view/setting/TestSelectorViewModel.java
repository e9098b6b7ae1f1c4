package com.nd.sdp.uc.nduc.view.setting;

import com.nd.sdp.uc.nduc.R;
import com.nd.sdp.uc.nduc.view.base.BaseViewModel;

/**
 * The page that the settings page's second custom entry opens, on the common settings layout.
 */
public class TestSelectorViewModel extends BaseViewModel {

    @Override
    public int getLayoutId() {
        return R.layout.nduc_fragment_setting_common;
    }
}
