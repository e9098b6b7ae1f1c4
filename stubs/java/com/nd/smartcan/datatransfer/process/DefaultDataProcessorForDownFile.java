// Stand-in for the maker's data-transfer SDK (com.nd.smartcan.datatransfer.process): writes a download to its file,
// telling the listener its progress; the result is the file.
package com.nd.smartcan.datatransfer.process;

import com.nd.smartcan.datatransfer.assist.ContentLengthInputStream;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class DefaultDataProcessorForDownFile {

    public Object process(ContentLengthInputStream in, String source, String destination, IDataProcessListener listener)
            throws IOException {
        File file = new File(destination);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        long done = 0;
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[32 * 1024];
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
                done += n;
                if (listener != null) {
                    listener.onNotifyProgress(source, destination, false, done, in.getLength());
                }
            }
        } finally {
            in.close();
        }
        return file;
    }
}
