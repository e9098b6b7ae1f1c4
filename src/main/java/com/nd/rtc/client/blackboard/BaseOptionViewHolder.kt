/*
 * Builds a pen option panel of radio groups for size, color and an optional pen style, filled from
 * lists that subclasses supply. Reading optionView the first time inflates the layout and builds
 * one SelectButton per Data. Each button's tag is its Data, and each Data records its button's
 * generated id. A tap goes through onCheckedChanged, which passes the Data to the listener, stores
 * the matching checked value and asks the host to dismiss. setColorCheck, setSizeCheck and
 * setPenStyle change the selection from code without notifying the listener. Builder collects the
 * defaults that a subclass's build passes to the constructor.
 */
package com.nd.rtc.client.blackboard

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.nd.rtc.client.blackboard.widget.MultiLineRadioGroup
import com.nd.rtc.client.blackboard.widget.SelectButton
import com.nd.rtc.client.ui.utils.EasyClickListener

abstract class BaseOptionViewHolder(val context: Context,
                                    private val onCheckChangeListener: IOnCheckedChangeListener,
                                    var checkedColor: Int,
                                    var checkedSize: Int,
                                    var checkedStyle: Int,
                                    private val callHost: ICallHost?): MultiLineRadioGroup.OnCheckedChangeListener {

    private lateinit var mOptionView: View

    private var sizeGroupPanel : MultiLineRadioGroup? = null
    private var colorGroupPanel : MultiLineRadioGroup? = null
    private var penStylePanel   : MultiLineRadioGroup? = null

    /**
     * This padding is applied to every option button on all four sides.
     */
    private val paddingH = context.resources.getDimensionPixelOffset(R.dimen.ndrtc_blackboard_option_button_padding_horizontal)
    private val paddingV = context.resources.getDimensionPixelOffset(R.dimen.ndrtc_blackboard_option_button_padding_vertical)

    /**
     * A click on any group's background dismisses through the host; with a null host, nothing
     * happens.
     */
    private val onClickListener = object : EasyClickListener(){
        override fun onEasyClick(v: View?) {
            callHost?.optionDismiss()
        }
    }

    // 首次获取时创建并初始化面板
    val optionView: View get() {
        // The layout is inflated once. Setter calls made before this only change the checked
        // values, which initView then uses as the initial selection.
        if (!this::mOptionView.isInitialized) {
            mOptionView = LayoutInflater.from(context)
                .inflate(R.layout.ndrtc_blackboard_paint_option_pannel, null)
            initView()
        }
        return mOptionView
    }

    private fun initView() {
        val sizeGroup = mOptionView.findViewById<MultiLineRadioGroup>(R.id.rgp_size_group)
        sizeGroupPanel = sizeGroup
        initRadioGroup(sizeGroup, getSizeList(), checkedSize)
        sizeGroup.setOnClickListener(onClickListener)
        val colorGroup = mOptionView.findViewById<MultiLineRadioGroup>(R.id.rgp_color_group)
        colorGroupPanel = colorGroup
        initRadioGroup(colorGroup, getColorList(), checkedColor)
        colorGroup.setOnClickListener(onClickListener)
        val styleGroup = mOptionView.findViewById<MultiLineRadioGroup>(R.id.rgp_pen_style_group)
        penStylePanel = styleGroup
        val styleList = getPenStyleList()
        styleList?.let {
            initRadioGroup(styleGroup, it, checkedStyle)
        }
        // With no pen styles, the style group stays empty and the divider collapses to zero
        // height.
        if (styleList == null || styleList.isEmpty()) {
            mOptionView.findViewById<View>(R.id.v_div1).run {
                layoutParams = layoutParams.apply {
                    height = 0
                }
            }
        }
        styleGroup.setOnClickListener(onClickListener)
    }

    override fun onCheckedChanged(group: MultiLineRadioGroup, checkedId: Int) {

        // The tag is the Data that initRadioGroup attached to the button.
        val checkTag = group?.findViewById<SelectButton>(group.checkedRadioButtonId)?.tag

        if (checkTag is Data) {
            onCheckChangeListener.onCheckedChange(checkTag)
        }
        (checkTag as? SizeData)?.let {
            checkedSize = it.dataVal
        } ?:(checkTag as? ColorData)?.let {
            checkedColor = it.dataVal
        }?:(checkTag as? PenStyle)?.let {
            checkedStyle = it.dataVal
        }

        callHost?.optionDismiss()
    }

    private fun initRadioGroup(radioGroup: MultiLineRadioGroup, dataList : List<Data>, defDataVal: Int) {
        // More than four items gives a vertical group of horizontal rows with four buttons each.
        // For six items, index 0 starts row one and item 4 adds it, then index 4 starts row two
        // and item 6 (the list size) adds that shorter row.
        val multiLine = dataList.size > 4
        if (multiLine) {
            radioGroup.orientation = LinearLayout.VERTICAL
        } else {
            radioGroup.orientation = LinearLayout.HORIZONTAL
        }
        var checkButton : SelectButton? = null
        var childLayout : LinearLayout? = null
        dataList.forEachIndexed { index, data ->
            val button = SelectButton(context).apply {
                id = View.generateViewId()
                data.buttonId = id
                setImageResource(data.drawableResId)
                tag = data
                setPadding(paddingH, paddingV,paddingH,paddingV)
            }
            // If no entry matches defDataVal, nothing is checked; if several match, the last one
            // wins.
            if (data.dataVal == defDataVal) {
                checkButton = button
            }

            val item = index + 1
            if (multiLine) {
                if (index % 4 == 0) { //每行4个
                    childLayout = LinearLayout(context)
                    childLayout?.orientation = LinearLayout.HORIZONTAL
                }
                childLayout?.addView(button, LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT)
                )
                if (item % 4 == 0 || item == dataList.size) { //每行4个，最后一行不足4个也要加入
                    childLayout?.let {
                        radioGroup.addView(it)
                    }
                }
            } else {
                radioGroup.addView(button, LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT)
                )
            }

        }

        // The initial check happens before the listener is attached, so it does not call
        // onCheckedChanged or dismiss the panel.
        checkButton?.let {
            radioGroup.check(it.id)
        }
        radioGroup.setOnCheckedChangeListener(this)
    }

    /**
     * The listener is detached around check, so a selection made from code neither reaches
     * IOnCheckedChangeListener nor dismisses the panel.
     */
    private fun checkRadioGroupWithChange(radioGroup: MultiLineRadioGroup?, checkButtonId: Int) {
        radioGroup?.setOnCheckedChangeListener(null)
        radioGroup?.check(checkButtonId)
        radioGroup?.setOnCheckedChangeListener(this)
    }

    fun setColorCheck(dataVal: Int) {
        checkedColor = dataVal
        getColorList().forEach {
            // buttonId stays 0 for entries never turned into buttons, so these are skipped and
            // only checkedColor changes.
            if (it.dataVal == dataVal && it.buttonId != 0) {
                checkRadioGroupWithChange(colorGroupPanel, it.buttonId)
            }
        }
    }

    fun setSizeCheck(dataVal: Int) {
        checkedSize = dataVal
        getSizeList().forEach {
            if (it.dataVal == dataVal && it.buttonId != 0) {
                checkRadioGroupWithChange(sizeGroupPanel, it.buttonId)
            }
        }
    }

    fun setPenStyle(dataVal: Int) {
        checkedStyle = dataVal
        getPenStyleList()?.forEach {
            if (it.dataVal == dataVal && it.buttonId != 0) {
                checkRadioGroupWithChange(penStylePanel, it.buttonId)
            }
        }
    }

    /**
     * Returns the first entry whose dataVal equals value, or null if none does.
     */
    fun findDataByValue(dataList: List<Data>, value: Int): Data? {
        dataList.forEach {
            if (it.dataVal == value) {
                return it
            }
        }
        return null
    }

    /**
     * The default has no pen styles, which leaves the style group empty and hides its divider.
     */
    open fun getPenStyleList(): List<PenStyle>? {
        return null
    }

    abstract fun getSizeList(): List<SizeData>
    abstract fun getColorList(): List<ColorData>

    /**
     * buttonId is 0 until initRadioGroup sets it to the generated view id of this entry's button.
     */
    abstract class Data(val dataVal: Int, val drawableResId: Int) {
        var buttonId = 0
    }

    class ColorData(dataVal: Int, res: Int): Data(dataVal, res)
    class SizeData(dataVal: Int, res: Int): Data(dataVal, res)
    class PenStyle(dataVal: Int, res: Int): Data(dataVal, res)

    interface ICallHost {
        fun optionDismiss()
    }

    /**
     * Every default value starts at 0. checkedListener is lateinit, so reading it in build before
     * setOnCheckedChangeListener has been called throws.
     */
    abstract class Builder<T: BaseOptionViewHolder>(val context: Context) {
        protected lateinit var checkedListener : IOnCheckedChangeListener
        protected var defColorVal : Int = 0
        protected var defSizeVal: Int = 0
        protected var defStyleVal: Int = 0
        protected var call : ICallHost? = null
        fun setOnCheckedChangeListener(listener : IOnCheckedChangeListener): Builder<T> {
            this.checkedListener = listener
            return this
        }

        fun setDefaultColorVal(colorVal: Int): Builder<T> {
            this.defColorVal = colorVal
            return this
        }

        fun setDefaultSizeVal(sizeVal: Int): Builder<T> {
            this.defSizeVal = sizeVal
            return this
        }

        fun setCallHost(callHostImpl : ICallHost?): Builder<T> {
            this.call = callHostImpl
            return this
        }

        abstract fun build(): T
    }

    interface IOnCheckedChangeListener {
        fun onCheckedChange(data: Data)
    }
}
