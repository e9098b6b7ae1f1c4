/*
 * Uploads a local file to the content service and produces a download Uri for it. uploadFile first
 * asks ServiceManager for an upload token for the target path. It then posts the file as a
 * multipart form through a CSFileUploaderApi, and finally builds either an image-rendition or a
 * static-file URL from the returned dentry. The API client is created on first use under a lock,
 * against the host of that first token, and is reused for every later upload.
 */
package com.nd.rtc.client.sdk.adapter.client

import android.graphics.BitmapFactory
import android.net.Uri
import com.nd.rtc.client.sdk.adapter.client.response.CSDentry
import com.nd.rtc.client.sdk.adapter.client.response.CSTokenResponseEntity
import com.nd.rtc.logger.Logger
import io.reactivex.Observable
import java.io.File
import java.util.concurrent.locks.ReentrantLock
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.logging.HttpLoggingInterceptor

object CSFileUploadService {

    const val TAG = "CSFileUploadService"
    /**
     * Bound to the host of the first token that creates it. Later tokens' host values do not
     * change where uploads go.
     */
    private var csFileUploaderApi: CSFileUploaderApi? = null
    private val mLock: ReentrantLock = ReentrantLock()

    fun uploadFile(file: File, path: String, mediaType: MediaType): Observable<Uri> {
        // The token result is paired with the returned dentry. This gives the last stage both the
        // host and service name from the token and the stored entry's ID and path.
        return ServiceManager.getCSToken(
            path,
            "rename=true",
            "UPLOAD_NORMAL"
        ).flatMap { csTokenResponseEntity ->
            upload(file, csTokenResponseEntity, mediaType)
        }.flatMap { csResponseEntityDentryPair ->
            if (csResponseEntityDentryPair.second.dentry_id.isNullOrEmpty()) {
                val throwable = IllegalStateException("upload fail")
                throw IllegalStateException(throwable.toString())
            }

            val url: Uri
            // Files that decode as bitmaps link by dentry ID to a 480-size jpg rendition. Other
            // files link to the static path, e.g. path "/docs/a.pdf" gives host +
            // "/v0.1/static/docs/a.pdf".
            if (isImageFile(file)) {
                url = Uri.parse(
                    getImageDownloadUrlByDentryId(
                        csResponseEntityDentryPair.first.host!!,
                        csResponseEntityDentryPair.first.service_name!!,
                        csResponseEntityDentryPair.second.dentry_id!!
                    )
                )
            } else {
                url = Uri.parse(
                    getFileStaticDownloadUrl(
                        csResponseEntityDentryPair.first.host!!,
                        csResponseEntityDentryPair.first.service_name!!,
                        csResponseEntityDentryPair.second.path!!
                    )
                )
            }
            Logger.info(TAG, "upload success file:${file.absolutePath}, url:$url")

            Observable.just(url)
        }
    }

    private fun isImageFile(file: File): Boolean {
        return try {
            val options = BitmapFactory.Options()
            // With inJustDecodeBounds only the image header is read. A file that is not an image
            // leaves outWidth and outHeight at -1, so the check returns false without decoding any
            // pixels.
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(file.absolutePath, options)
            options.outWidth > 0 && options.outHeight > 0
        } catch (e: Throwable) {
            e.printStackTrace()
            false
        }
    }

    private fun getImageDownloadUrlByDentryId(
        host: String,
        serviceName: String,
        dentryId: String
    ): String {
        return "$host/v0.1/download/direct?dentryId=$dentryId&serviceName=$serviceName&size=480&ext=jpg"
    }

    private fun getFileStaticDownloadUrl(
        host: String,
        serviceName: String,
        filePath: String
    ): String {
        // filePath is appended as is, so it must begin with "/" for the URL to be well formed.
        return "$host/v0.1/static$filePath"
    }

    private fun upload(
        file: File,
        token: CSTokenResponseEntity,
        mediaType: MediaType
    ): Observable<Pair<CSTokenResponseEntity, CSDentry>> {
        // Double-checked creation: the outer test skips the lock once the client exists. The inner
        // test stops a thread that was waiting on the lock from building a second client.
        if (null == csFileUploaderApi) {
            mLock.lock()
            try {
                if (null == csFileUploaderApi) {
                    if (null == token.host) {
                        // Returning inside try still runs finally, so the lock is released on this
                        // path as well.
                        return Observable.error(Exception("cs_host cannot be null"))
                    }
                    csFileUploaderApi = IServiceApiManager.createServiceApi(
                        token.host!!,
                        arrayOf<Interceptor>(),
                        CSFileUploaderApi::class.java,
                        HttpLoggingInterceptor.Level.HEADERS
                    )
                }
            } finally {
                mLock.unlock()
            }
        }
        val requestBody = RequestBody.create(mediaType, file)

        val multipartBody = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("file", file.name, requestBody)
            .addFormDataPart("path", token.path.orEmpty())
            .addFormDataPart("name", file.name)
            .addFormDataPart("scope", "1")
            .addFormDataPart("mime", mediaType.toString())
            .build()
        // Every token field used here must be non-null. A null one throws before any request is
        // sent, and since upload runs inside uploadFile's flatMap, the exception reaches the
        // subscriber as an error.
        return csFileUploaderApi!!.upload(multipartBody, token.token!!, token.policy!!, token.date_time!!).flatMap {
            Observable.just(Pair(token, it))
        }
    }
}
