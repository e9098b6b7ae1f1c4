/*
 * Static entry point that creates upload request builders and forwards task control and
 * download-URL lookups to CSClient. Each uploadSync or uploadAsync overload wraps one kind of
 * local source (a path, Uri, File, byte array or list of paths) in a fresh request object with
 * only that source set. The caller then chains configuration calls and a destination call on that
 * object. @JvmStatic lets Java callers use these as plain static methods. stop and the two URL
 * lookups keep no state and delegate straight to CSClient.
 */
package com.nd.sdp.android.edu.cs

import android.net.Uri
import com.nd.sdp.android.edu.cs.request.EduCsASyncUploadRequest
import com.nd.sdp.android.edu.cs.request.EduCsSyncUploadRequest
import com.nd.smartcan.content.obj.CSClient
import java.io.File

object EduCsClient {

    @JvmStatic
    fun uploadSync(localFilePath: String): EduCsSyncUploadRequest {
        return EduCsSyncUploadRequest(localFilePath = localFilePath)
    }

    @JvmStatic
    fun uploadSync(localUri: Uri): EduCsSyncUploadRequest {
        return EduCsSyncUploadRequest(localUri = localUri)
    }

    @JvmStatic
    fun uploadSync(localFile: File): EduCsSyncUploadRequest {
        return EduCsSyncUploadRequest(localFile = localFile)
    }

    @JvmStatic
    fun uploadSync(localBytes: ByteArray): EduCsSyncUploadRequest {
        return EduCsSyncUploadRequest(localBytes = localBytes)
    }

    @JvmStatic
    fun uploadSync(localFilePathList: List<String>): EduCsSyncUploadRequest {
        return EduCsSyncUploadRequest(localFilePathList = localFilePathList)
    }

    @JvmStatic
    fun uploadAsync(localFilePath: String): EduCsASyncUploadRequest {
        return EduCsASyncUploadRequest(localFilePath = localFilePath)
    }

    @JvmStatic
    fun uploadAsync(localUri: Uri): EduCsASyncUploadRequest {
        return EduCsASyncUploadRequest(localUri = localUri)
    }

    @JvmStatic
    fun uploadAsync(localFile: File): EduCsASyncUploadRequest {
        return EduCsASyncUploadRequest(localFile = localFile)
    }

    @JvmStatic
    fun uploadAsync(localBytes: ByteArray): EduCsASyncUploadRequest {
        return EduCsASyncUploadRequest(localBytes = localBytes)
    }

    @JvmStatic
    fun uploadAsync(localFilePathList: List<String>): EduCsASyncUploadRequest {
        return EduCsASyncUploadRequest(localFilePathList = localFilePathList)
    }

    /**
     * The id is passed unchanged to CSClient.stop, and its Boolean result is returned as is.
     */
    @JvmStatic
    fun stop(taskId: String): Boolean {
        return CSClient.stop(taskId)
    }

    /**
     * The last two CSClient arguments are fixed at 0 and null; serviceName may be null and is
     * passed through unchanged.
     */
    @JvmStatic
    fun getDownloadUrlByDentryId(serviceName: String?, dentryId: String): String {
        return CSClient.getDownloadUrlByDentryId(serviceName, dentryId, 0, null)
    }

    @JvmStatic
    @Throws(Exception::class)
    fun getDownloadUrlByPath(serviceName: String?, path: String): String {
        return CSClient.getDownloadUrlByPath(serviceName, path, 0, null)
    }
}
