package com.nd.rtc.client.ui.views.classroom.adapter

/**
 * 聊天H5 应用: the room's chat as a page of the plugin configuration (the place of the deprecated [ChatPlugin]);
 * every call goes to [GeneratedH5Plugin] through [GeneratedH5DelegatePlugin].
 */
class ChatH5Plugin : GeneratedH5DelegatePlugin(Constants.TYPE_CHAT)
