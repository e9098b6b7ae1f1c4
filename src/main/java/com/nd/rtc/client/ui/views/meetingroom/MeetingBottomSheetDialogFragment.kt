/*
 * Builder preset for meeting-room bottom sheets: back and divider on, background dim off, and
 * height forced to match the parent; the fragment class adds nothing itself.
 */
package com.nd.rtc.client.ui.views.meetingroom

import android.content.Context

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.nd.rtc.client.ui.views.dialogs.CommonBottomSheetDialogFragment

class MeetingBottomSheetDialogFragment:BottomSheetDialogFragment(){
    class Builder(context: Context) : CommonBottomSheetDialogFragment.Builder(context) {
        init {
            back = true
            divider = true
            setBackgroundDim(false)
            setForceMatchParentHeight(true)
        }
    }
}
