/*
 * Runs log uploads one at a time on a single background thread. The caller's UploadStrategy
 * supplies the log directory, the zip path, the upload step and the auto-upload and delete
 * switches, and an optional UploadCallback receives progress. Both public entry points claim the
 * shared isUploading flag with compareAndSet before queueing work, so a request made while another
 * is pending or running is logged and dropped without any callback. innerUpload checks the
 * directory, zips its contents to the strategy's path, passes the zip to strategy.upload, reports
 * the returned string and clears the flag in its finally block.
 */
package com.nd.rtc.client.log

import android.text.TextUtils
import com.nd.rtc.logger.Logger
import com.nd.rtc.logger.NDRtcException
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * @Description: 日志上传工具
 */
object NDLogUploadService {
    private const val TAG = "NDLogUploadService"
    /**
     * Single worker thread, created on first use; queued uploads run in submission order and never
     * overlap.
     */
    private val mExecutor: Executor by lazy { Executors.newSingleThreadExecutor() }
    /**
     * Set from the moment an entry point wins compareAndSet until innerUpload's finally block, or
     * an early exit in checkAutoUpload, resets it; every new request is gated on it.
     */
    private var isUploading = AtomicBoolean(false)

    /**
     * 上传策略
     */
    interface UploadStrategy {
        /**
         * 获取日志目录
         * @return 日志目录路径
         */
        fun getLogDirectory(): String

        /**
         * 获取上传文件路径
         * @return 上传文件路径
         */
        fun getUploadFile(): String

        /**
         * 是否自动上传
         * @return true:自动上传, false:不上传
         */
        fun isAutoUpload(): Boolean

        /**
         * 上传成功后是否删除文件
         * @return true:删除文件, false:不删除
         */
        fun isDeleteOnSuccess(): Boolean

        /**
         * 上传文件
         * @param file 上传文件
         * @return 上传结果
         */
        @Throws(IOException::class)
        fun upload(file: File): String
    }

    /**
     * 上传回调
     */
    interface UploadCallback {
        /**
         * 上传中
         */
        fun onUploading()

        /**
         * 上传完成
         * @param file 上传文件
         * @param url 上传结果
         */
        fun onSuccess(file: File, url: String)

        /**
         * 忽略
         */
        fun onIgnore()

        /**
         * 上传失败
         * @param e 异常信息
         */
        fun onError(e: Exception?)
    }

    /**
     * Gives every callback method an empty body, so callers can override only the events they
     * need.
     */
    open class SimpleUploadCallback : UploadCallback {
        override fun onUploading() {
        }

        override fun onSuccess(file: File, url: String) {
        }

        override fun onIgnore() {
        }

        override fun onError(e: Exception?) {
        }

    }

    /**
     * 检查自动上传
     */
    @JvmOverloads
    fun checkAutoUpload(strategy: UploadStrategy, callback: UploadCallback? = null) {
        // Called before the busy check, so it runs even when this request is then skipped.
        NDRtcLogger.refreshBuffer()
        if (!isUploading.compareAndSet(false, true)) {
            Logger.info(TAG, "checkAutoUpload isUploading skip")
            return
        }
        mExecutor.execute {
            try {
                // isAutoUpload runs on the worker thread; if it throws, the catch below reports
                // the error and frees the flag.
                if (strategy.isAutoUpload()) {
                    Logger.info(TAG, "trigger auto upload logs")
                    innerUpload(strategy, callback)
                } else {
                    Logger.info(TAG, "checkAutoUpload ignore")
                    callback?.onIgnore()
                    // The ignore path never reaches innerUpload, so it must release the flag
                    // itself or every later request would be skipped.
                    isUploading.set(false)
                }
            } catch (e: Exception) {
                // Only exceptions from isAutoUpload arrive here, because innerUpload catches every
                // Throwable itself.
                Logger.error(TAG,
                    "checkAutoUpload failed ${e.message}",
                    NDRtcException("ERROR-UPLOAD-FILE-LOG-FAIL", e)
                )
                callback?.onError(e)
                isUploading.set(false)
            }
        }
    }

    /**
     * 上传日志文件
     * @param strategy 上传策略
     */
    @JvmOverloads
    fun upload(strategy: UploadStrategy, callback: UploadCallback? = null) {
        NDRtcLogger.refreshBuffer()
        if (!isUploading.compareAndSet(false, true)) {
            Logger.info(TAG, "upload isUploading skip")
            return
        }
        mExecutor.execute {
            // Unlike checkAutoUpload, this path does not consult the strategy's auto-upload
            // switch.
            innerUpload(strategy, callback)
        }
    }

