/*
 * A page entry named "ndrtc_live_detail" that opens a live broadcast from an NDRTC room id.
 * executeGoPage takes the room id from room_id, or from roomid as a fallback. If both are empty it
 * shows a toast; otherwise it passes the id in a bundle to LiveProcessActivity.startProgress
 * together with LivePlayByRoomIdImpl. That process turns the room id into a bid and loads the
 * broadcast list on the IO scheduler. On the main thread it starts SmartLivePlayActivity, or on
 * error it finishes the host and shows a toast. release cancels the pending request.
 */
package com.nd.sdp.live.core.base.model.comppage.impl

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.nd.sdp.live.core.play.dao.NdrtcRoomIdToBidDao
import com.nd.sdp.live.core.rbac.RbacFactory
import com.nd.sdp.live.impl.play.LiveProcessActivity
import com.nd.sdp.live.impl.play.SmartLivePlayActivity
import com.nd.sdp.live.core.list.dao.GetVideoLiveBroadcastDao
import com.nd.smartcan.appfactory.component.ICallBackListener
import com.nd.smartcan.appfactory.vm.PageUri
import com.nd.smartcan.appfactory.vm.PageWrapper
import com.nd.smartcan.commons.util.logger.Logger
import com.nd.smartcan.frame.exception.DaoException
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers

class CompPageNdrtcGoLivePage:CompPage_Base() {

    companion object {
        private const val PAGE_INDEX = "ndrtc_live_detail"
        private const val PAGE_PARM_ROOM_ID = "room_id"
    }

    override fun getPage(context: Context, pageUri: PageUri): PageWrapper {
        // Names the player activity by class-name string, whatever the URI holds.
        return PageWrapper("com.nd.sdp.live.impl.play.SmartLivePlayActivity")
    }

    override fun getPageName(): String {
        return PAGE_INDEX
    }

    override fun getRbacCode(): String {
        // Access to this page is governed by the close_watch_live code from RbacFactory.
        return RbacFactory.Instance.close_watch_live
    }

    override fun executeGoPage(context: Context, pageUri: PageUri) {
        val uri = pageUri.toString()
        Logger.i(CompPageNdrtcGoLivePage::class.java,"uri:"+uri)
        val param = pageUri.param
        var roomId: String? = param[PAGE_PARM_ROOM_ID]
        // isEmpty treats null and "" the same way. For example, {room_id: "", roomid: "42"}
        // resolves to "42".
        if (TextUtils.isEmpty(roomId)) {
            roomId = param["roomid"]
        }

        if (TextUtils.isEmpty(roomId)) {
            Toast.makeText(context, "roomId can't be null!", Toast.LENGTH_SHORT).show()
            return
        }
        val bundle = Bundle()
        // The same key constant is read back in doProcess.
        bundle.putString(LivePlayByRoomIdImpl.BUNDLE_KEY_ROOM_ID, roomId)
        LiveProcessActivity.startProgress(context, LivePlayByRoomIdImpl::class.java, bundle)
    }

    override fun goPageForResult(pageUri: PageUri, iCallBackListener: ICallBackListener) {

    }

    /**
     * Passed to startProgress by class. Every failure path in doProcess finishes the host
     * activity.
     */
    class LivePlayByRoomIdImpl:LiveProcessActivity.IOpenProcess {
        override fun doProcess(context: FragmentActivity, extras: Bundle?) {
            if (extras == null) {
                context.finish()
                return
            }

            // Once the emptiness check has passed, roomId is known to be non-null, which is why
            // the !! below is used.
            val roomId = extras.getString(BUNDLE_KEY_ROOM_ID)
            if (TextUtils.isEmpty(roomId)) {
                context.finish()
                return
            }
            // Resolve the room id to a live bid, then load and open the broadcast
            subscription = NdrtcRoomIdToBidDao(roomId!!).getLiveBidObservable()
                    .flatMap({ liveBidRst -> GetVideoLiveBroadcastDao(liveBidRst.getBid()).get() }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ videoLiveBroadcastList -> SmartLivePlayActivity.startLivePlayWithBroadcast(context, videoLiveBroadcastList, false,  Runnable {
                        // Handed to the player start call so that it can finish the host activity.
                        context.finish()
                    }) },
                            Action1{ e ->
                                context.finish()
                                // The message may be null, in which case the log shows "null".
                                val message = e.message
                                Logger.w(CompPageNdrtcGoLivePage::class.java,"getLiveBidObservable error:"+message)
                                e.printStackTrace()
                                var messageInfo: String? = null
                                // A DaoException supplies its extra error message. Any other
                                // error, or an empty message, falls back to the fixed text.
                                if(e is DaoException) {
                                    messageInfo = e.getExtraErrorInfo()?.message
                                }
                                if (TextUtils.isEmpty(messageInfo)) {
                                    messageInfo = "get live bid fail"
                                }
                                Toast.makeText(context, messageInfo, Toast.LENGTH_SHORT).show()
                            })
        }

        override fun release() {
            // Unsubscribing stops the bid and broadcast results from being delivered after
            // release.
            subscription?.unsubscribe()
        }

        /**
         * Set in doProcess. While it is null, release does nothing.
         */
        private var subscription : Subscription? = null

        companion object {
            const val BUNDLE_KEY_ROOM_ID = "BUNDLE_KEY_ROOM_ID"
        }
    }

}
