package com.erp.service.util.net;

import org.apache.http.entity.FileEntity;

import java.io.File;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A file body that tells the listener how many bytes have gone, counted from the offset where the upload resumes.
 */
public class NdFileEntity extends FileEntity {

    private final long offset;
    private final UploadProgressListener listener;

    public NdFileEntity(File file, String contentType, long offset, UploadProgressListener listener) {
        super(file, contentType);
        this.offset = offset;
        this.listener = listener;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        super.writeTo(new FilterOutputStream(out) {
            private long sent = offset;

            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                out.write(b, off, len);
                sent += len;
                if (listener != null) {
                    listener.transferred(sent);
                }
            }
        });
    }
}
