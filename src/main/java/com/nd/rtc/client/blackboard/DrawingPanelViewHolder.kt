package com.nd.rtc.client.blackboard

import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import com.nd.rtc.client.blackboard.widget.MultiLineRadioGroup
import com.nd.rtc.client.layout.everything.IContext
import com.nd.rtc.client.layout.everything.IPhotoPicker
import com.nd.rtc.client.layout.everything.ServiceLoaderUtils
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.utils.EasyClickListener
import com.nd.rtc.client.ui.views.classroom.adapter.Constants
import com.nd.rtc.client.ui.views.widgets.menus.ToolboxWidget
import com.nd.rtc.client.ui.views.widgets.menus.toolbox.ToolboxViewHolder
import com.nd.rtc.logger.Logger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class DrawingPanelViewHolder private constructor(
    val context: IContext,
    private val onMenuClickListener: IOnClickListener,
    private val onModeChangeListener: IOnModeChangedListener,
    private val callHost: ICallHost,
    var checkedMode: Int
) : MultiLineRadioGroup.OnCheckedChangeListener {

    companion object {
        const val TAG = "DrawingPanelViewHolder"
    }

    interface ICallHost {
        fun isBrushMenuEnable(): Boolean
        val anchor: View
        fun panelDismiss()

    }

    interface IOnClickListener{
        fun onScreenCast(view: View?)
        fun onCamera(view: View?)
        fun onClear(view: View?)
        fun onSave(view: View?)
    }

    interface IOnModeChangedListener {
        /**
         * 切换画板模式
         * @param mode 1 画笔, 2 文本, 3 选择, 4 鼠标
         */
        fun onModeChanged(mode: Int)
    }

    lateinit var mPanelView: View

    private var panelTop: View? = null
    private var divider: View? = null
    private var panelGroup: MultiLineRadioGroup? = null

    private var vDot: View? = null
    private var btnClear : View? = null

    private var unReadDispose: Disposable? = null

    private var toolboxWidget: ToolboxWidget? = null
    private val toolboxAdapter: ToolboxWidget.SimpleToolboxAdapter by lazy {
        ToolboxWidget.SimpleToolboxAdapter(context, object : ToolboxWidget.IFilter {
            override fun onFilter(item: ToolboxViewHolder.ToolboxItem): Boolean {
                return item.type != Constants.TYPE_CHAT &&
                        item.type != "big-blackboard" &&
                        item.type != Constants.TYPE_MODE_SWITCH
            }
        })
    }

    val panelView: View
        get() {
            if (!this::mPanelView.isInitialized) {
                mPanelView = LayoutInflater.from(context.context).inflate(
                    R.layout.ndrtc_blackboard_drawing_pannel,
                    null
                )
                initView()
            }
            return mPanelView
        }


    fun updateAuthorizedMenu() {
        val isBrushMenuAuthEnable = callHost.isBrushMenuEnable()
        val visibility = if (isBrushMenuAuthEnable) View.VISIBLE else View.GONE
        panelTop?.visibility = visibility
        divider?.visibility =visibility
        btnClear?.let {
            val participant = ConferenceManager.getInstance().inConferenceService.currentParticipant
            val published = if (participant?.isHost == true) View.VISIBLE else View.GONE
            it.visibility = published
        }
    }
    private fun initView() {
        mPanelView!!.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                subscribeLiveLinkUnRead()
            }

            override fun onViewDetachedFromWindow(v: View) {
                if(unReadDispose != null){
                    unReadDispose!!.dispose()
                }

            }
        })

        panelTop = mPanelView.findViewById(R.id.panel_top)

        divider = mPanelView.findViewById(R.id.divider)

        panelGroup = mPanelView.findViewById(R.id.rgp_blackboard_tool)
        setPanelMode(checkedMode)
        panelGroup!!.setOnCheckedChangeListener(this)
        panelGroup!!.setOnClickListener(onClickListener)



        val photoPickers = ServiceLoaderUtils.getFromServiceLoader(
            IPhotoPicker::class.java
        )
        if (!photoPickers.isEmpty()) {
            val btnCamera = mPanelView.findViewById<View>(R.id.btn_camera)
            btnCamera.setOnClickListener(onClickListener)
            btnCamera.visibility = View.VISIBLE
        }

        btnClear =  mPanelView!!.findViewById(R.id.btn_clear)
        btnClear!!.setOnClickListener(onClickListener)
        mPanelView.findViewById<View>(R.id.btn_save).setOnClickListener(onClickListener)
        mPanelView.findViewById<View>(R.id.btn_toolbox).setOnClickListener(onClickListener)

        //动态配置的工具箱是否添加
        val categories = toolboxAdapter.categories
        val contains = categories.any { it.itemList.isNotEmpty() }
        setToolboxVisible(contains)

        vDot= mPanelView.findViewById(R.id.v_dot)

        updateAuthorizedMenu()

        if (mPanelView.isAttachedToWindow) {
            subscribeLiveLinkUnRead()
        }
    }

    private fun subscribeLiveLinkUnRead(){
        unReadDispose?.dispose()
        unReadDispose = ConferenceManager.getInstance()
            .inConferenceService
            .inConferenceLinkController.unReadObservable()
            .debounce(150, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ unRead ->
                Logger.info(TAG, "link unRead:$unRead")
                vDot?.visibility = if (unRead) View.VISIBLE else View.GONE
            }, { error: Throwable -> error.printStackTrace() })
    }

    fun dispose() {
        unReadDispose?.dispose()
        toolboxWidget?.dispose()
    }

    /**
     * 设置是否显示工具箱
     */
    fun setToolboxVisible(visible : Boolean){
        panelView.findViewById<View>(R.id.rl_toolbox).visibility=if(visible)View.VISIBLE else View.GONE

    }

    fun setPanelMode(mode: Int) {
        checkedMode = mode
        var checkedId = R.id.rb_paint
        when (checkedMode) {
            1 -> {
                checkedId = R.id.rb_paint
            }

            2 -> {
                checkedId = R.id.rb_text
            }

            3 -> {
                checkedId = R.id.rb_select
            }

            4 -> {
                checkedId = R.id.rb_mouse
            }
        }

        panelGroup?.let {
            //取消事件回调
            it.setOnCheckedChangeListener(null)
            it.check(checkedId)
            it.setOnCheckedChangeListener(this)
        }

    }

    override fun onCheckedChanged(group: MultiLineRadioGroup, checkedId: Int) {
        callHost.panelDismiss()
        if (checkedId == R.id.rb_paint) {
            onModeChangeListener.onModeChanged(1)
        } else if (checkedId == R.id.rb_select) {
            onModeChangeListener.onModeChanged(3)
        } else if (checkedId == R.id.rb_text) {
            onModeChangeListener.onModeChanged(2)
        } else if (checkedId == R.id.rb_mouse) {
            onModeChangeListener.onModeChanged(4)
        }
    }

    fun onHostChange(uid: String, host: Boolean) {
        //主持人变更
        if (uid == ConferenceManager.getInstance().inConferenceService.currentUid) {
            //本人，刷新菜单
            val categories = toolboxAdapter.categories
            val contains = categories.any { it.itemList.isNotEmpty() }
            setToolboxVisible(contains)
        }
    }

    private val onClickListener =object : EasyClickListener() {
        override fun onEasyClick(v: View?) {
            callHost.panelDismiss()
            when(v?.id){
                R.id.btn_clear->{
                    onMenuClickListener.onClear(v)
                }
                R.id.btn_camera->{
                    onMenuClickListener.onCamera(v)
                }
                R.id.btn_save->{
                    onMenuClickListener.onSave(v)
                }
                R.id.btn_toolbox->{
                    callHost.panelDismiss()
                    //动态配置工具箱菜单
                    if (toolboxWidget == null) {
                        toolboxWidget = ToolboxWidget(toolboxAdapter)
                        toolboxWidget?.onDismissListener = (object: PopupWindow.OnDismissListener{
                            override fun onDismiss() {
                                callHost.anchor.isSelected=false
                            }
                        })
                    }
                    toolboxWidget?.showAtAnchor(callHost.anchor,4,1,-callHost.anchor.width/3,0)
                    callHost.anchor.isSelected=true
                }
            }
        }
    }

    class Builder(val context: IContext) {

        private lateinit var onMenuClickListener: IOnClickListener
        private lateinit var onModeChangeListener: IOnModeChangedListener
        private lateinit var callHost : ICallHost
        private var defMode = 1

        fun setMenuClickListener(listener: IOnClickListener): Builder {
            this.onMenuClickListener = listener
            return this
        }

        fun setModeChangeListener(listener: IOnModeChangedListener): Builder {
            this.onModeChangeListener = listener
            return this
        }
        fun setCallHost(call: ICallHost): Builder {
            this.callHost = call
            return this
        }

        fun setCheckedMode(mode: Int): Builder {
            defMode = mode
            return this
        }

        fun build(): DrawingPanelViewHolder {
            return DrawingPanelViewHolder(
                context,
                onMenuClickListener,
                onModeChangeListener,
                callHost,
                defMode,
            )
        }
    }
}
