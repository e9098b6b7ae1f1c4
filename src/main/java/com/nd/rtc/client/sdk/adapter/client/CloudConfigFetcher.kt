/*
 * Fetches the cloud config over HTTP when subscribed, then emits the host list built from its
 * items array and completes.
 */
package com.nd.rtc.client.sdk.adapter.client

import com.nd.rtc.client.sdk.adapter.client.utils.SharePrefUtils
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/**
 * 获取cloud config的网络请求实现类
 */
internal object CloudConfigFetcher : ObservableOnSubscribe<List<String>> {
    @Throws(Exception::class)
    override fun subscribe(emitter: ObservableEmitter<List<String>>) {
        val client = OkHttpClient()
        val request = Request.Builder().url(AuthServiceManager.initParams.serviceCloud).build()
        // The call blocks the subscribing thread. A failed call or a missing body throws, which
        // reaches the observable's error path.
        val body = client.newCall(request).execute().body!!.string()

        val itemsConfig = JSONObject(body).getJSONArray("items")

        // An empty array is not saved, so a list stored earlier stays available to
        // CloudConfigErrorHandler.
        if (itemsConfig.length() > 0) {
            SharePrefUtils.putString(AuthServiceManager.initParams.getContext(), "CLOUD_ITEM_CONFIGS", itemsConfig.toString())
        }

        emitter.onNext(AuthServiceManager.configToList(itemsConfig))
        emitter.onComplete()
    }

}
