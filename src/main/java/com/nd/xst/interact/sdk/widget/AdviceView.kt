/*
 * An image button that opens a suggestion web page for one resource and reports analytics when the
 * page is entered and when a suggestion is submitted. If the business switch is off, construction
 * hides the view and wires nothing. Otherwise a click does something only after init has supplied
 * an AdviceParam and while the device is online and the user is logged in. While attached to a
 * window, the view listens on an event bus channel for submit-success messages. It reacts only to
 * messages carrying the current resource id, and analytics fire only once the matching
 * setAnalytics method has set both the event name and its parameters.
 */
package com.nd.xst.interact.sdk.widget

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.jakewharton.rxbinding.view.RxView
import com.nd.android.commons.bus.EventBus
import com.nd.android.commons.bus.EventReceiver
import com.nd.android.xst.theLearning
import com.nd.hy.android.commons.util.device.AndroidUtil
import com.nd.hy.ele.common.widget.util.ToastUtil
import com.nd.sdp.android.xcloud_assemble.sdk.res.XstCmpManager
import com.nd.sdp.android.xcloud_assemble.sdk.utils.EventAspect
import com.nd.sdp.android.xcloud_assemble.sdk.utils.XstUcManager
import com.nd.smartcan.appfactory.AppFactory
import com.nd.xst.interact.sdk.R
import com.nd.xst.interact.sdk.model.AdviceParam
import com.nd.xst.interact.sdk.service.InteractUrl
import com.nd.xst.interact.sdk.utils.NetworkUtil
import java.util.concurrent.TimeUnit

/**
 * 提意见 按钮
 *
 */
open class AdviceView : AppCompatImageView {

    /**
     * Set only by init. While it is null, clicks do nothing and success messages are ignored.
     */
    private var mDetail: AdviceParam? = null

    private var mListener: OnSubmitSuccessListener? = null

    private var mOnEnterAdviceListener: OnEnterAdviceListener? = null

    /**
     * Name and parameters for the submit-success analytics event.
     */
    private var eventName: String? = null
    private var analyticsParam: Map<String, Any>? = null

    /**
     * Name and parameters for the enter-page analytics event.
     */
    private var eventName1: String? = null
    private var analyticsParam1: Map<String, Any>? = null

    // 只处理当前资源的提交成功通知
    private val mAdviceSuccessReceiver: EventReceiver<String> = EventReceiver { _, value ->
        if (value != null && value == mDetail?.resId) {
            // The success listener runs even when no submit-success analytics are configured.
            eventSubmitSuccess(context, value)
            mListener?.onSuccess()
        }
    }

