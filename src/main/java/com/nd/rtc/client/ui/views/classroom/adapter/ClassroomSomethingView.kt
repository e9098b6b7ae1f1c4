/*
 * Base for draggable classroom items that limit editing to the host or to items opened locally,
 * and that keep their border and keyboard handling in step with the room. Construction registers
 * an RTC event handler that forwards host, authorization, reward and stage events to overridable
 * hooks; onDestroy unregisters it. The host and authorization hooks re-run innerUpdateLayout,
 * which hides the border for full-size or locally matched layouts. On attach with a
 * soft-input-resize layout, it creates one keyboard resize widget whose offset comes from the
 * view's visible rect.
 */
package com.nd.rtc.client.ui.views.classroom.adapter

import android.content.Context
import android.graphics.Rect
import com.nd.rtc.client.layout.everything.DragSomethingView
import com.nd.rtc.client.layout.everything.IContext
import com.nd.rtc.client.layout.everything.ISomethingPlugin
import com.nd.rtc.client.layout.everything.Layout
import com.nd.rtc.client.layout.everything.Something
import com.nd.rtc.client.sdk.adapter.RtcEngineEventHandler
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.views.widgets.KeyboardResizeWidget

abstract class ClassroomSomethingView<Data : Something> : DragSomethingView<Data> {
    val ctx: Context

    constructor(ctx: Context) : super(ctx) {
        this.ctx = ctx

        // Paired with removeHandler in onDestroy; onDestroy must run for the handler to be
        // unregistered.
        ConferenceManager.getInstance().inConferenceService.addHandler(rtcEngineEventHandler)
        // 默认有边框
        borderElevationVisible = true
    }

    /**
     * Sets data and layout before initView so innerUpdateLayout sees them; calling overridable
     * code from a constructor is why LeakingThis is suppressed.
     */
    @Suppress("LeakingThis")
    constructor(context: Context, data: Data, layout: Layout) : this(context) {
        this.data = data
        this.layout = layout
        initView(context)
    }

    protected override fun initView(context: Context) {
        super.initView(context)
        innerUpdateLayout()
    }

    override fun innerUpdateLayout() {
        super.innerUpdateLayout()
        // A 1f by 1f layout hides the border. A 0.5f by 1f layout shows it unless localMatchParent
        // is true. A null layout shows it.
        val currentLayout = layout
        // 全屏或本地铺满时不显示边框
        setBoardElevationVisible((currentLayout == null || currentLayout.width != 1f || currentLayout.height != 1f)
                && currentLayout?.localMatchParent != true)
    }

    override fun isActionBarMinimizeVisible(): Boolean {
            // ctx must be an IContext. Unlike maximize and remove, minimize is also allowed when
            // the remote open type is ignore.
            val dataManager = (ctx as IContext).manager.syncDataManager
            val type = dataManager?.getRemoteOpenType(ctx as IContext, data)
            val local = dataManager?.getPluginIsLocal(ctx as IContext, data) ?: false

            return (isHost() || local || type === ISomethingPlugin.RemoteOpenType.ignore)
                    && super.isActionBarMinimizeVisible()
        }

    override fun isActionBarMaximizeVisible(): Boolean {
            return (isHost() || isLocal()) && super.isActionBarMaximizeVisible()
        }

    override fun isActionBarRemoveVisible(): Boolean {
            return (isHost() || isLocal()) && super.isActionBarRemoveVisible()
        }

    override val isSendToFrontEnabled: Boolean
        get() {
            return (isHost() || isLocal()) && super.isSendToFrontEnabled

        }

    override fun isMovable(): Boolean {
            return (isHost() || isLocal()) && super.isMovable()
        }

    override fun isScalable(): Boolean {
            return (isHost() || isLocal()) && super.isScalable()
        }

    /**
     * Each callback runs the base handler first, then the matching hook on this view.
     */
    var rtcEngineEventHandler: RtcEngineEventHandler = object : RtcEngineEventHandler() {
        override fun onHostChanged(userId: String?) {
            super.onHostChanged(userId)
            this@ClassroomSomethingView.onHostChanged(userId)
        }

        override fun onAuthorized(uid: String, status: Boolean) {
            super.onAuthorized(uid, status)
            this@ClassroomSomethingView.onAuthorized(uid, status)
        }

        override fun onReward(uid: String, value: Int, delta: Int) {
            super.onReward(uid, value, delta)
            this@ClassroomSomethingView.onReward(uid, value, delta)
        }

        override fun onStage(uid: String, status: Boolean) {
            super.onStage(uid, status)
            this@ClassroomSomethingView.onStage(uid, status)
        }
    }

    protected open fun onHostChanged(uid: String?) {
        innerUpdateLayout()
    }

    protected open fun onAuthorized(uid: String, status: Boolean) {
        innerUpdateLayout()
    }

    /**
     * Reward and stage hooks do nothing here; subclasses override them.
     */
    protected open fun onReward(uid: String, value: Int, delta: Int) {

    }
    /**
     * Created at most once per instance, on the first attach with a soft-input-resize layout.
     */
    private var resizeWidget: KeyboardResizeWidget? = null


    protected open fun onStage(uid: String, status: Boolean) {

    }

    public override fun onDestroy() {
        super.onDestroy()
        ConferenceManager.getInstance().inConferenceService.removeHandler(rtcEngineEventHandler)
    }

    fun isHost(): Boolean {
        // False when there is no current participant.
        return ConferenceManager.getInstance().inConferenceService.currentParticipant?.isHost ?: false
    }

    fun isLocal(): Boolean {
        val dataManager = ((ctx as IContext).manager).syncDataManager
        val type = dataManager?.getRemoteOpenType(ctx as IContext, data)
        val local = dataManager?.getPluginIsLocal(ctx as IContext, data) ?: false

        // True for a local plugin or for any remote open type other than directly, including a
        // null type when no sync data manager exists.
        return (local) || type !== ISomethingPlugin.RemoteOpenType.directly
    }

    fun authorized(): Boolean {
        // False when there is no current participant.
        return ConferenceManager.getInstance().inConferenceService.currentParticipant?.authorized ?: false
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        layout?.also {
            if (it.isSoftInputAdjustResize && resizeWidget == null) {

                // Allocated once and reused by every getBottomOffset call.
                val rect = Rect()

                resizeWidget = KeyboardResizeWidget(this).apply {
                    sizeCall = object : KeyboardResizeWidget.ISizeCall {
                        override fun getBottomOffset(): Int {
                            if (ctx is IContext) {
                                this@ClassroomSomethingView.getLocalVisibleRect(rect)
                                // Subtracts the bottom of this view's local visible rect from the
                                // everything layout's height; for example, 1000 minus 700 gives
                                // 300.
                                return (ctx as IContext).manager.everythingLayout.height - rect.bottom
                            }

                            return 0
                        }

                        override fun getMinHeight(): Int? {
                            // Five times the action bar height, so 40 px gives 200; null when
                            // there is no action bar.
                            return this@ClassroomSomethingView.actionBar?.height?.times(5)
                        }
                    }
                }
            }
        }
    }
}
