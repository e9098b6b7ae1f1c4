/*
 * An image view that behaves like a radio button: a click selects it but never deselects it. Each
 * setSelected call is reported to a single selection listener, and the outer click listener runs
 * after the selection step.
 */
package com.nd.rtc.client.blackboard.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.widget.AppCompatImageView

/**
 * @Description: 自定义的 Selectable Button
 *
 */

class SelectButton : AppCompatImageView {
    private var selectedChangeListener: IOnSelectedChangeListener? = null
    private var clickListener: View.OnClickListener? = null


    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // The view keeps this internal click listener for itself. setOnClickListener below only
        // stores the outer listener, so this one is never replaced.
        super.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View) {
                if (!v.isSelected) {
                    v.isSelected = (!v.isSelected)
                }
                clickListener?.onClick(v)
            }
        })
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        selectedChangeListener?.onSelectedChanged(this, selected)
    }

    fun setOnCheckedChangeListener(changeListener: IOnSelectedChangeListener) {
        this.selectedChangeListener = changeListener
    }

    override fun setOnClickListener(l: OnClickListener?) {
        this.clickListener = l
    }

}
