package com.nd.hy.android.edu.multimedia.data;

import java.io.Serializable;

/**
 * What an uploader ({@link com.nd.hy.android.edu.multimedia.upload.performer.IUploader}) answers for a file that it
 * uploaded.
 */
public class UploadResultInfo implements Serializable {
}
