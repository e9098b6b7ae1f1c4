package com.erp.service.util;

/**
 * Told how much of a download has been written: the bytes of this step, the bytes so far and the whole length.
 */
public interface DownloadProgressListener {

    void transferred(long size, long current, long length);
}
