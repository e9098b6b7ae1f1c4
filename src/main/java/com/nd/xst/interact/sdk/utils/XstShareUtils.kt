/*
 * Handles content sharing. fetchShareChannels asks the app data center's KV provider which of the
 * checked third-party channels are enabled and returns those that are. shareToChannel sends
 * content either to IM friends or to a third-party channel, by firing the matching app event with
 * the parameters built from the content.
 */
package com.nd.xst.interact.sdk.utils

import android.content.Context
import com.nd.smartcan.appfactory.AppFactory
import com.nd.smartcan.commons.util.helper.ObjectMapperHelper
import com.nd.xst.interact.sdk.model.XstContent
import org.json.JSONArray

object XstShareUtils {

    const val SHARE_CHANNEL_IM = "shareIM"
    const val SHARE_CHANNEL_QQ = "shareQQ"
    const val SHARE_CHANNEL_WECHAT = "shareWeChat"
    const val SHARE_CHANNEL_QZONE = "shareQzone"

    const val EVT_IM_FRIEND_SHARE = "im_event_share_to_friend"
    const val EVT_THIRD_SHARE = "event_socialshare_direct_share"

    /**
     * Only QQ and WeChat are checked for availability; the reply is matched to this list by
     * position.
     */
    private val checkShareChannels = listOf(SHARE_CHANNEL_QQ, SHARE_CHANNEL_WECHAT)

    private val objectMapper = ObjectMapperHelper.getObjectMapper()

    /**
     * 调用sc接口获取所有可用的第三方分享渠道。
     */
    fun fetchShareChannels(): Collection<String> {
        // Encodes the channel names as a JSON array string, which becomes the KV lookup argument.
        fun <E> getJsonArray(collection: Collection<E>): String {
            val jsonArray = JSONArray()
            collection.forEach {
                jsonArray.put(it)
            }
            return jsonArray.toString()
        }

        // A missing data center or provider yields no channels rather than an error.
        val iterDataCenter = AppFactory.instance().iApfData.dataCenter ?: return emptyList()
        val kvProvider = iterDataCenter.getKvProvider("com.nd.social.socialShare.getModulesEnable")
            ?: return emptyList()

        val json = kvProvider.getString(getJsonArray(checkShareChannels))
        val moduleStatus = objectMapper.readValue(json, List::class.java)
        // The reply must have one entry per checked channel, or no position-based mapping is
        // possible.
        if (moduleStatus.size != checkShareChannels.size) {
            // 这种情况完全不合理
            return emptyList()
        }
        // Only a Boolean true enables a channel. For example, a reply of [true, false] gives
        // {shareQQ}. The LinkedHashSet keeps the QQ-then-WeChat order.
        return moduleStatus
            .mapIndexedNotNull { index, enabled ->
                if (true == enabled) checkShareChannels[index] else null
            }
            .toCollection(LinkedHashSet())
    }

    /**
     * 向指定的「分享渠道」发起「内容分享」
     */
    fun XstContent.shareToChannel(context: Context, channel: String) {
        val param = buildShareParams()
        // IM sharing sends the parameters unchanged; every other channel value is treated as
        // third-party.
        if (channel == SHARE_CHANNEL_IM) /*分享IM好友*/ {
            AppFactory.instance().iApfEvent.triggerEvent(context, EVT_IM_FRIEND_SHARE, param)
        } else /*其它 e.g. 微信、QQ*/ {
            // The third-party event needs the channel name under "shareType" to pick the target
            // app.
            param["shareType"] = channel
            AppFactory.instance().iApfEvent.triggerEvent(context, EVT_THIRD_SHARE, param)
        }
    }

}
