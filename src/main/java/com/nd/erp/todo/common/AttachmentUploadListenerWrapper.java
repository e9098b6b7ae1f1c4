/*
 * Passes upload progress from a request body on to a UI listener. Each progress callback first
 * stores a percentage on the attachment, then reposts the update to the main thread. The listener
 * is held only weakly: once it is collected, updates stop reaching it, but the attachment still
 * gets its progress.
 */
package com.nd.erp.todo.common;

import android.os.Handler;
import android.os.Looper;

import com.nd.erp.todo.upload.ProgressRequestListener;
import com.nd.erp.todo.view.AttachmentManager.Attachment;
import com.nd.erp.todo.view.AttachmentManager.AttachmentUploadListener;

import java.io.File;
import java.lang.ref.WeakReference;

public class AttachmentUploadListenerWrapper implements ProgressRequestListener, AttachmentUploadListener {
    private WeakReference<AttachmentUploadListener> mInner;
    private Attachment mAttachment;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public AttachmentUploadListenerWrapper(Attachment attachment , AttachmentUploadListener listener) {
        mInner = new WeakReference<AttachmentUploadListener>(listener);
        mAttachment = attachment;
    }

    @Override
    public void onRequestProgress(long totalBytes, final long remainingBytes, boolean done) {
        onUploadProgressUpdate(mAttachment, remainingBytes, mAttachment.getLocalFile());
    }

    @Override
    public void onUploadProgressUpdate(Attachment attachment, long remainingBytes, File file) {
        // The stored value is remainingBytes as a whole percentage of the file size; for example,
        // 250 of 1000 bytes gives 25. A zero-length file makes the long division throw
        // ArithmeticException.
        attachment.setProgress((int)(100 * remainingBytes / file.length()));

        final AttachmentUploadListener inner = mInner.get();
        if (inner == null) {
            return;
        }

        final Attachment _a = attachment;
        final long remainingBytes0 = remainingBytes;
        final File file0 = file;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                inner.onUploadProgressUpdate(_a, remainingBytes0, file0);
            }
        });
    }
}
