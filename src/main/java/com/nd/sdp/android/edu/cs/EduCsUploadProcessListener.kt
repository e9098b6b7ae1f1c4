/*
 * Callback contract through which upload requests report progress, failure, or success with a
 * converted EduCsDentry.
 */
package com.nd.sdp.android.edu.cs

interface EduCsUploadProcessListener {

    fun onNotifyProgress(taskId: String, progress: Long, total: Long, speed: Float)
    /**
     * task faild
     */
    fun onNotifyFail(taskId: String?, e: Exception)

    /**
     * task success
     */
    fun onNotifySuccess(taskId: String?, result: EduCsDentry)
}
