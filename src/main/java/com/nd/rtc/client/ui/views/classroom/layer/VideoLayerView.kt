/*
 * Arranges up to six video tiles in an even grid and keeps a background view that shows when
 * nobody is on stage. idList sets the display order, and each view is looked up by id in
 * somethingViewMap. Local views go to the front and trigger a relayout here. Remote views take the
 * layout they arrive with, and so do all views once the layer type is "custom". The participants
 * subscription starts in onAttachedToWindow and must be disposed in onDetachedFromWindow.
 */
package com.nd.rtc.client.ui.views.classroom.layer

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.nd.rtc.client.layout.everything.IEverythingLayout
import com.nd.rtc.client.layout.everything.ILazyAdd
import com.nd.rtc.client.layout.everything.ILocal
import com.nd.rtc.client.layout.everything.Layout
import com.nd.rtc.client.layout.everything.Something
import com.nd.rtc.client.layout.everything.SomethingLayerView
import com.nd.rtc.client.layout.everything.SomethingView
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.utils.ParticipantCallbackTransformer
import com.nd.rtc.client.ui.utils.ToastUtils
import com.nd.rtc.client.ui.views.ConferenceActivityDelegate
import com.nd.rtc.client.ui.views.base.IRoomContext
import com.nd.rtc.client.ui.views.classroom.adapter.Constants
import com.nd.rtc.logger.Logger
import io.reactivex.disposables.Disposable
import java.util.LinkedList

class VideoLayerView : SomethingLayerView<VideoLayerData> {

    /**
     * Display order of tile ids: index 0 gets the first grid cell, so a newly added local or
     * remote id takes the top-left slot.
     */
    private val idList: MutableList<String?> = LinkedList()
    private var participantsDisposable: Disposable? = null

    /**
     * Inflated once in the constructor and kept hidden until the participants stream reports that
     * no one is on stage.
     */
    private var backgroundView: View? = null

    constructor(context: Context, data: VideoLayerData, layout: Layout) : super(context, data, layout) {

        // Inflated with no root and then added by hand, so it becomes a child of this layer before
        // any video tile.
        LayoutInflater.from(context).inflate(R.layout.ndrtc_classroom_video_layer_bg, null, false).apply {
            backgroundView = this
            visibility = View.GONE
            addView(this)
        }

    }


    override fun addLocalView(child: SomethingView<Something>, layout: Layout): Boolean {

        // The cap is checked before idList is touched, so a refused view leaves the order
        // unchanged and the caller gets false.
        if (somethingViewMap.size >= MAX_ITEM_COUNT) {
            ToastUtils.toast(R.string.ndrtc_classroom_video_layer_max_count)
            Logger.info(TAG, "current views's count is ${somethingViewMap.size}")
            return false
        }

        //本地视频流优先级最高, ID放在队列最前边
        // 看好接口返回值, true表示是新添加的，false表示已经添加过
        val isNew = !idList.remove(child.data!!.id)

        idList.remove(child.data!!.id)

        // isNew above is true when the id was not yet in the list; either way the local id now
        // sits at index 0.
        idList.add(0, child.data!!.id)

        // In custom mode the base class places the view; idList has still been reordered so a
        // later switch back keeps the local tile first.
        if ("custom" == super.data.data.type) {
            return super.addLocalView(child, layout)
        }

        addView((child as View?)!!)

        // Cached before relayout, which finds views by id through somethingViewMap.
        putSomethingViewToCache(child)

        child.somethingViewActionListener = somethingViewActionListener

        // Data is applied before the layout is computed; the new id is passed to relayout as
        // no-sync, so only the other tiles it shifts get doAction(11).
        child.updateSomething(child.data!!)

        //计算布局
        relayout(listOf(child.data!!.id))

        // Only first-time additions are announced; local data is skipped, lazy-add data is
        // announced elsewhere, and anything else goes through the parent's observable.
        if (isNew) {
            if (child.data is ILocal) {
                Logger.info(TAG, "skip notifySomethingAdded on local id=${child.data!!.id}")
            } else if (child.data is ILazyAdd) {
                Logger.info(TAG, "notifySomethingAdded lately id=${child.data!!.id}")
            } else if (parent is IEverythingLayout) {
                (parent as IEverythingLayout).somethingObservable.notifySomethingAdded(child.data!!, child.layout!!)
            } else {
                Logger.warn(TAG, "notifySomethingAdded is not called, parent is not IEverythingLayout")
            }
        }

        return true

    }

