/*
 * Shows a formatted study count that it fetches from the praise proxy API for one resource. It
 * hides itself when there is no resource id or when the learning setting turns the feature off.
 * init runs the request on the IO scheduler and sets the text on the main thread, and the view
 * stores each subscription in a composite. It clears that composite on detach, so a result that
 * arrives after the view has left the window is never applied.
 */
package com.nd.xst.interact.sdk.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.nd.android.xst.theLearning
import com.nd.xst.interact.sdk.R
import com.nd.xst.interact.sdk.model.ResStatVo
import com.nd.xst.interact.sdk.service.ServiceManager
import com.nd.xst.interact.sdk.utils.XstInteractUtil
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

open class StudyCountView : AppCompatTextView {

    private val mCompositeSubscription = CompositeSubscription()

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * 初始化
     * @param resourceId 资源id
     */
    @JvmOverloads
    fun init(resourceId: String?, appId: String? = null) {
        // A null or empty id, or the showAlreadyLearning flag being false, hides the view and
        // sends no request.
        if (resourceId.isNullOrEmpty() || !theLearning().showAlreadyLearning) {
            visibility = View.GONE
            return
        }
        // Made visible again because an earlier init call may have hidden the view; request errors
        // are ignored and leave the text unchanged.
        visibility = View.VISIBLE
        val subscription = ServiceManager.getPraiseProxyApi(appId)
            .getPositiveCount(resourceId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ vo: ResStatVo ->
                text = context.getString(R.string.xst_interact_study_count, XstInteractUtil.formatStudyCount(vo.total_uv))
            },
                {})
        mCompositeSubscription.add(subscription)
    }

    override fun onDetachedFromWindow() {
        // clear() unsubscribes pending requests but keeps the composite usable for a later init
        // call.
        mCompositeSubscription.clear()
        super.onDetachedFromWindow()
    }
}
