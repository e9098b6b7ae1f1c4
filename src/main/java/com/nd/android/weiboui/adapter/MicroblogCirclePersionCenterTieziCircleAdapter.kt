/*
 * Fills each row of the personal-center circle list with a circle's icon, name and post count, and
 * opens that circle's posts on tap. createView inflates the same layout for every position,
 * ViewHolder finds its three child views once, and setData binds them for each item.
 */
package com.nd.android.weiboui.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.nd.android.weibo.bean.microblog.MicroblogScopeTypeForUserInfo
import com.nd.android.weiboui.R
import com.nd.android.weiboui.utils.common.WbCsUtils
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils
import com.nd.android.weiboui.utils.weibo.WeiboUtil

/**
 * 个人中心，单个圈子帖子数量adapter
 */
class MicroblogCirclePersionCenterTieziCircleAdapter(activity: Activity) : BasePullToRefreshListAdapter<MicroblogScopeTypeForUserInfo>(activity) {

    override fun createView(inflater: LayoutInflater, position: Int): View {
        return inflater.inflate(R.layout.weibo_circle_persion_center_tiezi_circle_item, null)
    }

    override fun createViewHolder(rootView: View, position: Int): BasePullToRefreshListAdapter.ViewHolder<MicroblogScopeTypeForUserInfo> {
        return ViewHolder(rootView)
    }

    class ViewHolder(rootView: View) : BasePullToRefreshListAdapter.ViewHolder<MicroblogScopeTypeForUserInfo>(rootView) {

        private val ivCircleIcon: ImageView
        private val tvCircleName: TextView
        private val tvCircleDes: TextView

        init {
            ivCircleIcon = rootView.findViewById(R.id.iv_circle_icon)
            tvCircleName = rootView.findViewById(R.id.tv_circle_name)
            tvCircleDes = rootView.findViewById(R.id.tv_circle_des)
        }

        override fun setData(data: MicroblogScopeTypeForUserInfo) {
            //1 设置icon
            WeiboUtil.displayImageByDentryId(data.icon,
                    WbCsUtils.ImageSize.SIZE_80, ivCircleIcon)

            //2 设置圈子名称
            tvCircleName.text = data.name

            //3 设置帖子数量
            var num = data.microblogNum.toString()
            // Counts above 99 are capped in the text: 150 shows as "99+", while 42 shows as "42".
            if (data.microblogNum > 99) {
                num = "99+"
            }
            // The count string fills the format argument of the description resource.
            tvCircleDes.text = rootView.context.resources.getString(R.string.weibo_circle_persion_center_circle_post_des, num)

            //4 点击进入
            rootView.setOnClickListener {
                // The handler captures this row's data, so rebinding a recycled row replaces it
                // with the new circle's scope type and name.
                WeiboActivityUtils.toMicroblogCircleUserWeiboActivity(rootView.context, data.scopeType, data.name)
            }
        }
    }
}
