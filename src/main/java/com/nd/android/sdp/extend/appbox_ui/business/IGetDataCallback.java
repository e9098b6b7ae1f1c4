package com.nd.android.sdp.extend.appbox_ui.business;

import android.os.Handler;

import com.nd.android.appbox.model.AppCategoryItem;
import com.nd.android.appbox.model.AppList;

/**
 * What the app box's controller hands its caller: the cached and the server's app list, a failure, the end of a
 * load, an app's version note and an app whose message changed.
 */
public interface IGetDataCallback {
    void onGetCacheAppListFinish(AppList appList);

    void onGetServerAppListFinish(AppList appList);

    void onGetAppListFail(Throwable e);

    void onLoadAppListFinish();

    void onLoadVersionNoteFinish(AppCategoryItem item, String note);

    Handler getUiHandler();

    void notifyDataChanged(AppCategoryItem appCategoryItem);
}
