/*
 * Uploads one local file to the content service as a private entry, running on one static
 * background executor that every instance shares. The constructor works out the remote name and
 * path from the local path and the context's base path. call() then builds a Dentry from those
 * values and uploads the file, reporting progress to the given listener. readResultDentry parses
 * the upload result back into a Dentry.
 */
package com.nd.hy.elearnig.certificate.sdk.view.certificate.apply;

import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.commons.util.code.Base64Coder;
import com.nd.hy.android.commons.util.thread.BackgroundThreadExecutor;
import com.nd.hy.elearnig.certificate.sdk.module.CsContext;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.content.model.ExtendUploadData;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;
import com.nd.smartcan.frame.util.AppContextUtils;
import com.nd.smartcan.frame.util.SafeAsyncTask;

import java.io.IOException;
import java.util.concurrent.Executor;

/**
 * 上传文件AsyncTask包装类
 */
class UploadAsyncTask extends SafeAsyncTask<Void> {
    private static final ExtendUploadData EMPTY_EXTEND_UPLOAD_DATA = new ExtendUploadData();
    /**
     * This executor is static, so every upload task shares it.
     */
    private static Executor sUploadExecutor = new BackgroundThreadExecutor(1, "ContentService Upload Threads");
    public static final int SCOPE_PRIVATE = 0;
    public static final int SCOPE_PUBLIC = 1;
    private CsContext mCsContext;
    /**
     * 具体指上传文件的本地路径
     */
    private String mLocalFile;
    private ExtendUploadData mExtendUploadData;

    private IDataProcessListener mIDataProcessListener;


    public UploadAsyncTask() {
        super(sUploadExecutor);
    }

    public UploadAsyncTask(CsContext csContext, String localFile, IDataProcessListener iDataProcessListener) {
        super(sUploadExecutor);
        this.mCsContext = csContext;
        this.mLocalFile = localFile;
        this.mIDataProcessListener = iDataProcessListener;
        // The remote name and path are fixed here, before the task runs, and call() reads them
        // later.
        setupTask(csContext, localFile);
    }

    private void setupTask(CsContext csContext, String localFile) {
        String fileName = generateFileName(localFile);
        String cspath = csContext.getPath() + "/" + fileName;
        // Only the path and the other-name fields are read back in call(). The scope is always
        // private.
        mExtendUploadData = new ExtendUploadData(null, cspath, null, null, fileName, SCOPE_PRIVATE, null);
    }


    private static String generateFileName(String localFile) {
        // Standard Base64 output can contain '/', so it becomes '_' to keep the name a single path
        // segment. ".jpg" is appended whatever the local file's extension is.
        return Base64Coder.encodeString(localFile).replace('/', '_') + ".jpg";
    }

    @Override
    public Void call() throws Exception {
        com.nd.smartcan.content.model.Dentry.DentryBuilder builder = new com.nd.smartcan.content.model.Dentry.DentryBuilder();
        builder.setName(mExtendUploadData.getOtherName())
                .setScope(SCOPE_PRIVATE)
                .setPath(mExtendUploadData.getFilePath())
                .build().upload(mLocalFile, EMPTY_EXTEND_UPLOAD_DATA, AppContextUtils.getContext(), mCsContext.getUUID(), mIDataProcessListener);
        return null;
    }

    @Override
    protected void onException(final Exception e) throws RuntimeException {
        super.onException(e);
        e.printStackTrace();
    }

    /**
     * The result object's toString() is parsed as JSON. The method returns null for null input or
     * when parsing throws an IOException.
     */
    public static com.nd.smartcan.content.model.Dentry readResultDentry(Object object) {
        if (object == null) {
            return null;
        }
        Dentry dentry = null;

        String jsonString = object.toString();
        try {
            dentry = ObjectMapperUtils.getMapperInstance().readValue(jsonString, Dentry.class);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return dentry;
    }
}
