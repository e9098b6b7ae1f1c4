package com.nd.rtc.client.videocall

import android.content.Context
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.nd.rtc.client.call.NdRtcVideoCall
import com.nd.rtc.client.call.params.CallMember
import com.nd.rtc.client.call.params.GroupCallParams
import com.nd.rtc.client.call.params.P2PCallParams
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.Locale

object CallMessageHelper {
    /**
     * Brace tokens expected in the raw-resource templates; each is swapped out with
     * String.replace, which replaces every occurrence of it, not just the first.
     */
    private const val SUMMARY_FIELD = "{summary}"
    private const val RECEIVER_CONTENT_FIELD = "{receiverContent}"
    private const val SENDER_CONTENT_FIELD = "{senderContent}"
    private const val STATUS_ICON_FIELD = "{statusIcon}"
    private const val STATUS_TEXT_FIELD = "{statusText}"
    private const val CMP_FIELD = "{cmp}"
    private const val BUTTON_TEXT_FIELD = "{buttonText}"
    private const val MEMBERS_FIELD = "{members}"
    private const val CALLEES_FIELD = "{callees}"
    private const val CALLER_NAME_FIELD = "{callerName}"

    /**
     * Positional format string: 1 summary, 2 receiver background, 3 cmp type, 4 caller uid, 5
     * receiver icon, 6 receiver text, 7 sender background, 8 callee uid, 9 sender text, 10 sender
     * icon, 11 PC text, 12 isVideo flag, 13 receiver text colour, 14 sender text colour. Index 5
     * appears twice, so the PC row reuses the receiver icon; the left block links with the caller
     * uid and the right block with the callee uid.
     */
    private val p2pMessageTemplate: String =
            "<box data-summary=\"[%1\$s]\" style=\"background-color:#cccccc;width:auto;display:table-block\">" +
            "<div id=\"data-left\">" +
            "<div class=\"row\" style=\"background-color:%2\$s;padding:10,5,10,5;\" data-href=\"cmp://com.nd.rtc.ndrtcconference/%3\$s?peerUid=%4\$s\">" +
            "<div class=\"col-1\" style=\"text-align:center\">" +
            "<img src=\"%5\$s\" class=\"img-default\" mime=\"jpeg\" width=\"30px\" height=\"30px\" size=\"2260\"/>" +
            "</div>" +
            "<div class=\"col-4\" style=\"text-align:center\">" +
            "<span class=\"link-default\" style=\"color:%13\$s;font-size:1em\">" +
            "%6\$s" +
            "</span>" +
            "</div>" +
            "</div>" +
            "</div>" +
            "<div id=\"data-right\">" +
            "<div class=\"row\" style=\"background-color:%7\$s;padding:10,5,10,5;\" data-href=\"cmp://com.nd.rtc.ndrtcconference/%3\$s?peerUid=%8\$s\">" +
            "<div class=\"col-4\" style=\"text-align:center\">" +
            "<span class=\"link-default\" style=\"color:%14\$s;font-size:1em\">" +
            "%9\$s" +
            "</span>" +
            "</div>" +
            "<div class=\"col-1\" style=\"text-align:center\">" +
            "<img src=\"%10\$s\" class=\"img-default\" mime=\"jpeg\" width=\"30px\" height=\"30px\" size=\"2260\"/>" +
            "</div>" +
            "</div>" +
            "</div>" +
            " <pc>" +
            "<div class=\"pc-row\" style=\"background-color:#f5f5f5;padding:10,5,10,5;\">" +
            "<div class=\"col-1\" style=\"text-align:center\">" +
            "<img src=\"%5\$s\" class=\"img-default\" mime=\"jpeg\" width=\"30px\" height=\"30px\" size=\"2260\"/>" +
            "</div>" +
            "<div class=\"col-5\" style=\"text-align:center\">" +
            "<button class=\"link-default\" style=\"font-size:1.2em\" data-href=\"cmp://com.nd.social.videoconference/autoredail?uid1=%4\$s&amp;uid2=%8\$s&amp;isVideo=%12\$s\">" +
            "%11\$s" +
            "</button>" +
            "</div>" +
            "</div>" +
            "</pc>" +
            "</box>"

