package com.nd.rtc.client.blackboard.widget

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.LinearLayout

/**
 * @Description: 仿 android.widget.RadioGroup, 提供多行支持
 *
 */

/**
 * A `MultiLineRadioGroup` is used to create a multiple-exclusion scope for a set of
 * [SelectButton] children, also inside nested rows. To uncheck a previously
 * checked button, call [.clearCheck].
 */
class MultiLineRadioGroup : LinearLayout {

    /**
     * Returns the identifier of the selected radio button in this group. Upon empty selection, the
     * returned value is -1.
     *
     * @return the unique id of the selected radio button in this group
     * @see .check
     * @see .clearCheck
     */
    // holds the checked id; the selection is empty by default
    var checkedRadioButtonId = -1
        private set
    private var mOnCheckedChangeListener: OnCheckedChangeListener? = null
    // tracks children radio buttons checked state
    private val mChildOnCheckedChangeListener: IOnSelectedChangeListener = CheckedStateTracker()

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        // View.NO_ID equals -1, so both constructors start with an empty selection.
        checkedRadioButtonId = View.NO_ID
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Show the initial checked state of the child radio button
        if (checkedRadioButtonId != View.NO_ID) {
            setCheckedStateForView(checkedRadioButtonId, true)
            setCheckedId(checkedRadioButtonId)
        }
    }

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        //添加前先为 SelectButton 设置选中监听
        if (child is SelectButton) {
            child.setOnCheckedChangeListener(mChildOnCheckedChangeListener)
        }
        else if (child is LinearLayout) {
            var childCount = child.childCount
            for (i in 0 until childCount) {
                var childView = child.getChildAt(i)
                if (childView is SelectButton) {
                    childView.setOnCheckedChangeListener(mChildOnCheckedChangeListener)
                }
            }
        }

        super.addView(child, index, params)
    }

    /**
     * <p>
     * Sets the selection to the radio button whose identifier is passed in
     * parameter. Using -1 as the selection identifier clears the selection;
     * such an operation is equivalent to invoking [.clearCheck].
     *
     * @param id the unique id of the radio button to select in this group
     * @see .getCheckedRadioButtonId
     * @see .clearCheck
     */
    fun check(id: Int) {
        // don't even bother
        if (id != -1 && id == checkedRadioButtonId) {
            return
        }

        // The old button is deselected first. Selecting the new one then goes through the tracker,
        // which sets the id and notifies the listener. Clearing the selection fires no callback.
        if (checkedRadioButtonId != -1) {
            setCheckedStateForView(checkedRadioButtonId, false)
        }

        if (id != -1) {
            setCheckedStateForView(id, true)
        }

        setCheckedId(id)
    }

    private fun setCheckedId(id: Int) {
        checkedRadioButtonId = id
    }

    private fun setCheckedStateForView(viewId: Int, checked: Boolean) {

        // findViewById searches the whole subtree, so buttons inside nested rows are found. Ids
        // that are not found, or that name a non-SelectButton view, are ignored.
        var checkedView: View? = findViewById(viewId)

        if (checkedView != null &&
                checkedView is SelectButton) {
            (checkedView as SelectButton).isSelected = checked;
        }
    }

    /**
     * <p>
     * Clears the selection. When the selection is cleared, no radio button in this group is selected
     * and [.getCheckedRadioButtonId] returns -1.
     *
     * @see .check
     * @see .getCheckedRadioButtonId
     */
    fun clearCheck() {
        check(-1)
    }

    /**
     * Register a callback to be invoked when the checked radio button changes in this group.
     *
     * @param listener the callback to call on checked state change
     */
    fun setOnCheckedChangeListener(listener: OnCheckedChangeListener?) {
        mOnCheckedChangeListener = listener
    }

    override fun generateLayoutParams(attrs: AttributeSet): MultiLineRadioGroup.LayoutParams {
        // Children inflated from XML may omit layout_width and layout_height; see
        // setBaseAttributes.
        return MultiLineRadioGroup.LayoutParams(context, attrs)
    }

    override fun checkLayoutParams(p: ViewGroup.LayoutParams): Boolean {
        return p is MultiLineRadioGroup.LayoutParams
    }

    override fun generateDefaultLayoutParams(): android.widget.LinearLayout.LayoutParams {
        return MultiLineRadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onInitializeAccessibilityEvent(event: AccessibilityEvent) {
        super.onInitializeAccessibilityEvent(event)
        event.className = "com.nd.rtc.client.blackboard.widget.MultiLineRadioGroup"
    }

    override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(info)
        info.className = "com.nd.rtc.client.blackboard.widget.MultiLineRadioGroup"
    }

    override fun setOnClickListener(l: View.OnClickListener?) {
        super.setOnClickListener(l)
        // The listener also goes to every SelectButton present now at any depth. Buttons added
        // later do not receive it.
        setChildOnClickListener(this, l)
    }

    private fun setChildOnClickListener(parent: ViewGroup, l: View.OnClickListener?) {
        val childCount = parent.childCount
        for (i in 0..childCount - 1) {
            val childView = parent.getChildAt(i)
            if (childView is SelectButton) {
                childView.setOnClickListener(l)
            }
            else if (childView is ViewGroup) {
                setChildOnClickListener(childView, l)
            }
        }
    }

    /**
     * <p>
     * This set of layout parameters defaults the width and the height of the children to
     * [android.view.ViewGroup.LayoutParams.WRAP_CONTENT] when they are not specified in the XML file,
     * otherwise they are used in the parsed form.
     */
    class LayoutParams : android.widget.LinearLayout.LayoutParams {
        constructor(c: Context?, attrs: AttributeSet?) : super(c, attrs) {
        }

        constructor(w: Int, h: Int) : super(w, h) {
        }

        constructor(w: Int, h: Int, initWeight: Float) : super(w, h, initWeight) {
        }

        constructor(p: ViewGroup.LayoutParams?) : super(p) {
        }

        constructor(source: ViewGroup.MarginLayoutParams?) : super(source) {
        }

        /**
         * <p>
         * Fixes the child's width to [android.view.ViewGroup.LayoutParams.WRAP_CONTENT] and the child's
         * height to [android.view.ViewGroup.LayoutParams.WRAP_CONTENT] when not specified in the XML file.
         *
         * @param a the styled attributes set
         * @param widthAttr the width attribute to fetch
         * @param heightAttr the height attribute to fetch
         */
        override fun setBaseAttributes(a: TypedArray,
                                       widthAttr: Int, heightAttr: Int) {
            // A missing attribute falls back to WRAP_CONTENT, so the base class never has to
            // resolve an absent dimension.
            if (a.hasValue(widthAttr)) {
                width = a.getLayoutDimension(widthAttr, "layout_width")
            } else {
                width = ViewGroup.LayoutParams.WRAP_CONTENT
            }

            if (a.hasValue(heightAttr)) {
                height = a.getLayoutDimension(heightAttr,
                        "layout_height")
            } else {
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
    }

    /**
     * Interface definition for a callback to be invoked when the checked radio button changed in this
     * group.
     */
    interface OnCheckedChangeListener {
        /**
         * Called when the checked radio button has changed.
         *
         * @param group the group in which the checked radio button has changed
         * @param checkedId the unique identifier of the newly checked radio button
         */
        fun onCheckedChanged(group: MultiLineRadioGroup, checkedId: Int)
    }

    private inner class CheckedStateTracker : IOnSelectedChangeListener {
        override fun onSelectedChanged(buttonView: View, isChecked: Boolean) {
            // Deselect events are ignored, so the group's id changes only when some button becomes
            // selected.
            if (isChecked) {
                if (checkedRadioButtonId != View.NO_ID && checkedRadioButtonId != buttonView.id) {

                    // Deselecting re-enters this tracker with false, which the check above
                    // ignores.
                    setCheckedStateForView(checkedRadioButtonId, false)
                }

                // A button without an id gets a generated one so that findViewById can later find
                // it to deselect it.
                if (buttonView.id == View.NO_ID) {
                    buttonView.id = View.generateViewId()
                }

                setCheckedId(buttonView.id)
                mOnCheckedChangeListener?.onCheckedChanged(this@MultiLineRadioGroup, buttonView.id)
            }
        }

    }
}
