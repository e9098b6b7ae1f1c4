/*
 * Listens to the participant list bottom sheet. When its view is created, the title follows the
 * search box and the participant stream. When the sheet is dismissed, the menu starts hiding.
 */
package com.nd.rtc.client.ui.views.meetingroom

import android.content.DialogInterface
import android.view.View
import com.nd.rtc.client.layout.everything.SomethingView
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.utils.ParticipantCallbackTransformer
import com.nd.rtc.client.ui.views.dialogs.CommonBottomSheetDialogFragment
import com.nd.rtc.client.ui.views.widgets.SearchBox
import io.reactivex.Observable

/**
 * Binds the search box to the dialog title and hides the menu when the participant list closes.
 */
internal class ParticipantListDialogListener(val callback: ParticipantListCallback,
                                             private val someView: SomethingView<*>) : CommonBottomSheetDialogFragment.IOnDialogListener {
    override fun onCreateView(sheetDialogFragment: CommonBottomSheetDialogFragment) {
        super.onCreateView(sheetDialogFragment)
        // Only a search_box view that is a SearchBox gets the live title. Otherwise the title
        // observable is left unset.
        when (sheetDialogFragment.contentView?.findViewById<View>(R.id.search_box)) {
            is SearchBox -> {
                // combineLatest emits only after both the search input and the participant list
                // have emitted. It then emits again on each change of either, passing both to
                // ParticipantFilterFunction.
                sheetDialogFragment.titleObservable = Observable.combineLatest(
                        (sheetDialogFragment.contentView?.findViewById<View>(R.id.search_box) as SearchBox).bindInput()
                        , ConferenceManager.instance.inConferenceService.participantsObservable.compose(ParticipantCallbackTransformer("MeetingRoomActivity")), ParticipantFilterFunction(this, sheetDialogFragment))
            }
        }
    }

    override fun onDismiss(sheetDialogFragment: CommonBottomSheetDialogFragment, di: DialogInterface?) {
        // Uses the no-argument startHideMenu, the same call as a release on the menu bar.
        callback.activity.startHideMenu()
    }
}
