/*
 * Drives a live-link menu button: it shows the button only to a host when linking is enabled and a
 * live-link plugin exists, and it creates or toggles the live-link view when clicked. Setup runs
 * in initWidget, either at construction or when the button attaches to a window. initWidget
 * registers an RTC event handler and a layout observer and subscribes to unread changes for the
 * dot. dispose, called on detach, undoes all three. The button's selected state follows the
 * live-link view's visibility through the observer callbacks.
 */
package com.nd.rtc.client.ui.views.widgets.menus

import android.view.View

import com.nd.rtc.client.layout.everything.Callback
import com.nd.rtc.client.layout.everything.IContext
import com.nd.rtc.client.layout.everything.Layout
import com.nd.rtc.client.layout.everything.Something
import com.nd.rtc.client.layout.everything.SomethingObserver
import com.nd.rtc.client.sdk.adapter.RtcEngineEventHandler
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.utils.EasyClickListener
import com.nd.rtc.client.ui.utils.ToastUtils
import com.nd.rtc.client.ui.views.ConferenceActivityDelegate
import com.nd.rtc.client.ui.views.classroom.adapter.Constants

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

class LiveLinkMenuWidget(val context: IContext, private val menuView: IMenuView) : View.OnAttachStateChangeListener,
    SomethingObserver {

    var onClickListener: View.OnClickListener? = null
    /**
     * Replaced on every initWidget and disposed in dispose, so at most one unread subscription is
     * live at a time.
     */
    private var unReadDispose: Disposable? = null

    interface IMenuView {
        fun setLiveLinkDot(show: Boolean)
        fun setLiveLinkVisibility(visibility: Boolean)
        val liveLinkButtonView: View?
    }

    companion object {
        /**
         * Elvis binds tighter than &&, so a null current participant makes this false rather than
         * throwing.
         */
        fun hasLiveLinkPermission(): Boolean {
            return ConferenceManager.getInstance().conferenceSettingsHelper.isLinkEnable
                    && ConferenceManager.getInstance().inConferenceService.currentParticipant?.isHost ?: false
        }
    }

    /**
     * Re-evaluates button visibility after joining, and when the current user's own host status
     * changes; host changes of other uids are ignored.
     */
    private val rtcEngineEventHandler = object : RtcEngineEventHandler() {
        override fun onJoinChannelSuccess(channel: String, uid: String, elapsed: Int) {
            super.onJoinChannelSuccess(channel, uid, elapsed)
            initLinkButton()
        }
        override fun onHostChanged(uid: String, isHost: Boolean) {
            super.onHostChanged(uid, isHost)
            if (ConferenceManager.getInstance().inConferenceService.currentUid == uid) {
                initLinkButton()
            }
        }
    }

    init {
        // With no live-link view yet, the plugin creates the data and a view is added with its
        // default layout. An existing visible view gets action 6 and the button is deselected. An
        // existing hidden view gets action 8.
        menuView.liveLinkButtonView?.setOnClickListener(object : EasyClickListener() {
            override fun onEasyClick(v: View?) {
                var linkView = context.manager.everythingLayout.getSomethingView(Constants.LIVE_LINK_ID)
                if (linkView == null) {
                    val linkPlugin = context.manager.pluginManager.getPlugin(Constants.TYPE_LIVE_LINK)
                    // A missing plugin adds nothing, but the dot is still cleared and the click
                    // still forwarded below.
                    if (linkPlugin == null) ToastUtils.developing()
                    else linkPlugin.createSomething(object : Callback<Something> {
                        override fun call(data: Something) {
                            context.manager.addSomething(linkPlugin.createSomethingView(context, data,
                                    linkPlugin.getDefaultLayout(context.context, context.manager, data)))
                            // Set only inside the callback, so the button is selected only once
                            // the view has been added.
                            menuView.liveLinkButtonView?.isSelected = true
                        }
                    })
                } else {
                    if (linkView.layout?.isVisible == true) {
                        linkView.doAction(6)
                        menuView.liveLinkButtonView?.isSelected = false
                    } else {
                        // Selection is not set here; it changes only if onSomethingLayoutChanged
                        // later reports the new visibility.
                        linkView.doAction(8)
                    }
                }

                menuView.setLiveLinkDot(false)
                onClickListener?.onClick(v)
            }
        })
        menuView.liveLinkButtonView?.addOnAttachStateChangeListener(this)
        // An already attached view gets no attach event, so init runs now. Without a button, no
        // attach or detach ever comes, so the caller must call dispose itself.
        if (menuView.liveLinkButtonView?.isAttachedToWindow == true || menuView.liveLinkButtonView == null) {
            initWidget()
        }
    }

    override fun onViewAttachedToWindow(v: View) {
        initWidget()
    }

    private fun initWidget() {
        // Before joining, visibility is left alone; onJoinChannelSuccess evaluates it later.
        if (ConferenceActivityDelegate.getInstance().hasJoined()) {
            initLinkButton()
        }
        ConferenceManager.getInstance().inConferenceService.addHandler(rtcEngineEventHandler)
        unReadDispose?.dispose()
        unReadDispose = ConferenceManager.getInstance().inConferenceService.inConferenceLinkController.unReadObservable()
            .debounce(150, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                menuView.setLiveLinkDot(it)
            }, Consumer<Throwable> { t -> t.printStackTrace() })

        context.manager.registerObserver(this)
    }

    private fun initLinkButton() {
        // With no current participant, neither visibility nor the live-link view changes.
        ConferenceManager.getInstance().inConferenceService.currentParticipant?.also {
            menuView.setLiveLinkVisibility(ConferenceManager.getInstance().conferenceSettingsHelper.isLinkEnable
                    && context.manager.pluginManager.getPlugin(Constants.TYPE_LIVE_LINK) != null
                    && it.isHost)

            // A participant who is not host forces action 6 on any existing live-link view.
            if (!it.isHost) {
                context.manager.everythingLayout.getSomethingView(Constants.LIVE_LINK_ID)?.apply {
                    doAction(6)
                }
            }
        }
    }

    /**
     * Click and attach listeners stay on the button, so a later attach runs initWidget again.
     */
    fun dispose() {
        ConferenceManager.getInstance().inConferenceService.removeHandler(rtcEngineEventHandler)
        context.manager.unregisterObserver(this)
        unReadDispose?.dispose()
    }

    override fun onViewDetachedFromWindow(v: View) {
        dispose()
    }

    override fun onSomethingLayoutChanged(id: String, layout: Layout) {
        // Keeps the button selected exactly while the live-link layout is visible.
        if (id == Constants.LIVE_LINK_ID) menuView.liveLinkButtonView?.isSelected = layout.isVisible
    }

    override fun onSomethingAdded(data: Something, layout: Layout) {
    }

    override fun onSomethingChanged(data: Something) {
    }

    override fun onSomethingRemoved(id: String) {
        // A removed live-link view always deselects the button.
        if (id == Constants.LIVE_LINK_ID) menuView.liveLinkButtonView?.isSelected = false
    }

}