    /**
     * Unlike addLocalView there is no cap and no relayout: the given layout is applied as is.
     */
    override fun addRemoteView(child: SomethingView<Something>, layout: Layout): Boolean {
        if (!idList.contains(child.data!!.id)) {
            idList.add(0, child.data!!.id)
        }


        if ("custom" == super.data.data.type) {
            return super.addRemoteView(child, layout)
        }


        addView((child as View?)!!)

        putSomethingViewToCache(child)

        child.somethingViewActionListener = somethingViewActionListener

        child.updateSomething(child.data!!)

        child.updateLayout(layout)

        return true

    }

    /**
     * Meeting mode always allows a relayout; otherwise only the host may, and with no current
     * participant the room mode alone decides.
     */
    private fun canRelayout(): Boolean {
        return ConferenceManager.getInstance().inConferenceService.currentParticipant?.let { it.isHost
                || (context as IRoomContext).getRoomMode() == "meeting"
        } ?: let {
            (context as IRoomContext).getRoomMode() == "meeting"
        }
    }

    override fun removeView(view: View?, remote: Boolean) {

        //移除布局上的view
        if(view is SomethingView<*>){
            // The id is dropped first so that relayout below sees the reduced list.
            idList.remove(view.data!!.id)
        }

        super.removeView(view, remote)

        //本地移除, 重新计算布局
        if (!remote) {
            // Only local removals recompute positions; remote removals keep whatever the remote
            // side sent.
            if (!canRelayout()) {
                return
            }

            //设置了模板后忽略本地的布局变化, 等待服务端下发
            if ("custom" == super.data.data.type) {
                return
            }

            //删除所有了, 切换到默认模板
            if (idList.size == 0) {
                // Goes through the type setter, so the change also fires doAction(10).
                type = "custom"
                return
            }

            relayout()
        }

    }

    /**
     * Reads and writes the layer data's type; writing always fires doAction(10) after the value is
     * stored.
     */
    var type: String
        get() = super.data.data.type
        set(type) {
            super.data.data.type = type
            doAction(10)
        }


    /**
     * 重新布局
     *
     * 某些时候需要忽略Ids
     *
     * @param noSyncIds  这些Id忽略同步
     */
    private fun relayout(noSyncIds: List<String?>? = null) {

        // Nothing to place; this also keeps the size checks below from throwing on zero.
        if (idList.isEmpty()) {
            return
        }

        // Up to three ids share one row and four to six use two rows of three; e.g. 4 ids give
        // width 1/3 and height 1/2, and index 3 lands at left 0, top 0.5. More than six ids throw.
        val width = when (idList.size) {
            1 -> 1.0f / 1
            2 -> 1.0f / 2
            3, 4, 5, 6 -> 1.0f / 3
            else -> throw IllegalStateException("size invalid ${idList.size}")
        }

        val height = when (idList.size) {
            1, 2, 3 -> 1.0f / 1
            4, 5, 6 -> 1.0f / 2
            else -> throw IllegalStateException("size invalid ${idList.size}")
        }

        for (i in idList.indices) {

            val id = idList[i]


            val curLayout = Layout()
            curLayout.width = width
            curLayout.height = height
            curLayout.layer = Constants.LAYER_VIDEO_ID

            val left = when (idList.size) {
                1, 2 -> 0.5f * (i % 2)
                3, 4, 5, 6 -> (1.0f / 3) * (i % 3)
                else -> throw IllegalStateException("size invalid ${idList.size}")
            }

            curLayout.left = left


            val top = when (idList.size) {
                1, 2, 3 -> 0f
                4, 5, 6 -> 1.0f / 2 * (i / 3)
                else -> throw IllegalStateException("size invalid ${idList.size}")
            }

            curLayout.top = top

            // Views whose new layout equals the current one (by Layout's !=) are left alone, so
            // unchanged tiles send no doAction(11).
            val somethingView = somethingViewMap[id] as SomethingView<Something>?

            if (somethingView != null && curLayout != somethingView.layout) {
                somethingView.updateLayout(curLayout)

                if (noSyncIds == null || !noSyncIds.contains(id)) {
                    somethingView.doAction(11)
                }
            }

        }

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Classroom mode never subscribes, so the background stays hidden there.
        if (!ConferenceActivityDelegate.getInstance().isClassroomMode) {
            participantsDisposable = ConferenceManager.getInstance().inConferenceService.participantsObservable
                    .compose(ParticipantCallbackTransformer(TAG))
                    .subscribe {


                        backgroundView?.apply {
                            // Shown only when no participant in the conference list is on stage.
                            visibility = if (ConferenceManager.getInstance().inConferenceService.inConferenceParticipantList.any { it.onStage }) GONE else VISIBLE
                        }

                    }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        participantsDisposable?.dispose()
        // Cleared so that a later attach starts a fresh subscription.
        participantsDisposable = null
    }


    companion object {
        /**
         * Matches the largest count relayout can place.
         */
        const val MAX_ITEM_COUNT = 6
        const val TAG = "VideoLayerViewExt"
    }

}
