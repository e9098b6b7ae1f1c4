/*
 * Opens the system image picker for one local image, then compresses the picked image into the app
 * cache, optionally uploads it, and passes the enriched Intent to the caller's listener.
 * startPhotoPickerForResult registers a result subscriber before it starts the picker. That
 * subscriber runs compression and upload through RxJava off the main thread and delivers on the
 * main thread. A progress dialog exists only while uploading and is dismissed on both the success
 * and the error path.
 */
package com.nd.rtc.client.photopicker

import android.app.Activity
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.MimeTypeMap
import android.widget.Toast

import com.nd.android.file.AndroidMediaStoreHelper
import com.nd.android.file.IMFileUtils
import com.nd.rtc.client.layout.everything.IContext
import com.nd.rtc.client.layout.everything.IOnActivityResult
import com.nd.rtc.client.layout.everything.IPhotoPicker
import com.nd.rtc.client.sdk.adapter.client.CSFileUploadService
import com.nd.rtc.logger.Logger
import com.nd.rtc.logger.NDRtcException
import com.nd.sdp.android.common.ui.mediacompress.image.Thor

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.io.File

import okhttp3.MediaType.Companion.toMediaType

class PhotoPickerImpl: IPhotoPicker {

    companion object {
        const val TAG = "PhotoPickerImpl"
    }

    /**
     * Registration happens before startActivityForResult so the returning result has a listener.
     * Results that are cancelled, carry no uri or have another request code are forwarded
     * unchanged, without compression.
     */
    override fun startPhotoPickerForResult(context: IContext, iRequestCode: Int, upload: Boolean, activityResult: IOnActivityResult) {
        val that: PhotoPickerImpl = this
        val appContext = context.context.applicationContext
        context.subscribeActivityResult(object : IOnActivityResult {
            override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                // Unsubscribing on the first result of any request code means even a non-matching
                // result ends this subscription.
                context.unSubscribeActivityResult(this)
                if (resultCode != Activity.RESULT_OK || data == null) {
                    Logger.warn(TAG, "cancel by user")
                    activityResult.onActivityResult(requestCode, resultCode, data)
                    return
                }
                var uri: Uri? = data.data
                if (iRequestCode != requestCode || uri == null) {
                    activityResult.onActivityResult(requestCode, resultCode, data)
                    return
                }
                Logger.info(TAG, "onActivityResult requestCode:$requestCode, resultCode:$resultCode, uri:${uri.toString()}")
                // Null when not uploading, which dismissProgress treats as a no-op.
                val progress: Dialog? = if (upload) that.showUploadProgress(context.context) else null
                Observable.create<Bundle> {
                    emitter ->
                    val cacheDir = appContext.cacheDir
                    // The name comes from the uri string's hash, so picking the same uri again
                    // maps to the same path; any leftover file there is removed before compression
                    // writes to it.
                    val cacheFile = File(cacheDir, "${uri.toString().hashCode()}.jpg")
                    if (cacheFile.exists()) {
                        cacheFile.delete()
                    }
                    // Fall back to the media store path when the picked uri is not reachable
                    if (!AndroidMediaStoreHelper.isUriExists(context.context, uri)) {
                        // The uri's last path segment is used as the media id, and uri is
                        // reassigned to the stored file path, so compression and later logging use
                        // the new value.
                        AndroidMediaStoreHelper.queryMediaFromId(context.context, uri?.lastPathSegment)?.let {
                            it.data?.let { path -> uri = IMFileUtils.uriParse(path) }
                        }
                    }

                    try {
                        Logger.info(TAG, "onActivityResult start compress uri:$uri")
                        val fileCompressed = Thor.with(appContext).load(uri).ignoreBy(100)
                                .targetPath(cacheFile.absolutePath).get()
                        val bundle = Bundle()
                        // Width and height are added only when bitmap bounds can be decoded; the
                        // file and MIME type are always set on success.
                        bundle.putSerializable("local_file", fileCompressed.absoluteFile)
                        bundle.putString("mine_type", MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileCompressed.extension))
                        IMFileUtils.decodeBitmapOptionsByUri(appContext, Uri.fromFile(fileCompressed))?.let {
                            bundle.putInt("width", it.outWidth)
                            bundle.putInt("height", it.outHeight)
                        }
                        emitter.onNext(bundle)
                    } catch (t: Throwable) {
                        // Wrapping lets the error handler tell compression failures from upload
                        // failures.
                        emitter.onError(CompressException(t))
                    }

                    emitter.onComplete()
                }
                .flatMap {
                    // When uploading, the compressed file is sent under "/pictures" as image/jpeg,
                    // and the returned remote url is added to the same bundle; otherwise the
                    // bundle passes through as is.
                    if (upload) {
                        val file = it.getSerializable("local_file") as File
                        val mediaType = "image/jpeg".toMediaType()
                        CSFileUploadService.uploadFile(file, "/pictures", mediaType).map { remoteUrl ->
                            it.putParcelable("remote_url", remoteUrl)
                            it
                        }
                    } else {
                        Observable.just(it)
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    that.dismissProgress(progress)
                    // Merging the bundle into the picker's Intent lets the caller read local_file,
                    // the MIME type, the size and remote_url from the result data.
                    data.putExtras(it)
                    activityResult.onActivityResult(requestCode, resultCode, data)
                }, Consumer {
                    that.dismissProgress(progress)
                    it.printStackTrace()
                    Logger.error(TAG, "upload uri:$uri, fail error:${it.message}", NDRtcException("ERROR-INSERT-PICTURE-FAIL", it))
                    // The uri is cleared so the caller sees no picked image, while resultCode
                    // stays RESULT_OK; pick_error carries the message.
                    data.data = null
                    data.putExtra("pick_error", it.message)
                    if (it is CompressException) {
                        Toast.makeText(context.context, R.string.ndrtc_photo_pick_compress_fail, Toast.LENGTH_SHORT).show()
                    } else if (upload) {
                        Toast.makeText(context.context, R.string.ndrtc_photo_pick_upload_fail, Toast.LENGTH_SHORT).show()
                    }
                    activityResult.onActivityResult(requestCode, resultCode, data)
                })
            }
        })
        val intentPick = Intent(Intent.ACTION_PICK)
        intentPick.type = "image/*"
        intentPick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
        intentPick.putExtra(Intent.EXTRA_LOCAL_ONLY, true)
        (context.context as Activity).startActivityForResult(intentPick, iRequestCode)
    }

    /**
     * The dialog cannot be cancelled by the user. Errors while showing it are only printed, and
     * the dialog is still returned, so dismissProgress is still called on it.
     */
    internal fun showUploadProgress(context: Context): Dialog? {
        val progress = ProgressDialog(context)
        try {
            progress.setCancelable(false)
            progress.setMessage(context.getString(R.string.ndrtc_photopicker_uploading_file))
            progress.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return progress
    }

    /**
     * Dismiss errors, for example when the window is already gone, are printed and swallowed so
     * the result still reaches the listener.
     */
    internal fun dismissProgress(progress: Dialog?) {
        if (progress == null) return
        try {
            progress.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