    /**
     * Turns a colour resource into a six-digit "#RRGGBB" string for the inline styles.
     */
    private fun colorToHexString(context : Context, colorResId : Int) : String {
        // Masking with 0xFFFFFF drops the alpha byte, so ARGB 0x803366CC becomes "#3366CC"; %06X
        // keeps leading zeros, so pure blue becomes "#0000FF".
        return String.format("#%06X", 0xFFFFFF and ContextCompat.getColor(context, colorResId))
    }

    /**
     * Builds the one-to-one message from three texts that are already resolved: receiverContent
     * fills the left block, senderContent the right block and pcContent the button in the pc
     * section. Every other argument comes from callParams.channelType and the colour and string
     * resources.
     */
    private fun innerCreateP2PMessage(context: Context, callParams: P2PCallParams, receiverContent : String, senderContent : String, pcContent: String) : String {
        val summary = context.getString(if (callParams.channelType == NdRtcVideoCall.ChannelType.AUDIO) R.string.ndrtc_conf_call_audio_summary else R.string.ndrtc_conf_call_video_summary)
        val receiverBackgroundColor = colorToHexString(context, R.color.ndrtc_conf_call_receiver_bk_color)
        val cmpType = if (callParams.channelType == NdRtcVideoCall.ChannelType.AUDIO) "p2pAudioCall" else "p2pVideoCall"
        val caller = callParams.currentUid
        val receiverIcon = context.getString(if (callParams.channelType == NdRtcVideoCall.ChannelType.AUDIO) R.string.ndrtc_conf_call_receiver_audio_icon else R.string.ndrtc_conf_call_receiver_video_icon)
        val senderBackgroundColor = colorToHexString(context, R.color.ndrtc_conf_call_sender_bk_color)
        val callee = callParams.peerInfo.uid
        val senderIcon = context.getString(if (callParams.channelType == NdRtcVideoCall.ChannelType.AUDIO) R.string.ndrtc_conf_call_sender_audio_icon else R.string.ndrtc_conf_call_sender_video_icon)
        // Any channel type other than AUDIO is treated as video, so "1" is sent as the autoredail
        // isVideo parameter.
        val isVideo = if ( callParams.channelType == NdRtcVideoCall.ChannelType.AUDIO ) "0" else "1"
        val receiverTextColor = colorToHexString(context, R.color.ndrtc_conf_call_receiver_text_color)
        val senderTextColor = colorToHexString(context, R.color.ndrtc_conf_call_sender_text_color)

        // The argument order must follow the numbered indices in p2pMessageTemplate; the receiver
        // and sender text colours come last because they are indices 13 and 14.
        return String.format(Locale.getDefault(),
                p2pMessageTemplate, summary, receiverBackgroundColor,
                cmpType, caller, receiverIcon, receiverContent, senderBackgroundColor, callee,
                senderContent, senderIcon, pcContent, isVideo, receiverTextColor, senderTextColor)
    }

    /**
     * Reports the duration of a call that ended normally. duration is in milliseconds and is cut
     * down to whole seconds.
     */
    fun createP2PCallEndMessage(context: Context, callParams: P2PCallParams, duration: Long): String {
        var secondes = duration / 1000
        // Below one hour the result is minutes:seconds, so 125000 ms gives 125 s and "02:05".
        // Minutes are not capped at 59 in this branch, but the branch only runs below 3600 s.
        val result: String = if (secondes < 3600) {
            String.format("%02d:%02d", secondes / 60, secondes % 60)
        } else {
            // From one hour up, hours are split off first: 3725000 ms gives 3725 s, then hour 1
            // with 125 s left, which formats as "01:02:05".
            val hour = secondes / 3600
            secondes %= 3600
            String.format("%02d:%02d:%02d", hour, secondes / 60, secondes % 60)
        }

        val content = context.getString(R.string.ndrtc_conf_call_end_message, result )

        // The same text fills all three slots, so the receiver, the sender and the PC view show
        // the same duration line.
        return innerCreateP2PMessage(context, callParams, content, content, content)
    }

