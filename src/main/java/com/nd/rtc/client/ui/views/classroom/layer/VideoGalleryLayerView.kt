/*
 * Shows the on-stage conference participants as a horizontally paged video gallery. While the
 * layer is visible and its window is shown, it subscribes to the participant stream and keeps only
 * on-stage entries. It then either diffs them into the current GalleryAdapter or builds a new
 * adapter when the page shape no longer fits. GalleryAdapter sorts participants into pages of 1, 2
 * or 4, and each page hosts a nested grid RecyclerView whose tile sizes come from that page's
 * measured size. A shared BehaviorSubject tells every page's VideoAdapter whether the pager is
 * scrolling, and the snap listener keeps the page indicator in step; disposing the subscription
 * also detaches the adapter.
 */
package com.nd.rtc.client.ui.views.classroom.layer

import android.content.Context
import android.content.res.Configuration
import android.os.SystemClock
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.nd.rtc.client.layout.everything.Layout
import com.nd.rtc.client.layout.everything.SomethingLayerView
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.utils.DpPxUtils
import com.nd.rtc.client.ui.utils.ParticipantCallbackTransformer
import com.nd.rtc.client.ui.views.fragments.ParticipantViewModel
import com.nd.rtc.client.ui.views.fragments.gallery.PageData
import com.nd.rtc.client.ui.views.fragments.gallery.PageDataCallback
import com.nd.rtc.client.ui.views.fragments.gallery.SnapPagerScrollListener
import com.nd.rtc.client.ui.views.fragments.gallery.VideoAdapter
import com.nd.rtc.client.ui.views.participant.ParticipantComparators
import com.nd.rtc.client.ui.views.widgets.PageIndicatorView
import com.nd.rtc.client.ui.views.widgets.SizeFrameLayout
import com.nd.rtc.logger.Logger

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject

import java.util.ArrayList
import java.util.Collections

