/*
 * Drives one log upload at a time through a singleton. First signing info is taken from CacheUtil
 * or fetched. Then a log record carrying device and user details is created on the server, the
 * archive from UploadLogFileUtil goes to the content service with mUploadListener, and the record
 * is marked SUCCESS or FAIL. mIsRunning covers the time up to record creation or upload end, and
 * mReponseIsRunning covers the status report. Together with ContentService.isUploading they decide
 * whether a new request is dropped. Local files are removed only after a successful upload has
 * been reported, and each entry point replaces the callback used for every later event.
 */
package com.nd.setting.module.log.model;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.nd.contentService.ContentService;
import com.nd.sdp.cq.commonres.user.UserAdapterHelper;
import com.nd.setting.module.cache.CacheUtil;
import com.nd.setting.module.log.model.cs.CsMakeTokenInfo;
import com.nd.setting.module.log.model.cs.CsNewLogRecordInfo;
import com.nd.setting.module.log.model.cs.CsNewLogRecordResult;
import com.nd.setting.module.log.model.cs.command.CsChangeLogStatusCommand;
import com.nd.setting.module.log.model.cs.command.CsNewLogRecordCommand;
import com.nd.setting.module.log.model.cs.command.CsParamToCreateTokenCommand;
import com.nd.setting.utils.SettingCsUtil;
import com.nd.setting.utils.SharePrefHelp;
import com.nd.setting.utils.TokenCreateUtil;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.commons.util.system.SystemInfoUtil;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.obj.listener.IUploadProcessListener;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.File;
import java.util.Map;

public class UploadLogService {

    private static final String USER_CONFIG = "user_config";
    private static final String TAG = "UpLoadLogService";
    /**
     * Serves both as the default of the per-user switch and as the value that means enabled.
     */
    private static final int USER_CONFIG_OPEN = 1;//日志记录开关
    private static final String UPLOAD_PASSIVE = "PASSIVE";//被动上传
    private static final String UPLOAD_INITIATIVE = "INITIATIVE";//主动上传
    /**
     * Replaced by every entry call through resetParam; may be null, and every use checks it.
     */
    private IUploadCallback mCallback;
    private Context mContext = AppFactory.instance().getApplicationContext();
    /**
     * Set when record creation succeeds; responseResultNew reads its id for signing and for the
     * status call.
     */
    private CsNewLogRecordResult mCsSession;//log上传记录
    private String mCollectRecordId;
    private boolean mIsRunning;
    private boolean mReponseIsRunning;//上传响应
    /**
     * Chooses which cleanup runs after a successful status report.
     */
    private boolean mUserOld;

    private static UploadLogService instance;

    /**
     * Created lazily on first call and shared afterwards.
     */
    public static UploadLogService getInstance() {
        if (instance == null) {
            instance = new UploadLogService();
        }
        return instance;
    }

    /**
     * Server error code answered by fetching signing info again and retrying.
     */
    private String ASKS_ERROR_CODE = "LOGCOLLECTOR/AK_SK_NOT_EXIT";

    /**
     * 接收到 Push 后检查是否有文件正在上传，如果有则放弃本次上传，
     * 如果没有则准备新的文件上传。第一次 Push 后上传，如果中途又来了一条 Push 则这条 Push 会被丢弃。
     */
    public void upLoadingFileFromPush(IUploadCallback callback, String collectRecordId) {
        // The key is the current uid followed by "user_config", e.g. uid 123 gives
        // "123user_config"; with no stored value the switch counts as open.
        int enable = SharePrefHelp.getInt(AppFactory.instance()
                        .getApplicationContext(),
                String.valueOf(UserAdapterHelper.getCurrentUserUid()) + USER_CONFIG,
                USER_CONFIG_OPEN);
        if (enable == USER_CONFIG_OPEN) {
            File upLoadFile = UploadLogFileUtil.getUploadFilePath();
            // Proceeds only when idle, no status report is pending, and the stored upload file is
            // unset, missing or not being uploaded; otherwise the push is dropped without calling
            // back.
            if (!mIsRunning && (upLoadFile == null || !upLoadFile.exists() || !ContentService.instance
                    .isUploading(upLoadFile.getAbsolutePath()))
                    && !mReponseIsRunning) {
                resetParam(callback, collectRecordId);
                // Push uploads always build a fresh archive.
                upLoadingFile(UploadLogFileUtil.getUpLoadLogFile(true), false);
            } else {
                Logger.d("xxxxx", "UpLoading now");
            }
        }
    }

