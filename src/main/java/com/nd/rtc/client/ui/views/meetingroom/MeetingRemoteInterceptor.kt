/*
 * Routes remote items synced into the meeting room either into the room's plugin dialog or into a
 * tip. Additions are handled per open type, and later content changes, layout changes and removals
 * are forwarded to the dialog or the tip holder. If an item is shown while the app is in
 * picture-in-picture mode, the conference activity is brought back. Only onRemoteSomethingAdded
 * can return true, for the directly and tip types; the other callbacks always return false.
 */
package com.nd.rtc.client.ui.views.meetingroom

import com.nd.rtc.client.layout.everything.IChangeMode
import com.nd.rtc.client.layout.everything.IContext
import com.nd.rtc.client.layout.everything.ISomethingPlugin
import com.nd.rtc.client.layout.everything.ISomethingPlugin.RemoteOpenType
import com.nd.rtc.client.layout.everything.Layout
import com.nd.rtc.client.layout.everything.Something
import com.nd.rtc.client.layout.everything.SyncDataManager
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.views.ConferenceActivityDelegate
import com.nd.rtc.client.ui.views.base.IRoomContext
import com.nd.rtc.client.ui.views.widgets.TipSomethingHolder
import com.nd.rtc.logger.Logger

class MeetingRemoteInterceptor(val roomContext: IRoomContext):SyncDataManager.IRemoteInterceptor {

    companion object{
        const val TAG = "MeetingRemoteInterceptor"
    }

    /**
     * Created on first use, so it is only built if a tip or a fallback update actually occurs.
     */
    private val tipSomethingHolder: TipSomethingHolder by lazy { TipSomethingHolder(roomContext) }


    /**
     * 返回会议页面
     */
    private fun returnConferenceActivity(context: IContext) {
        Logger.info(TAG, "returnConferenceActivity isInPicInPicMode == true return conference activity")
        // Reopens the activity with the conference service's current params and options.
        ConferenceActivityDelegate.getInstance().returnActivity(context.context,
                ConferenceManager.instance.conferenceService.confParams,
                ConferenceManager.instance.conferenceService.confOptions
        )
    }

    override fun onRemoteSomethingAdded(
            context: IContext,
            remoteOpenType: ISomethingPlugin.RemoteOpenType,
            something: Something,
            layout: Layout
    ): Boolean {
        Logger.info(TAG,"onRemoteSomethingAdded showType:$remoteOpenType, something id:${something.id}")
        // For directly, only visible layouts are added, yet true is returned either way. Any other
        // open type returns false.
        when(remoteOpenType) {
            RemoteOpenType.directly -> {
                if (layout.isVisible) {
                    roomContext.getPluginDialog().addSomething(something, layout)
                    if(context.isInPicInPicMode()){
                        returnConferenceActivity(context)
                    }
                }
                return true
            }
            RemoteOpenType.tip -> {
                // Items whose source is not ONLINE are never shown as a tip and never trigger the
                // return from picture-in-picture.
                if(something.source == SyncDataManager.DataSource.ONLINE){
                    tipSomethingHolder.show(something,layout)
                    if(context.isInPicInPicMode()){
                        returnConferenceActivity(context)
                    }
                }
                if(something is IChangeMode && something.changeMode() == "append"){//判断changeMode，如果需要追加，即使是记录消息也需要存储到dialog中以用于从dialog追加
                    Logger.info(TAG,"onRemoteSomethingAdded changeMode==Append id:${something.id}")
                    roomContext.getPluginDialog().addSomething(something,layout,needOpen = false)
                }
                return true
            }
            else -> {}
        }

        return false
    }

    override fun onRemoteSomethingChanged(context: IContext, remoteOpenType: ISomethingPlugin.RemoteOpenType, something: Something): Boolean {
        // When the dialog reports it did not update the item, the tip holder gets the update
        // instead.
        if (!roomContext.getPluginDialog().updateSomething(something)) {
            tipSomethingHolder.updateSomething(something)
        }
        return false
    }

    override fun onRemoteSomethingLayoutChanged(
            context: IContext,
            remoteOpenType: ISomethingPlugin.RemoteOpenType,
            something: Something,
            newLayout: Layout,
            oldLayout: Layout
    ): Boolean {
        // Layout changes for tip items are ignored here; only directly items held by the dialog
        // are updated.
        if (remoteOpenType == RemoteOpenType.directly) {
            roomContext.getPluginDialog().updateLayout(something,newLayout,oldLayout)
        }
        return false
    }

    override fun onRemoteSomethingRemoved(context: IContext, remoteOpenType: ISomethingPlugin.RemoteOpenType, something: Something): Boolean {
        // Only directly items are removed from the dialog, even though append-mode tip items may
        // also have been stored there.
        if (remoteOpenType == RemoteOpenType.directly) {
            roomContext.getPluginDialog().removeSomething(something)
        }
        return false
    }

}
