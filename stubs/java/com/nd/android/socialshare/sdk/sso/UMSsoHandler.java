// Stand-in for the share SDK's sign-in handler of an outside platform (a third-party sign-in service, not rebuilt):
// it adds the platform's item to the share panel; the sign-in itself answers nothing.
package com.nd.android.socialshare.sdk.sso;

import android.app.Activity;
import android.content.Intent;

import com.nd.android.socialshare.sdk.bean.CustomPlatform;
import com.nd.android.socialshare.sdk.bean.SocializeConfig;

public class UMSsoHandler {
    public CustomPlatform mCustomPlatform;
    protected final Activity mActivity;

    protected UMSsoHandler(Activity activity, String keyword, String showWord) {
        mActivity = activity;
        mCustomPlatform = new CustomPlatform(showWord, android.R.drawable.ic_menu_share);
        mCustomPlatform.mKeyword = keyword;
    }

    public int getRequestCode() {
        return 0;
    }

    public void addToSocialSDK() {
        SocializeConfig.getSocializeConfig().addSsoHandler(this);
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
