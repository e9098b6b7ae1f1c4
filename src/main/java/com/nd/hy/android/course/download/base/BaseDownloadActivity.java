package com.nd.hy.android.course.download.base;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.nd.hy.android.course.download.util.WifiSetCache;
import com.nd.sdp.ele.android.download.core.DownloadManager;
import com.nd.sdp.ele.android.download.core.service.ServiceType;

/**
 * The base of the local-download pages: shows the page's layout and sets the download manager up for it.
 */
public abstract class BaseDownloadActivity extends FragmentActivity {

    protected abstract int getLayoutId();

    protected abstract void afterCreate(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DownloadManager.init(getApplicationContext(), ServiceType.LOCAL);
        DownloadManager.getInstance().setDownloadOnlyWifi(WifiSetCache.get());
        setContentView(getLayoutId());
        afterCreate(savedInstanceState);
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewCall(int id) {
        return (T) findViewById(id);
    }
}
