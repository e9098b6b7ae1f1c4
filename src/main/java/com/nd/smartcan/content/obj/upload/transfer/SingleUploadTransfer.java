/*
 * Runs a single-request upload of one local file by one of two routes, chosen in doUpload: a
 * direct multipart post of the file to the remote URL, or a bypass route that first fetches an
 * upload token and then sends the file to the storage host that token describes. Unless isCover is
 * set, both routes first try to skip the transfer, using either the subclass quickUpload or a
 * Dentry read from the token response, and mark the task as a quick upload when that works.
 * Subclasses supply the request parameters and the quick-upload call. Progress goes straight to
 * the listener, while bookkeeping such as progress records and the upload host runs on a
 * background scheduler. Failures are reported through sendErrorLog as an ERROR-level business
 * exception.
 */
package com.nd.smartcan.content.obj.upload.transfer;

import android.util.Log;

import com.nd.android.exception.BusinessException;
import com.nd.android.exception.ExcLevel;
import com.nd.android.exception.ExceptionReporter;
import com.nd.android.smartcan.network.exception.PerformException;
import com.nd.android.smartcan.network.mime.TypedMultipart;
import com.nd.android.smartcan.network.mime.TypedString;
import com.nd.smartcan.commons.util.helper.DateUtil;
import com.nd.smartcan.commons.util.helper.Tools;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.system.SystemInfoUtil;
import com.nd.smartcan.content.base.authorize.IGetToken;
import com.nd.smartcan.content.base.authorize.INotify;
import com.nd.smartcan.content.base.authorize.TokenInfo;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.base.request.CsRequest;
import com.nd.smartcan.content.base.utils.Utils;
import com.nd.smartcan.content.obj.auth.Authorization;
import com.nd.smartcan.content.obj.bean.ServiceConfig;
import com.nd.smartcan.content.obj.collect.CollectModifier;
import com.nd.smartcan.content.obj.collect.UploadEvent;
import com.nd.smartcan.content.obj.executor.CSExecutor;
import com.nd.smartcan.content.obj.ormlite.CollectOrmDao;
import com.nd.smartcan.content.obj.restricte.RestricteTypeFile;
import com.nd.smartcan.content.obj.restricte.RestricteUploader;
import com.nd.smartcan.content.obj.utils.HostUtils;
import com.nd.smartcan.content.obj.utils.RequestUtil;
import com.nd.smartcan.content.s3.model.S3UpLoadToken;
import com.nd.smartcan.content.s3.upload.IProgressListener;
import com.nd.smartcan.content.s3.upload.IUpLoader;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.datatransfer.listener.IDataProcessListenerForAdapter;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

import rx.Observable;

public abstract class SingleUploadTransfer extends AbstractUploadTransfer {
    public static final String UPLOAD_RESULR_SUCCESS = "success";
    private final static String TAG = SingleUploadTransfer.class.getSimpleName();

    protected IUpLoader mS3UpLoader;

    public SingleUploadTransfer(final String serviceName,
                                final String obsRemoteUrl,
                                final ServiceConfig serviceConfig,
                                final String taskId,
                                final String scope,
                                final File uploadFile,
                                final Authorization authorization,
                                INotify notify, IDataProcessListenerForAdapter listener, String localMd5,
                                Map<String, Object> requestProperty, boolean isCover) {
        super(serviceName, obsRemoteUrl, serviceConfig, taskId, scope, uploadFile, authorization, notify, listener, localMd5, requestProperty, isCover);
        mS3UpLoader = new RestricteUploader(serviceName, this.mTaskId);
    }

    @Override
    public String makeValidUrl(S3UpLoadToken upLoadToken, int scope) throws Exception {
        // Token auth is checked before session auth, so a token wins when both are set. The token
        // URL identifies the entry by path and carries the token, policy and date from a VALID
        // token signed over the same serviceName, inodeId, path and scope query. The session URL
        // identifies the entry by dentryId and appends the session string. With neither, a
        // RuntimeException is thrown.
        if (mAuthorization.isToken()) {
            TokenInfo sig = mAuthorization.getTokenInfo(IGetToken.TokenType.VALID, upLoadToken.mPath, null, "serviceName=" + mServiceName + "&inodeId=" + upLoadToken.mINodeId + "&path=" + upLoadToken.mPath + "&scope=" + scope);
            String url = HostUtils.getApiHost(mServiceName, "${ContentBaseUrl}") + "dentries/actions/valid"
                    + "?serviceName=" + mServiceName
                    + "&inodeId=" + Utils.urlEncode(upLoadToken.mINodeId)
                    + "&path=" + Utils.urlEncode(upLoadToken.mPath)
                    + "&scope=" + scope
                    + "&token=" + sig.token
                    + "&policy=" + sig.policy
                    + "&date=" + Utils.urlEncode(sig.dateTime);
            return url;
        } else if (mAuthorization.isSession()) {
            String url = HostUtils.getApiHost(mServiceName, "${ContentBaseUrl}") + "dentries/actions/valid"
                    + "?serviceName=" + mServiceName
                    + "&inodeId=" + Utils.urlEncode(upLoadToken.mINodeId)
                    + "&dentryId=" + upLoadToken.mDentryId
                    + "&scope=" + scope
                    + "&session=" + mAuthorization.getSession().getSession();
            return url;
        } else {
            throw new RuntimeException("bothn session and token are null");
        }
    }

