/*
 * Shows plugin items inside the room's own layout instead of a separate dialog. addSomething
 * reuses a view already registered under the item's id or hands a new item to the room manager,
 * and isShowing answers from that same id lookup.
 */
package com.nd.rtc.client.ui.views.classroom

import com.nd.rtc.client.layout.everything.Layout
import com.nd.rtc.client.layout.everything.Something
import com.nd.rtc.client.ui.views.IPluginDialog
import com.nd.rtc.client.ui.views.base.IRoomContext

import io.reactivex.Observable

class ClassroomPluginDialog(val context: IRoomContext):IPluginDialog {


    /**
     * An item whose id already has a view is never added a second time; with needOpen false, an
     * existing view is left untouched.
     */
    override fun addSomething(something: Something, layout: Layout, remote: Boolean, needOpen: Boolean) {
        val item = context.manager.everythingLayout.getSomethingView(something.id)
        if (item != null) {
            if (needOpen) {
                // When the existing view's layout is visible, the incoming layout is marked
                // visible before doAction(1); otherwise only doAction(8) runs.
                if (item.layout?.isVisible == true) {
                    layout.isVisible = true
                    item.doAction(1)
                } else  {
                    item.doAction(8)
                }
            }
        } else {
            // A new item starts visible only when the caller asked to open it.
            layout.isVisible = needOpen
            context.manager.addSomething(something, layout, remote)
        }
    }

    override fun updateSomething(something: Something): Boolean = false

    override fun updateLayout(something: Something, newLayout: Layout, oldLayout: Layout) {

    }

    override fun removeSomething(something: Something) {
    }

    override fun dismiss() {

    }

    override fun dialogObservable(): Observable<Something?> = Observable.empty()

    override fun isShowing(something: Something?): Boolean {
        if (something != null) {
            val item = context.manager.everythingLayout.getSomethingView(something.id)
            if (item != null) {
                // Both a visible layout and an attached parent are required; a null item or an id
                // with no view yields false.
                return item.layout?.isVisible == true && item.parent != null
            }
        }
        return false
    }

    override fun dispose() {
    }
}
