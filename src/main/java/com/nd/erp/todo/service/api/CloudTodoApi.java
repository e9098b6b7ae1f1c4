/*
 * Provides the cloud variant of the to-do API, mainly a file upload that turns the content
 * service's callback-based upload into a blocking call. fileUpload starts the upload with a
 * listener, then waits on the shared EnUploadResult monitor until the listener sets its done flag.
 * It returns the result only when the success flag was set. The listener updates the attachment's
 * progress and, on success, parses the JSON reply into a Dentry and fills the result. beNeedXM
 * answers with fixed values.
 */
package com.nd.erp.todo.service.api;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.erp.todo.common.CloudBizJSONRequest;
import com.nd.erp.todo.entity.EnNeedXm;
import com.nd.erp.todo.entity.EnUploadResult;
import com.nd.erp.todo.view.AttachmentManager;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;

import java.util.Date;
import java.util.Locale;

public class CloudTodoApi extends DefaultTodoApi{

    @Override
    public EnUploadResult fileUpload(AttachmentManager.Attachment attachment, AttachmentManager.AttachmentUploadListener uploadProgressListener) {
        final EnUploadResult uploadResult = new EnUploadResult();
        UploadDataProcessListener listener = new UploadDataProcessListener(uploadResult, attachment, uploadProgressListener);
        try {
            // If starting the upload throws, null is returned at once and the method does not
            // wait.
            CloudBizJSONRequest.csUpload(attachment.getLocalFile(), listener);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // Block until the listener reports success or failure
        try {
            synchronized (uploadResult) {
                // The flag is checked under the same lock the listener takes, so a callback that
                // finishes before this wait is not missed, and the loop also covers spurious
                // wakeups.
                while (!listener.mDone) {
                    uploadResult.wait();
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            // Restores the interrupt flag; the method then returns null unless success was already
            // recorded.
            Thread.currentThread().interrupt();
        }
        // A failure and a reply that fails to parse both give null, because the success flag is
        // set only as the last step of a parse that worked.
        return !uploadResult.isIsSuccess() ? null : uploadResult;
    }

    @Override
    public EnNeedXm beNeedXM() {
        EnNeedXm xm = new EnNeedXm();
        // Fixed values, with no request made.
        xm.setCode(1);
        xm.setData(0);
        return xm;
    }

    private static class UploadDataProcessListener implements IDataProcessListener {

        private final EnUploadResult mUploadResult;
        private final AttachmentManager.Attachment mAttachment;
        private final AttachmentManager.AttachmentUploadListener mUploadProgressListener;
        /**
         * Written by the callback thread and read by the waiting thread, each time while holding
         * the mUploadResult lock.
         */
        private boolean mDone;

        UploadDataProcessListener(EnUploadResult mUploadResult, AttachmentManager.Attachment mAttachment, AttachmentManager.AttachmentUploadListener mUploadProgressListener) {
            this.mUploadResult = mUploadResult;
            this.mAttachment = mAttachment;
            this.mUploadProgressListener = mUploadProgressListener;
        }

        @Override
        public void onNotifyBeginExecute(String csid, String localPath, boolean flag) {

        }

        @Override
        public void onNotifyProgress(String csid, String localPath, boolean flag, long current, long total) {
            // Guards against division by zero; for example 512 of 2048 bytes sets progress 25.
            if (total > 0) {
                mAttachment.setProgress((int) (current * 100 / total));
            }
            mUploadProgressListener.onUploadProgressUpdate(mAttachment, current, mAttachment.getLocalFile());
        }

        @Override
        public void onNotifyPostFail(String csid, String localPath, boolean flag, Exception e) {
            e.printStackTrace();
            // -1 marks failure both in the attachment's progress and in the byte count given to
            // the upload callback.
            mAttachment.setProgress(-1);
            mUploadProgressListener.onUploadProgressUpdate(mAttachment, -1L, mAttachment.getLocalFile());
            synchronized (mUploadResult) {
                mDone = true;
                mUploadResult.notifyAll();
            }
        }

        @Override
        public void onNotifyPostExecute(String csid, String localPath, boolean flag, Object result) {
            ObjectMapper mapper = new ObjectMapper();
            // Extra fields in the server's reply are ignored instead of failing the parse.
            mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
            try {
                Dentry tmpCsFile = mapper.readValue(result.toString(), Dentry.class);
                mUploadResult.setOldFilePath(localPath);//存放的为本地文件的绝对路径
                String url=CsManager.getDownCsUrlByRangePath(tmpCsFile.getPath());
                mUploadResult.setNewFilePath(url);
                mUploadResult.setUploadSize(mAttachment.getLocalFile().length());
                // Size in kilobytes with one decimal; for example 1536 bytes gives 1.5KB, using
                // the decimal separator of the default locale.
                mUploadResult.setUploadSizeStr(String.format(Locale.getDefault(), "%.1fKB", (float) mAttachment.getLocalFile().length() / 1024));
                mUploadResult.setUploadDate(new Date());
                mUploadResult.setIsSuccess(true);
                mAttachment.setUploadResult(mUploadResult);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // In finally so the waiting thread wakes even when parsing throws, which leaves
                // success unset.
                synchronized (mUploadResult) {
                    mDone = true;
                    mUploadResult.notifyAll();
                }
            }
        }
    }
}
