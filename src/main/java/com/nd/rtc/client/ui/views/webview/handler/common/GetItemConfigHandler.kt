/*
 * Supplies the item configuration to the page and prefers a fresh sync. handle subscribes to
 * ItemConfigStore().sync() and returns. On success the result is serialized with the shared object
 * mapper. On failure it falls back to the config cached in ConferenceManager, and it sends
 * BRIDGE_ERROR only when that cache is null.
 */
package com.nd.rtc.client.ui.views.webview.handler.common

import androidx.lifecycle.LifecycleOwner

import com.nd.rtc.client.sdk.adapter.client.utils.ObjectMapperUtils
import com.nd.rtc.client.sdk.adapter.client.utils.ServiceApiSchedulersTransformer
import com.nd.rtc.client.sdk.adapter.store.ItemConfigStore
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.utils.AutoDisposeObservableTransformer
import com.nd.rtc.client.ui.views.webview.handler.InnerBridgeHandler
import com.nd.rtc.client.ui.views.webview.jsbridge.BridgeWebView
import com.nd.rtc.client.ui.views.webview.jsbridge.CallBackFunction
import com.nd.rtc.logger.Logger

class GetItemConfigHandler : InnerBridgeHandler("getItemConfig"), CommonBridge {

    override fun handle(webView: BridgeWebView?, data: String?, function: CallBackFunction?) {
        Logger.info(TAG, "handler => $eventName $data")
        // A new store is created for each call. webView must be non-null and its context must be a
        // LifecycleOwner, or the !! or the cast throws before syncing.
        ItemConfigStore().sync()
            .compose(AutoDisposeObservableTransformer(webView!!.context as LifecycleOwner))
            .compose(ServiceApiSchedulersTransformer())
            .subscribe({
                Logger.info(TAG, "handler => $eventName success")
                function?.onCallBack(ObjectMapperUtils.getMapperInstance().writeValueAsString(it))
            }, {
                Logger.error(TAG, "$eventName failed,  ${it.message}", it)
                /**
                 * 若接口调用异常，使用应用及SDK缓存
                 */
                val itemConfig =
                    ConferenceManager.getInstance().conferenceSettingsHelper.getItemConfig()
                if (itemConfig != null) {
                    Logger.info(TAG, "handler => $eventName result itemConfig")
                    function?.onCallBack(
                        ObjectMapperUtils.getMapperInstance().writeValueAsString(itemConfig)
                    )
                    // This returns from the error lambda only, so the cached config is the single
                    // reply and BRIDGE_ERROR is skipped.
                    return@subscribe
                }

                function?.onCallBack(BRIDGE_ERROR)
            })

    }
}