    /**
     * Same duration formatting as createP2PCallEndMessage, but the text comes from the disconnect
     * string resource.
     */
    fun createP2PCallDisconnectMessage(context: Context, callParams: P2PCallParams, duration: Long): String {
        var secondes = duration / 1000
        val result: String = if (secondes < 3600) {
            String.format("%02d:%02d", secondes / 60, secondes % 60)
        } else {
            val hour = secondes / 3600
            secondes %= 3600
            String.format("%02d:%02d:%02d", hour, secondes / 60, secondes % 60)
        }

        val content = context.getString(R.string.ndrtc_conf_call_disconnect_message, result )

        return innerCreateP2PMessage(context, callParams, content, content, content)
    }

    /**
     * The cancel, reject, timeout and busy builders each load three texts: one for the caller
     * ("self"), one for the receiver and one for the PC view.
     */
    fun createP2PCallCancelMessage(context: Context, callParams: P2PCallParams): String {
        val contentSelf = context.getString(R.string.ndrtc_conf_call_cancel_self_message)
        val contentReceiver = context.getString(R.string.ndrtc_conf_call_cancel_receiver_message)
        val contentPC = context.getString(R.string.ndrtc_conf_call_cancel_pc_message)

        // The self text is passed as senderContent and ends up in the right-hand block.
        return innerCreateP2PMessage(context, callParams, contentReceiver, contentSelf, contentPC)
    }

    fun createP2PCallRejectMessage(context: Context, callParams: P2PCallParams): String {
        val contentSelf = context.getString(R.string.ndrtc_conf_call_reject_self_message)
        val contentReceiver = context.getString(R.string.ndrtc_conf_call_reject_receiver_message)
        val contentPC = context.getString(R.string.ndrtc_conf_call_reject_pc_message)

        return innerCreateP2PMessage(context, callParams, contentReceiver, contentSelf, contentPC)
    }

    fun createP2PCallTimeOutMessage(context: Context, callParams: P2PCallParams): String {
        val contentSelf = context.getString(R.string.ndrtc_conf_call_timeout_self_message)
        val contentReceiver = context.getString(R.string.ndrtc_conf_call_timeout_receiver_message)
        val contentPC = context.getString(R.string.ndrtc_conf_call_timeout_pc_message)

        return innerCreateP2PMessage(context, callParams, contentReceiver, contentSelf, contentPC)
    }

    fun createP2PCallBusyMessage(context: Context, callParams: P2PCallParams): String {
        val contentSelf = context.getString(R.string.ndrtc_conf_call_busy_self_message)
        val contentReceiver = context.getString(R.string.ndrtc_conf_call_busy_receiver_message)
        val contentPC = context.getString(R.string.ndrtc_conf_call_busy_pc_message)

        return innerCreateP2PMessage(context, callParams, contentReceiver, contentSelf, contentPC)
    }

    /**
     * Reads a raw resource as text and joins its lines with no separators. It returns null if
     * reading throws IOException.
     */
    @Suppress("MagicNumber")
    private fun getRawFileContent(context: Context, rawFileId: Int): String? {
        // The stream is opened outside the try block, so an exception from openRawResource reaches
        // the caller instead of becoming null.
        val ins = context.resources.openRawResource(rawFileId)
        var reader: BufferedReader? = null
        return try {
            reader = BufferedReader(InputStreamReader(ins))
            val stringBuilder = StringBuilder()

            // readLine strips line terminators, so a template spread over several lines becomes
            // one continuous string.
            var line = reader.readLine()
            while (line != null) {
                stringBuilder.append(line)
                line = reader.readLine()
            }

            stringBuilder.toString()
        } catch (exp : IOException) {
            exp.printStackTrace()
            null
        } finally {
            // The raw stream is closed first and then the reader, which wraps the same stream;
            // only the reader's close is guarded against IOException.
            ins.close()
            try {
                reader?.close()
            } catch (exp : IOException) {
                exp.printStackTrace()
            }
        }
    }

