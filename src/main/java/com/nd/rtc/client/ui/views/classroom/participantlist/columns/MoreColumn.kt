/*
 * Provides the "more" column: a row icon that opens a bottom sheet of operations for that
 * participant. The sheet's content comes from ParticipantOperationViewHolder. The view keeps at
 * most one tracked sheet in mParticipantOperationDialog: it dismisses any open sheet before
 * building a new one and clears the reference in onDismiss. The row is usable by the host on every
 * row, and by other users only on their own row.
 */
package com.nd.rtc.client.ui.views.classroom.participantlist.columns

import android.content.DialogInterface
import android.util.TypedValue
import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentActivity

import com.nd.rtc.client.layout.everything.IContext
import com.nd.rtc.client.sdk.adapter.Participant
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.utils.DpPxUtils
import com.nd.rtc.client.ui.utils.ScreenUtils
import com.nd.rtc.client.ui.utils.StringUtils
import com.nd.rtc.client.ui.views.classroom.participantlist.IColumnView
import com.nd.rtc.client.ui.views.dialogs.CommonBottomSheetDialogFragment
import com.nd.rtc.client.ui.views.participant.ParticipantOperationViewHolder

import kotlin.math.min

class MoreColumn : BaseParticipantColumn() {
    override fun setColumnTitle(title: AppCompatTextView) {
        title.setText(R.string.ndrtc_invite_more)
    }

    override fun createColumnView(context: IContext): IColumnView {
        return MoreColumnView(context)
    }

    class MoreColumnView(context: IContext) : BaseTextImageColumnView(context), IColumnView {

        /**
         * Holds the currently shown sheet, or null when none is open. The operation callbacks
         * dismiss and resize the sheet through this reference.
         */
        private var mParticipantOperationDialog: CommonBottomSheetDialogFragment? = null

        init {
            image?.setImageResource(R.drawable.ndrtc_classroom_participant_list_more)
        }

        /**
         * Returns true for the host on any row. Otherwise it returns true only when the row's id
         * equals the local uid, so a null participant gives false.
         */
        override fun checkEnabled(): Boolean {
            val currentParticipant = ConferenceManager.getInstance().inConferenceService.currentParticipant
            if (currentParticipant?.isHost == true) {
                return true
            }

            val currentUid = ConferenceManager.getInstance().inConferenceService.currentUid
            return currentUid == participant?.id
        }

        override fun checkPermission(): Boolean {
            return checkEnabled()
        }

        override fun onClick(v: View, data: Participant?) {
            super.onClick(v, data)
            val context = v.context

            // Dismissing any previous sheet first stops two operation sheets from stacking.
            mParticipantOperationDialog?.dismiss()
            // `data!!` throws if the clicked row has no participant.
            data!!.let {
                // Passed to the view holder so that an operation it handles can close the sheet.
                val onClickListener = View.OnClickListener {
                    mParticipantOperationDialog?.dismiss()
                }

                val onDataChangedListener: () -> Unit = { mParticipantOperationDialog?.updateDialogHeight() } //弹窗高度动态调节

                val viewHolder = ParticipantOperationViewHolder(context, it, onClickListener, onDataChangedListener)
                val view = viewHolder.view
                // When the view holder produces no view, no sheet is built or shown.
                if (view != null) {
                    mParticipantOperationDialog = CommonBottomSheetDialogFragment.Builder(context)
                            .setTitle(StringUtils.formatDisplayName(context, it.displayName, it.id == ConferenceManager.getInstance().inConferenceService.currentUid, !it.onStage))
                            .showTitleBarDivider(true)
                            .setContentView(view)
                            .setWidth(
                                    min(if (ScreenUtils.isTablet(context)) (ScreenUtils.getScreenWidth(context) / 3) else ScreenUtils.getScreenWidth(context),
                                            min(ScreenUtils.getScreenHeight(context), DpPxUtils.dp2Px(context, 720)))
                            )
                            .setOnDialogListener(object : CommonBottomSheetDialogFragment.IOnDialogListener {
                                // After the base callback, the sheet title is restyled to 14dp
                                // gray text.
                                override fun onCreateView(sheetDialogFragment: CommonBottomSheetDialogFragment) {
                                    super.onCreateView(sheetDialogFragment)
                                    sheetDialogFragment.titleTextView?.run {
                                        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                                        setTextColor(context.resources.getColor(R.color.ndrtc_text_gray))
                                    }
                                }

                                // Clearing the reference here means later dismiss or height-update
                                // calls go to no sheet rather than a closed one.
                                override fun onDismiss(sheetDialogFragment: CommonBottomSheetDialogFragment, di: DialogInterface?) {
                                    mParticipantOperationDialog = null
                                }
                            })
                            .build()
                    // The click view's context must be a FragmentActivity, because the sheet is
                    // shown through its supportFragmentManager.
                    mParticipantOperationDialog?.show((context as FragmentActivity).supportFragmentManager, "participantOperation")
                }
            }
        }

    }
}
