// Stand-in for the maker's content-service SDK (com.nd.smartcan.content), whose server can't be had: a file as a part of an upload, which tells
// the listener of each block of its bytes sent, with the bytes sent so far and the speed.
package com.nd.smartcan.content.obj.restricte;

import com.nd.android.smartcan.network.mime.TypedOutput;
import com.nd.smartcan.content.s3.upload.IProgressListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

public class RestricteTypeFile implements TypedOutput {
    private final File mFile;
    private final IProgressListener mListener;

    public RestricteTypeFile(String serviceName, String taskId, File file, IProgressListener listener) {
        mFile = file;
        mListener = listener;
    }

    @Override
    public String fileName() {
        return mFile.getName();
    }

    @Override
    public String mimeType() {
        return "application/octet-stream";
    }

    @Override
    public long length() {
        return mFile.length();
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        long start = System.currentTimeMillis();
        long sent = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = new FileInputStream(mFile)) {
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                sent += n;
                if (mListener != null) {
                    long millis = Math.max(1, System.currentTimeMillis() - start);
                    mListener.onProgress(Arrays.copyOf(buffer, n), sent, mFile.length(), sent * 1000 / millis);
                }
            }
        }
    }
}
