package nd.erp.android.util.net;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * A request body that sends another body and tells the listener how many bytes of the file have gone.
 */
public class NdFileEntity extends RequestBody {

    private final RequestBody body;
    private final File file;
    private final UploadProgressListener listener;

    public NdFileEntity(RequestBody body, File file, UploadProgressListener listener) {
        this.body = body;
        this.file = file;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
            private long written;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                if (listener != null) {
                    listener.transferred(written, file);
                }
            }
        });
        body.writeTo(counting);
        counting.flush();
    }
}
