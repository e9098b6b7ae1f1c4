/*
 * Sends a multipart body while reporting how many bytes have been written so far to a
 * ProgressListener, for example to show upload progress. The constructors mirror those of
 * MultipartEntity and only add the listener. writeTo wraps the destination stream in a
 * CountingOutputStream and lets the superclass write through it, so every byte of the body passes
 * the counter. Each writeTo call creates a new counter, so a repeated write reports from zero
 * again.
 */
package http;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;

public class NDMultiPartEntity extends MultipartEntity {

    private final ProgressListener listener;

    /**
     * Creating the entity with a specified mode type.
     */
    public NDMultiPartEntity(HttpMultipartMode mode, ProgressListener listener) {
        super(mode);
        this.listener = listener;
    }

    /**
     * Creating the entity with a specified mode type, boundary and charset.
     */
    public NDMultiPartEntity(HttpMultipartMode mode, String boundary, Charset charset, ProgressListener listener) {
        super(mode, boundary, charset);
        this.listener = listener;
    }

    /**
     * Creating the entity with the default mode type.
     */
    public NDMultiPartEntity(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public void writeTo(OutputStream outputStream) throws IOException {
        super.writeTo(new CountingOutputStream(outputStream, listener));
    }

    /**
     * A CountingOutputStream that notifies progress.
     */
    public static class CountingOutputStream extends FilterOutputStream {

        private final ProgressListener listener;
        /**
         * A long keeps the running total correct for bodies larger than Integer.MAX_VALUE bytes.
         */
        private long transferred;

        public CountingOutputStream(OutputStream out, ProgressListener listener) {
            super(out);
            this.listener = listener;
            this.transferred = 0;
        }

        /**
         * Writes the whole chunk to the wrapped stream in one call instead of FilterOutputStream's
         * byte-by-byte default, then reports the cumulative total. For example, writes of 4096 and
         * then 100 bytes report 4096 and then 4196.
         */
        public void write(byte[] b, int off, int len) throws IOException {
            out.write(b, off, len);
            this.transferred += len;
            this.listener.transferred(this.transferred);
        }

        public void write(int b) throws IOException {
            out.write(b);
            this.transferred++;
            this.listener.transferred(this.transferred);
        }
    }

    /**
     * Progress Listener
     */
    public interface ProgressListener {
        void transferred(long transferedBytes);
    }
}
