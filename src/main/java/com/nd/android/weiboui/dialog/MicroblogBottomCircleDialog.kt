/*
 * Bottom popup listing followed circles in a horizontally scrollable grid over a blurred snapshot
 * of the activity. The data list feeds initGridItemData. That method binds the adapter and sizes
 * the grid so that exactly four cells fill the screen width and further columns scroll. show()
 * starts the blur and then shows the popup through the base class. Tapping the close icon, or an
 * adapter item's up action, dismisses it.
 */
package com.nd.android.weiboui.dialog

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.nd.android.weibo.bean.microblog.MicroblogScopeTypeInfo
import com.nd.android.weiboui.R
import com.nd.android.weiboui.adapter.ChooseCircleAdapter
import com.nd.sdp.android.common.res.StyleUtils

import jp.wasabeef.glide.transformations.internal.FastBlur

import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers

/**
 * 微博关注圈子列表弹出框
 */
class MicroblogBottomCircleDialog (activity: Activity, private var mMicroblogScopeTypeInfoList: List<MicroblogScopeTypeInfo>) : BaseBottomOutDialog(activity), View.OnClickListener {

    /**
     * Number of cells that fit across the screen width; it sets the spacing between columns.
     */
    private val NUM = 4
    private val context: Context
    private val rlDialog: RelativeLayout = root.findViewById(R.id.rl_choose_circle_dialog) as RelativeLayout
    private val mIvClose: ImageView = root.findViewById(R.id.iv_circle_close_dialog) as ImageView
    private val mLvCircleFollowItem: GridView = root.findViewById(R.id.gv_circle_follow_item) as GridView
    private val hScrollView: HorizontalScrollView = root.findViewById(R.id.hsv_circle_follow_item) as HorizontalScrollView
    private var circleFollowAdapter: ChooseCircleAdapter? = null

    init {
        // context must be set before initGridItemData, which reads it for dimensions and the
        // adapter.
        context = activity
        mIvClose.setOnClickListener(this)
        // circleFollowAdapter is still null here, so a new adapter is created.
        initGridItemData(mLvCircleFollowItem, circleFollowAdapter, mMicroblogScopeTypeInfoList)
    }

    override val rootResId: Int
        get() = R.layout.weibo_dialog_bottom_circle_choose

    /**
     * Snapshots the activity window, drops the status bar strip at the top and blurs the rest into
     * the dialog background. Work runs on the main thread, where the window views may be read, and
     * the result is delivered on the main thread. Any exception goes to onError instead of escaping.
     */
    private fun getBgBitmap(): Observable<BitmapDrawable> {
        return Observable.create<BitmapDrawable> { subscriber ->
            try {
                // Both the subscription and the delivery use the main thread, so reading window
                // views here is allowed.
                val window = StyleUtils.contextThemeWrapperToActivity(this@MicroblogBottomCircleDialog.context).window
                val decorView = window.decorView
                // Destroying the old cache first makes sure the snapshot shows the current screen.
                decorView.destroyDrawingCache()
                decorView.isDrawingCacheEnabled = true
                decorView.buildDrawingCache()
                val bitmap: Bitmap = decorView.drawingCache
                val rect = Rect()
                decorView.getWindowVisibleDisplayFrame(rect)
                //去掉顶部状态栏区域后再模糊
                val checkbm = Bitmap.createBitmap(bitmap, 0, rect.top, bitmap.width, bitmap.height - rect.top,
                        null as Matrix?, false)
                // The blur radius comes from a dimension resource, so it scales with screen
                // density.
                val bitmapDrawable = BitmapDrawable(FastBlur.blur(checkbm, this@MicroblogBottomCircleDialog.context.resources.getDimensionPixelSize(R.dimen.weibo_dialog_gaussian), true))
                subscriber.onNext(bitmapDrawable)
                subscriber.onCompleted()
            } catch (e: Exception) {
                subscriber.onError(e)
            }
        }.subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
    }

    fun dismiss() {
        mPopupWindow.dismiss()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_circle_close_dialog //关闭
            -> dismiss()
        }
    }

    fun setData(data: List<MicroblogScopeTypeInfo>) {
        mMicroblogScopeTypeInfoList = data
        // circleFollowAdapter is never assigned, so each call binds a fresh adapter to the grid.
        initGridItemData(mLvCircleFollowItem, circleFollowAdapter, data)
    }

    override fun show() {
        // If the snapshot fails, onError ignores it and the layout's own background stays.
        getBgBitmap().subscribe(object : Subscriber<BitmapDrawable>() {
            override fun onCompleted() {

            }

            override fun onError(e: Throwable) {

            }

            override fun onNext(bitmapDrawable: BitmapDrawable) {
                rlDialog.background = bitmapDrawable
            }
        })
        // The popup is shown right away; the blurred background is set whenever onNext runs.
        super.show()
    }

    private fun initGridItemData(gridView: GridView, chooseCircleAdapter: ChooseCircleAdapter?, data: List<MicroblogScopeTypeInfo>) {
        // With an empty list the grid keeps whatever adapter and size it had before.
        if (data.isEmpty()) {
            return
        }
        handlerAdapter(chooseCircleAdapter, data, gridView)
        setGridViewParam(data, gridView)
    }

    private fun setGridViewParam(data: List<MicroblogScopeTypeInfo>, gridView: GridView) {
        // The column count is half the item count, rounded up. For example, 5 items give 3
        // columns.
        var num = data.size / 2
        if (data.size % 2 != 0) {
            num += 1
        }
        val size = num

        val dm = context.resources.displayMetrics
        val width = dm.widthPixels
        val itemWidth = context.resources.getDimensionPixelSize(R.dimen.weibo_circle_dialog_item_width)
        // The space left after the side padding and four item widths is split into three gaps. For
        // example, with a width of 1080, padding of 30 and items 240 wide: 1080 − 60 − 960 = 60,
        // so each gap is 20.
        val spacing =width - (context.resources.getDimensionPixelSize(R.dimen.weibo_circle_dialog_padding_left_right)) * 2 - (itemWidth * NUM)
        val space = spacing / (NUM - 1)
        // With 3 columns this gives 3×240 + 2×20 = 760. Four columns give exactly 1020, the padded
        // screen width, and anything wider scrolls.
        val shouldWidth = itemWidth * size + (size - 1) * space
        gridView.layoutParams = LinearLayout.LayoutParams(
                shouldWidth,
                ViewGroup.LayoutParams.MATCH_PARENT)
        gridView.horizontalSpacing = space
        gridView.columnWidth = itemWidth
        gridView.stretchMode = GridView.NO_STRETCH
        gridView.selector = ColorDrawable(Color.TRANSPARENT)
        // One column per half of the items makes the grid use two rows.
        gridView.numColumns = size
    }

    private fun handlerAdapter(chooseCircleAdapter: ChooseCircleAdapter?, data: List<MicroblogScopeTypeInfo>, gridView: GridView) {
        var chooseCircleAdapter = chooseCircleAdapter
        if (chooseCircleAdapter == null) {
            chooseCircleAdapter = ChooseCircleAdapter(context,
                    object : ChooseCircleAdapter.ActionUpListener {
                        override fun up() {
                            dismiss()
                        }
                    })

        }
        // The adapter's up action dismisses the popup.
        chooseCircleAdapter!!.setData(data)
        gridView.adapter = chooseCircleAdapter
    }
}
