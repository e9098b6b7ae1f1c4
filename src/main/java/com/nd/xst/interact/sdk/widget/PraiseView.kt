/*
 * Shows a like count with a state-dependent top drawable and toggles the like state when tapped.
 * The constructor either hides the view when liking is disabled or wires a throttled click stream.
 * That stream flips mIsPraise, adjusts mCount, redraws, forwards the change to praiseManager, then
 * notifies the listener and fires an app event and an analytics event. init must be called with a
 * target id before taps have any effect; it loads the stored state on an IO scheduler and applies
 * it only if no tap happened meanwhile. The nested PraiseViewModel keeps the same state outside a
 * view and publishes it through LiveData.
 */
package com.nd.xst.interact.sdk.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.jakewharton.rxbinding.view.RxView
import com.nd.android.xst.theLearning
import com.nd.hy.android.hermes.frame.rx.SchedulersCompat
import com.nd.sdp.android.xcloud_assemble.sdk.utils.EventAspect
import com.nd.smartcan.appfactory.AppFactory
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable
import com.nd.xst.hmx.lifecycle.viewModelScope
import com.nd.xst.interact.sdk.R
import com.nd.xst.interact.sdk.praise.PraiseManager
import com.nd.xst.interact.sdk.praise.PraiseManagerImpl
import com.nd.xst.interact.sdk.utils.XstInteractUtil
import com.nd.xst.interact.sdk.viewmodel.BaseViewModel
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import rx.Observable

open class PraiseView : AppCompatTextView {

    val Mcoursedetails_likes_click = "Mcoursedetails_likes_click"

    private var mTargetId: String? = null
    protected var mIsPraise = false
    var mOnPraiseStateChange: IOnPraiseStateChange? = null
    var eventName: String? = null
    var analyticsParam: MutableMap<String, Any>? = null
    private var mCount = 0L
    /**
     * Counts handled taps; init compares it before and after loading so a late load result cannot
     * overwrite a toggle the user already made.
     */
    private var mTapCount = 0

