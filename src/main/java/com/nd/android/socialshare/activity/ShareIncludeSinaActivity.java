/*
 * Adds Weibo result handling to the share panel; ShareActivity.start launches this class instead
 * of the base one when the Weibo SDK callback class loads.
 */
package com.nd.android.socialshare.activity;

import static com.nd.android.socialshare.config.Const.SHARE_DATA;
import static com.nd.android.socialshare.config.Const.SHARE_REQUEST_CODE;
import static com.nd.android.socialshare.config.Const.SHARE_RESULT_CODE;

import android.content.Intent;

import com.nd.android.socialshare.sdk.bean.SHARE_MEDIA;
import com.nd.android.socialshare.sdk.utils.ShareUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public class ShareIncludeSinaActivity extends ShareActivity{
    /**
     * Request code whose result is treated as an authorization reply and ends the activity.
     */
    private static final int SHARE_WEIBO_REQUEST_CODE = 5668;
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent carries no request or result code, so zeros are passed.
        ShareUtil.shareResult(this, SHARE_MEDIA.SINA, 0, 0, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Runs after the base class's QQ and QZone handling, for every request code.
        ShareUtil.shareResult(this, SHARE_MEDIA.SINA, requestCode, resultCode, data);

        // Only this code finishes the activity. On RESULT_OK the request code, result code and
        // data are first published as event_authorize_callback; any other result finishes without
        // an event.
        if (requestCode == SHARE_WEIBO_REQUEST_CODE){
            if (resultCode == RESULT_OK){ // 用户同意授权
                // 返回授权结果

                MapScriptable callBackData = new MapScriptable();
                callBackData.put(SHARE_REQUEST_CODE, requestCode) ;
                callBackData.put(SHARE_RESULT_CODE, resultCode) ;
                callBackData.put(SHARE_DATA, data) ;

                AppFactory.instance().triggerEvent(this, "event_authorize_callback", callBackData);
            }
            finish();
        }
    }
}
