package nd.erp.android.util.net;

/**
 * Told how much of a download has been written (the service library's listener).
 */
public interface DownloadProgressListener extends com.erp.service.util.DownloadProgressListener {
}
