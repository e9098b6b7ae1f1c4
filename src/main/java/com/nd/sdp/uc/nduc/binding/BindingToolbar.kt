package com.nd.sdp.uc.nduc.binding

import androidx.databinding.ObservableInt
import android.view.View
import com.nd.sdp.uc.nduc.R

/**
 * The toolbar that a page's layout binds: its visibility, title, back icon and an optional action
 * text, with the callbacks that the back icon and the action run.
 */
class BindingToolbar {
    val visibility = ObservableInt(View.GONE)
    val itemLayoutId: Int = R.layout.nduc_binding_toolbar
    var titleId: Int = 0
        @JvmName("assignTitleId") set
    var backIconId: Int = R.drawable.nduc_icon_back
    var backIconVisibility: Int = View.VISIBLE
    var actionId: Int = 0
        private set
    private var onBackCallback: (() -> Unit)? = null
    private var onActionCallback: (() -> Unit)? = null

    fun setTitleId(titleId: Int) {
        this.titleId = titleId
    }

    fun setOnBackCallback(callback: () -> Unit) {
        onBackCallback = callback
    }

    fun setActionIdWithCallback(actionId: Int, callback: () -> Unit) {
        this.actionId = actionId
        onActionCallback = callback
    }

    fun onBackClick() {
        onBackCallback?.invoke()
    }

    fun onActionClick() {
        onActionCallback?.invoke()
    }
}
