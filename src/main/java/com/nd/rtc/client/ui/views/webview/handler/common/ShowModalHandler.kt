package com.nd.rtc.client.ui.views.webview.handler.common

import android.content.DialogInterface
import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.views.dialogs.CommonDialog
import com.nd.rtc.client.ui.views.webview.handler.InnerBridgeHandler
import com.nd.rtc.client.ui.views.webview.jsbridge.BridgeWebView
import com.nd.rtc.client.ui.views.webview.jsbridge.CallBackFunction
import org.json.JSONObject

/**
 * The page's "showModal": a dialog with the title and content that it sends ({"title", "content", "confirmText",
 * "cancelText", "showCancel"}); the page hears which button the person took ({"confirm": true} or false).
 */
class ShowModalHandler : InnerBridgeHandler("showModal"), CommonBridge {

    override fun handle(webView: BridgeWebView?, data: String?, function: CallBackFunction?) {
        val params = JSONObject(data ?: "{}")
        val context = webView!!.context
        val builder = CommonDialog.Builder(context)
            .layout(R.layout.ndrtc_dialog_common)
            .message(params.optString("content"))
            .confirmText(params.optString("confirmText").ifEmpty { context.getString(R.string.ndrtc_confirm) })
            .confirmClickListener(DialogInterface.OnClickListener { dialog, _ ->
                dialog.dismiss()
                function?.onCallBack("{\"confirm\": true}")
            })
        if (params.optString("title").isNotEmpty()) {
            builder.title(params.optString("title"))
        }
        if (params.optBoolean("showCancel", true)) {
            builder.cancelText(params.optString("cancelText").ifEmpty { context.getString(R.string.ndrtc_cancel) })
                .cancelClickListener(DialogInterface.OnClickListener { dialog, _ ->
                    dialog.dismiss()
                    function?.onCallBack("{\"confirm\": false}")
                })
        } else {
            builder.cancelText(null)
        }
        builder.build().show()
    }
}