    /**
     * When the business switch is off, it returns before the image and the click handling are set,
     * so the view stays gone and inert.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        if (!isBizOpen) {
            hideView()
            return
        }
        setImageResource(image)
        // throttleFirst lets the first click in each 500 ms window through and drops the others.
        RxView.clicks(this)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe { v ->
                    if (mDetail == null) {
                        return@subscribe
                    }
                    if (!NetworkUtil.isConnected(context)) {
                        ToastUtil.showShort(R.string.xst_network_error)
                        return@subscribe
                    }
                    if (!XstUcManager.isLogin()) {
                        // A logged-out user gets the login dialog instead of the page and has to
                        // click again after logging in.
                        val request = "cmp://com.nd.sdp.component.x-cloud-assemble/login_dialog?content=${context.getString(R.string.xst_interact_access_login_content)}"
                        AppFactory.instance().iApfPage.goPage(context, request)
                        return@subscribe
                    }

                    // The page is opened first, then the enter listener is called, then the enter
                    // analytics are sent.
                    goFeedback()
                    if (mOnEnterAdviceListener != null) {
                        mOnEnterAdviceListener!!.onEnter()
                    }
                    eventEnter(this.context)
                }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The receiver is registered only while attached, so success messages sent while detached
        // are missed.
        EventBus.registerReceiver(mAdviceSuccessReceiver, EVENT_BUS_NAME)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.unregisterReceiver(mAdviceSuccessReceiver)
    }

    private fun goFeedback() {
        // Orientation is sent as 11 for landscape and 1 for portrait.
        val land = if (isLand) 11 else 1
        val builder = Uri.parse(InteractUrl.getEduH5Host() + "/suggestion").buildUpon()
        builder.appendQueryParameter("id", mDetail!!.resId)
        builder.appendQueryParameter("type", mDetail!!.resType)
        builder.appendQueryParameter("name", mDetail!!.resName)
        builder.appendQueryParameter("channel_code", mDetail!!.channelCode)
        builder.appendQueryParameter("platform", "Android")
        builder.appendQueryParameter("ua", "User-Agent")
        val smartLink = mDetail!!.smartLink
        // A null smart link is sent as an empty parameter rather than left out.
        builder.appendQueryParameter("smartlink", smartLink ?: "")

        builder.appendQueryParameter("_maf_android_orientation", land.toString())

        // Extra entries are appended after the fixed keys, so a key with the same name is added
        // again rather than replacing the fixed value.
        if (mDetail!!.map != null) {
            for ((key, value) in mDetail!!.map!!) {
                builder.appendQueryParameter(key, value)
            }
        }
        val uri = builder.toString()
        XstCmpManager.goPage(context, uri)
    }

    protected open fun hideView() {
        visibility = View.GONE
    }

    /**
     * Ignored when the business switch is off, so mDetail stays null.
     */
    fun init(param: AdviceParam) {
        if (!isBizOpen) {
            return
        }
        this.mDetail = param
    }

    /**
     * Subclasses can override this to use a different drawable.
     */
    protected open val image: Int
        get() = R.drawable.xst_interact_has_advice

    /**
     * Subclasses can override this to use a different switch for showing the button.
     */
    protected open val isBizOpen: Boolean
        get() = theLearning().canSuggest

    val isLand: Boolean
        get() {
            val wh = AndroidUtil.getScreenDimention(context)
            // Landscape only when the first dimension is strictly greater than the second, so a
            // square screen counts as portrait. A null result throws.
            return wh!![0] > wh[1]
        }

    open fun setOnSubmitSuccessListener(listener: OnSubmitSuccessListener?) {
        this.mListener = listener
    }

    open fun setOnEnterAdviceListener(listener: OnEnterAdviceListener?) {
        this.mOnEnterAdviceListener = listener
    }

    interface OnSubmitSuccessListener {
        fun onSuccess()
    }

    interface OnEnterAdviceListener {
        fun onEnter()
    }

    /**
     * 提交成功后的统计，由 [onAttachedToWindow] 中注册的接收器触发
     */
    open fun setAnalyticsSubmitSuccess(eventName: String?, analyticsParam: Map<String, Any>?) {
        this.eventName = eventName
        this.analyticsParam = analyticsParam
    }

    /**
     * 进入反馈页面
     */
    open fun setAnalyticsEnter(eventName: String?, analyticsParam: Map<String, Any>?) {
        this.eventName1 = eventName
        this.analyticsParam1 = analyticsParam
    }

    /**
     * Does nothing unless both the name and the parameters were set through
     * setAnalyticsSubmitSuccess.
     */
    private fun eventSubmitSuccess(context: Context?, value: String) {
        if (context == null || eventName == null || analyticsParam == null) {
            return
        }
        if (value == mDetail?.resId) {
            EventAspect.statisticsEvent(context, eventName, analyticsParam)
        }
    }

    /**
     * Does nothing unless setAnalyticsEnter has set both values.
     */
    private fun eventEnter(context: Context?) {
        if (analyticsParam1 == null || eventName1 == null || context == null) {
            return
        }
        EventAspect.statisticsEvent(context, eventName1, analyticsParam1)
    }

    companion object {

        /**
         * Bus channel whose messages carry the id of the resource whose suggestion was submitted.
         */
        const val EVENT_BUS_NAME = "com.nd.xst.content-interact:advice-success"
    }
}
