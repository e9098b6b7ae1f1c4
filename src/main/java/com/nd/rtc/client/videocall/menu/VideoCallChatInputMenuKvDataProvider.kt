/*
 * Adds video-call entries to the chat input menu. getString parses a JSON key that describes the
 * chat and answers with a JSON array of menu items. A one-to-one chat gets a peer call item and a
 * group chat gets a group call item. Other chat types, and a chat with oneself, get null. The
 * numeric getters return null and both upDate overloads do nothing.
 */
package com.nd.rtc.client.videocall.menu

import com.nd.rtc.client.videocall.R
import com.nd.smartcan.accountclient.UCManager
import com.nd.smartcan.appfactory.AppFactory
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * 聊天窗口输入框菜单增加视频会话的自定义菜单
 */
class VideoCallChatInputMenuKvDataProvider : KvDataProviderBase() {

    companion object {
        private const val MENU_CODE_P2P_CALL = "ndrtc_p2p_call"
        private const val MENU_CODE_P2P_CALL2 = "ndrtc_p2p_call2"
        private const val MENU_CODE_GROUP_CALL = "ndrtc_group_call"
        /**
         * This is the single entry that getProviderFilter returns.
         */
        private const val FILTER = "com.nd.social.im.GetChatInputMenuItem2"
    }

    override fun getProviderName(): String? {
        return "com.nd.rtc.ndrtcconference.provider_inject_im_input_menu_video_call"
    }

    override fun getProviderFilter(): MutableList<String?>? {
        val filterList = ArrayList<String?>()
        filterList.add(FILTER)
        return filterList
    }

    /**
     * Example: the key {"contactId":"42","type":"1"} with a current user other than 42 gives a
     * one-item array whose code is MENU_CODE_P2P_CALL2. Type "2" gives the group item. A key that
     * is not valid JSON gives null.
     */
    override fun getString(key: String): String? {
        var jsonObject: JSONObject
        val jsonArray = JSONArray()
        try {
            // If the push component is absent or support_video_call is false, an empty array "[]"
            // is returned rather than null. The setting counts as true when it is unset.
            if (!AppFactory.instance().getIApfComponent().componentExist("com.nd.sdp.component.im.ndpush")
                || !AppFactory.instance().getConfigManager().getComponentConfigBean("com.nd.rtc.ndrtcconference").getPropertyBool("support_video_call", true)
            )
                return jsonArray.toString()
            try {
                jsonObject = JSONObject(key)
            } catch (e: JSONException) {
                e.printStackTrace()
                return null
            }

            val id = jsonObject.optString("contactId")
            val type = jsonObject.optString("type")

            // Here when is a statement. The type "1" branch returns only for the current user; for
            // anyone else, control falls through to the peer item built below.
            when (type) {
                // 单聊：与自己的会话不显示菜单
                "1" -> if (id == UCManager.getInstance().currentUserId.toString()) return null

                // 群聊
                "2" -> {
                    jsonObject = JSONObject()
                    jsonObject.put("cmpId", "com.nd.rtc.ndrtcconference")
                    jsonObject.put("icon", R.drawable.ndrtc_conf_call_audio_call_selector)
                    // The {gid} placeholder is left unfilled here. Title and icon are stored as
                    // resource ids.
                    jsonObject.put("url", "cmp://com.nd.rtc.ndrtcconference/groupConfCall?gid={gid}")
                    jsonObject.put("title", R.string.ndrtc_conf_call)
                    jsonObject.put("code", MENU_CODE_GROUP_CALL)
                    jsonArray.put(jsonObject)
                    return jsonArray.toString()
                }

                else -> return null
            }
            jsonObject = JSONObject()
            jsonObject.put("cmpId", "com.nd.rtc.ndrtcconference")
            jsonObject.put("icon", R.drawable.ndrtc_conf_call_audio_call_selector)
            // The {peerUid} and {peerNickname} placeholders are likewise left unfilled.
            jsonObject.put(
                "url",
                "cmp://com.nd.rtc.ndrtcconference/p2pConfCall?peerUid={peerUid}&peerNickname={peerNickname}"
            )
            jsonObject.put("title", R.string.ndrtc_conf_call)
            jsonObject.put("code", MENU_CODE_P2P_CALL2)
            jsonArray.put(jsonObject)
            return jsonArray.toString()

        } catch (ignored: JSONException) {
        } catch (ignored: NullPointerException) {
        }
        // Reached only when a JSONException or NullPointerException thrown above was swallowed.
        return null
    }

    /**
     * Only string lookups are served; this and the other numeric getters return null for every
     * key.
     */
    override fun getFloat(key: String): Float? {
        return null
    }

    override fun getInt(key: String): Int? {
        return null
    }

    override fun getLong(key: String): Long? {
        return null
    }

    override fun upDate(key: String, value: String) {

    }

    override fun upDate(data: MutableMap<String, String>) {

    }

}
