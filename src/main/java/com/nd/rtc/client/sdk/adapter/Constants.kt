package com.nd.rtc.client.sdk.adapter

/**
 * The conference modes as the channel names them ("meeting", "class") and as the options number them (1, 2); any
 * other mode counts as a meeting.
 */
object Constants {
    const val MODE_MEETING = "meeting"
    const val MODE_CLASS = "class"

    fun modeToInt(mode: String?): Int = if (mode == MODE_CLASS) 2 else 1

    fun modeToString(mode: Int): String = if (mode == 2) MODE_CLASS else MODE_MEETING
}
