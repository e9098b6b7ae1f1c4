/*
 * Collects an upload source and storage settings through chained setters, then runs a blocking
 * upload with CSClient.uploadSync when one of the into or intoPath methods is called. Each of the
 * four upload methods first checks serviceName and csTokenUrl; if one is missing it reports the
 * exception to the listener with a null first argument and then throws it. Single uploads send
 * localBytes plus one local path; batch uploads pair each entry of localFilePathList with the
 * target at the same index. Each result is converted by EduCsUtil.toEduCsDentry, passed to
 * onNotifySuccess and returned. Setters must be called before the upload method, because the
 * fields are only read then.
 */
package com.nd.sdp.android.edu.cs.request

import android.net.Uri
import com.nd.sdp.android.edu.cs.EduCsDentry
import com.nd.sdp.android.edu.cs.EduCsUploadProcessListener
import com.nd.sdp.android.edu.cs.token.GetTokenImpl
import com.nd.sdp.android.edu.cs.util.EduCsUtil
import com.nd.smartcan.content.obj.CSClient
import com.nd.smartcan.content.obj.bean.UploadRequest.UploadRequestBuilder
import java.io.File
import java.security.InvalidParameterException

/**
 * Upload 操作请求对象
 *
 * @param localFilePath 本地路径/文件URI
 */
