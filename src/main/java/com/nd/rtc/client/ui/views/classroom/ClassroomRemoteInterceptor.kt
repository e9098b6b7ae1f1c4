/*
 * Handles remote changes to synced items for the classroom view by passing them to the room's
 * plugin dialog and to a tip holder. Only an added item of the tip open type makes a method return
 * true. Every other callback forwards the change and returns false. The tip holder is shared
 * between the add and change paths.
 */
package com.nd.rtc.client.ui.views.classroom

import com.nd.rtc.client.layout.everything.IChangeMode
import com.nd.rtc.client.layout.everything.IContext
import com.nd.rtc.client.layout.everything.ISomethingPlugin
import com.nd.rtc.client.layout.everything.Layout
import com.nd.rtc.client.layout.everything.Something
import com.nd.rtc.client.layout.everything.SyncDataManager
import com.nd.rtc.client.ui.views.base.IRoomContext
import com.nd.rtc.client.ui.views.widgets.TipSomethingHolder
import com.nd.rtc.logger.Logger

class ClassroomRemoteInterceptor(val roomContext: IRoomContext) :
    SyncDataManager.IRemoteInterceptor {

    /**
     * This is built from the same room context on first access, which is either the first tip
     * shown or the first remote change.
     */
    private val tipSomethingHolder by lazy {
        TipSomethingHolder(roomContext)
    }

    companion object {
        const val TAG = "ClassroomRemoteInterceptor"
    }

    override fun onRemoteSomethingAdded(
        context: IContext,
        remoteOpenType: ISomethingPlugin.RemoteOpenType,
        something: Something,
        layout: Layout
    ): Boolean {
        // For any open type other than tip, nothing is done and false is returned.
        when (remoteOpenType) {
            ISomethingPlugin.RemoteOpenType.tip -> {
                // A tip is shown only for items whose source is ONLINE. Items from other sources
                // still reach the append check below.
                if (something.source == SyncDataManager.DataSource.ONLINE) {
                    Logger.info(TAG, "onRemoteSomethingAdded showTip:${something.id}")
                    tipSomethingHolder.show(something, layout)
                }
                // This check is independent of the tip check, so one item can both show a tip and
                // be added to the dialog. The dialog add uses remote = false.
                if (something is IChangeMode &&
                    something.changeMode() == "append"
                ) {
                    Logger.info(TAG, "onRemoteSomethingAdded changeMode==Append id:${something.id}")
                    roomContext.getPluginDialog().addSomething(something, layout, remote = false)
                }
                // Tip items return true even when neither branch acted, such as a non-ONLINE item
                // without append mode.
                return true
            }

            else -> return false
        }
    }

    override fun onRemoteSomethingChanged(
        context: IContext,
        remoteOpenType: ISomethingPlugin.RemoteOpenType,
        something: Something
    ): Boolean {
        roomContext.getPluginDialog().updateSomething(something)
        // The dialog and the tip holder both receive the change, whatever the open type.
        tipSomethingHolder.updateSomething(something)
        return false
    }

    override fun onRemoteSomethingRemoved(
        context: IContext,
        remoteOpenType: ISomethingPlugin.RemoteOpenType,
        something: Something
    ): Boolean {
        // Only the dialog is told of the removal. The tip holder is not.
        roomContext.getPluginDialog().removeSomething(something)
        return false
    }

    override fun onRemoteSomethingLayoutChanged(
        context: IContext,
        remoteOpenType: ISomethingPlugin.RemoteOpenType, something: Something, newLayout: Layout, oldLayout: Layout,
    ): Boolean {
        // Both the new and old layouts are handed over, so the dialog can compare them.
        roomContext.getPluginDialog().updateLayout(something, newLayout, oldLayout)
        return false
    }
}
