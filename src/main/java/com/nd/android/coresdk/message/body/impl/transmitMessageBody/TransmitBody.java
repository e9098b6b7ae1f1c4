/*
 * Base for bodies whose content must be uploaded before the message goes out. upload() stores the
 * callback and reports success at once when an upload is already recorded. Otherwise it prepares
 * an uploader for the message's conversation, registers this body as its listener and starts
 * uploading. Listener events then flow back here: onStart records the task id and sets the message
 * status, and onSuccess marks the "upload" extension before reporting success, unless isAllUpload
 * asks for another round. addExtIfNeed reads that extension back so a reloaded message skips
 * re-uploading.
 */
package com.nd.android.coresdk.message.body.impl.transmitMessageBody;

import android.text.TextUtils;

import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.common.tools.ChatLog;
import com.nd.android.coresdk.common.tools.IMFileUtils;
import com.nd.android.coresdk.common.tools.PubFunction;
import com.nd.android.coresdk.conversation.ConversationManager;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.exception.IMCoreException;
import com.nd.android.coresdk.message.IMSDKMessageUtils;
import com.nd.android.coresdk.message.body.impl.BaseXmlBody;
import com.nd.android.coresdk.message.body.interfaces.IUploadBody;
import com.nd.android.coresdk.message.ext.MessageExtDelayed;
import com.nd.android.coresdk.message.file.interfaces.IFile;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.messageSender.impl.TransmitMessageSender;
import com.nd.android.coresdk.message.upload.DefaultUploader;
import com.nd.android.coresdk.message.upload.IUploadListener;
import com.nd.android.coresdk.message.upload.IUploader;
import com.nd.sdp.android.proxylayer.uploadProxy.IUploadCallback;
import com.nd.sdp.im.transportlayer.Utils.IMLogger;

public abstract class TransmitBody extends BaseXmlBody implements IUploadBody, IUploadListener {
    private boolean mIsUploadSuccess = false;

    /**
     * Set only by upload, so every listener method assumes upload ran first and that the callback
     * is a TransmitMessageSender.UploadCallBack.
     */
    protected transient IUploadCallback mCallBack;
    private transient IUploader mUpLoader;

    abstract public IFile getUploadFile();

    /**
     * An uploader supplied through setUploader is kept; otherwise a DefaultUploader is created
     * once for the message's conversation.
     */
    private void initUploader(IUploadCallback callback) {
        if (mUpLoader == null)
            mUpLoader = new DefaultUploader(((TransmitMessageSender.UploadCallBack) callback).getMessage().getConversationId());
        mUpLoader.registerUploadListener(this);
    }

    @Override
    public void addExtIfNeed(IMMessage msg) {
        super.addExtIfNeed(msg);
        mIsUploadSuccess = !TextUtils.isEmpty(msg.getExtValue("upload"));
    }

    public IFile getActualUploadFile() {
        return getUploadFile();
    }

    @Override
    public boolean isNeedAutoResend() {
        // An uploaded body is always resendable; otherwise resending needs Wi-Fi, an upload file
        // and an uploadable source, checked in that order.
        if (isUploadSuccess()) return true;

        if (!PubFunction.isWiFiActive(IMSDKGlobalVariable.getContext())) {
            ChatLog.w("autoResend", "not wifi");
            return false;
        }

        IFile uploadFile = getUploadFile();
        if (uploadFile == null) {
            ChatLog.w("autoResend", "can't find upload file");
            return false;
        }

        return isUploadable(uploadFile);
    }

    protected boolean isUploadSuccess() {
        return mIsUploadSuccess;
    }

    boolean isUploadable(IFile uploadFile) {
        // With an md5 the file passes as is; without one, a local path that still exists is
        // required.
        if (TextUtils.isEmpty(uploadFile.getMd5())) {
            String path = uploadFile.getPath();
            if (TextUtils.isEmpty(path)) {
                IMLogger.w("autoResend", "no local path");
                return false;
            }
            if (!IMFileUtils.uriExists(IMSDKGlobalVariable.getContext(), path)) {
                IMLogger.w("autoResend", "file not exists");
                return false;
            }
        }

        return true;
    }

    @Override
    public void onFail(IFile source, Throwable ex) {
        mCallBack.onFail(source, ex);
    }

    @Override
    public void onProgress(IFile source, long current, long count, float progress) {

    }

    @Override
    public void onStart(IFile source) {
        String taskId = source.getUploadId();
        IMMessage im = (IMMessage) ((TransmitMessageSender.UploadCallBack) mCallBack).getMessage();
        String oldId = im.getExtValue("taskId_upload");
        // The task id and "biz" extensions are written only when the task id changed, avoiding
        // repeated writes for the same upload.
        if (TextUtils.isEmpty(oldId) || !oldId.equals(taskId)) {
            im.addExt(new MessageExtDelayed("taskId_upload", taskId));
            im.addExt(new MessageExtDelayed("upload_biz", (String) source.getExt("biz")));
        }
        IMSDKMessageUtils.setStatusAndNotify(1, im, (IMConversationImpl) Instance.get(ConversationManager.class).getConversation(im.getConversationId()));
    }

    @Override
    public void onSuccess(IFile source) {
        IMMessage im = (IMMessage) ((TransmitMessageSender.UploadCallBack) mCallBack).getMessage();
        // A conversation that disappeared during upload turns the success into a failure.
        if (Instance.get(ConversationManager.class).getConversation(im.getConversationId()) == null) {
            onFail(source, new IMCoreException("onSuccess but conversation is null"));
            return;
        }

        // The source must be a FileBody, or this cast throws ClassCastException.
        FileBody fileBody = (FileBody) source;
        // isAllUpload is true here; a subclass returning false makes each success start another
        // upload with the same callback.
        if (isAllUpload()) {
            im.addExt(new MessageExtDelayed("upload", "true"));
            if (mCallBack != null) {
                mCallBack.onSuccess(fileBody);
            }
        } else {
            upload(mCallBack);
        }
    }

    protected boolean isAllUpload() {
        return true;
    }

    @Override
    public void setUploader(IUploader uploader) {
        mUpLoader = uploader;
    }

    @Override
    public void upload(IUploadCallback callback) {
        mCallBack = callback;

        if (isUploadSuccess()) {
            // Success is reported with a null file because nothing was uploaded in this call.
            callback.onSuccess(null);
            return;
        }

        IFile uploadfile = getUploadFile();
        if (uploadfile == null) {
            // The failure is reported with the null source.
            callback.onFail(uploadfile, new Throwable("can't get upload file"));
            return;
        }

        initUploader(callback);
        mUpLoader.upload(uploadfile);
    }
}