    /**
     * The callback is replaced before the busy check, so onUploading reaches this caller even when
     * another request owns the upload.
     */
    public void checkUpLoad(IUploadCallback callback, String collectRecordId) {
        resetParam(callback, collectRecordId);
        Logger.d("xxxxx", "checkUpLoad");
        File upLoadFile = UploadLogFileUtil.getUploadFilePath();
        if (!mIsRunning && (upLoadFile == null || !upLoadFile.exists() || !ContentService.instance
                .isUploading(upLoadFile.getAbsolutePath()))
                && !mReponseIsRunning) {
            boolean isExistsOldFile = UploadLogFileUtil.isExistOldFile();
            // Existing recorded archives stop the flow here, and onExistOldLog leaves the next
            // step to the caller.
            if (isExistsOldFile) {
                mReponseIsRunning = false;
                if (mCallback != null) {
                    mCallback.onExistOldLog();
                }
                return;
            }
            // With no old archive left, recorded paths and the backup folder are cleared before a
            // fresh archive is built.
            UploadLogFileUtil.removeLogFile();
            upLoadingFile(UploadLogFileUtil.getUpLoadLogFile(true), false);
        } else {
            Logger.d("xxxxx", "UpLoading now");
            if (mCallback != null) {
                mCallback.onUploading();
            }
        }
    }

    private void resetParam(IUploadCallback callback, String collectRecordId) {
        mCallback = callback;
        mCollectRecordId = collectRecordId;
    }

    /**
     * isOld true re-zips all recorded archives, false builds a fresh one; onStart fires before the
     * archive is built.
     */
    public void upLoadingFile(boolean isOld, IUploadCallback callback, String collectRecordId) {
        resetParam(callback, collectRecordId);
        mIsRunning = true;
        if (mCallback != null) {
            mCallback.onStart();
        }
        Logger.d("xxxxx", "mIsRunning is true");
        File file = isOld ? UploadLogFileUtil.getUpLoadLogFile(false) : UploadLogFileUtil.getUpLoadLogFile(true);
        upLoadingFile(file, isOld);
    }

    private void upLoadingFile(File upLoadFile, boolean isOld) {
        Logger.d("xxxxx", "UpLoad Log");
        mIsRunning = true;
        if (mCallback != null) {
            mCallback.onUploading();
        }
        Logger.d("xxxxx", "begin UpLoad Log");
        // A missing archive is reported as a DaoException carrying code "SETTING/FILE_NOT_EXIST".
        if (upLoadFile == null || !upLoadFile.exists()) {
            Logger.d("xxxxx", "file is no exist");
            mIsRunning = false;
            if (mCallback != null) {
                DaoException daoE = new DaoException(0,"file is no exist");
                ExtraErrorInfo info = new ExtraErrorInfo("SETTING/FILE_NOT_EXIST", null, null, null, null, null);
                daoE.setExtraErrorInfo(info);
                mCallback.onFail(daoE);
            }
            return;
        }
        // Recorded only once a file exists, so the cleanup after success matches the archive
        // actually sent.
        mUserOld = isOld;
        newLogRecord(upLoadFile);
    }

    private void newLogRecord(File upLoadFile) {
        // Signing info is cached across uploads and fetched only while absent.
        if (CacheUtil.mCsMakeTokenInfo == null) {
            getAsks(upLoadFile);
        } else {
            upLoadLogAfterAsks(CacheUtil.mCsMakeTokenInfo, upLoadFile);
        }
    }

    private void getAsks(final File upLoadFile) {
        new CsParamToCreateTokenCommand().post(new CommandCallback<CsMakeTokenInfo>() {
            @Override
            public void onSuccess(CsMakeTokenInfo csMakeTokenInfo) {
                Logger.d("xxxxx", "getMakenTokenInfoSuccess");
                // Cached before use so the status report and later uploads can reuse it.
                CacheUtil.mCsMakeTokenInfo = csMakeTokenInfo;
                upLoadLogAfterAsks(csMakeTokenInfo, upLoadFile);
            }

            @Override
            public void onFail(Exception e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                if (mCallback != null) {
                    // A fetch failure gives onFail(null) and clears the running flag.
                    mCallback.onFail(null);
                }
                mIsRunning = false;
            }
        });
    }

    private void upLoadLogAfterAsks(final CsMakeTokenInfo csMakeTokenInfo, final File upLoadFile) {
        // Signs a POST with an empty resource id; the returned map supplies "date" and "token".
        Map handlerToken = TokenCreateUtil.handlerToken(csMakeTokenInfo, "POST", "");
        String date = (String) handlerToken.get("date");
        String token = (String) handlerToken.get("token");
        String asksKey = csMakeTokenInfo.getAppId();
        // INITIATIVE when a caller supplied a callback, PASSIVE for callback-free uploads.
        String uploadType = mCallback != null ? UPLOAD_INITIATIVE : UPLOAD_PASSIVE;

        CsNewLogRecordInfo csInfo = genCsInfoNew(uploadType);
        CsNewLogRecordCommand csNewLogRecordCommand = new CsNewLogRecordCommand(csInfo, date, token, asksKey);
        csNewLogRecordCommand.post(new CommandCallback<CsNewLogRecordResult>() {
            @Override
            public void onSuccess(CsNewLogRecordResult result) {
                Logger.d("xxxxx", "getSessionSuccess");
                // Cleared once the record call returns; during the file upload itself busy checks
                // rely on ContentService.isUploading.
                mIsRunning = false;
                if (result == null) {
                    if (mCallback != null) {
                        mCallback.onFail(null);
                    }
                    return;
                }
                mCsSession = result;
                SettingCsUtil.uploadLogFileNew(upLoadFile.getAbsolutePath(), mUploadListener, result);
            }

            @Override
            public void onFail(Exception e) {
                if (e instanceof DaoException) {
                    // The AK/SK code retries with freshly fetched signing info for the same file;
                    // any other failure goes to the callback.
                    if (((DaoException) e).getExtraErrorInfo().getCode().equals(ASKS_ERROR_CODE)) {
                        getAsks(upLoadFile);
                        return;
                    }
                }
                if (mCallback != null) {
                    mCallback.onFail(e);
                }
                mIsRunning = false;
            }
        });
    }

