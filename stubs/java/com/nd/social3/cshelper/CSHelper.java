// Stand-in for the maker's content-service helper (com.nd.social3.cshelper), which no registry serves: uploads a
// file to the component's content service (the content-service stand-in, CSClient) with a token from the caller,
// off the main thread, and tells the listener on the main thread.
package com.nd.social3.cshelper;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.nd.android.file.AndroidMediaStoreHelper;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.obj.CSClient;
import com.nd.smartcan.content.obj.listener.IUploadProcessListener;
import com.nd.smartcan.frame.util.AppContextUtils;
import com.nd.social3.cshelper.internal.CSHelperManager;
import com.nd.social3.cshelper.internal.CSHelperUtil;

import java.io.File;

public final class CSHelper {
    /** The edge, in pixels, of the thumbnail that an image address asks for. */
    public enum CS_IMAGE_SIZE {
        SIZE_80(80), SIZE_120(120), SIZE_160(160), SIZE_320(320), SIZE_480(480), SIZE_960(960);

        private final int size;

        CS_IMAGE_SIZE(int size) {
            this.size = size;
        }

        public int getSize() {
            return size;
        }
    }

    private CSHelper() {
    }

    /** The address of a public entry of the component's content service, at that size (the original without one). */
    public static String getUrlByDentryId(String componentId, String dentryId, CS_IMAGE_SIZE size) {
        try {
            return CSClient.getDownloadUrlByDentryId(CSHelperManager.instance().getServiceName(componentId), dentryId,
                    size == null ? 0 : size.getSize(), null);
        } catch (Exception e) {
            return "";
        }
    }

    /** Downloads the entry into the file at localPath, telling the listener on the main thread; returns the task's id. */
    public static String downloadFileById(String dentryId, String localPath, String session,
                                          com.nd.smartcan.content.obj.listener.IDownLoadProcessListener listener,
                                          IHelperGetAuthInfo auth, IHelperGetProperty property) {
        return CSClient.downloadById(CSHelperManager.instance().getServiceName(property.getCmpId()),
                java.util.UUID.fromString(dentryId), localPath, session, 0, listener,
                CSHelperUtil.initGetToken(auth, property), null);
    }

    /** As uploadFileByToken, under the given file name; returns the task's id. */
    public static String uploadFileByToken(final String filePath, final String fileName,
                                           final IUploadProcessListener listener, final IHelperGetAuthInfo auth,
                                           final IHelperGetProperty property) {
        return upload(filePath, fileName, listener, auth, property);
    }

    /** Uploads the file under its own name; returns the task's id. */
    public static String uploadFileByToken(final String filePath, final IUploadProcessListener listener,
                                           final IHelperGetAuthInfo auth, final IHelperGetProperty property) {
        return upload(filePath, new File(filePath).getName(), listener, auth, property);
    }

    private static String upload(final String filePath, final String fileName, final IUploadProcessListener listener,
                                 final IHelperGetAuthInfo auth, final IHelperGetProperty property) {
        final String taskId = java.util.UUID.randomUUID().toString();
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // a picked picture's content or file address is read from where it points
                String localPath = filePath.startsWith("content:") ? AndroidMediaStoreHelper.copy2SandBox(
                        AppContextUtils.getContext(), filePath, "cs-upload").getSandBoxPath()
                        : filePath.startsWith("file:") ? Uri.parse(filePath).getPath() : filePath;
                File file = new File(localPath);
                String remotePath = "/" + property.getCmpId() + "/" + property.getCurrentUid() + "/" + fileName;
                try {
                    final Dentry dentry = CSClient.uploadCoverByPathSync(
                            CSHelperManager.instance().getServiceName(property.getCmpId()), localPath, remotePath,
                            fileName, auth.getScope(), CSHelperUtil.initGetToken(auth, property), null);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onNotifyProgress(filePath, file.length(), file.length(), 1f);
                            listener.onNotifySuccess(filePath, dentry);
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onNotifyFail(filePath, e);
                        }
                    });
                }
            }
        }, "cs-upload").start();
        return taskId;
    }
}
