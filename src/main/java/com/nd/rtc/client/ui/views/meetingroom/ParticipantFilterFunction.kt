/*
 * Turns the latest search keyword and participant list into the dialog title by formatting the
 * count of matching participants into a string resource.
 */
package com.nd.rtc.client.ui.views.meetingroom

import android.text.TextUtils
import com.nd.rtc.client.sdk.adapter.Participant
import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.views.dialogs.CommonBottomSheetDialogFragment
import io.reactivex.functions.BiFunction

/**
 * Builds the participant list title with the number of participants matching the search keyword.
 */
internal class ParticipantFilterFunction(private val dialogListener: ParticipantListDialogListener,
                                         private val sheetDialogFragment: CommonBottomSheetDialogFragment) : BiFunction<String, List<Participant>, String> {
    /**
     * An empty keyword counts everyone. Otherwise only display names containing the keyword,
     * case-sensitive, are counted, and a null participant or name never matches. For example, "an"
     * over Anna, Dan and Lee gives 1.
     */
    override fun apply(keyword: String, participantList: List<Participant>): String {
        return dialogListener.callback.activity.getString(R.string
                .ndrtc_meeting_participant_count,
                (if (!TextUtils.isEmpty(keyword)) participantList.filter {
                    it?.displayName?.contains(keyword) ?: false
                } else participantList).size.toString())
    }
}
