/*
 * Uploads the attached images that still lack a resource id, then gives each one its server id and
 * a download URL as its path. uploadImages hands off to doUpload only when getNativePicUrls finds
 * pending items, and otherwise reports success at once. doUpload fetches a session and builds the
 * upload context from it. On newer Android it also copies content URIs into a temp folder. It then
 * starts an UploadAsyncTask1 with the pending paths. Each per-file callback matches the server
 * result back to its item through the task's origin path map, which is why mUploadTask is kept as
 * a field. Success is reported once no item is pending, and any failure clears the temp folder and
 * shows a message.
 */
package com.nd.hy.android.sdp.qa.presenter.impl;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.documentfile.provider.DocumentFile;

import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.sdp.qa.presenter.UploadImagePresenter;
import com.nd.hy.android.sdp.qa.uploadimg.CsContext1;
import com.nd.hy.android.sdp.qa.uploadimg.CsSessionVo;
import com.nd.hy.android.sdp.qa.uploadimg.UploadAsyncTask1;
import com.nd.hy.android.sdp.qa.view.base.BaseView;
import com.nd.hy.android.sdp.qa.view.model.AttachImageUrl;
import com.nd.hy.android.sdp.qa.view.utils.FileUtil;
import com.nd.hy.android.sdp.qa.view.utils.image.ImgaeCompressUtil;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class UploadImagePresenterImpl implements UploadImagePresenter {

    private static final String TAG = "UploadImagePresenterImp";
    private static final String TEMP_FOLDER = "ele_qa_image_temp";

    /**
     * Assigned in the session subscriber just before execute. The post-execute callback reads its
     * origin path map to match an uploaded keyUrl to the item whose path was sent, and a later
     * upload replaces it.
     */
    private UploadAsyncTask1 mUploadTask;

    @Override
    public void uploadImages(final BaseView mView, final List<AttachImageUrl> imageUrls, final IUploadListener uploadListener) {
        mView.showLoading(true);
        // Pending means an empty resource id: with two attachments, one already uploaded, this
        // holds one path and the upload runs.
        List<String> nativePicUrls = getNativePicUrls(imageUrls);
        if (!nativePicUrls.isEmpty()) {
            doUpload(mView, imageUrls, uploadListener);
        } else {
            uploadListener.onUploadSuccess(imageUrls);
        }
    }

    private void doUpload(final BaseView mView, final List<AttachImageUrl> imageUrls, final IUploadListener uploadListener) {
        // observeOn(Schedulers.io()) moves both maps off the calling thread, so the file copies
        // below do not run on the main thread.
        mView.bindLifecycle(mView.getDataLayer().getQaWebService().getCsSession())
                .observeOn(Schedulers.io())
                .map(new Func1<CsSessionVo, CsContext1>() {
                    @Override
                    public CsContext1 call(CsSessionVo csSessionVo) {
                        // The server URL kept here later prefixes every download link.
                        return new CsContext1(csSessionVo.getSession(), csSessionVo.getPath(), csSessionVo.getServerUrl());
                    }
                }).map(new Func1<CsContext1, CsContext1>() {
                    @Override
                    public CsContext1 call(CsContext1 csContext) {
                        // Above Android P, content URIs are copied to a local temp file before upload
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                            // Copying rewrites each item's resource path to its temp copy, so it
                            // must finish before the pending paths are collected for the task. A
                            // copy IOException arrives as a RuntimeException at the error action.
                            for (AttachImageUrl imageUrl : imageUrls) {
                                if (imageUrl.getUri() != null) {
                                    copyFileFormUri(mView.getContext(), imageUrl);
                                }
                            }
                        }
                        return csContext;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CsContext1>() {
                    @Override
                    public void call(final CsContext1 csContext) {
                        // Pending paths are gathered after the copy step, so items with a URI send
                        // their temp file path.
                        mUploadTask = new UploadAsyncTask1(mView.getContext(), csContext, getNativePicUrls(imageUrls), new IDataProcessListener() {

                            @Override
                            public void onNotifyProgress(String key, String keyUrl, boolean isInput, long currentSize, long status) {
                            }

                            @Override
                            public void onNotifyPostFail(String key, String keyUrl, boolean isInput, Exception e) {
                                // Deletes the file at keyUrl and then the whole temp folder, so no
                                // copies are left after a failed upload.
                                delCompressImage(keyUrl);
                                delCacheImage(mView.getContext());
                                mView.showLoading(false);
                                mView.showMessage(mView.getContext().getString(com.nd.hy.android.sdp.qa.R.string.ele_qa_load_img_fail));
                            }

                            @Override
                            public void onNotifyPostExecute(String key, String keyUrl, boolean isInput, Object result) {
                                Log.i(TAG, key + "   " + keyUrl + "   " + result);
                                delCompressImage(keyUrl);
                                // A null result or unparsable JSON yields null, and a Dentry
                                // without an id also takes the failure branch below.
                                Dentry resultDentry = readResultDentry(result);
                                String localPath;
                                if (null != resultDentry && resultDentry.getDentryId() != null) {
                                    localPath = csContext.getServerUrl() + "/download?dentryId=" + resultDentry.getDentryId();
                                    for (AttachImageUrl imageUrl : imageUrls) {
                                        // An item matches only while it is still pending, the task
                                        // has mapped keyUrl, and its current path equals that
                                        // mapped origin path. The break updates just the first
                                        // match, so two items with the same path need two
                                        // callbacks.
                                        if (null != imageUrl && TextUtils.isEmpty(imageUrl.getResourceId())
                                                && mUploadTask.getOriginLocalFilesPathMap().containsKey(keyUrl) &&
                                                imageUrl.getResourcePath().equals(mUploadTask.getOriginLocalFilesPathMap().get(keyUrl))) {
                                            // Setting the resource id removes the item from the
                                            // pending list checked below. Its path then becomes
                                            // the download URL instead of the local file.
                                            imageUrl.setResourceId(String.valueOf(resultDentry.getDentryId()));
                                            imageUrl.setResourcePath(localPath);
                                            break;
                                        }
                                    }

                                } else {
                                    delCacheImage(mView.getContext());
                                    mView.showLoading(false);
                                    mView.showMessage(mView.getContext().getString(com.nd.hy.android.sdp.qa.R.string.ele_qa_load_img_fail));
                                    return;
                                }
                                // Success fires only once every item has a resource id.
                                if (getNativePicUrls(imageUrls).size() == 0) {
                                    uploadListener.onUploadSuccess(imageUrls);
                                    // The temp folder is removed only after the listener has
                                    // received the completed list.
                                    delCacheImage(mView.getContext());
                                }
                            }

                            @Override
                            public void onNotifyBeginExecute(String key, String keyUrl, boolean isInput) {

                            }
                        });
                        mUploadTask.execute();
                    }
                }, new Action1<Throwable>() {

                    @Override
                    public void call(Throwable throwable) {
                        mView.showLoading(false);
                        mView.showMessage(throwable.getMessage());
                    }
                });
    }

    /**
     * Copies the content uri into TEMP_FOLDER under the document's name. An IOException is rethrown,
     * so the upload fails instead of sending a partial or absent file.
     */
    private void copyFileFormUri(Context context, AttachImageUrl imageUrl) {
        // If fromSingleUri returns null, nothing is copied and the item's path is left unchanged.
        DocumentFile documentFile = DocumentFile.fromSingleUri(context, imageUrl.getUri());
        if (null != documentFile) {
            // The path is set before copying, so the item points at the temp file even if the copy
            // fails.
            imageUrl.setResourcePath(ImgaeCompressUtil.getTargetPath(context, documentFile.getName(), TEMP_FOLDER));
            File destFile = new File(imageUrl.getResourcePath());
            InputStream is = null;
            FileOutputStream fs = null;
            try {
                // Creates the temp folder on first use, because FileOutputStream does not create
                // missing parent directories.
                if (!destFile.getParentFile().exists()) {
                    destFile.getParentFile().mkdirs();
                }
                is = context.getContentResolver().openInputStream(imageUrl.getUri());
                int byteread;
                fs = new FileOutputStream(destFile);
                byte[] buffer = new byte[1024];
                // read returns -1 at end of stream, and each pass writes only the byteread bytes
                // just filled.
                while ((byteread = is.read(buffer)) != -1) {
                    fs.write(buffer, 0, byteread);
                }
                fs.flush();
            } catch (IOException e) {
                e.printStackTrace();
                throw new RuntimeException(e);
            } finally {
                // Errors while closing are only logged, so they cannot hide the copy's own result.
                try {
                    if (is != null)
                        is.close();
                    if (fs != null) {
                        fs.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Deletes the whole temp folder. An empty directory path from ImgaeCompressUtil means there is
     * nothing to delete.
     */
    private void delCacheImage(Context mContext) {
        String ele_qa_image_temp = ImgaeCompressUtil.getDirectoryPath(mContext, TEMP_FOLDER);
        if (TextUtils.isEmpty(ele_qa_image_temp)) {
            return;
        }
        FileUtil.deleteDirectory(ele_qa_image_temp);
    }

    /**
     * An empty url is ignored, and errors are logged rather than thrown, so a failed delete never
     * stops the upload callback.
     */
    private void delCompressImage(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            File file = new File(url);
            if (file.exists()) {
                file.delete();
            }
            Log.i(TAG, "delCompressImage");
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    /**
     * The result's toString is read as JSON into a Dentry, and null is returned on null input or
     * on a parse IOException.
     */
    private Dentry readResultDentry(Object result) {
        if (result == null) {
            return null;
        }
        String json = result.toString();
        Dentry dentry = null;
        try {
            dentry = ObjectMapperUtils.getMapperInstance().readValue(json, Dentry.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return dentry;
    }

    /**
     * A null list gives an empty list. Every item in a non-null list must itself be non-null,
     * since each one's resource id is read.
     */
    public List<String> getNativePicUrls(List<AttachImageUrl> imageUrls) {
        List<String> localPicPaths = new ArrayList<>();
        if (null != imageUrls) {
            for (AttachImageUrl imageUrl : imageUrls) {
                if (TextUtils.isEmpty(imageUrl.getResourceId())) {
                    //本地图片，需要上传
                    localPicPaths.add(imageUrl.getResourcePath());
                }
            }
        }
        return localPicPaths;
    }
}