    /**
     * Progress is ignored; success and failure both lead to a status report.
     */
    private IUploadProcessListener mUploadListener = new IUploadProcessListener() {
        @Override
        public void onNotifyProgress(String taskId, long progress, long speed, float storageSize) {
        }

        @Override
        public void onNotifySuccess(String taskId, Dentry dentry) {
            responseResultNew(true);
            mIsRunning = false;
        }

        @Override
        public void onNotifyFail(String taskId, Exception e) {
            Logger.e(TAG, "ContentService onFail:" + e.getMessage());
            responseResultNew(false);
            mIsRunning = false;
        }
    };

    /**
     * Needs mCsSession and the cached signing info, both set on the way here through a successful
     * record creation; signs a PUT for the record id.
     */
    private void responseResultNew(final boolean isSuccess) {
        mReponseIsRunning = true;
        String status = isSuccess ? "SUCCESS" : "FAIL";
        Map handlerToken = TokenCreateUtil.handlerToken(CacheUtil.mCsMakeTokenInfo, "PUT", mCsSession.getId());
        String date = (String) handlerToken.get("date");
        String token = (String) handlerToken.get("token");
        String asksKey = CacheUtil.mCsMakeTokenInfo.getAppId();
        String id = mCsSession.getId();
        CsChangeLogStatusCommand csChangeLogStatusCommand = new CsChangeLogStatusCommand(status, date, token, asksKey, id);
        csChangeLogStatusCommand.post(new CommandCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Logger.d(TAG, "responseResult onSuccess");
                mReponseIsRunning = false;
                // After success, old mode wipes every recorded archive and the backup folder, new
                // mode removes only the current file. After failure files stay for a later try.
                if (isSuccess) {
                    if (mUserOld) {
                        UploadLogFileUtil.removeLogFile();
                    } else {
                        UploadLogFileUtil.removeUploadLogFile();
                    }
                    if (mCallback != null) {
                        mCallback.onSuccess();
                    }
                } else if (mCallback != null) {
                    mCallback.onFail(null);
                }
            }

            @Override
            public void onFail(Exception e) {
                Logger.e(TAG, "responseResult onFail");
                // The report flag is cleared before returning so a later request is not blocked.
                mReponseIsRunning = false;
                if (mCallback == null) {
                    return;
                }
                mCallback.onFail(e);
            }
        });
    }

    /**
     * Builds the record's device, app and user fields; uploadType is stored as given.
     */
    private CsNewLogRecordInfo genCsInfoNew(String uploadType) {
        CsNewLogRecordInfo newInfo = new CsNewLogRecordInfo();
        newInfo.model = Build.MODEL;
        ConnectivityManager connectivityManager =
                (ConnectivityManager) AppFactory.instance()
                        .getApplicationContext()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);

        // With no active network, network_type stays unset.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        if (networkInfo != null) {
            newInfo.network_type = networkInfo.getTypeName();
        }

        try {
            String pkName = AppFactory.instance()
                    .getApplicationContext()
                    .getPackageName();
            // os_ver receives this app's versionName; a lookup failure is logged and leaves it
            // unset.
            String versionName = AppFactory.instance()
                    .getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(pkName, PackageManager.GET_CONFIGURATIONS).versionName;
            newInfo.os_ver = versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e(TAG, e.getMessage());
        }
        newInfo.type = uploadType;
        newInfo.platform_type = "ANDROID";
        // Guests send uid "0" and name "guest"; others send their cached display name, or the uid
        // string such as "123" when the name is empty.
        if (UCManager.getInstance().isGuest()) {
            newInfo.uid = String.valueOf(0);
            newInfo.name = "guest";
        } else {
            newInfo.uid = String.valueOf(UserAdapterHelper.getCurrentUserUid());
            newInfo.name = UserAdapterHelper.getDisplayName(UserAdapterHelper.getUserInfoFromCache(Long.parseLong(newInfo.uid)));
            if (TextUtils.isEmpty(newInfo.name)) {
                newInfo.name = newInfo.uid;
            }
        }
        // Sent only when a record id came from the push or the caller.
        if (!TextUtils.isEmpty(mCollectRecordId)) {
            newInfo.collectRecordId = mCollectRecordId;
        }
        // Read from the app environment under "appid", with "" as the default.
        newInfo.appId = AppFactory.instance().getEnvironment(
                "appid", "");
        newInfo.appName = SystemInfoUtil.getAppName(mContext);
        return newInfo;
    }


}
