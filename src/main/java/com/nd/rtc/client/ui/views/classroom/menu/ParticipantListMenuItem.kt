/*
 * Builds the menu button that opens and closes the floating participant list window, and hosts the
 * hand-up notification widget. getView builds an ImageView on its first call and returns that
 * cached view afterwards. A click looks up the window by PARTICIPANT_LIST_ID: if it is absent, the
 * plugin creates it asynchronously and the button is selected; if it is present, the window is
 * sent action 6 and the button is deselected. Attaching the view registers this item as an
 * observer and initialises the widget, and detaching undoes both. onSomethingRemoved keeps the
 * selected state in step when the window is removed by other means.
 */
package com.nd.rtc.client.ui.views.classroom.menu

import android.view.View
import android.widget.ImageView
import com.nd.rtc.client.layout.everything.Callback
import com.nd.rtc.client.layout.everything.Layout
import com.nd.rtc.client.layout.everything.Something
import com.nd.rtc.client.layout.everything.SomethingObserver
import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.utils.DpPxUtils
import com.nd.rtc.client.ui.utils.EasyClickListener
import com.nd.rtc.client.ui.utils.ToastUtils
import com.nd.rtc.client.ui.views.classroom.adapter.Constants
import com.nd.rtc.client.ui.views.optionmenus.IMenuContext
import com.nd.rtc.client.ui.views.optionmenus.IMenuItem
import com.nd.rtc.client.ui.views.widgets.menus.HandUpNotificationWidget

class ParticipantListMenuItem : IMenuItem, SomethingObserver {

    /**
     * Cached button; null until the first getView call, and read later by onSomethingRemoved.
     */
    var view: View? = null

    override fun getView(menuContext: IMenuContext): View {
        // The view is built only once, so every listener keeps the menuContext passed on the first
        // call and later arguments are ignored.
        if (view == null)
            view = ImageView(menuContext.context).apply {
                // btn is captured because inside the anonymous listeners below `this` refers to
                // the listener object, not the ImageView.
                val btn = this
                scaleType = ImageView.ScaleType.CENTER
                setImageResource(R.drawable.ndrtc_classroom_menu_participant_list_selector)
                setOnClickListener(object : EasyClickListener() {
                    override fun onEasyClick(view: View?) {
                        //参会人员小窗
                        var somethingView = menuContext.manager.everythingLayout.getSomethingView(Constants.PARTICIPANT_LIST_ID)
                        if (somethingView == null) {
                            //创建“参会人员”小窗
                            val plugin = menuContext.manager.pluginManager.getPlugin(Constants.TYPE_PARTICIPANT_LIST)
                            // With no plugin registered for the type, only a toast is shown and
                            // the button stays unselected.
                            if (plugin == null) {
                                ToastUtils.developing()
                            } else {
                                // The button is selected only inside the callback, after the
                                // created window view has been handed to the manager.
                                plugin.createSomething(Callback {
                                    val something = it
                                    menuContext.manager.addSomething(plugin.createSomethingView(
                                        menuContext,
                                        something,
                                        plugin.getDefaultLayout(menuContext.context, menuContext.manager, something)))

                                    btn.isSelected = true
                                })
                            }
                        } else {
                            //关闭“参会人员”小窗
                            somethingView.doAction(6)

                            // The button is cleared at once here, and onSomethingRemoved clears it
                            // again if the removal is reported.
                            btn.isSelected = false
                        }
                    }
                })

                // One widget is made per built view; its init and dispose follow the attach state
                // set up below.
                val handUpNotificationWidget = HandUpNotificationWidget(menuContext,
                    object : HandUpNotificationWidget.IMenuView {
                        // This is a getter, so a new anchor is built on each read; the last
                        // argument is 20dp in pixels, negated, e.g. -60 at density 3.
                        override val anchorViewAndPosition: HandUpNotificationWidget.AnchorViewAndPosition get() =
                            HandUpNotificationWidget.AnchorViewAndPosition(null,
                                4,
                                0,
                                0,
                                -DpPxUtils.dp2Px(menuContext.context, 20))

                        // It opens only when the window is absent, because performClick on an open
                        // list would close it instead.
                        override fun openParticipantListView(v: View?) {
                            if (menuContext.manager.everythingLayout.getSomethingView(Constants.PARTICIPANT_LIST_ID) == null) {
                                btn.performClick()
                            }
                        }

                        // Returns false when the window is missing or has no layout.
                        override fun isParticipantListVisible(): Boolean =
                            menuContext.manager.everythingLayout.getSomethingView(Constants.PARTICIPANT_LIST_ID)?.layout?.isVisible
                                ?: false
                    })


                // Each attach registers the observer and each detach unregisters it, so
                // registration follows the view in and out of the window.
                addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) {
                        menuContext.manager.registerObserver(this@ParticipantListMenuItem)

                        //初始化举手申请通知组件
                        handUpNotificationWidget.init()
                    }

                    override fun onViewDetachedFromWindow(v: View) {
                        menuContext.manager.unregisterObserver(this@ParticipantListMenuItem)

                        //销毁举手申请通知组件
                        handUpNotificationWidget.dispose()
                    }
                })
            }
        return view!!

    }

    override fun onSomethingAdded(data: Something, layout: Layout) {
    }

    override fun onSomethingRemoved(id: String) {
        // Clears the selection when the participant list is closed by something other than this
        // button.
        if (id == Constants.PARTICIPANT_LIST_ID) {
            view?.isSelected = false
        }
    }

    override fun onSomethingChanged(data: Something) {
    }

    override fun onSomethingLayoutChanged(id: String, layout: Layout) {
    }

    override fun sortIndex() = 8
    /**
     * Nothing to release here; the widget and the observer are cleaned up on detach.
     */
    override fun dispose() {
    }
}
