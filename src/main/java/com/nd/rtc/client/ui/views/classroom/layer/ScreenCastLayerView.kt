/*
 * Shows the screen-share content as a layer and reacts to share-state and layout changes.
 * createContentView registers an engine event handler with the in-conference service, and
 * onDestroy removes that same handler, so the two calls must stay paired. The handler calls
 * doAction(8) when a local screen share reports state 1 while the layer is hidden. updateLayout
 * keeps the last visibility in tempVisible and shows a toast when visibility flips while someone
 * is sharing; it uses the host strings when the sharer is the current user.
 */
package com.nd.rtc.client.ui.views.classroom.layer

import android.content.Context
import android.view.ViewGroup
import com.nd.rtc.client.layout.everything.Layout
import com.nd.rtc.client.layout.everything.SomethingLayerView
import com.nd.rtc.client.sdk.adapter.RtcEngineEventHandler
import com.nd.rtc.client.sdk.adapter.ShareType
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.utils.ToastUtils

/**
 * 屏幕共享视图层
 */
class ScreenCastLayerView(
        context: Context,
        data: ScreenCastLayerData,
        layout: Layout) : SomethingLayerView<ScreenCastLayerData>(context, data, layout) {

    override fun createContentView(content: ViewGroup) {
        super.createContentView(content)

        // The handler is kept in a field so that onDestroy can unregister the same instance.
        screenEventHandler = object : RtcEngineEventHandler() {
            override fun onLocalShareStateChanged(shareType: ShareType, state: Int, error: Int) {
                super.onLocalShareStateChanged(shareType, state, error)
                if (shareType.type == ShareType.ShareTypeEnum.SCREEN
                        && state == 1) {

                    // layout here is the view's own nullable layout, so nothing happens when it is
                    // null.
                    layout?.let {
                        if (!it.isVisible) {
                            doAction(8)
                        }
                    }
                }
            }
        }

        ConferenceManager.getInstance().inConferenceService.addHandler(screenEventHandler!!)
    }

    override fun updateLayout(layout: Layout) {
        super.updateLayout(layout)

        // tempVisible is null on the first call, so no toast appears then. For example, a value of
        // true followed by a hidden layout gives a minimize toast.
        if (tempVisible != null && tempVisible != layout.isVisible) {
            if (ConferenceManager.getInstance().inConferenceService.currentSharingUid != null) {
                // When the sharer's uid equals the current uid, the host variants of the strings
                // are chosen.
                if (ConferenceManager.getInstance().inConferenceService.currentSharingUid
                        == ConferenceManager.getInstance().inConferenceService.currentUid) {
                    if (layout.isVisible) {
                        ToastUtils.toast(R.string.ndrtc_classroom_maximize_screen_cast_view_host)
                    } else {
                        ToastUtils.toast(R.string.ndrtc_classroom_minimize_screen_cast_view_host)
                    }
                } else {
                    if (layout.isVisible) {
                        ToastUtils.toast(R.string.ndrtc_classroom_maximize_screen_cast_view)
                    } else {
                        ToastUtils.toast(R.string.ndrtc_classroom_minimize_screen_cast_view)
                    }
                }
            }
        }

        // This is recorded after the check so that the next call compares against the visibility
        // seen now.
        tempVisible = layout.isVisible

    }

    var screenEventHandler: RtcEngineEventHandler? = null

    var tempVisible: Boolean? = null

    override fun onDestroy() {
        super.onDestroy()

        ConferenceManager.getInstance().inConferenceService.removeHandler(screenEventHandler)
    }
}
