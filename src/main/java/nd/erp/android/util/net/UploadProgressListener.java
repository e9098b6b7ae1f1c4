package nd.erp.android.util.net;

import java.io.File;

/**
 * Told how many bytes of a file have gone up.
 */
public interface UploadProgressListener {

    void transferred(long transferedBytes, File file);
}
