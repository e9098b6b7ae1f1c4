// Stand-in for the maker's content-service SDK (com.nd.smartcan.content), whose server can't be had: the core of an upload of one file, which the
// SDK's transfers extend. The requests go to the service's upload address (with the caller's session or a token for
// the path); with an upload past the service (the service's config) the bytes go to the storage that the upload token
// names, and the service then checks the stored content and makes the entry.
package com.nd.smartcan.content.obj.upload.transfer;

import com.nd.android.smartcan.network.mime.TypedMultipart;
import com.nd.android.smartcan.network.mime.TypedString;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.content.base.authorize.IGetToken;
import com.nd.smartcan.content.base.authorize.INotify;
import com.nd.smartcan.content.base.authorize.TokenInfo;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.base.request.CsRequest;
import com.nd.smartcan.content.base.utils.Utils;
import com.nd.smartcan.content.obj.auth.Authorization;
import com.nd.smartcan.content.obj.bean.ServiceConfig;
import com.nd.smartcan.content.obj.ormlite.CollectOrmDao;
import com.nd.smartcan.content.obj.collect.UploadEvent;
import com.nd.smartcan.content.obj.restricte.RestricteTypeFile;
import com.nd.smartcan.content.obj.utils.HostUtils;
import com.nd.smartcan.content.s3.model.S3UpLoadToken;
import com.nd.smartcan.content.s3.upload.IProgressListener;
import com.nd.smartcan.datatransfer.listener.IDataProcessListenerForAdapter;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public abstract class AbstractUploadTransfer {
    protected static final SimpleDateFormat LOG_SDF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    protected final String mServiceName;
    protected final ServiceConfig mServiceConfig;
    protected final String mTaskId;
    protected final String mScope;
    protected final File mLocalFile;
    protected final Authorization mAuthorization;
    protected final INotify mNotify;
    protected final IDataProcessListenerForAdapter mListener;
    protected final Map<String, Object> mRequestPropertyHashMap;
    protected final boolean isCover;
    protected final boolean mByPassUpload;
    protected final String md5;
    protected final String mRemoteUrl;

    public AbstractUploadTransfer(String serviceName, String obsRemoteUrl, ServiceConfig serviceConfig, String taskId,
                                  String scope, File uploadFile, Authorization authorization, INotify notify,
                                  IDataProcessListenerForAdapter listener, String localMd5,
                                  Map<String, Object> requestProperty, boolean isCover) {
        mServiceName = serviceName;
        mServiceConfig = serviceConfig;
        mTaskId = taskId;
        mScope = scope;
        mLocalFile = uploadFile;
        mAuthorization = authorization;
        mNotify = notify;
        mListener = listener;
        mRequestPropertyHashMap = requestProperty;
        this.isCover = isCover;
        mByPassUpload = serviceConfig != null && serviceConfig.isByPassUpload();
        md5 = localMd5 != null && !localMd5.isEmpty() ? localMd5 : md5Of(uploadFile);
        mRemoteUrl = uploadUrl(obsRemoteUrl);
    }

    /** The address that checks the content stored past the service and makes its entry. */
    public abstract String makeValidUrl(S3UpLoadToken upLoadToken, int scope) throws Exception;

    /** Uploads the file; the entry that holds it, or null. */
    public abstract Dentry doUpload() throws Exception;

    /** Reports a failed request. */
    protected abstract void sendErrorLog(String url, Object body, List<Header> headers, Map<String, String> responseData,
                                         int retryTimes, String message, String exception);

    /** Runs the upload; a failure is reported before it is thrown. */
    public Dentry upload() throws Exception {
        try {
            return doUpload();
        } catch (Exception e) {
            sendErrorLog(mRemoteUrl, null, null, null, 0, e.getClass().getSimpleName(), String.valueOf(e.getMessage()));
            throw e;
        }
    }

    /** The entry that the upload token's answer names when the service already holds the content, else null. */
    protected Dentry getDentry(String uploadToken) throws Exception {
        Object dentry = JsonUtils.json2map(uploadToken).get("dentry");
        return dentry instanceof Map ? JsonUtils.json2pojo(JsonUtils.obj2json(dentry), Dentry.class) : null;
    }

    protected void notify(Dentry dentry) {
        if (mNotify != null) {
            mNotify.onNotify(dentry);
        }
    }

    /** The storage's address ("Url") and the fields that it takes with the bytes. */
    protected void convertUploadData(S3UpLoadToken upLoadToken, Map<String, Object> param) {
        param.put("Url", upLoadToken.mUpLoadParams.getmUploadHost() + "?bucket=" + Utils.urlEncode(upLoadToken.mUpLoadParams.getmUploadBucket()));
        param.put("path", upLoadToken.mPath);
        param.put("inodeId", upLoadToken.mINodeId);
        param.put("dentryId", upLoadToken.mDentryId);
    }

    /** Sends the fields and the file's bytes to the storage. */
    protected HttpResponse byPassUploadRequest(String url, Map<String, Object> param, File file, IProgressListener listener) throws Exception {
        TypedMultipart form = new TypedMultipart();
        for (Map.Entry<String, Object> field : param.entrySet()) {
            if (!"Url".equals(field.getKey()) && field.getValue() != null) {
                form.addPart(field.getKey(), new TypedString(field.getValue().toString()));
            }
        }
        form.addPart("file", new RestricteTypeFile(mServiceName, mTaskId, file, listener));
        CsRequest request = new CsRequest(url);
        request.setData(form);
        return request.requestForHttpResponse(1);
    }

    /** Tells the service that the bytes are stored: it checks them and answers the entry, which the listener is told. */
    protected Dentry notifyUploadResult(String result, String scope, S3UpLoadToken upLoadToken) throws Exception {
        Dentry dentry = JsonUtils.json2pojo(new CsRequest(makeValidUrl(upLoadToken, Integer.parseInt(scope))).request(1), Dentry.class);
        notify(dentry);
        return dentry;
    }

    /** Adds the bytes sent in that time to the task's record. */
    protected void insertProgress(long bytes, long millis) {
        UploadEvent event = CollectOrmDao.queryUploadEvent(mTaskId);
        event.addProgress(bytes, millis);
        CollectOrmDao.updateUploadEvent(mTaskId, event);
    }

    private String uploadUrl(String remotePath) {
        String url = HostUtils.getApiHost(mServiceName, "${ContentBaseUrl}") + "upload?serviceName=" + mServiceName;
        if (mAuthorization.isSession()) {
            return url + "&session=" + mAuthorization.getSession().getSession();
        }
        try {
            TokenInfo token = mAuthorization.getTokenInfo(isCover ? IGetToken.TokenType.UPLOAD_COVER : IGetToken.TokenType.UPLOAD_NORMAL,
                    remotePath, null, "scope=" + mScope);
            return url + "&token=" + Utils.urlEncode(token.token) + "&policy=" + Utils.urlEncode(token.policy)
                    + "&date=" + Utils.urlEncode(token.dateTime);
        } catch (Exception e) {
            // without a token the service refuses the upload
            return url;
        }
    }

    private static String md5Of(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                digest.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
