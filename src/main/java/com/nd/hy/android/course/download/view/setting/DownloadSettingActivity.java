/*
 * A settings screen with one switch that controls whether downloads use only Wi-Fi. On creation it
 * finds its views, sets up the header, attaches the click listener and then shows the value cached
 * in WifiSetCache. A tap flips the value in both DownloadManager and WifiSetCache and redraws the
 * button. Turning the Wi-Fi-only rule off first asks for confirmation in a dialog, while turning
 * it on happens at once.
 */
package com.nd.hy.android.course.download.view.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.nd.hy.android.course.download.R;
import com.nd.hy.android.course.download.base.BaseDownloadActivity;
import com.nd.hy.android.course.download.util.DownloadCommonDialog;
import com.nd.hy.android.course.download.util.WifiSetCache;
import com.nd.hy.ele.common.widget.dialog.DialogAction;
import com.nd.hy.ele.common.widget.dialog.IOSDialog;
import com.nd.hy.ele.common.widget.header.SimpleHeader;
import com.nd.sdp.ele.android.download.core.DownloadManager;

public class DownloadSettingActivity extends BaseDownloadActivity {


    private ImageButton ibSwitch;
    private SimpleHeader simpleHeader;

    @Override
    protected int getLayoutId() {
        return R.layout.ele_cdc_activity_setting;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // findViews must run first, because the header, the listener and the button state all use
        // the fields it fills.
        findViews();
        initHeader();
        initListener();
        refreshView();
    }

    private void refreshView() {
        boolean isOnlyWifi = WifiSetCache.get();
        updateBtn(isOnlyWifi);
    }

    private void initListener() {
        ibSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only turning the rule off needs confirmation. This check reads DownloadManager's
                // flag, while switchSet flips the value it reads from WifiSetCache.
                if (DownloadManager.getInstance().isDownloadOnlyWifi()) {
                    DownloadCommonDialog.getDefaultBuilder(DownloadSettingActivity.this)
                            .title(R.string.ele_cd_download_resource)
                            .content(R.string.ele_cd_close_wifi_download_confirm)
                            .positiveText(R.string.ele_cd_confirm_sure)
                            .onPositive(new IOSDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(IOSDialog dialog, DialogAction which) {
                                   // No negative callback is set, so cancelling only closes the
                                   // dialog and the setting stays the same.
                                   switchSet();
                                }
                            })
                            .negativeText(R.string.ele_cd_confirm_cancel)
                            .show();
                }else {
                    switchSet();
                }
            }
        });
    }

    private void updateBtn(boolean isOnlyWifi) {
        // Picks the image by level: 0 when only Wi-Fi is allowed and 1 when any network is
        // allowed.
        ibSwitch.setImageLevel(isOnlyWifi ? 0 : 1);
    }

    private void switchSet() {
        boolean isOnlyWifi = WifiSetCache.get();
        // The new value goes to both the manager and the cache because refreshView reads the
        // cache. For example, true becomes false in both places and the button moves to level 1.
        DownloadManager.getInstance().setDownloadOnlyWifi(!isOnlyWifi);
        WifiSetCache.set(!isOnlyWifi);
        updateBtn(!isOnlyWifi);
    }

    private void findViews() {
        simpleHeader = (SimpleHeader) findViewById(R.id.simpleHeader);
        // ibSwitch is looked up through findViewCall, unlike the header, which uses findViewById
        // directly.
        ibSwitch = (ImageButton) findViewCall(R.id.ib_switch);
    }

    private void initHeader() {
        simpleHeader.setCenterText(R.string.ele_cd_download_setting);
        simpleHeader.bindDefaultLeftView();
    }

}