    /**
     * Shared body for the group and one-to-one conference messages. isReCall picks the "missed"
     * status, icon and call-again button text, or the "connected" status, icon and join text.
     * cmpUrl is inserted exactly as the caller built it.
     */
    private fun innerCreateGroupCallMessage(context: Context, callParams: GroupCallParams, isReCall : Boolean, cmpUrl: String): String {
        val callerName = TextUtils.htmlEncode(callParams.caller.nickName)
        val statusText = context.getString(if (isReCall) R.string.ndrtc_conf_group_missed else R.string.ndrtc_conf_group_connected)
        val summary = context.getString(R.string.ndrtc_conf_group_call_message_summary)
        // Both headings use the full number of callees, not the ten-name limit applied below.
        val receiverContent = context.getString(R.string.ndrtc_conf_group_call_message_title, callParams.callees.size)
        val senderContent = context.getString(R.string.ndrtc_conf_call_message_title_sender, callParams.callees.size)
        val icon = if ( !isReCall) context.getString(R.string.ndrtc_conf_group_call_connected_icon_url) else context.getString(R.string.ndrtc_conf_group_call_missed_icon_url)

        // The !! turns a failed read (null from getRawFileContent) into a NullPointerException for
        // the caller.
        val rawContent = getRawFileContent(context, R.raw.ndrtc_call_message)!!

        // Only callees at index 0 to 9 are kept, so with 15 callees the names line lists the first
        // 10.
        val callees: MutableCollection<CallMember> = ArrayList<CallMember>()
        callParams.callees.forEachIndexed { index, member ->
            if ( index < 10) {
                callees.add(member)
            }
        }

        // Names are HTML-encoded and joined with a full-width comma "，" with nothing after it;
        // with no callees the result is empty.
        var calleeNames = ""
        callees.forEach{
            calleeNames = if(calleeNames.isNotEmpty()) {
                calleeNames + "，" + TextUtils.htmlEncode(it.nickName)
            } else {
                TextUtils.htmlEncode(it.nickName)
            }
        }

        val buttontext = if (isReCall) context.getString(R.string.ndrtc_conf_group_call_immediately) else context.getString(R.string.ndrtc_conf_group_call_join_immediately)

        // Placeholders are replaced in this fixed order; any token the template lacks is simply
        // left out, with no error.
        return rawContent.replace(SUMMARY_FIELD, summary)
                .replace(RECEIVER_CONTENT_FIELD, receiverContent)
                .replace(SENDER_CONTENT_FIELD, senderContent)
                .replace(STATUS_ICON_FIELD, icon)
                .replace(STATUS_TEXT_FIELD, statusText)
                .replace(CMP_FIELD, cmpUrl)
                .replace(BUTTON_TEXT_FIELD, buttontext)
                .replace(CALLEES_FIELD, calleeNames)
                .replace(CALLER_NAME_FIELD, callerName)
    }

    /**
     * Builds the one-to-one conference message. When missed, the link is a p2pConfRecall URL that
     * carries only the two uids, ends with a trailing "&amp;" and has no channel. Otherwise it is
     * a p2pConfJoin URL with the encoded channel name and the channel id.
     */
    fun createP2pConfCallMessage(context: Context, callParams: GroupCallParams, channelId: String?, missed : Boolean): String {
        // callees[0] requires at least one callee, otherwise this throws
        // IndexOutOfBoundsException. A null channelId is concatenated as the text "null".
        // Separators are written as &amp; because the URL sits inside a markup attribute.
        val url = if ( missed ) "cmp://com.nd.rtc.ndrtcconference/p2pConfRecall?caller=" + callParams.caller.uid + "&amp;callee=" + callParams.callees[0].uid + "&amp;" else "cmp://com.nd.rtc.ndrtcconference/p2pConfJoin?caller=" + callParams.caller.uid + "&amp;callee=" + callParams.callees[0].uid + "&amp;channel=" + TextUtils.htmlEncode(callParams.channelName) + "&amp;channelId=" + channelId

        return innerCreateGroupCallMessage(context, callParams, missed, url)
    }

