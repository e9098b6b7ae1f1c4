/*
 * Shows a full-screen tip for an incoming Something, placed over the room container view or the
 * activity content, and queues any that arrive while tips are cycling. show() either displays the
 * tip at once or appends it to dataList. A repeating 3000 ms interval, delivered on the main
 * thread, shows the queue head on each tick and disposes itself once the queue is empty. Each
 * displayed tip also gets its own 5000 ms timer that removes the view. Tapping open passes
 * lastSomething, the pair behind the visible tip, to the plugin dialog.
 */
package com.nd.rtc.client.ui.views.widgets

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.LifecycleOwner

import com.nd.rtc.client.layout.everything.Layout
import com.nd.rtc.client.layout.everything.Something
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.utils.AutoDisposeObservableTransformer
import com.nd.rtc.client.ui.utils.GlideUtils
import com.nd.rtc.client.ui.views.base.IRoomContext
import com.nd.rtc.client.ui.views.classroom.adapter.AbsSomething
import com.nd.rtc.client.ui.views.classroom.adapter.SimpleH5Data
import com.nd.rtc.logger.Logger

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.ArrayList
import java.util.concurrent.TimeUnit

/**
 * 显示 Something 提示的
 */
class TipSomethingHolder(val context: IRoomContext) {
    /**
     * Set by setData for the tip currently on screen and read by the open click; remove() leaves
     * it in place.
     */
    private var lastSomething: Pair<Something, Layout>? = null
    //查看事件的弹窗
    private var showDisposable: Disposable? = null
    private var tvTitle: TextView? = null
    private var ivIcon: ImageView? = null

    /**
     * Inflated on first access with no parent. Inflating also assigns tvTitle and ivIcon, so those
     * stay null until tipView has been touched.
     */
    private val tipView: View by lazy {
        val view = LayoutInflater.from(context.context).inflate(R.layout.ndrtc_something_tip_layout, null)
        tvTitle = view.findViewById(R.id.tv_title)
        ivIcon = view.findViewById(R.id.iv_icon)
        view.findViewById<View>(R.id.tv_open).setOnClickListener {
            Logger.info(TAG, "click open something id:${lastSomething?.first?.id}")
            lastSomething?.let {
                context.getPluginDialog().addSomething(it.first, it.second)
            }
            // Cancels this tip's auto-hide timer; the queue interval keeps running, so the next
            // queued tip still appears on the following tick.
            showDisposable?.dispose()
            remove()
        }
        view
    }

    private val dataList : ArrayList<Pair<Something, Layout>> by lazy {
        ArrayList<Pair<Something, Layout>>()
    }

    companion object {
        const val TAG = "TipSomethingHolder"
        const val TIP_SHOW_TIME = 3000L
        //设置 TipSomethingHolder 最长显示多少毫秒
        const val TIP_SHOW_TIME_MAX = TIP_SHOW_TIME * 5 / 3
    }

    private var timerDisposable: Disposable? = null

    fun show(something: Something, layout: Layout) {
        // Already open in the plugin dialog, so the tip is dropped rather than queued.
        if (context.getPluginDialog().isShowing(something)) {
            Logger.info(TAG, "show isShowing:${something.id} skip return")
            return
        }
        // The interval is still live, so this one waits its turn and is shown by a later tick.
        if (null != timerDisposable && timerDisposable?.isDisposed == false) {
            dataList.add(Pair(something, layout))
            return
        }
        // Example: the first call with an empty queue shows immediately; the tick at 3000 ms finds
        // nothing queued and ends the interval. If the queue holds items but no timer runs, the
        // new item is appended and the head waits for the first tick.
        if (dataList.isNullOrEmpty()) {
            showSomethingTip(something, layout)
        } else {
            dataList.add(Pair(something, layout))
        }
        // Reached only when the previous interval is null or disposed, so overwriting the
        // reference leaves no live timer behind.
        timerDisposable = Observable.interval(TIP_SHOW_TIME, TimeUnit.MILLISECONDS)
            .compose(AutoDisposeObservableTransformer(context.context as LifecycleOwner))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (dataList.isNullOrEmpty()) {
                    timerDisposable?.dispose()
                } else {
                    val pair = dataList.removeAt(0)
                    showSomethingTip(pair.first, pair.second)
                }
            }, {
                Logger.warn(TAG, "show error:${it.message}", it)
            })

    }

    //显示 something tip
    private fun showSomethingTip(something: Something, layout: Layout) {
        Logger.info(TAG, "showSomethingTip begin")
        // Detaching first keeps addView from failing on a view that already has a parent, and
        // reading tipView here inflates it before setData uses tvTitle and ivIcon.
        remove()
        setData(something, layout)
        // Uses the room container when there is one, otherwise the activity's content, which
        // requires context.context to be an Activity.
        context.getContainerView()?.let {
            it.addView(tipView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        } ?: let {
            ((context.context) as Activity).addContentView(
                tipView,
                FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
        }
        // Cancels the previous tip's timer so it cannot remove this newer tip early.
        showDisposable?.dispose()
        showDisposable = Observable.timer(TIP_SHOW_TIME_MAX, TimeUnit.MILLISECONDS)
            .compose(AutoDisposeObservableTransformer(context.context as LifecycleOwner))
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({
                Logger.info(TAG, "showSomethingTip remove")
                remove()
            }, {
                Logger.warn(TAG, "showTip error:${it.message}", it)
            })
    }

    private fun setData(something: Something, layout: Layout) {
        lastSomething = Pair(something, layout)
        //显示发送者
        val sender = with(
            ConferenceManager.instance.inConferenceService.getParticipantById(
                something.from,
                true
            )
        ) {
            // The host is shown by the host label, everyone else by display name; an unknown
            // participant yields null, which is still passed into the format string.
            when {
                null != this -> {
                    if (this.isHost) {
                        context.context.getString(R.string.ndrtc_hoster)
                    } else {
                        this.displayName
                    }
                }
                else -> {
                    null
                }
            }
        }
        fun getTitle(): String? {
            return if (something is AbsSomething<*>) {
                something.getTitle(context)
            } else {
                something.title
            }
        }

        // The icon appears only for a network URL, and a non-empty tipText replaces the sender and
        // title text.
        if (something is SimpleH5Data) {
            //TipText 优先级 高于 Title
            val frontIcon = something.data.tipIcon;
            if (URLUtil.isNetworkUrl(frontIcon)) {
                ivIcon?.visibility = View.VISIBLE
                GlideUtils.loadImage(ivIcon, frontIcon, 0)
            } else {
                ivIcon?.visibility = View.GONE
            }
            if (!something.data.tipText.isNullOrEmpty()) {
                tvTitle?.text = something.data.tipText
            } else {
                tvTitle?.text = context.context.getString(R.string.ndrtc_something_tip, sender, getTitle())
            }
        } else {
            tvTitle?.text = context.context.getString(R.string.ndrtc_something_tip, sender, getTitle())
            ivIcon?.visibility = View.GONE
        }

    }

    internal fun remove() {
        // Does nothing when the tip is not attached, so it can be called repeatedly.
        if (tipView.parent != null) {
            (tipView.parent as ViewGroup).removeView(tipView)
        }
    }

    /**
     * 更新当前提示对应的事件
     */
    fun updateSomething(something: Something) {
        lastSomething?.let {
            // Only the tip currently tracked is refreshed, with its layout kept; the visible text
            // is not redrawn, but a later open click passes the updated Something.
            if (it.first.id == something.id) {
                lastSomething = Pair(something, it.second)
            }
        }
    }
}