class VideoGalleryLayerView(
    context: Context,
    data: VideoGalleryLayerPlugin.VideoGalleryLayerData,
    layout: Layout
) : SomethingLayerView<VideoGalleryLayerPlugin.VideoGalleryLayerData>(context, data, layout), SnapPagerScrollListener.OnChangeListener {

    companion object {
        const val TAG = "VideoGalleryLayerView"
    }

    /**
     * Page pager: one full-width item per page of participants.
     */
    internal var recyclerView: RecyclerView?= null
    internal var layoutManager: LinearLayoutManager? = null
    internal var galleryAdapter: GalleryAdapter? = null
    internal var pageIndicatorView: PageIndicatorView? = null
    private var bindParticipantsDisposable: Disposable? = null

    /**
     * Width and height recorded at the last subscription from refreshOnGlobalLayout; a later
     * layout pass with the same size and a live subscription does not resubscribe.
     */
    private var viewHeight: Int = 0
    private var viewWidth: Int = 0
    /**
     * BehaviorSubject, so a VideoAdapter created after a scroll began still receives the latest
     * scrolling flag on subscribe.
     */
    private val scrollStatePublish: BehaviorSubject<Boolean> by lazy {
        BehaviorSubject.create<Boolean>()
    }

    override fun createContentView(contentView: ViewGroup) {
        super.createContentView(contentView)
        val recyclerView = RecyclerView(context)
        contentView.addView(recyclerView, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        )
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.layoutManager = layoutManager

        // Snapping makes each fling settle on exactly one page, and findSnapView below relies on
        // it to report the current page.
        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(recyclerView)

        // Calls onSnapped whenever a different page settles, which moves the indicator's current
        // index.
        val snapPagerScrollListener = SnapPagerScrollListener(snapHelper, 0, true, this)
        recyclerView.addOnScrollListener(snapPagerScrollListener)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Only used to log how long findSnapView took.
                val now = SystemClock.elapsedRealtime()
                val layoutManager = recyclerView.layoutManager
                val scrollToSnap = snapHelper.findSnapView(layoutManager)
                val position = if (scrollToSnap != null && layoutManager != null) {
                    layoutManager.getPosition(scrollToSnap)
                } else {
                    -1
                }
                // A non-idle state counts as scrolling only when the snapped page is past the
                // first. Dragging while page 0 is snapped gives position 0, and having no snap
                // view gives -1, so both report false.
                val scrolling = newState != RecyclerView.SCROLL_STATE_IDLE && position>0
                Logger.info(TAG, "onScrollStateChanged scrolling:$scrolling, newState:$newState, position:$position, time:${SystemClock.elapsedRealtime()-now}")
                // 通知各页的视频列表当前是否处于滑动状态
                scrollStatePublish.onNext(scrolling)
            }
        })
        this.recyclerView = recyclerView


        val pageIndicator = PageIndicatorView(context)

        contentView.addView(pageIndicator, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
            bottomMargin = DpPxUtils.dp2Px(context, 30)
        })
        // Taps on the indicator jump straight to the page without a smooth scroll.
        pageIndicator.setOnPageRequestListener { index ->
            Logger.info(TAG, "scrollToPosition $index")
            recyclerView?.scrollToPosition(index)
        }
        this.pageIndicatorView = pageIndicator
    }

    /**
     * Subscribes only when no adapter exists yet. Hiding disposes the subscription, whose
     * doOnDispose clears galleryAdapter, so the next visible layout subscribes again.
     */
    override fun updateLayout(layout: Layout) {
        super.updateLayout(layout)
        if(layout.isVisible){
            if(galleryAdapter == null){
                Logger.info(TAG, "updateLayout addObserverParticipants")
                addObserverParticipants()
            }
        }else {
            bindParticipantsDisposable?.dispose()
        }
    }

    override fun onSnapped(position: Int) {
        pageIndicatorView?.setCurrentIndex(position)
    }

    override fun onDestroy() {
        super.onDestroy()
        bindParticipantsDisposable?.dispose()
    }

    /**
     * Disposing the old subscription first runs its doOnDispose, which detaches and drops the
     * adapter. Because of that, the first emission of every new subscription takes the rebuild
     * branch.
     */
    private fun addObserverParticipants() {
        bindParticipantsDisposable?.dispose()
        bindParticipantsDisposable = ConferenceManager.instance.inConferenceService.getParticipantExtend().participantsObservable
            .doOnDispose {
                recyclerView?.adapter = null
                galleryAdapter = null
            }
            .compose(
                ParticipantCallbackTransformer(TAG)
            )
            .subscribe{ participants ->
                val onStageParticipants =
                    participants.filter { it.onStage }
                val newParticipantViewModels =
                    ParticipantViewModel.convertListToParticipantViewModels(onStageParticipants)
                // The current adapter is kept while the new count fits its page shape. A
                // 4-per-page adapter with 5 participants that now has 7 is diffed; if the count
                // drops to 2, a new adapter is built.
                if(galleryAdapter?.isAvailable(newParticipantViewModels.size) == true) {
                    galleryAdapter?.updateGallery(newParticipantViewModels)
                    pageIndicatorView?.setTotalPage(galleryAdapter?.itemCount ?: 0)
                    // The indicator re-reads the first visible page 10 ms later instead of right
                    // after the diff is dispatched.
                    postDelayed({
                        pageIndicatorView?.setCurrentIndex(layoutManager?.findFirstVisibleItemPosition() ?: 0)
                    }, 10)
                }else {
                    // Resets the shared flag before a new adapter exists, so its page grids start
                    // in the not-scrolling state.
                    scrollStatePublish.onNext(false)
                    context?.let {
                        // Orientation decides whether two participants stack in one column or sit
                        // in two.
                        val orientation = resources.configuration.orientation
                        galleryAdapter = GalleryAdapter(it, newParticipantViewModels, orientation, scrollStatePublish)
                        recyclerView?.adapter = galleryAdapter
                    }
                    pageIndicatorView?.setTotalPage(galleryAdapter?.itemCount ?: 0)
                    pageIndicatorView?.setCurrentIndex(0)
                }
            }
    }

    /**
     * Always returns false, so touches still reach the pager; a finger lift only re-shows the
     * indicator.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (ev?.action == MotionEvent.ACTION_UP) {
            pageIndicatorView?.show()
        }
        return false
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        if(visibility == View.VISIBLE){
            // After the window becomes visible, this resubscribes only for a visible layout with
            // no live subscription, and waits for the next global layout to do it.
            if(layout?.isVisible == true && (bindParticipantsDisposable==null || (bindParticipantsDisposable!= null && bindParticipantsDisposable?.isDisposed == true))){
                refreshOnGlobalLayout("onWindowVisibilityChanged")
            }
        }else {
            bindParticipantsDisposable?.run {
                this.dispose()
            }
            Logger.info(TAG, "onWindowVisibilityChanged bindParticipantsDisposable.dispose")
        }
    }

    /**
     * Does nothing while the view is not shown. Otherwise it registers a one-shot global layout
     * listener that removes itself after its first call.
     */
    private fun refreshOnGlobalLayout(callTag : String) {
        Logger.info(TAG, "refreshOnGlobalLayout isShown:$isShown, callTag:$callTag")
        if(!isShown){
            return
        }
        viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                // 尺寸未变且订阅仍有效时不重新订阅
                val isDispose = bindParticipantsDisposable == null || (bindParticipantsDisposable!= null && bindParticipantsDisposable?.isDisposed == true)
                // The same size with a live subscription skips the work. Rotating from 1080x600 to
                // 600x1080, or a disposed subscription, resubscribes, and that rebuilds the
                // adapter for the new orientation.
                val isEquals = viewHeight==height && viewWidth == width && !isDispose
                if(!isEquals){
                    viewHeight = height
                    viewWidth = width
                    addObserverParticipants()
                }
                viewTreeObserver?.removeOnGlobalLayoutListener(this)
            }
        })

    }
    /**
     * Size and orientation can both change here, so resubscription is deferred to the next layout,
     * when width and height are final.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        refreshOnGlobalLayout("onConfigurationChanged")
    }


    /**
     * Page adapter whose page size and column count are fixed at construction from the participant
     * count at that moment. Counts that no longer fit this shape need a new adapter, which the
     * layer view builds.
     */
    class GalleryAdapter(
        private val mContext: Context,
        participants: List<ParticipantViewModel>,
        orientation: Int,
        val scrollObservable: Observable<Boolean>
    ) :
        RecyclerView.Adapter<GalleryAdapter.GalleryViewHolder>() {

        /**
         * Holds one page: a container whose size callback drives the nested grid list of video
         * tiles.
         */
        inner class GalleryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var mPageData: PageData? = null
            var mVideoList: RecyclerView? = null
            private var mContainer: SizeFrameLayout? = null
            private var mVideoAdapter: VideoAdapter? = null

            init {
                mVideoList = itemView.findViewById(R.id.video_list);
                mContainer = itemView.findViewById(R.id.container);
                // Tile sizes are derived from the list's width and height, so the grid is set up
                // once the container has a non-zero size. Zero-size callbacks are ignored.
                mContainer?.setOnSizeChangedListener(object : SizeFrameLayout.OnSizeChangeListener {
                    override fun onSizeChanged(
                        width: Int,
                        height: Int,
                        oldWidth: Int,
                        oldHeight: Int
                    ) {
                        if (width == 0 || height == 0) {
                            return
                        }
                        mPageData?.run {
                            mVideoList?.let {
                                setupAdapter(it, this)
                            }
                        }
                    }
                })
            }

            /**
             * An unmeasured list with no adapter defers setup to the size callback. A list that
             * already has an adapter only gets the page's new participants.
             */
            fun bindView(pageData: PageData) {
                mPageData = pageData
                mVideoList?.let {vl->
                    if(vl.adapter == null) {
                        if(vl.width != 0 && vl.height != 0){
                            setupAdapter(vl, pageData)
                        }
                    } else {
                        mVideoAdapter?.notifyDataSetChanged(pageData.participants)
                    }
                }
            }

            /**
             * Rebuilds the grid when it has no adapter or layout manager, or when its column count
             * or page size differs from the outer adapter's current values.
             */
            fun setupAdapter(videoList: RecyclerView, pageData: PageData) {
                if (videoList.adapter == null || videoList.layoutManager == null ||
                    mVideoAdapter?.column != mColumnNum || mVideoAdapter?.pageSize != mPageSize
                ) {
                    videoList.layoutManager = GridLayoutManager(mContext, mColumnNum)
                    val divider =
                        mContext.resources.getDimensionPixelSize(R.dimen.ndrtc_gallery_divider)
                    val adapter = object : VideoAdapter(
                        mColumnNum,
                        mPageSize,
                        pageData.participants,
                        scrollObservable
                    ) {
                        // Tile size depends on the list's current size, so it is reapplied on
                        // every bind before the base binding runs.
                        override fun onBindViewHolder(
                            holder: VideoViewHolder,
                            position: Int
                        ) {
                            updateLayoutParams(holder)
                            super.onBindViewHolder(holder, position)
                        }

                        fun updateLayoutParams(holder: RecyclerView.ViewHolder) {
                            val itemView = holder.itemView
                            // Example with width 1000, height 800, 2 columns, page size 4 and
                            // divider 4: 1000/2 - 1*4 = 496 wide, and 800/(4/2) - 4 = 396 high.
                            // With 1 column and page size 2, each tile gets half the height.
                            val lp =
                                ViewGroup.LayoutParams(
                                    videoList.width / mColumnNum - (mColumnNum - 1) * divider,
                                    videoList.height / (mPageSize / mColumnNum) - divider
                                )
                            itemView.layoutParams = lp
                        }
                    }
                    mVideoAdapter = adapter
                    videoList.adapter = adapter

                    // A HORIZONTAL decoration draws the lines between columns, which is why it is
                    // stored as the vertical one; VERTICAL draws the lines between rows.
                    val verticalDecoration =
                        DividerItemDecoration(mContext, DividerItemDecoration.HORIZONTAL)
                    val horizontalDecoration =
                        DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL)
                    val verticalDivider =
                        ContextCompat.getDrawable(mContext, R.drawable.ndrtc_gallery_divider_horizontal)
                    if (verticalDivider != null) {
                        verticalDecoration.setDrawable(verticalDivider)
                    }
                    val horizontalDivider =
                        ContextCompat.getDrawable(mContext, R.drawable.ndrtc_gallery_divider_vertical)
                    if (horizontalDivider != null) {
                        horizontalDecoration.setDrawable(horizontalDivider)
                    }
                    // Removing from the last index down keeps the remaining indices valid, and
                    // prevents a rebuild from stacking a second set of dividers.
                    for (i in videoList.itemDecorationCount - 1 downTo 0) {
                        videoList.removeItemDecorationAt(i)
                    }
                    videoList.addItemDecoration(verticalDecoration)
                    videoList.addItemDecoration(horizontalDecoration)
                }
            }
        }

        var mPageSize: Int = 0
        var mColumnNum = 0
        private var mPageData: List<PageData>? = null

        /**
         * One participant gives 1 per page in 1 column. Two give 2 per page, in 1 column in
         * portrait or 2 otherwise. Any other count, zero included, gives 4 per page in 2 columns;
         * with zero participants there are no pages.
         */
        init {
            when (participants.size) {
                1 -> {
                    mPageSize = 1
                    mColumnNum = mPageSize
                }
                2 -> {
                    // In portrait the two tiles stack in one column; otherwise they sit side by
                    // side.
                    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                        mPageSize = 2
                        mColumnNum = 1
                    } else {
                        mPageSize = 2
                        mColumnNum = 2
                    }
                }
                else -> {
                    mPageSize = 4
                    mColumnNum = 2
                }
            }

            mPageData = convert2PageData(participants, mPageSize)
        }

        /**
         * True when the count maps to this adapter's shape. Two participants fit both 2-per-page
         * shapes, so an orientation change alone does not fail this check. Example: a 4-per-page
         * adapter accepts 3 and rejects 1.
         */
        fun isAvailable(participantViewModelsSize : Int) = participantViewModelsSize==1 && mPageSize==1 && mColumnNum==1 ||
                participantViewModelsSize==2 && mPageSize==2 && mColumnNum==1 ||
                participantViewModelsSize==2 && mPageSize==2 && mColumnNum==2 ||
                participantViewModelsSize>2 && mPageSize==4 && mColumnNum==2


        private fun convert2PageData(
            newParticipantViewModels: List<ParticipantViewModel>,
            pageSize: Int
        ): List<PageData> {
            // Sorts in place, so the caller's list itself is reordered and must be mutable.
            Collections.sort(newParticipantViewModels, ParticipantComparators.participantViewModelsComparator)
            val data = ArrayList<PageData>()
            var index = 0
            // Seven participants at page size 4 give pages [0,4) and [4,7), that is, 2 pages; the
            // last page may hold fewer than pageSize. Each page is a subList view of the sorted
            // list.
            while (index < newParticipantViewModels.size) {
                val subMax =
                    Math.min(index + pageSize, newParticipantViewModels.size)
                data.add(
                    PageData(
                        newParticipantViewModels.subList(
                            index,
                            subMax
                        )
                    )
                )
                index += pageSize
            }
            return data
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): GalleryViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val view = layoutInflater.inflate(R.layout.ndrtc_item_list_gallery, parent, false)
            return GalleryViewHolder(view)
        }

        override fun onBindViewHolder(
            holder: GalleryViewHolder,
            position: Int
        ) {
            mPageData?.get(position)?.run {
                holder.bindView(this)
            }
        }

        /**
         * With payloads present, the newest one is taken as the page's PageData and rebinds
         * without a full bind.
         */
        override fun onBindViewHolder(
            holder: GalleryViewHolder,
            position: Int,
            payloads: List<Any>
        ) {
            if (payloads.isEmpty()) {
                onBindViewHolder(holder, position)
            } else {
                // Casts without a check, so any payload sent for these items must be a PageData.
                val newData = payloads[payloads.size - 1] as PageData
                holder.bindView(newData)
            }
        }

        //回收时清除子列表的适配器引用
        override fun onViewRecycled(holder: GalleryViewHolder) {
            super.onViewRecycled(holder)
            holder.mVideoList?.adapter = null
        }

        /**
         * Counts pages, not participants; the indicator uses this as its page total.
         */
        override fun getItemCount(): Int {
            return mPageData?.size ?: 0
        }

        /**
         * Rebuilds the pages with the fixed page size and lets PageDataCallback decide which pages
         * changed, moved or were removed before the stored list is replaced.
         */
        fun updateGallery(participantViewModels: List<ParticipantViewModel>) {
            val newPageData = convert2PageData(participantViewModels, mPageSize)
            val callback = PageDataCallback(mPageData, newPageData)
            val diffResult =
                DiffUtil.calculateDiff(callback)
            diffResult.dispatchUpdatesTo(this)
            mPageData = newPageData
        }
    }
}
