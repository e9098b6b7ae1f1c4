/*
 * Hosts a single drawer panel, inflated once with a title bar, back button, option button and
 * content frame, and shows caller content in it, sliding in from the start or end edge.
 * addAndOpenDrawer swaps the frame's non-ImageView children for the new content, applies width and
 * gravity, and attaches the panel once. On the next frame it subscribes to the title Observable
 * and opens the panel without animation. The title subscription is replaced on each open and
 * disposed on close. The context must be an Activity and a LifecycleOwner, because xOffset and
 * setTitleObservable cast it to each.
 */
package com.nd.rtc.client.ui.views.meetingroom

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.LifecycleOwner

import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.utils.AutoDisposeObservableTransformer
import com.nd.rtc.client.ui.utils.ScreenUtils
import com.nd.rtc.client.ui.views.widgets.DrawerLayoutEx
import com.nd.rtc.logger.Logger

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class DrawerLayerDialog(context: Context, attrs: AttributeSet?=null,defStyleAttr:Int=0) : DrawerLayoutEx(context,attrs,defStyleAttr), DrawerLayout.DrawerListener {

    companion object{
        const val TAG = "DrawerLayerDialog"
    }

    /**
     * Current title subscription. It is disposed before each new subscription and on close, so an
     * earlier title stream cannot keep writing into tvTitle.
     */
    private var titleDispose:Disposable?=null


    // Horizontal offset caused by a navigation bar on the side of the screen
    private val xOffset:Int by lazy {
        val dm = DisplayMetrics()
        val windowManager: WindowManager = (context as Activity).windowManager
        windowManager.defaultDisplay.getRealMetrics(dm)
        var navigationBarHeight = ScreenUtils.getNavigationBarHeight(context)
        // Horizontal pixels the app window does not get out of the real display width, for example
        // 2400 real minus 2270 app gives 130.
        val i: Int = dm.widthPixels - (context as Activity).resources.displayMetrics.widthPixels
        // The navigation bar size is kept only if it is positive and smaller than that gap. With a
        // gap of 130, a bar of 126 is used, while a bar of 0 or 140 gives 0. The result is
        // computed on first touch and then cached.
        if (1 > navigationBarHeight || i <= navigationBarHeight) {
            navigationBarHeight = 0
        }
        Logger.info(TAG,"xOffset:$navigationBarHeight")
        navigationBarHeight
    }

    /**
     * When false, each touch-down re-decides the lock mode: LOCKED_OPEN for touches inside the
     * panel region or title bar, UNLOCKED elsewhere.
     */
    var isContentViewDraggable = true

    private lateinit var drawerContainer:View
    private lateinit var container:FrameLayout
    private lateinit var  tvTitle:TextView
    private lateinit var flTitleBar:View
    private lateinit var tvOption:TextView




    /**
     * The panel is inflated with no parent, so it is only attached by addAndOpenDrawer. This view
     * registers itself as its own drawer listener to catch closes.
     */
    init {
        setScrimColor(0x20000000)
        drawerContainer = LayoutInflater.from(context).inflate(R.layout.ndrtc_drawlayer_dialog,null)
        container = drawerContainer.findViewById(R.id.flContainer)
        tvTitle = drawerContainer.findViewById(R.id.tvTitle)
        flTitleBar =  drawerContainer.findViewById(R.id.flTitleBar)
        tvOption = drawerContainer.findViewById(R.id.tvOption)
        drawerContainer.findViewById<View>(R.id.ivBack)?.setOnClickListener {
            Logger.info(TAG,"click closeDrawers")
            closeDrawers()
        }
        addDrawerListener(this)
    }

    /**
     * Drawable resource shown on the right side of tvOption. Null or any value up to 0 makes the
     * option INVISIBLE, so it keeps its space in the title bar.
     */
    var optionMenuIcon: Int? = null
        set(value) {
            field = value
            tvOption.setCompoundDrawablesWithIntrinsicBounds(0, 0, value?:0, 0)
            tvOption.visibility = if ((value?:0) <= 0) View.INVISIBLE else View.VISIBLE
        }

    var optionMenuOnClickListener: OnClickListener? = null
        set(value) {
            field = value
            tvOption.setOnClickListener(value)
        }

    /**
     * Throws IllegalArgumentException for any gravity other than START or END.
     */
    fun addAndOpenDrawer(drawerView: View, gravity: Int, drawerContentWidth:Int, title:Observable<String>){
        if(gravity!= GravityCompat.START && gravity!= GravityCompat.END)throw IllegalArgumentException("gravity must be GravityCompat.START or GravityCompat.END!")

        // If drawerView is already in the frame, width and gravity are not reapplied; the panel is
        // only reattached if needed and reopened.
        if(!containsView(container,drawerView)){
            removeContainerAllView()
            // Existing DrawerLayout.LayoutParams are updated in place. Otherwise new ones are
            // built with drawerContentWidth and MATCH_PARENT height.
            drawerContainer.layoutParams = (if(drawerContainer.layoutParams!=null && drawerContainer.layoutParams is DrawerLayout.LayoutParams) (drawerContainer.layoutParams as DrawerLayout.LayoutParams) else DrawerLayout.LayoutParams(drawerContentWidth,ViewGroup.LayoutParams.MATCH_PARENT)).apply {
                width = drawerContentWidth
                this.gravity = gravity
            }

            container.addView(drawerView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT)

        }

        // The panel is added as a child only once and then stays attached.
        if(!containsView(drawerContainer))addView(drawerContainer)



        // Deferred until after the pending layout. If the view was detached in the meantime,
        // neither the title subscription nor the open happens.
        post{
            if(isAttachedToWindow) {
                setTitleObservable(title)
                openDrawer(drawerContainer, false)
            }
        }
    }

    private fun setTitleObservable(title: Observable<String>) {
        titleDispose?.dispose()
        // Results are observed on the main thread because tvTitle is updated. The subscription is
        // bound to the context's lifecycle. An error is only logged, and the title keeps its last
        // text.
        titleDispose = title.observeOn(AndroidSchedulers.mainThread()).compose(AutoDisposeObservableTransformer(context as LifecycleOwner))
                .subscribe(
                        {
                            Logger.info(TAG,"setTitleObservable onNext:$it")
                            tvTitle.text = it
                        },{
                    Logger.warn(TAG,"setTitleObservable onError:${it.message}",it)
                })
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        onLayout(false,0,0,0,0)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        ev?.run {
            if (actionMasked == MotionEvent.ACTION_DOWN) {
                // Screen x is shifted left by the side navigation bar width before it is compared
                // with the global visible rects.
                val x = rawX.toInt() - xOffset
                val y = rawY.toInt()

                val drawerRect = Rect()
                drawerContainer.getGlobalVisibleRect(drawerRect)

                // The decision is made only on ACTION_DOWN, so one lock mode holds for the whole
                // gesture. setDrawerLockMode without gravity applies to both edges.
                if (!isContentViewDraggable) {
                    val titleRect = Rect()
                    container.getGlobalVisibleRect(drawerRect)
                    flTitleBar.getGlobalVisibleRect(titleRect)

                    if (drawerRect.contains(x, y) || titleRect.contains(x, y)) setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN) else setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)

                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Reuses a content view already in the frame whose tag under key resUdi equals resUdi.
     * Otherwise it inflates a new one and tags it that way, so opening the same layout again keeps
     * its view state.
     */
    fun addAndOpenDrawer(resUdi: Int, gravity: Int, drawerContentWidth:Int, title:Observable<String>){
        if(gravity!= GravityCompat.START && gravity!= GravityCompat.END)throw IllegalArgumentException("gravity must be GravityCompat.START or GravityCompat.END!")
        var contentView = findViewByLayoutResId(resUdi)
        if(contentView == null){
            contentView = DrawerLayout.inflate(context,resUdi,null)
            contentView.setTag(resUdi,resUdi)
        }
        addAndOpenDrawer(contentView,gravity,drawerContentWidth,title)

    }

    /**
     * Children are collected first and removed afterwards, since removing while indexing would
     * shift the later indices.
     */
    private fun removeContainerAllView(){
        val willRemoveViewList = mutableListOf<View>()
        for(i in 0 until container.childCount){
            val tagA = container.getChildAt(i)
            if (tagA !is ImageView){//保留ImageView
                willRemoveViewList.add(tagA)
            }
        }
        willRemoveViewList.forEach {
            container.removeView(it)
        }
    }

    /**
     * Reference check against direct children only; nested descendants are not searched.
     */
    private fun containsView(parent:ViewGroup, contentView:View):Boolean{
        (0 until parent.childCount).forEach {
            if(parent.getChildAt(it) == contentView)return true
        }
        return false
    }

    private fun containsView(contentView:View):Boolean{
        (0 until childCount).forEach {
            if(getChildAt(it) == contentView)return true
        }
        return false
    }

    /**
     * Finds only views tagged by the layout-resource overload; views passed in directly carry no
     * such tag.
     */
    private fun findViewByLayoutResId(resId:Int):View?{
        (0 until container.childCount).forEach {
            val view = container.getChildAt(it)
            if (view.getTag(resId) == resId) return view
        }
        return null
    }

    /**
     * Also false while the panel is not attached to a window.
     */
    fun isDrawerOpen() = isDrawerOpen(drawerContainer) && drawerContainer.isAttachedToWindow

    /**
     * Stops title updates as soon as the close starts, without waiting for the slide to finish.
     */
    override fun closeDrawers() {
        super.closeDrawers()
        titleDispose?.dispose()
    }

    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
    }
    override fun onDrawerStateChanged(newState: Int) {

    }

    /**
     * Also covers closes that do not go through closeDrawers, such as a swipe.
     */
    override fun onDrawerClosed(drawerView: View) {
        Logger.info(TAG,"onDrawerClosed")
        titleDispose?.dispose()
    }

    override fun onDrawerOpened(drawerView: View) {
    }


}
