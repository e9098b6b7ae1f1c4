/*
 * Builder for asynchronous uploads. The constructor fixes the local source, the chained setters
 * fill in the service, token URL and storage options, and a final into or intoPath call builds an
 * UploadRequest and hands it to CSClient.upload. Every destination method first requires
 * serviceName and csTokenUrl to be non-empty. If either is missing, it reports an
 * InvalidParameterException to the listener and returns an empty result. The private
 * uploadProcessListener adapts CSClient callbacks to the caller's EduCsUploadProcessListener and
 * reads the listener field when each callback fires. Single-source calls return one string from
 * CSClient.upload, and list calls return one string per local path.
 */
package com.nd.sdp.android.edu.cs.request

import android.net.Uri
import com.nd.sdp.android.edu.cs.EduCsUploadProcessListener
import com.nd.sdp.android.edu.cs.token.GetTokenImpl
import com.nd.sdp.android.edu.cs.util.EduCsUtil
import com.nd.smartcan.content.base.bean.Dentry
import com.nd.smartcan.content.obj.CSClient
import com.nd.smartcan.content.obj.bean.UploadRequest.UploadRequestBuilder
import com.nd.smartcan.content.obj.listener.IUploadProcessListener
import java.io.File
import java.security.InvalidParameterException

class EduCsASyncUploadRequest(
    private val localFilePath: String? = null,
    private val localBytes: ByteArray? = null,
    private val localUri: Uri? = null,
    private val localFile: File? = null,
    private val localFilePathList: List<String>? = null
) {

    /**
     * Required: each destination call rejects a null or empty value.
     */
    private var serviceName: String? = null
    /**
     * Required: each built request wraps it in a new GetTokenImpl.
     */
    private var csTokenUrl: String? = null
    /**
     * Passed to withCover; defaults to true unless cover(false) is called.
     */
    private var cover = true
    private var tag: String? = null
    /**
     * Passed to withScope; stays 0 unless scope() is called.
     */
    private var scope: Int = 0
    private var regionName: String? = null
    private var bucketName: String? = null
    /**
     * Nullable: without a listener, validation failures and all upload callbacks are dropped, and
     * the caller sees only the return value.
     */
    private var listener: EduCsUploadProcessListener? = null

    fun serviceName(serviceName: String): EduCsASyncUploadRequest {
        this.serviceName = serviceName
        return this
    }

    fun csTokenUrl(csTokenUrl: String): EduCsASyncUploadRequest {
        this.csTokenUrl = csTokenUrl
        return this
    }

    fun cover(cover: Boolean): EduCsASyncUploadRequest {
        this.cover = cover
        return this
    }

    fun tag(tag: String): EduCsASyncUploadRequest {
        this.tag = tag
        return this
    }

    fun scope(scope: Int): EduCsASyncUploadRequest {
        this.scope = scope
        return this
    }

    fun regionName(regionName: String): EduCsASyncUploadRequest {
        this.regionName = regionName
        return this
    }

    fun bucketName(bucketName: String): EduCsASyncUploadRequest {
        this.bucketName = bucketName
        return this
    }

    fun listener(listener: EduCsUploadProcessListener): EduCsASyncUploadRequest {
        this.listener = listener
        return this
    }

    /**
     * Adapter between CSClient's listener type and the public one, shared by every upload this
     * request starts.
     */
    private val uploadProcessListener = object : IUploadProcessListener<Any> {

        override fun onNotifyProgress(taskId: String, process: Long, total: Long, speed: Float) {
            listener?.onNotifyProgress(taskId, process, total, speed)
        }

        override fun onNotifyFail(taskId: String, e: Exception) {
            listener?.onNotifyFail(taskId, e)
        }

        // A null dentry is turned into a failure, so the caller's onNotifySuccess only ever
        // receives a converted, non-null EduCsDentry.
        override fun onNotifySuccess(taskId: String, dentry: Dentry?) {
            if (dentry != null) {
                listener?.onNotifySuccess(taskId, EduCsUtil.toEduCsDentry(dentry))
            } else {
                listener?.onNotifyFail(taskId, Exception("dentry is null"))
            }
        }

    }

    /**
     * Uploads the single source to a remote path. It returns "" when validation fails, otherwise
     * whatever CSClient.upload returns.
     */
    fun intoPath(remotePath: String): String {
        if (serviceName.isNullOrEmpty()) {
            // No task was started at this point, so the failure is reported with an empty task id.
            listener?.onNotifyFail("", InvalidParameterException("serviceName must not be null"))
            return ""
        }
        if (csTokenUrl.isNullOrEmpty()) {
            listener?.onNotifyFail("", InvalidParameterException("csTokenUrl must not be null"))
            return ""
        }
        // The local path takes the Uri string first, then the File's absolute path, then the raw
        // path string. For example, a request built from File("/a/b") sends "/a/b". Bytes go
        // separately through withBytes, so a bytes-only request has a null local path. The !! on
        // csTokenUrl relies on the empty check above.
        return CSClient.upload(
            UploadRequestBuilder
                .anUploadRequestBuilder()
                .withRemotePath(remotePath)
                .withLocalPath(localUri?.toString() ?: localFile?.absolutePath ?: localFilePath)
                .withServiceName(serviceName)
                .withBytes(localBytes)
                .withCover(cover)
                .withIGetToken(GetTokenImpl(csTokenUrl!!))
                .withBucketName(bucketName)
                .withRegionName(regionName)
                .withScope(scope)
                .withTag(tag)
                .build(), uploadProcessListener
        )
    }

    /**
     * Same as the single intoPath, but targets an existing dentry id instead of a remote path; a
     * null dentryId is passed through to the builder.
     */
    fun into(dentryId: String?): String {
        if (serviceName.isNullOrEmpty()) {
            listener?.onNotifyFail("", InvalidParameterException("serviceName must not be null"))
            return ""
        }
        if (csTokenUrl.isNullOrEmpty()) {
            listener?.onNotifyFail("", InvalidParameterException("csTokenUrl must not be null"))
            return ""
        }
        return CSClient.upload(
            UploadRequestBuilder
                .anUploadRequestBuilder()
                .withDentryId(dentryId)
                .withLocalPath(localUri?.toString() ?: localFile?.absolutePath ?: localFilePath)
                .withServiceName(serviceName)
                .withBytes(localBytes)
                .withCover(cover)
                .withIGetToken(GetTokenImpl(csTokenUrl!!))
                .withBucketName(bucketName)
                .withRegionName(regionName)
                .withScope(scope)
                .withTag(tag)
                .build(), uploadProcessListener
        )
    }

    /**
     * Uploads each entry of localFilePathList, paired by index with remotePathList[i]. Only the
     * path-list source is read, so a request built from a single path, Uri, File or bytes returns
     * an empty list without uploading. remotePathList must be at least as long as
     * localFilePathList, or the indexing throws IndexOutOfBoundsException. For example, two local
     * and two remote paths start two uploads and return two strings in the same order.
     */
    fun intoPath(remotePathList: List<String>): List<String> {
        val list = mutableListOf<String>()
        if (serviceName.isNullOrEmpty()) {
            listener?.onNotifyFail("", InvalidParameterException("serviceName must not be null"))
            return list
        }
        if (csTokenUrl.isNullOrEmpty()) {
            listener?.onNotifyFail("", InvalidParameterException("csTokenUrl must not be null"))
            return list
        }
        // The constructor property is a private val, so it smart-casts to non-null inside this
        // block.
        if (localFilePathList != null) {
            for (i in localFilePathList.indices) {
                list.add(
                    CSClient.upload(
                        UploadRequestBuilder
                            .anUploadRequestBuilder()
                            .withRemotePath(remotePathList[i])
                            .withLocalPath(localFilePathList[i])
                            .withServiceName(serviceName)
                            .withCover(cover)
                            .withIGetToken(GetTokenImpl(csTokenUrl!!))
                            .withBucketName(bucketName)
                            .withRegionName(regionName)
                            .withScope(scope)
                            .withTag(tag)
                            .build(), uploadProcessListener
                    )
                )
            }
        }
        return list
    }

    /**
     * Index-paired counterpart that uses dentryIdList[i] as the target. It has the same length
     * precondition and returns an empty list unless the path-list source is set.
     */
    fun into(dentryIdList: List<String>): List<String> {
        val list = mutableListOf<String>()
        if (serviceName.isNullOrEmpty()) {
            listener?.onNotifyFail("", InvalidParameterException("serviceName must not be null"))
            return list
        }
        if (csTokenUrl.isNullOrEmpty()) {
            listener?.onNotifyFail("", InvalidParameterException("csTokenUrl must not be null"))
            return list
        }
        if (localFilePathList != null) {
            for (i in localFilePathList.indices) {
                list.add(
                    CSClient.upload(
                        UploadRequestBuilder
                            .anUploadRequestBuilder()
                            .withDentryId(dentryIdList[i])
                            .withLocalPath(localFilePathList[i])
                            .withServiceName(serviceName)
                            .withCover(cover)
                            .withIGetToken(GetTokenImpl(csTokenUrl!!))
                            .withBucketName(bucketName)
                            .withRegionName(regionName)
                            .withScope(scope)
                            .withTag(tag)
                            .build(), uploadProcessListener
                    )
                )
            }
        }
        return list
    }

}
