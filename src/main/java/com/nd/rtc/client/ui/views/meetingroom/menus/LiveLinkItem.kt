package com.nd.rtc.client.ui.views.meetingroom.menus

import android.content.Context
import android.content.DialogInterface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.nd.rtc.client.layout.everything.Callback
import com.nd.rtc.client.layout.everything.DragSomethingView
import com.nd.rtc.client.layout.everything.IContext
import com.nd.rtc.client.layout.everything.ISomethingPlugin
import com.nd.rtc.client.layout.everything.Something
import com.nd.rtc.client.layout.everything.SomethingView
import com.nd.rtc.client.sdk.adapter.RtcEngineEventHandler
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.utils.DpPxUtils
import com.nd.rtc.client.ui.views.base.IRoomContext
import com.nd.rtc.client.ui.views.classroom.adapter.Constants
import com.nd.rtc.client.ui.views.dialogs.CommonBottomSheetDialogFragment
import com.nd.rtc.client.ui.views.meetingroom.MeetingBottomSheetDialogFragment
import com.nd.rtc.logger.Logger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import androidx.fragment.app.FragmentActivity
import java.util.concurrent.TimeUnit

/**
 *<pre>
 * 直通栏目项
 *
 *</pre>
 */

class LiveLinkItem(
        val roomContext: IRoomContext
) : BaseItem() {

    private var dotView: View? = null
    private var linkDotDispose: Disposable? = null

    override fun titleResId(): Int = R.string.ndrtc_live_link

    override fun iconResId(): Int {
        return R.drawable.ndrtc_meeting_live_link
    }

    override fun onItemClick(v: View) {
        roomContext.manager.pluginManager.getPlugin(Constants.TYPE_LIVE_LINK)?.also { plugin ->
            plugin.createSomething(object : Callback<Something> {
                override fun call(something: Something) {
                    val layout = plugin.getDefaultLayout(roomContext.context, roomContext.manager, something)
                    layout.isActionBarVisible = false
                    layout.top = 0F
                    layout.left = 0F
                    layout.height = 1F
                    layout.width = 1F
                    layout.isScalable = false
                    layout.isMovable = false
                    val somethingView = plugin.createSomethingView(roomContext as IContext, something, layout) as SomethingView<Something>
                    somethingView.updateSomething(something)
                    somethingView.layout?.let { somethingView.updateLayout(it) }
                    if (somethingView is DragSomethingView) {
                        somethingView.setBoardElevationVisible(false)
                    }


                    var dialogFragment: CommonBottomSheetDialogFragment? = null
                    var eventHandler: RtcEngineEventHandler? = null
                    MeetingBottomSheetDialogFragment.Builder(roomContext.context)
                            .setTitle(ConferenceManager.getInstance().inConferenceService.inConferenceLinkController.linkListObservable()
                                    .map { list ->
                                        roomContext.context.getString(R.string.ndrtc_classroom_live_link) +
                                                (if (list.size > 0) "(" + list.size + ")" else "")
                                    }
                            )
                            .setContentView(somethingView as View)
                            .setOnDialogListener(object : CommonBottomSheetDialogFragment.IOnDialogListener {
                                override fun onCreateView(sheetDialogFragment: CommonBottomSheetDialogFragment) {
                                    eventHandler = object : RtcEngineEventHandler() {
                                        override fun onHostChanged(uid: String, host: Boolean) {
                                            super.onHostChanged(uid, host)
                                            if (!host && ConferenceManager.getInstance().inConferenceService.getCurrentUid() == uid)
                                                dialogFragment?.dismissAllowingStateLoss()
                                        }
                                    }
                                    ConferenceManager.getInstance().inConferenceService.addHandler(eventHandler!!)
                                }

                                override fun onDismiss(sheetDialogFragment: CommonBottomSheetDialogFragment, dialogInterface: DialogInterface?) {
                                    sheetDialogFragment.contentView?.run {
                                        parent?.run {
                                            (this as ViewGroup).removeView(sheetDialogFragment.contentView)
                                        }
                                    }
                                    ConferenceManager.getInstance().inConferenceService.removeHandler(eventHandler)
                                }

                            })
                            .build().run {
                                dialogFragment = this
                                show((roomContext.context as FragmentActivity).supportFragmentManager, "liveLinkDialog")
                            }
                }
            })

        } ?: run {
            Logger.warn("LiveLinkItem", "onItemClick not found LiveLinkPlugin")
        }
    }

    override fun visibility(): Boolean {
        return ConferenceManager.getInstance().conferenceSettingsHelper.isLinkEnable
                && roomContext.manager.pluginManager.getPlugin(Constants.TYPE_LIVE_LINK) != null
                && (ConferenceManager.getInstance().inConferenceService.currentParticipant?.isHost
                ?: false)
    }

    override fun itemView(context: Context): View {
        val superView: View = super.itemView(context)
        if (null == dotView) {
            dotView = View(roomContext.context).apply {
                visibility = View.GONE
                setBackgroundResource(R.drawable.ndrtc_red_dot)
            }
            itemContainerView?.run {
                val size = context.resources.getDimensionPixelOffset(R.dimen.ndrtc_dot_size)
                addView(dotView!!, FrameLayout.LayoutParams(size, size).apply {
                    gravity = Gravity.CENTER
                    topMargin = -DpPxUtils.dp2Px(context, 20)
                    marginEnd = -DpPxUtils.dp2Px(context, 13)
                    rightMargin = marginEnd
                })
            }
            linkDotDispose?.dispose()
            linkDotDispose = ConferenceManager.getInstance().inConferenceService.inConferenceLinkController.unReadObservable()
                    .debounce(500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer { unRead ->
                        dotView?.visibility = if (unRead) View.VISIBLE else View.GONE
                    }, UnReadErrorHandler)
        }
        return superView
    }

    override fun dispose() {
        super.dispose()
        linkDotDispose?.dispose()
    }
}
