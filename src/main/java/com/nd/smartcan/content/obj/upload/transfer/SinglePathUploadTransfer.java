/*
 * Uploads one file to a remote path whose last "/"-separated segment is the file name, and
 * supplies the parameters that the inherited upload flow in SingleUploadTransfer asks for. The
 * constructor splits the remote URL into parent path and name once. That name feeds both the
 * direct multipart upload body and the upload-token request, while the "path" entry of the request
 * properties supplies the directory. Quick upload instead joins the "path" and "name" request
 * properties and asks for a match by md5 before any bytes are sent.
 */
package com.nd.smartcan.content.obj.upload.transfer;

import com.nd.smartcan.content.base.authorize.INotify;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.obj.auth.Authorization;
import com.nd.smartcan.content.obj.bean.ServiceConfig;
import com.nd.smartcan.content.obj.upload.uploader.QuickUploader;
import com.nd.smartcan.datatransfer.listener.IDataProcessListenerForAdapter;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class SinglePathUploadTransfer extends SingleUploadTransfer {
    protected String mParentPath;
    protected String mName;

    public SinglePathUploadTransfer(final String serviceName,
                                    final String obsRemoteUrl,
                                    final ServiceConfig serviceConfig,
                                    final String taskId,
                                    final String scope,
                                    final File uploadFile,
                                    final Authorization Authorizationentication,
                                    INotify notify, IDataProcessListenerForAdapter listener, String localMd5,
                                    Map<String, Object> requestProperty) {
        this(serviceName, obsRemoteUrl, serviceConfig, taskId, scope, uploadFile, Authorizationentication, notify, listener, localMd5, requestProperty, false);
    }

    public SinglePathUploadTransfer(final String serviceName,
                                    final String obsRemoteUrl,
                                    final ServiceConfig serviceConfig,
                                    final String taskId,
                                    final String scope,
                                    final File uploadFile,
                                    final Authorization Authorizationentication,
                                    INotify notify, IDataProcessListenerForAdapter listener, String localMd5,
                                    Map<String, Object> requestProperty, boolean isCover) {
        super(serviceName, obsRemoteUrl, serviceConfig, taskId, scope, uploadFile, Authorizationentication, notify, listener, localMd5, requestProperty, isCover);
        // obsRemoteUrl must contain "/", or lastIndexOf gives -1 and substring(0, -1) throws; for
        // "docs/2/a.txt" the parent is "docs/2" and the name is "a.txt".
        mParentPath = obsRemoteUrl.substring(0, obsRemoteUrl.lastIndexOf("/"));
        mName = obsRemoteUrl.substring(obsRemoteUrl.lastIndexOf("/") + 1);
    }

    /**
     * 根据请求参数中的 path 与 name 拼出完整路径，按 md5 尝试快速上传。
     * 缺少 path 或 name 时返回 null。
     */
    @Override
    protected Dentry quickUpload() {
        // Both request properties must be non-empty Strings, since a value of another type fails
        // the cast. For example, path "/docs" and name "a.txt" give "/docs/a.txt", and the Dentry
        // from uploadSync is returned as is.
        if (this.mRequestPropertyHashMap != null) {
            String path = (String) this.mRequestPropertyHashMap.get("path");
            String name = (String) this.mRequestPropertyHashMap.get("name");
            if (path != null && name != null && !path.isEmpty() && !name.isEmpty()) {
                final String upFullPath = path + "/" + name;
                QuickUploader quickUploader = new QuickUploader(mServiceName, md5, upFullPath, mScope, mAuthorization);
                return quickUploader.uploadSync();
            }
        }
        return null;
    }

    @Override
    protected Map<String, Object> makeSourceUploadParam() {
        // Describes the whole file as a single chunk: chunk 1 of 1 at position 0, with chunkSize
        // and size both equal to the file length. sourceUpload turns every value into a text part
        // through toString, so each value must be non-null, including "path" when request
        // properties are present.
        Map<String, Object> bodyHashMap = new HashMap<>();
        bodyHashMap.put("scope", mScope);
        bodyHashMap.put("file", mLocalFile);
        bodyHashMap.put("name", mName);
        if (this.mRequestPropertyHashMap != null) {
            bodyHashMap.put("path", this.mRequestPropertyHashMap.get("path"));
        }
        bodyHashMap.put("md5", md5);
        bodyHashMap.put("chunks", String.valueOf(1));
        bodyHashMap.put("chunk", String.valueOf(1));
        bodyHashMap.put("chunkSize", String.valueOf(mLocalFile.length()));
        bodyHashMap.put("size", String.valueOf(mLocalFile.length()));
        bodyHashMap.put("pos", String.valueOf(0));
        bodyHashMap.put("infoJson", "{}");
        return bodyHashMap;
    }

    @Override
    protected Map<String, Object> makeUploadTokenParams() {
        Map<String, Object> bodyHashMap = new HashMap<>();
        // Request properties are copied first so that the md5, name and size set below override
        // any entries with the same keys; the name comes from the remote URL, not from the "name"
        // property.
        if (this.mRequestPropertyHashMap != null) {
            bodyHashMap.putAll(this.mRequestPropertyHashMap);
        }
        bodyHashMap.put("md5", md5);
        bodyHashMap.put("name", mName);

        if (this.mRequestPropertyHashMap != null) {
            bodyHashMap.put("path", this.mRequestPropertyHashMap.get("path"));
        }

        bodyHashMap.put("size", mLocalFile.length());
        bodyHashMap.put("tokenParams", "{}");
        return bodyHashMap;
    }
}