    /**
     * Starts as the PraiseManager object cast to the implementation; init replaces it with an
     * instance built for the given appId.
     */
    var praiseManager: PraiseManagerImpl = PraiseManager as PraiseManagerImpl

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        if (!isBizOpen()) {
            hideView()
        } else {
            updateView(mIsPraise, mCount)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.fontsize13))
            initViewStyle()
            // throttleFirst keeps only the first click in each 500 ms window, so a quick double
            // tap toggles once; errors are swallowed by the empty handler.
            RxView.clicks(this)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(
                    {
                        // Taps before init has set a target id are ignored and change no state.
                        if (mTargetId == null) {
                            return@subscribe
                        }
                        mTapCount++
                        mIsPraise = !mIsPraise
                        // Example: liked with a count of 5, a tap sets mIsPraise to false and
                        // mCount to 4; a second tap gives true and 5.
                        mCount += if (!mIsPraise) -1 else 1
                        updateView(mIsPraise, mCount)
                        if (!mIsPraise) {
                            praiseManager.onNegative(mTargetId!!)
                        } else {
                            praiseManager.onPositive(mTargetId!!)
                        }
                        mOnPraiseStateChange?.onPraiseStateChange(mIsPraise)
                        eventPraiseChanged()
                        eventPraise(context, analyticsParam, mIsPraise)
                    }, {}
                )
        }
    }

    protected open fun hideView() {
        visibility = View.GONE
    }

    @JvmOverloads
    fun init(targetId: String, appId: String? = null) {
        if (!isBizOpen())
            return
        praiseManager = PraiseManagerImpl(appId)
        mTargetId = targetId
        val manager = praiseManager
        // Snapshot of the tap counter taken before the asynchronous load starts.
        val tapsAtLoad = mTapCount
        Observable
                .defer {
                    Observable.just(manager.isPositive(targetId) to manager.getPositiveCount(targetId))
                }
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(
                        {
                            // Example: the load starts with mTapCount 0, the user taps (counter
                            // becomes 1), so the loaded pair is discarded and the local toggle
                            // stays visible.
                            if (tapsAtLoad == mTapCount) {
                                mIsPraise = it.first
                                mCount = it.second
                                updateView(mIsPraise, mCount)
                            }
                        },
                        { }
                )
    }

    private fun updateView(isPraise: Boolean, count: Long) {
        text = XstInteractUtil.formatPositiveCount(count)
        this.isSelected = isPraise
        setTextColor(context.resources.getColor(getPraiseColor(mIsPraise)))
        setPraiseView()
    }

    protected open fun initViewStyle() {
        this.compoundDrawablePadding = context.resources.getDimensionPixelOffset(R.dimen.xst_interact_praise_drawable_padding)
        gravity = Gravity.CENTER
    }

    /**
     * 点赞状态对应的 DrawableTop
     */
    protected open fun getImage(isPraise: Boolean): Int {
        return when {
            isPraise -> R.drawable.xst_interact_has_praise
            else -> R.drawable.xst_interact_not_praise
        }
    }

    /**
     * 点赞文字颜色，缺省不区分点赞状态
     */
    protected open fun getPraiseColor(isPraise: Boolean): Int {
        return R.color.xst_interact_not_praised_text
    }

    /**
     * 按当前点赞状态设置图片
     */
    protected open fun setPraiseView() {
        this.setCompoundDrawablesWithIntrinsicBounds(0, getImage(mIsPraise), 0, 0)
    }

    /**
     * 业务是否能点赞，缺省取 theLearning().canLike，子类可覆盖
     */
    protected open fun isBizOpen() = theLearning().canLike

    open fun setAnalytics(eventName: String?, params: MutableMap<String, Any>?) {
        this.eventName = eventName
        this.analyticsParam = params
    }

    /**
     * 在点击 点赞 or 取消点赞时, 统计用的事件
     * @param context
     * @param isPraise
     */
    private fun eventPraise(context: Context?, params: MutableMap<String, Any>?, isPraise:Boolean = false) {
        if (params != null && context != null) {
            // Falls back to the default event name and stores it, so later taps reuse it.
            this.eventName = this.eventName ?: Mcoursedetails_likes_click
            // Writes into the caller's map, so the same map passed to setAnalytics is changed on
            // every tap.
            params["status"] = if (isPraise) "点赞" else "取消点赞"

            EventAspect.statisticsEvent(context, eventName, params)
        }
    }

    /**
     * 用户点赞状态发生改变, 则广播事件
     */
    private fun eventPraiseChanged() {
        val paramsData = MapScriptable<String, Any?>()
        with(paramsData) {
            put("resourceId", mTargetId)
            put("count", mCount)
        }
        // The event name follows the new state, and the payload carries the count already adjusted
        // by this tap.
        AppFactory.instance().getIApfEvent().triggerEventAsync(
            context,
            (if (mIsPraise)
                "event_xst_like_completion"
            else
                "event_xst_unlike_completion"), paramsData)
    }

    @Deprecated("废弃")
    protected open fun isSetDefaultBg(): Boolean {
        return true
    }

    interface IOnPraiseStateChange {
        fun onPraiseStateChange(isPraise: Boolean)
    }

    class PraiseViewModel : BaseViewModel() {
        var mResId: String? = null
        var mIsPraise = false
        var mPraiseCount: Long = 0
        var praiseManager: PraiseManagerImpl? = null
        private val _praiseState = MutableLiveData<Pair<Boolean, Long>>()
        val praiseObs: LiveData<Pair<Boolean, Long>> = _praiseState
        fun init(resId: String, appId:String? = null) {
            this.mResId = resId
            this.praiseManager = PraiseManagerImpl(appId)
            // Reads the stored state on dspIO and uses postValue, so the LiveData can be updated
            // from that background context.
            viewModelScope.launch(context = dspIO) {
                mIsPraise = this@PraiseViewModel.praiseManager?.isPositive(mResId!!)?:false
                mPraiseCount = this@PraiseViewModel.praiseManager?.getPositiveCount(mResId!!)?: 0
                _praiseState.postValue(mIsPraise to mPraiseCount)
            }
        }

        fun onPraiseClick() {
            val resId = mResId ?: return
            if (mIsPraise) {
                praiseManager?.onNegative(resId)
                // Keeps the count at zero or above: un-liking with a count of 0 leaves it at 0.
                if (mPraiseCount > 0) {
                    mPraiseCount--
                }
            } else {
                praiseManager?.onPositive(resId)
                mPraiseCount++
            }
            // The flip comes after the manager call, so the branch above chooses the action from
            // the state before the tap.
            mIsPraise = !mIsPraise
            _praiseState.postValue(mIsPraise to mPraiseCount)
        }
    }
}
