package com.erp.service.util.net;

/**
 * Told how many bytes of an upload have gone.
 */
public interface UploadProgressListener {

    void transferred(long transferedBytes);
}
