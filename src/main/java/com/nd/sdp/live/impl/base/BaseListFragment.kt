/*
 * Switches a list screen between content, an empty placeholder and a retry prompt. onViewCreated
 * binds the retry text, reload button and empty layout and resets itemCount. Subclasses then
 * report each load through onLoadSuccess or onLoadFail and supply doReload, which either retry
 * control calls after hiding both. Both callbacks dereference the views with !!, so they must only
 * run after onViewCreated and with a layout that has all three views.
 */
package com.nd.sdp.live.impl.base

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.nd.sdp.live.R
import com.nd.smartcan.commons.util.logger.Logger

abstract class BaseListFragment : BaseFragment() {


    private var tvFailRetry: TextView? = null
    private var layoutEmpty: View? = null
    private var btnReload: Button? = null
    //if current item count <= 0, and  failed, need show tv_fail_retry and btn_reload
    private var itemCount: Int = 0


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tvFailRetry = view.findViewById<View>(R.id.tvFailRetry) as TextView?
        val clickListener = object : View.OnClickListener {
            override fun onClick(view: View) {
                // Both retry views are hidden before doReload so the prompt disappears while the
                // new load runs.
                tvFailRetry!!.visibility = View.GONE
                btnReload!!.visibility = View.GONE
                doReload()
            }
        }
        tvFailRetry?.setOnClickListener(clickListener)

        btnReload = view.findViewById<View>(R.id.btn_reload) as Button?
        btnReload?.setOnClickListener(clickListener)

        initOtherView(view)

        itemCount = 0
    }

    private fun initOtherView(view: View) {
        layoutEmpty = view.findViewById(R.id.layout_empty)

        val ivEmptyIc = layoutEmpty?.findViewById<View>(R.id.iv_empty) as ImageView?
        val tvEmptyTip = layoutEmpty?.findViewById<View>(R.id.tv_empty) as TextView?

        ivEmptyIc?.setBackgroundResource(R.drawable.ndl_list_icon_empty)
        tvEmptyTip?.setText(R.string.live_list_no_content)

    }

    /**
     * 相应加载成功
     * @param dataItemCount
     */
    protected fun onLoadSuccess(dataItemCount: Int) {
        tvFailRetry!!.visibility = View.GONE
        btnReload!!.visibility = View.GONE

        // The count is kept so a later onLoadFail knows whether content is already on screen; zero
        // or a negative count shows the empty layout.
        itemCount = dataItemCount
        if (dataItemCount <= 0) {
            layoutEmpty!!.visibility = View.VISIBLE
        } else {
            layoutEmpty!!.visibility = View.GONE
        }
    }

    protected abstract fun doReload()

    /**
     * 响应加载失败
     * @param error
     */
    protected fun onLoadFail(error: Throwable?) {
        Logger.w(javaClass.simpleName, "onLoadFail error:" + error?.message)
        // Example: a first load that fails leaves itemCount 0 and the empty layout hidden, so
        // retry shows; if an earlier load returned 0 items the empty layout stays and no retry
        // appears; after a load with items, failures only log.
        if (itemCount <= 0) {
            if (layoutEmpty!!.visibility != View.VISIBLE) {
                tvFailRetry!!.visibility = View.VISIBLE

                btnReload!!.visibility = View.VISIBLE
            }
        }
    }
}
