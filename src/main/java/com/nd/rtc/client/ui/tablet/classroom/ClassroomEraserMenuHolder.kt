/*
 * Builds the tablet classroom eraser menu and links its controls to a blackboard brush. The brush
 * is held through a SoftReference, so every brush call is skipped once the brush has been
 * reclaimed. The host supplies the starting eraser size and is told to dismiss the menu on any
 * click. Radio changes map to three fixed sizes.
 */
package com.nd.rtc.client.ui.tablet.classroom

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import com.nd.rtc.client.blackboard.IBrush
import com.nd.rtc.client.blackboard.widget.MultiLineRadioGroup
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.tablet.R
import com.nd.rtc.client.ui.utils.EasyClickListener

import java.lang.ref.SoftReference

class ClassroomEraserMenuHolder(val context: Context, brush: IBrush,
                                private val callHost: ICallHost) : MultiLineRadioGroup.OnCheckedChangeListener {
    /**
     * Implemented by whoever shows the menu. getEraserSize is read once at construction to
     * preselect a size.
     */
    interface ICallHost {
        fun getEraserSize(): Int

        fun dismiss()
    }

    private val softBrush = SoftReference(brush)

    val menuView = LayoutInflater.from(context).inflate(R.layout.ndrtc_tablet_classroom_eraser_menu, null)

    private val rgpEraserSize = menuView.findViewById<MultiLineRadioGroup>(R.id.rgpEraserSize)

    init {
        val onClickListener = object : EasyClickListener() {
            // Every click, whether on the clear button or on the size group, dismisses the menu
            // first. Only the clear button then also clears the canvas.
            override fun onEasyClick(v: View?) {
                callHost.dismiss()
                val vId = v?.id
                when (vId) {
                    R.id.ivClearCanvas -> {
                        softBrush.get()?.clearCanvas()
                    }
                }
            }
        }

        val ivClearCanvas = menuView.findViewById<View>(R.id.ivClearCanvas)

        ivClearCanvas.setOnClickListener(onClickListener)
        // Only a participant known not to be host loses the clear control and its divider. When
        // there is no current participant, both stay visible.
        val curParticipant = ConferenceManager.getInstance().inConferenceService.getCurrentParticipant()
        if (curParticipant != null && !curParticipant.isHost) {
            menuView.findViewById<View>(R.id.v_div_clear).visibility = View.GONE
            menuView.findViewById<View>(R.id.ivClearCanvas).visibility = View.GONE
        } // 非主持人隐藏清空画布

        setEraserSize(callHost.getEraserSize())
        rgpEraserSize.setOnCheckedChangeListener(this)
        rgpEraserSize.setOnClickListener(onClickListener)
    }

    /**
     * Unknown ids change nothing.
     */
    override fun onCheckedChanged(group: MultiLineRadioGroup, checkedId: Int) {
        if (checkedId == R.id.ivEraserSmall) {
            softBrush.get()?.setEraserSize(ERASER_SIZE_SMALL)
        } else if (checkedId == R.id.ivEraserMid) {
            softBrush.get()?.setEraserSize(ERASER_SIZE_MIDDLE)
        } else if (checkedId == R.id.ivEraserBig) {
            softBrush.get()?.setEraserSize(ERASER_SIZE_BIG)
        }
    }

    /**
     * Selects the button for 30, 40 or 50 without telling the brush. The listener is detached
     * during check so the programmatic change is not echoed back as setEraserSize. Any other size
     * leaves the selection unchanged.
     */
    fun setEraserSize(size: Int) {
        rgpEraserSize.setOnCheckedChangeListener(null)
        when (size) {
            ERASER_SIZE_SMALL -> {
                rgpEraserSize.check(R.id.ivEraserSmall)
            }
            ERASER_SIZE_MIDDLE -> {
                rgpEraserSize.check(R.id.ivEraserMid)
            }
            ERASER_SIZE_BIG -> {
                rgpEraserSize.check(R.id.ivEraserBig)
            }
        }
        rgpEraserSize.setOnCheckedChangeListener(this)
    }

    companion object {
        const val ERASER_SIZE_SMALL = 30
        const val ERASER_SIZE_MIDDLE = 40
        const val ERASER_SIZE_BIG = 50
    }
}
