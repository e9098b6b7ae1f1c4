/*
 * Serves a fixed two-page pager for the personal-center posts screen. Both fragments are obtained
 * once when the adapter is built, and getItem hands back those same instances on every call
 * instead of creating new ones.
 */
package com.nd.android.weiboui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.nd.android.weiboui.fragment.microblogList.MicroblogCirclePersionCenterTieziCircleFragment
import com.nd.android.weiboui.fragment.microblogList.MicroblogCirclePersionCenterTieziTimeFragment

/**
 * 个人中心帖子适配器
 */

class MicroblogCirclePersionCenterTieziPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

    private var timeFragment: MicroblogCirclePersionCenterTieziTimeFragment
    private var circleFragment: MicroblogCirclePersionCenterTieziCircleFragment

    init {
        timeFragment = MicroblogCirclePersionCenterTieziTimeFragment.getInstance()
        circleFragment = MicroblogCirclePersionCenterTieziCircleFragment.getInstance()
    }

    override fun getItem(position: Int): Fragment {
        // Position 0 gives the time fragment; any other position gives the circle fragment.
        if (position == 0) {
            return timeFragment
        } else {
            return circleFragment
        }
    }

    override fun getCount(): Int {
        return 2
    }
}
