/*
 * Shows or hides the invite entry according to the conference settings, and on click opens an
 * InviteDialog for the current conference using the participant's display name. At most one dialog
 * is held: the previous one is dismissed before a new one opens, and its dismiss listener clears
 * the reference. The widget listens to the invite view's attachment, refreshing visibility on
 * attach and calling dispose on detach.
 */
package com.nd.rtc.client.ui.views.widgets.menus

import android.app.Dialog
import android.view.View

import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.utils.EasyClickListener
import com.nd.rtc.client.ui.views.dialogs.InviteDialog

/**
 * 邀请按钮点击处理类，集成到一个对象上，方便处理
 */
internal class InviteWidget(private val menuView: IMenuView) : View.OnAttachStateChangeListener {

    var dialog: Dialog? = null
    /**
     * External hook, called before the dialog is opened on each click.
     */
    var onClickListener: View.OnClickListener? = null

    init {
        // With a null inviteView nothing is wired, and both initView and dispose do nothing.
        menuView.inviteView?.apply {
            addOnAttachStateChangeListener(this@InviteWidget)
            setOnClickListener(object : EasyClickListener() {
                override fun onEasyClick(v: View?) {
                    onClickListener?.onClick(v)

                    dialog?.dismiss()
                    ConferenceManager.instance.inConferenceService.currentParticipant?.let {
                        InviteDialog(context, ConferenceManager.instance.inConferenceService.currentConferenceId, it.displayName).let {
                            it.setOnDismissListener {
                                dialog = null
                            }
                            it.show()
                            dialog = it
                        }
                    }
                }
            })
            // An already attached view gets no attach callback, so visibility is set now.
            if (isAttachedToWindow) {
                initView()
            }
        }
    }

    fun dispose() {
        dialog?.dismiss()
        // After this, re-attaching the view no longer calls initView.
        menuView.inviteView?.removeOnAttachStateChangeListener(this)
    }

    private fun initView() {
        menuView.inviteView?.visibility = if (ConferenceManager.instance.conferenceSettingsHelper.isInviteEnable()) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    override fun onViewAttachedToWindow(v: View) {
        initView()
    }

    override fun onViewDetachedFromWindow(v: View) {
        dispose()
    }

    interface IMenuView {
        val inviteView: View?
    }
}
