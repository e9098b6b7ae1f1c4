// Stand-in for the maker's content-service helper (com.nd.social3.cshelper), which no registry serves: uploads a
// file to the component's content service (the content-service stand-in, CSClient) with a token from the caller,
// off the main thread, and tells the listener on the main thread.
package com.nd.social3.cshelper;

import android.os.Handler;
import android.os.Looper;

import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.obj.CSClient;
import com.nd.smartcan.content.obj.listener.IUploadProcessListener;
import com.nd.social3.cshelper.internal.CSHelperManager;
import com.nd.social3.cshelper.internal.CSHelperUtil;

import java.io.File;

public final class CSHelper {
    private CSHelper() {
    }

    public static void uploadFileByToken(final String filePath, final IUploadProcessListener listener,
                                         final IHelperGetAuthInfo auth, final IHelperGetProperty property) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(filePath);
                String remotePath = "/" + property.getCmpId() + "/" + property.getCurrentUid() + "/" + file.getName();
                try {
                    final Dentry dentry = CSClient.uploadCoverByPathSync(
                            CSHelperManager.instance().getServiceName(property.getCmpId()), filePath, remotePath,
                            file.getName(), auth.getScope(), CSHelperUtil.initGetToken(auth, property), null);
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
    }
}