    private fun innerUpload(strategy: UploadStrategy, callback: UploadCallback?) {
        // Callers have already set the flag through compareAndSet; this keeps it set while the
        // upload runs.
        isUploading.set(true)
        var file: File? = null
        try {
            val dir = File(strategy.getLogDirectory())
            // A missing path and a plain file both end here with onError; the finally block still
            // clears the flag.
            if (!(dir.exists() && dir.isDirectory)) {
                Logger.info(TAG, "log dir is empty")
                callback?.onError(Exception("日志不存在"))
                return
            }

            // listFiles returns null on an I/O error, which is handled the same as an empty
            // directory.
            val files = dir.listFiles()
            if (files == null || files.isEmpty()) {
                Logger.info(TAG, "log file is empty")
                callback?.onError(Exception("日志不存在"))
                return // 空目录直接返回
            }

            val uploadFile = strategy.getUploadFile()
            if (TextUtils.isEmpty(uploadFile)) {
                Logger.error(TAG, "upload file path empty",
                    NDRtcException("ERROR-UPLOAD-FILE-LOG-FAIL", Throwable()))
                callback?.onError(Exception("上传失败"))
                return // 空路径不打包
            }
            // onUploading fires only after all three checks pass, just before zipping starts.
            callback?.onUploading()
            file = File(uploadFile)
            // The directory's top-level entries become the zip's root entries, and nested
            // directories keep their relative paths.
            val result = zipFile(files, file.absolutePath)
            if (result) {
                val uploadResult = strategy.upload(file)
                callback?.onSuccess(file, uploadResult)
            } else {
                Logger.info(TAG, "log file is empty")
                callback?.onError(Exception("日志不存在"))
            }
        } catch (throwable: Throwable) {
            Logger.error(TAG, "upload failed",
                NDRtcException("ERROR-UPLOAD-FILE-LOG-FAIL", throwable))
            // Any failure from zipping or strategy.upload, Errors included, is wrapped in a new
            // Exception before it reaches the callback.
            callback?.onError(Exception("上传失败", throwable))
        } finally {
            isUploading.set(false)
            // Deletion depends only on isDeleteOnSuccess and on file having been assigned, which
            // happens once the path check passes.
            if (strategy.isDeleteOnSuccess() && file != null) {
                file?.delete()
            }
        }
    }

    /**
     * 压缩文件
     */
    @Throws(IOException::class)
    private fun zipFile(files: Array<File?>?, fileName: String?): Boolean {
        // Returns false only for null arguments; otherwise it returns true once the stream closes,
        // even if every element was null and the zip holds no entries.
        if (files == null || fileName == null) {
            return false
        }
        val file = File(fileName)
        // use closes the ZipOutputStream, which writes the zip's central directory and closes the
        // file stream, even when an entry throws.
        ZipOutputStream(FileOutputStream(file)).use { zipOS ->
            for (logFile in files) {
                if (logFile == null) {
                    continue
                }
                if (logFile.isDirectory) {
                    zipDirectory(logFile, logFile.name, zipOS)
                } else {
                    zipFile(logFile, logFile.name, zipOS)
                }
            }
        }
        return true
    }

    @Throws(IOException::class)
    private fun zipFile(file: File, entryName: String, output: ZipOutputStream) {
        // Copies one file's bytes under entryName and carries over its length and modification
        // time.
        val entry = ZipEntry(entryName)
        entry.size = file.length()
        entry.time = file.lastModified()
        output.putNextEntry(entry)
        file.inputStream().use { it.copyTo(output) }
        output.closeEntry()
    }


    @Throws(IOException::class)
    private fun zipDirectory(directory: File, parent: String, output: ZipOutputStream) {
        val files = directory.listFiles()
        // A null listing from an unreadable directory counts as empty, and empty directories add
        // no entries.
        for (child in files ?: emptyArray()) {
            // For a directory logs that contains sub/a.txt, the recursion passes logs/sub and then
            // writes the entry logs/sub/a.txt.
            val zipEntryName = "$parent/${child.name}"
            if (child.isDirectory) {
                zipDirectory(child, zipEntryName, output)
            } else {
                zipFile(child, zipEntryName, output)
            }
        }
    }
}
