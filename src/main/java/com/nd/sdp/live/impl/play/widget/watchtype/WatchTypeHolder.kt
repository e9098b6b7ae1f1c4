/*
 * Builds the content view of a popup for choosing a watch type and, when the broadcast has more
 * than one line, a watch line. Declaration order matters: the inflated view and its menu container
 * are set before init runs, and init fills both containers with TextView items made by
 * createItemView. Each click reports a (line index, watch type) pair through ICallback.onSelected.
 * The value the click changes comes from the item, and the other is read from broadcast when the
 * click happens.
 */
package com.nd.sdp.live.impl.play.widget.watchtype

import android.content.Context
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.torsavio.chatroom.core.cloudatlas.VLCEventDao
import com.nd.sdp.live.R
import com.nd.sdp.live.core.list.bean.Product
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast

class WatchTypeHolder(
        context: Context,
        products: ArrayList<Product>,
        broadcast: VideoLiveBroadcast,
        mCallback: ICallback
) {
    /**
     * Declared before init, so the view and the container below already exist when
     * initWatchTypeBottomSheet adds items.
     */
    val contentView: View = View.inflate(context, R.layout.live_layout_switch_watch_type_popup_ndlive, null)
    private val liveWatchTypeMenuContainer = contentView.findViewById<View>(R.id.live_watch_type_menu_container) as LinearLayout
    internal val mCallback = mCallback

    val broadcast: VideoLiveBroadcast = broadcast

    interface ICallback {
        fun onSelected(line:Int,watchType: Int)
    }

    init {
        initWatchTypeBottomSheet(context,products)
    }

    private fun initWatchTypeBottomSheet(context: Context, products: List<Product>) {
        // The outer loop runs over products, so items follow the product order. A product gets an
        // item only if its pid appears in broadcast.watch_type. For example, products with pids 1,
        // 2, 3 and watch_type [3, 1] give items for 1 and 3, in that order.
        val watchType = ArrayList(products)
        for (product in watchType) {
            for (integer in this.broadcast.watch_type) {
                if (product.pid != integer) continue
                val itemView = createItemView(context, liveWatchTypeMenuContainer, View.OnClickListener {
                    VLCEventDao.onEvent("vlc_live_watch","切换清晰度")
                    // Changing the watch type keeps the current line, which is read from broadcast
                    // when clicked, not when the item is built.
                    mCallback.onSelected(broadcast.currentWatchLine,product.pid)
                })
                itemView.text = product.name
                itemView.tag = "video"
                itemView.isSelected = product.pid == this.broadcast.currentWatchType
                // one item per product, even if the watch type is listed more than once
                break
            }
        }

        // A null lines list counts as size 0. The line section is shown only for two or more
        // lines. With exactly one line it is hidden, the same as with none.
        if ( broadcast.param.lines?.size?:0 > 1) {
            val switchLine = contentView.findViewById<View>(R.id.live_switch_line)
            switchLine.visibility = View.VISIBLE
            contentView.findViewById<View>(R.id.live_watch_line_title).visibility = View.VISIBLE
            val lineContainer = contentView.findViewById<ViewGroup>(R.id.live_watch_line_container)
            broadcast.param.lines?.forEachIndexed { index, watchLine ->
                val lineItem = createItemView(context, lineContainer, View.OnClickListener {
                    VLCEventDao.onEvent("vlc_live_watch","切换清晰度")
                    // index is the zero-based position in lines. The current watch type is kept
                    // and read when clicked.
                    mCallback.onSelected(index,broadcast.currentWatchType)
                })
                lineItem.isSelected =  broadcast.currentWatchLine == index
                // An unnamed line is labelled by its position plus one, so the first line without
                // a name is formatted with 1.
                lineItem.text = watchLine.name ?: context.getString(R.string.smart_live_watch_line,index+1)
            }
        } else {
            contentView.findViewById<View>(R.id.live_switch_line).visibility = View.GONE
        }

    }

    /**
     * Adds the new item to the container itself and returns it, so callers only set text,
     * selection and tag.
     */
    private fun createItemView(context: Context, container: ViewGroup, onClickListener: View.OnClickListener): TextView {
        val itemView = TextView(context)
        itemView.setBackgroundResource(R.drawable.live_bg_myfans_to_concern_selector)
        itemView.gravity = Gravity.CENTER
        itemView.setSingleLine()
        // The text colour comes from a state list, so it follows the isSelected flag set by the
        // caller.
        itemView.setTextColor(ContextCompat.getColorStateList(context, R.color.live_watch_line_color_selector))
        itemView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
        itemView.setOnClickListener(onClickListener)
        itemView.ellipsize = TextUtils.TruncateAt.MIDDLE
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.resources.getDimensionPixelOffset(R.dimen.smart_live_watch_line_height))
        params.bottomMargin = context.resources.getDimensionPixelOffset(R.dimen.smart_live_watch_line_margin)
        itemView.layoutParams = params
        container.addView(itemView, params)
        return itemView
    }
}
