// Stand-in for the maker's content-service SDK (com.nd.smartcan.content), whose server can't be had: the quick upload: the service is asked to put
// content that it already holds (found by its MD5) under a path, so that no bytes need to be sent.
package com.nd.smartcan.content.obj.upload.uploader;

import com.nd.android.smartcan.network.mime.TypedMultipart;
import com.nd.android.smartcan.network.mime.TypedString;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.content.base.authorize.IGetToken;
import com.nd.smartcan.content.base.authorize.TokenInfo;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.base.request.CsRequest;
import com.nd.smartcan.content.base.utils.Utils;
import com.nd.smartcan.content.obj.auth.Authorization;
import com.nd.smartcan.content.obj.utils.HostUtils;

public class QuickUploader {
    private final String mServiceName;
    private final String mMd5;
    private final String mPath;
    private final String mScope;
    private final Authorization mAuthorization;

    public QuickUploader(String serviceName, String md5, String path, String scope, Authorization authorization) {
        mServiceName = serviceName;
        mMd5 = md5;
        mPath = path;
        mScope = scope;
        mAuthorization = authorization;
    }

    /** The entry made at the path, or null when the service does not hold the content (or can't be reached). */
    public Dentry uploadSync() {
        try {
            String url = HostUtils.getApiHost(mServiceName, "${ContentBaseUrl}") + "dentries/actions/quick?serviceName=" + mServiceName;
            if (mAuthorization.isSession()) {
                url += "&session=" + mAuthorization.getSession().getSession();
            } else {
                TokenInfo token = mAuthorization.getTokenInfo(IGetToken.TokenType.UPLOAD_NORMAL, mPath, null, "scope=" + mScope);
                url += "&token=" + Utils.urlEncode(token.token) + "&policy=" + Utils.urlEncode(token.policy)
                        + "&date=" + Utils.urlEncode(token.dateTime);
            }
            TypedMultipart form = new TypedMultipart();
            form.addPart("md5", new TypedString(mMd5));
            form.addPart("path", new TypedString(mPath));
            form.addPart("scope", new TypedString(mScope));
            CsRequest request = new CsRequest(url);
            request.setData(form);
            return JsonUtils.json2pojo(request.request(1), Dentry.class);
        } catch (Exception e) {
            return null;
        }
    }
}