    @Override
    public Dentry doUpload() throws Exception {
        Log.d(TAG, "start upload");
        // mByPassUpload picks the token-based upload to the storage host; otherwise the file is
        // posted directly to the remote URL.
        if (mByPassUpload) {
            return byPassUpload();
        } else {
            return sourceUpload();
        }
    }

    protected Dentry sourceUpload() throws Exception {
        // With isCover set, the quick-upload check is skipped so the file is always sent in full.
        // A non-null quick result is returned without transferring any bytes, and the task is
        // marked as quick through CollectModifier in the background.
        if (!isCover) {
            Dentry dentry = quickUpload();
            if (dentry != null) {
                CollectModifier.backgroundExecute(() -> CollectModifier.setUploadQuick(mTaskId));
                return dentry;
            }
        }
        CsRequest request = new CsRequest(mRemoteUrl);
        Map<String, Object> param = makeSourceUploadParam();
        TypedMultipart typedMultipart = new TypedMultipart();
        // Each parameter becomes a text part through toString, so a null value throws a
        // NullPointerException before the request is sent.
        if (param != null) {
            Set<String> keys = param.keySet();
            for (String key : keys) {
                typedMultipart.addPart(key, new TypedString(param.get(key).toString()));
            }
        }
        // The file part passes each progress callback to the listener directly, while the bytes
        // and milliseconds since the previous callback are recorded on the backend scheduler. For
        // example, progress 4096 at time 1000 after 1024 at time 600 records 3072 bytes over 400
        // ms. The first callback measures from the moment this part is built, with prior progress
        // 0.
        typedMultipart.addPart("file", new RestricteTypeFile(mServiceName, mTaskId, mLocalFile, new IProgressListener() {
            long lastNotify = System.currentTimeMillis();
            long lastProgress = 0;

            @Override
            public void onProgress(byte[] socketData, long progress, long total, long speed) {
                mListener.onNotifyProgress(progress, speed);
                Observable.create((Observable.OnSubscribe<Void>) subscriber -> {
                    long current = System.currentTimeMillis();
                    insertProgress(progress - lastProgress, current - lastNotify);
                    lastProgress = progress;
                    lastNotify = current;
                    subscriber.onCompleted();
                }).subscribeOn(CSExecutor.getBackendScheduler()).subscribe();
            }
        }));
        request.setData(typedMultipart);
        String reponse = request.request(1);
        // A non-null response body is parsed as Dentry JSON; a null body yields null rather than
        // an exception.
        if (reponse != null) {
            return JsonUtils.json2pojo(reponse, Dentry.class);
        }
        return null;
    }

    protected Dentry byPassUpload() throws Exception {
        // The token is fetched even with isCover set; only the existing-entry check is skipped
        // then. When getDentry returns a Dentry from the token response, listeners get notify, the
        // task is marked quick, and no bytes are sent.
        String uploadTokenStr = getUploadToken();
        if (!isCover) {
            Dentry d = getDentry(uploadTokenStr);
            if (d != null) {
                notify(d);
                CollectModifier.backgroundExecute(() -> CollectModifier.setUploadQuick(mTaskId));
                return d;
            }
        }
        S3UpLoadToken uploadToken = null;
        try {
            // A token body that does not parse is printed and rethrown unchanged.
            uploadToken = ClientResourceUtils.stringToObj(uploadTokenStr, S3UpLoadToken.class);
        } catch (ResourceException res) {
            res.printStackTrace();
            throw res;
        }
        Map<String, Object> param = new HashMap<>();
        // convertUploadData must put a "Url" entry into param, since its toString is taken below.
        convertUploadData(uploadToken, param);
        param.put("taskId", mTaskId);
        param.put("serviceName", mServiceName);

        String url = param.get("Url").toString();
        String mUploadHost = uploadToken.mUpLoadParams.getmUploadHost();
        String mUploadBucket = uploadToken.mUpLoadParams.getmUploadBucket();
        // When the token names an upload host, the stored upload event for this task is updated
        // with that host and bucket on the backend scheduler, so the transfer below does not wait
        // for it.
        Observable.create((Observable.OnSubscribe<Void>) subscriber -> {
            if (mUploadHost != null && !mUploadHost.isEmpty()) {
                UploadEvent mUploadEvent = CollectOrmDao.queryUploadEvent(mTaskId);
                mUploadEvent.setBucketName(mUploadBucket);
                mUploadEvent.setUploadHost(mUploadHost);
                CollectOrmDao.updateUploadEvent(mTaskId, mUploadEvent);
            }
            subscriber.onCompleted();
        }).subscribeOn(CSExecutor.getBackendScheduler()).subscribe();
        HttpResponse httpResponse = byPassUploadRequest(url, param, this.mLocalFile,
                (socketData, progress, total, speed) -> this.mListener.onNotifyProgress(progress, speed));
        // Only status 200 counts as success and leads to notifyUploadResult; a null response or
        // any other status, 201 included, raises PerformException.
        if (httpResponse != null && httpResponse.getStatusLine().getStatusCode() == 200) {
            return notifyUploadResult(UPLOAD_RESULR_SUCCESS, this.mScope, uploadToken);
        } else {
            throw new PerformException(httpResponse);
        }
    }

