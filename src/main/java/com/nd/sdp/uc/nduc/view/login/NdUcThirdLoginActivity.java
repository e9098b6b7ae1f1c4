package com.nd.sdp.uc.nduc.view.login;

import android.app.Activity;
import android.os.Bundle;

import com.nd.smartcan.commons.util.logger.Logger;

/**
 * Stand-in for the page on which a third-party platform (named by the extra "platform") signs its
 * user in and hands back open_id, app_key, source_plat, third_access_token and host. The
 * platforms' sign-in services are not part of this app, so no platform answers: the page closes
 * at once without a result, and ThirdLoginModel ignores it.
 */
public class NdUcThirdLoginActivity extends Activity {

    private static final String TAG = NdUcThirdLoginActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.w(TAG, "no sign-in service for the platform " + getIntent().getStringExtra("platform"));
        setResult(RESULT_CANCELED);
        finish();
    }
}
