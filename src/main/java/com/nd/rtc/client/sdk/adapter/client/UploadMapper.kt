/*
 * Maps an uploaded file's Uri to an UploadResult holding the Uri's string form, for use in an
 * RxJava map step.
 */
package com.nd.rtc.client.sdk.adapter.client

import android.net.Uri

import com.nd.rtc.client.sdk.adapter.client.response.UploadResult

import io.reactivex.functions.Function

/**
 * 上传结果转换
 */
internal object UploadMapper : Function<Uri, UploadResult> {
    override fun apply(uri: Uri): UploadResult = UploadResult(uri.toString())
}