    protected String getUploadToken() throws Exception {
        // Parameter values are sent as text via toString, so the Long size from
        // makeUploadTokenParams becomes, e.g., "52428" and a null value throws. addSdpInfo runs
        // before the parts are built, so any entries it adds to param are sent too.
        Map<String, Object> param = makeUploadTokenParams();
        CsRequest request = new CsRequest(this.mRemoteUrl);
        RequestUtil.addSdpInfo(param, request);
        TypedMultipart typedMultipart = new TypedMultipart();
        if (param != null) {
            Set<String> keys = param.keySet();
            for (String key : keys) {
                typedMultipart.addPart(key, new TypedString(param.get(key).toString()));
            }
        }
        request.setData(typedMultipart);
        HttpResponse httpResponse = null;
        // A request failure is logged with its stack trace and rethrown as is; otherwise the whole
        // response body is returned as the raw token string.
        try {
            httpResponse = request.requestForHttpResponse(1);
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
            throw e;
        }
        String result = ClientResourceUtils.readFromInputStream(httpResponse);
        return result;
    }

    /**
     * 子类重写该函数,以提供 makeSourceUpload 相关参数
     *
     * @return 返回原上传过程的相关参数
     */
    protected abstract Map<String, Object> makeSourceUploadParam();

    /**
     * 子类重写该函数,以提供获取上传 token 相关参数
     *
     * @return 返回获取上传 token 的相关参数
     */
    protected abstract Map<String, Object> makeUploadTokenParams();

    /**
     * 子类重写该函数,调用快速上传的相关请求以实现快速上传
     *
     * @return 快速上传成功时返回 Dentry，否则返回 null
     */
    protected abstract Dentry quickUpload();

    /**
     * 上报错误日志
     *
     * @param url          请求 url
     * @param body         请求 body
     * @param headers      请求 header
     * @param responseData 响应内容
     * @param retryTimes   当前重试次数
     * @param message      状态信息
     * @param exception    当前异常打印信息
     */
    @Override
    protected void sendErrorLog(String url, Object body, List<Header> headers, Map<String, String> responseData, int retryTimes, String message, String exception) {
        // Fields with no value at hand (uid, elapsed_time, session) are sent as empty strings, and
        // a null body also becomes an empty string, so the log map keeps the same keys. The
        // response entry is added only when response data exists.
        Map<String, Object> esLog = new HashMap<>();
        esLog.put("time", DateUtil.getDateString(LOG_SDF));
        esLog.put("ip", Tools.getHostIp());
        esLog.put("uid", "");
        esLog.put("platform", SystemInfoUtil.getModel());
        esLog.put("app_name", SystemInfoUtil.getAppName(AppContextUtils.getContext()));
        esLog.put("app_version", SystemInfoUtil.getVersionCode(AppContextUtils.getContext()));
        esLog.put("elapsed_time", "");
        esLog.put("deviceId", Tools.getPhoneIMEIorESN(AppContextUtils.getContext()));
        esLog.put("network", SystemInfoUtil.getNetworkTypeName(AppContextUtils.getContext()));
        esLog.put("session", "");
        esLog.put("status", message);
        esLog.put("retry_times", retryTimes);
        Map<String, Object> request = new HashMap<>();
        request.put("url", url);
        request.put("header", headers);
        if (body != null) {
            request.put("body", String.valueOf(body));
        } else {
            request.put("body", "");
        }
        esLog.put("request", request);
        if (responseData != null) {
            esLog.put("response", responseData);
        }
        esLog.put("error", exception);
        doExceptionReporter(esLog, exception);
    }

    /**
     * 上报异常日志
     *
     * @param esLog     日志内容
     * @param exception 异常信息
     * @return 是否成功
     */
    private static boolean doExceptionReporter(Map<String, Object> esLog, String exception) {
        // Every report uses the same module name and id, so these logs differ only by the extras
        // map and the exception text; the result is whatever ExceptionReporter.reportException
        // returns.
        final String mDefaultModule = "cs-object-sdk";
        final String mDefaultId = "100001";
        BusinessException businessException = new BusinessException(mDefaultModule, mDefaultId, exception);
        businessException.setLevel(ExcLevel.ERROR);
        businessException.setExtras(esLog);
        return ExceptionReporter.reportException(businessException);
    }
}
