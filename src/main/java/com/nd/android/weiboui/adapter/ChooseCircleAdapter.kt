/*
 * Lists the circles the user can post to, showing each one's icon, name, official flag, and a
 * highlight on the circle picked last. setData installs the list and reloads the remembered circle
 * id from the "last_circle_choosed" preference, and getView compares each row's id with it to show
 * or hide the highlight. Each inflated row gets one touch listener. Pressing highlights the row,
 * and cancelling or releasing hides the highlight again unless the row is the remembered one. On
 * release the listener also notifies ActionUpListener, saves the row's id as the new remembered
 * circle, and opens the compose screen for that circle's scope type and name.
 */
package com.nd.android.weiboui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.RelativeLayout
import android.widget.TextView

import com.makeramen.roundedimageview.RoundedImageView
import com.nd.android.weibo.bean.microblog.MicroblogScopeTypeInfo
import com.nd.android.weiboui.R
import com.nd.android.weiboui.utils.common.WbCsUtils
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils
import com.nd.android.weiboui.utils.weibo.WeiboSpHelper
import com.nd.weibo.GlobalSetting
import com.nostra13.universalimageloader.core.ImageLoader

class ChooseCircleAdapter(private val context: Context, private val actionUpListener: ActionUpListener) : BaseAdapter() {
    private var data: List<MicroblogScopeTypeInfo>? = null
    /**
     * Id of the circle picked last, reloaded from preferences on each setData and compared against
     * each row's id.
     */
    private var lastCircleChoosed = ""

    override fun getCount(): Int {
        // Requires setData to have run first, since data starts as null.
        return data!!.size
    }

    override fun getItem(position: Int): MicroblogScopeTypeInfo? {
        // Returns null for a missing or empty list instead of indexing into it.
        return if (data != null && !data!!.isEmpty()) data!![position] else null
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        var convertView = convertView
        val info = data!![position]
        var viewHolder: ViewHolder? = null
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.weibo_choose_circle_item, null)
            viewHolder = ViewHolder()
            viewHolder!!.avatar = convertView!!.findViewById(R.id.iv_choose_circle_item_icon) as RoundedImageView
            viewHolder!!.name = convertView.findViewById(R.id.iv_choose_circle_item_name) as TextView
            viewHolder!!.officialTag = convertView.findViewById(R.id.tv_official_flag) as TextView
            viewHolder!!.selectDrawable = convertView.findViewById(R.id.circle_select_view) as RelativeLayout
            convertView.setOnTouchListener { v, event ->
                val current = data!![viewHolder!!.position]
                if (event.action == MotionEvent.ACTION_DOWN) {
                    viewHolder!!.selectDrawable!!.setVisibility(View.VISIBLE)
                } else if (event.action == MotionEvent.ACTION_CANCEL) {
                    if (lastCircleChoosed != current.id) {
                        viewHolder!!.selectDrawable!!.setVisibility(View.GONE)
                    }
                } else if (event.action == MotionEvent.ACTION_UP) {
                    //如果选中的不是未选中状态的当前项，则恢复当前项的显示状态
                    if (lastCircleChoosed != current.id) {
                        viewHolder!!.selectDrawable!!.setVisibility(View.GONE)
                    }
                    // The saved id only reaches lastCircleChoosed on the next setData, so
                    // highlights already on screen are unchanged until then.
                    actionUpListener.up()
                    WeiboSpHelper.saveStringPreference(context, "last_circle_choosed", true, current.id)
                    WeiboActivityUtils.toMicroblogComposeActivity(context, current.scopeType, current.name)
                }
                // Consuming every event, including ACTION_DOWN, keeps the row receiving the rest
                // of the gesture through ACTION_UP or ACTION_CANCEL.
                true
            }
            convertView.setTag(viewHolder)
        } else {
            viewHolder = convertView.getTag() as ViewHolder
        }
        // The touch listener was created for the first row this view showed, so this keeps it
        // acting on the row that is bound now.
        viewHolder!!.position = position
        viewHolder!!.name!!.setText(info.name)
        ImageLoader.getInstance().displayImage(WbCsUtils.getDownloadUrl(info.icon, WbCsUtils.ImageSize.SIZE_80), viewHolder!!.avatar, GlobalSetting.getWeiboCacheOpt())
        viewHolder!!.officialTag!!.setVisibility(if (info.isOfficial) View.VISIBLE else View.GONE)
        // Set on every bind because a recycled view may still show the previous row's highlight.
        viewHolder!!.selectDrawable!!.setVisibility(if (lastCircleChoosed == data!![position].id) View.VISIBLE else View.GONE)
        return convertView
    }

    fun setData(data: List<MicroblogScopeTypeInfo>) {
        this.data = data
        lastCircleChoosed = WeiboSpHelper.getStringPreference(context, "last_circle_choosed", true)
        notifyDataSetChanged()
    }

    inner class ViewHolder {
        var avatar: RoundedImageView? = null
        var name: TextView? = null
        var officialTag: TextView? = null
        var selectDrawable: RelativeLayout? = null
        var position = 0
    }

    /**
     * Invoked on touch release, before the chosen id is saved and the compose screen is opened.
     */
    interface ActionUpListener {
        fun up()
    }
}
