// Stand-in for the share SDK's plug-in interface of an outside platform (QQ, WeChat, Weibo: third-party share
// services, found through ServiceLoader; this app ships none).
package com.nd.android.socialshare.sdk.inter;

import android.app.Activity;
import android.content.Intent;

import com.nd.android.socialshare.ShareObject;
import com.nd.android.socialshare.direct.IShareDirectCallback;
import com.nd.android.socialshare.direct.bean.ShareDirectHandlerParams;
import com.nd.android.socialshare.sdk.bean.SHARE_MEDIA;

public interface IBaseShare {
    SHARE_MEDIA shareMedia();

    void registerShare(Activity activity, String appId, String appKey, ShareObject shareObject, IShareDirectCallback callback);

    void share(String appId, String appKey, ShareDirectHandlerParams params);

    void onShareResult(Activity activity, int requestCode, int resultCode, Intent data);
}