class EduCsSyncUploadRequest(
        private val localFilePath: String? = null,
        private val localBytes: ByteArray? = null,
        private val localUri: Uri? = null,
        private val localFile: File? = null,
        private val localFilePathList: List<String>? = null) {

    /**
     * Defaults to true and is passed to withCover on every upload.
     */
    private var cover: Boolean = true

    private var serviceName: String? = null
    private var regionName: String? = null
    private var bucketName: String? = null
    private var tag: String? = null
    private var csTokenUrl: String? = null
    /**
     * Stays 0 unless scope() is called.
     */
    private var scope: Int = 0

    /**
     * Optional; when null, failed checks still throw and uploads still return their results.
     */
    private var listener: EduCsUploadProcessListener? = null

    /**
     * Each setter stores its value and returns this so calls can be chained; calling a setter
     * twice keeps the last value.
     */
    fun serviceName(serviceName: String): EduCsSyncUploadRequest {
        this.serviceName = serviceName
        return this
    }

    fun csTokenUrl(csTokenUrl: String): EduCsSyncUploadRequest {
        this.csTokenUrl = csTokenUrl
        return this
    }

    fun cover(cover: Boolean): EduCsSyncUploadRequest {
        this.cover = cover
        return this
    }

    fun tag(tag: String): EduCsSyncUploadRequest {
        this.tag = tag
        return this
    }

    fun scope(scope: Int): EduCsSyncUploadRequest {
        this.scope = scope
        return this
    }

    fun regionName(regionName: String): EduCsSyncUploadRequest {
        this.regionName = regionName
        return this
    }

    fun bucketName(bucketName: String): EduCsSyncUploadRequest {
        this.bucketName = bucketName
        return this
    }

    fun listener(listener: EduCsUploadProcessListener): EduCsSyncUploadRequest {
        this.listener = listener
        return this
    }

    /**
     * Uploads the single source to remotePath and returns only after CSClient.uploadSync finishes.
     * Only the parameter checks call onNotifyFail; anything thrown later by the upload or the
     * conversion reaches the caller with no listener call.
     */
    fun intoPath(remotePath: String): EduCsDentry {
        // isNullOrEmpty treats "" like null, so serviceName("") also fails. serviceName is checked
        // first, so when both values are missing only the serviceName error is reported.
        if (serviceName.isNullOrEmpty()) {
            val e = InvalidParameterException("serviceName must not be null")
            listener?.onNotifyFail(null, e)
            throw e
        } else if (csTokenUrl.isNullOrEmpty()) {
            val e = InvalidParameterException("csTokenUrl must not be null")
            listener?.onNotifyFail(null, e)
            throw e
        }

        // The local path is chosen in this order: localUri as a string, then localFile's absolute
        // path, then localFilePath. For example, if both localUri and localFilePath are set, the
        // URI string wins. If only localBytes was given, the path is null.
        val uploadRequest = UploadRequestBuilder.anUploadRequestBuilder()
                .withRemotePath(remotePath)
                .withLocalPath(localUri?.toString() ?: (localFile?.absolutePath ?: localFilePath))
                .withServiceName(this.serviceName)
                .withBytes(this.localBytes)
                .withCover(this.cover)
                .withIGetToken(GetTokenImpl(csTokenUrl!!))
                .withBucketName(this.bucketName)
                .withRegionName(this.regionName)
                .withScope(this.scope)
                .withTag(this.tag)
                .build()
        val dentry = CSClient.uploadSync(uploadRequest)
        val ret = EduCsUtil.toEduCsDentry(dentry)
        listener?.onNotifySuccess(null, ret)
        return ret
    }

    /**
     * Works like intoPath, but sets the target with withDentryId instead of a remote path.
     */
    fun into(dentryId: String): EduCsDentry {
        if (serviceName.isNullOrEmpty()) {
            val e = InvalidParameterException("serviceName must not be null")
            listener?.onNotifyFail(null, e)
            throw e
        } else if (csTokenUrl.isNullOrEmpty()) {
            val e = InvalidParameterException("csTokenUrl must not be null")
            listener?.onNotifyFail(null, e)
            throw e
        }

        val uploadRequest = UploadRequestBuilder.anUploadRequestBuilder()
                .withDentryId(dentryId)
                .withLocalPath(localUri?.toString() ?: (localFile?.absolutePath ?: localFilePath))
                .withServiceName(this.serviceName)
                .withBytes(this.localBytes)
                .withCover(this.cover)
                .withIGetToken(GetTokenImpl(csTokenUrl!!))
                .withBucketName(this.bucketName)
                .withRegionName(this.regionName)
                .withScope(this.scope)
                .withTag(this.tag)
                .build()
        val dentry = CSClient.uploadSync(uploadRequest)
        val ret = EduCsUtil.toEduCsDentry(dentry)
        listener?.onNotifySuccess(null, ret)
        return ret
    }

    /**
     * 批量上传到CS给的路径上去
     */
    fun intoPath(remotePathList: List<String>): List<EduCsDentry> {
        if (serviceName.isNullOrEmpty()) {
            val e = InvalidParameterException("serviceName must not be null")
            listener?.onNotifyFail(null, e)
            throw e
        } else if (csTokenUrl.isNullOrEmpty()) {
            val e = InvalidParameterException("csTokenUrl must not be null")
            listener?.onNotifyFail(null, e)
            throw e
        }

        val ret = ArrayList<EduCsDentry>()
        // Index i of localFilePathList is uploaded to remotePathList[i]. If localFilePathList is
        // null, nothing is uploaded and an empty list is returned. Extra remote paths are ignored.
        // With three local paths and two remote paths, two uploads succeed and then index 2 throws
        // IndexOutOfBoundsException. localBytes, localUri and localFile are not used here.
        localFilePathList?.mapIndexed { index, localFilePath ->
            val uploadRequest = UploadRequestBuilder.anUploadRequestBuilder()
                    .withRemotePath(remotePathList[index])
                    .withLocalPath(localFilePath)
                    .withServiceName(this.serviceName)
                    .withCover(this.cover)
                    .withIGetToken(GetTokenImpl(csTokenUrl!!))
                    .withBucketName(this.bucketName)
                    .withRegionName(this.regionName)
                    .withScope(this.scope)
                    .withTag(this.tag)
                    .build()
            // Uploads run one after another. If one throws, the loop stops and ret is never
            // returned, although the listener has already received the earlier successes.
            val dentry = CSClient.uploadSync(uploadRequest)
            val edudentry = EduCsUtil.toEduCsDentry(dentry)
            listener?.onNotifySuccess(null, edudentry)
            ret.add(edudentry)
        }

        return ret
    }

    /**
     * 批量上传到CS给的节点ID上去
     */
    fun into(dentryIdList: List<String>): List<EduCsDentry> {
        if (serviceName.isNullOrEmpty()) {
            val e = InvalidParameterException("serviceName must not be null")
            listener?.onNotifyFail(null, e)
            throw e
        } else if (csTokenUrl.isNullOrEmpty()) {
            val e = InvalidParameterException("csTokenUrl must not be null")
            listener?.onNotifyFail(null, e)
            throw e
        }

        val ret = ArrayList<EduCsDentry>()
        // Uses the same index pairing as the batch intoPath, with dentryIdList[i] as the target
        // for local path i.
        localFilePathList?.mapIndexed { index, localFilePath ->
            val uploadRequest = UploadRequestBuilder.anUploadRequestBuilder()
                    .withDentryId(dentryIdList[index])
                    .withLocalPath(localFilePath)
                    .withServiceName(this.serviceName)
                    .withCover(this.cover)
                    .withIGetToken(GetTokenImpl(csTokenUrl!!))
                    .withBucketName(this.bucketName)
                    .withRegionName(this.regionName)
                    .withScope(this.scope)
                    .withTag(this.tag)
                    .build()
            val dentry = CSClient.uploadSync(uploadRequest)
            val edudentry = EduCsUtil.toEduCsDentry(dentry)
            // The listener gets one success call per uploaded file, in list order, before the
            // whole list is returned.
            listener?.onNotifySuccess(null, edudentry)
            ret.add(edudentry)
        }

        return ret
    }
}