    /**
     * Builds the group conference message, whose link lists every callee uid, not just the first
     * ten whose names are shown.
     */
    fun createGroupConfCallMessage(context: Context, callParams: GroupCallParams, channelId: String?, missed : Boolean): String {
        // Uids are joined with plain commas and are not encoded, so 3 callees give "u1,u2,u3";
        // with no callees the callees parameter is empty.
        val builder = StringBuilder()
        callParams.callees.forEach{
            builder.apply {
                if ( isEmpty() ) {append(it.uid)} else {append("," + it.uid)}
            }

        }

        // The recall link carries the caller, callees and group id; the join link adds the encoded
        // channel name and the channel id before the group id.
        val url = if ( missed ) "cmp://com.nd.rtc.ndrtcconference/groupConfRecall?caller=" + callParams.caller.uid  + "&amp;callees=" + builder + "&amp;gid=" + callParams.groupId
                  else "cmp://com.nd.rtc.ndrtcconference/groupConfJoin?caller=" + callParams.caller.uid  + "&amp;callees=" + builder + "&amp;channel=" + TextUtils.htmlEncode(callParams.channelName) + "&amp;channelId=" + channelId + "&amp;gid=" + callParams.groupId

        return innerCreateGroupCallMessage(context, callParams, missed, url)
    }

    /**
     * Builds an invitation message from a different raw template. The headings use membersCount as
     * passed in, not members.size, and every element of members is listed, with no cap.
     */
    fun createGroupInvitedMessage(
            context: Context,
            caller: CallMember,
            callee: String,
            members: Array<CallMember>,
            membersCount: Int,
            channelName: String,
            channelId: String,
            attendeeKey: String?
    ): String {
        val callerName = TextUtils.htmlEncode(caller.nickName)

        val summary = context.getString(R.string.ndrtc_conf_group_invited_message_summary)
        val receiverContent = context.getString(R.string.ndrtc_conf_group_invited_message_title, membersCount )
        val senderContent = context.getString(R.string.ndrtc_conf_group_invited_message_title_sender, membersCount)

        // Same name-joining rule as the group message: HTML-encoded names separated by a
        // full-width comma.
        var namesList = ""
        members.forEach{
            namesList = if(namesList.isNotEmpty()) {
                namesList + "，" + TextUtils.htmlEncode(it.nickName)
            } else {
                TextUtils.htmlEncode(it.nickName)
            }
        }

        // The callee and channelId are inserted without encoding; only the channel name goes
        // through htmlEncode.
        var url = "cmp://com.nd.rtc.ndrtcconference/p2pConfJoin?caller=" + caller.uid + "&amp;callee=" + callee + "&amp;channel=" + TextUtils.htmlEncode(channelName) + "&amp;channelId=" + channelId
        // attendeeKey is appended only when it is neither null nor empty, and it is added without
        // encoding.
        if ( !attendeeKey.isNullOrEmpty() ) {
            url += "&amp;attendeeKey=$attendeeKey"
        }

        val buttontext = context.getString(R.string.ndrtc_conf_group_call_join_immediately)

        // Same failure rule as the group template: a failed read throws NullPointerException here.
        val rawContent = getRawFileContent(context, R.raw.ndrtc_invited_message)!!

        // The invitation template receives no status icon, status text or callees values, so any
        // of those tokens it contains stay as they are.
        return rawContent.replace(SUMMARY_FIELD, summary)
                .replace(RECEIVER_CONTENT_FIELD, receiverContent)
                .replace(SENDER_CONTENT_FIELD, senderContent)
                .replace(CMP_FIELD, url)
                .replace(BUTTON_TEXT_FIELD, buttontext)
                .replace(MEMBERS_FIELD, namesList)
                .replace(CALLER_NAME_FIELD, callerName)
    }
}
