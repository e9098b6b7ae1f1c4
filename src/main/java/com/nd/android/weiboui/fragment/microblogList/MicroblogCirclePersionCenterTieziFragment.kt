/*
 * Hosts a personal-center posts screen: a header child fragment loaded for the current user's uid
 * sits above a fixed-mode TabLayout tied to a ViewPager. onCreate reads the uid, onViewCreated
 * builds the header, pager and custom tabs and then attaches the selection listener, and onResume
 * reselects the remembered tab. The two tab label TextViews are shared state: building the tab
 * views assigns them, and updateSelectTvColor recolors them and records the selected position.
 */
package com.nd.android.weiboui.fragment.microblogList

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.nd.android.weiboui.R
import com.nd.android.weiboui.adapter.MicroblogCirclePersionCenterTieziPagerAdapter
import com.nd.android.weiboui.fragment.CircleDefaultHeadFragment
import com.nd.sdp.android.common.res.utils.CommonSkinUtils
import com.nd.weibo.GlobalSetting
import kotlinx.android.synthetic.main.weibo_fragment_circle_persion_center_tiezi.*
import rx.subscriptions.CompositeSubscription

/**
 * 个人中心儿：帖子
 */
class MicroblogCirclePersionCenterTieziFragment : Fragment() {
    private val TAG = "MicroblogCirclePersionCenterTieziFragment"
    private var TYPE_TIME = 0
    private val TYPE_CIRCLE = 1

    private lateinit var tvTime: TextView
    private lateinit var tvCirCle: TextView
    private var mPagerAdapter: MicroblogCirclePersionCenterTieziPagerAdapter? = null
    /**
     * Holds the last selected tab position. Tab positions 0 and 1 equal TYPE_TIME and TYPE_CIRCLE,
     * so onResume passes this value straight to getTabAt. As a field, it survives the view being
     * destroyed and recreated.
     */
    private var mCurrentType = TYPE_TIME
    private var mUid: Long = 0
    private lateinit var subscriptions: CompositeSubscription

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mUid = GlobalSetting.getUid()
        subscriptions = CompositeSubscription()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.weibo_fragment_circle_persion_center_tiezi, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initListeners()
    }

    override fun onDestroyView() {
        // Removes every selection listener, including the one from initListeners, so none stay
        // registered after the view is gone.
        tl_tabLayout.clearOnTabSelectedListeners()
        subscriptions.unsubscribe()
        super.onDestroyView()
    }

    private fun initView() {
        val fragment = CircleDefaultHeadFragment()
        childFragmentManager.beginTransaction().replace(R.id.fl_header, fragment).commit()
        fragment.onRefresh(mUid)

        tl_tabLayout.tabMode = TabLayout.MODE_FIXED
        mPagerAdapter = MicroblogCirclePersionCenterTieziPagerAdapter(childFragmentManager)
        vp_viewPage.adapter = mPagerAdapter
        // setupWithViewPager creates one tab per adapter page, so custom views can only be set
        // after this call.
        tl_tabLayout.setupWithViewPager(vp_viewPage)
        val tabNum = tl_tabLayout.tabCount
        // Only positions 0 and 1 get custom views. The adapter must supply at least two pages,
        // because otherwise tvCirCle is never assigned and updateSelectTvColor throws on the
        // uninitialized lateinit.
        for (i in 0 until tabNum) {
            if (i == 0) {
                tl_tabLayout.getTabAt(i)!!.customView = timeBlogView
            } else if (i == 1) {
                tl_tabLayout.getTabAt(i)!!.customView = circleBlogView
            }
        }

        // This is only an initial highlight; onResume runs afterwards and replaces it with skin
        // colors for mCurrentType.
        tvTime.setTextColor(resources.getColor(android.R.color.white))
    }

    /**
     * Each read inflates a new tab view with its count badge hidden and reassigns tvTime, so it
     * must be read once per tab.
     */
    private val timeBlogView: View
        get() {
            val view = View.inflate(activity, R.layout.weibo_view_tab_with_count, null)
            val countView = view.findViewById<View>(R.id.tv_tab_count)
            countView.visibility = View.GONE
            tvTime = view.findViewById<View>(R.id.tv_tab_name) as TextView
            tvTime.text = getString(R.string.weibo_circle_persion_center_tiezi_time)
            return view
        }


    private val circleBlogView: View
        get() {
            val view = View.inflate(activity, R.layout.weibo_view_tab_with_count, null)
            val countView = view.findViewById<View>(R.id.tv_tab_count)
            countView.visibility = View.GONE
            tvCirCle = view.findViewById<View>(R.id.tv_tab_name) as TextView
            tvCirCle.text = getString(R.string.weibo_circle_persion_center_tiezi_circle)
            return view
        }

    private fun initListeners() {
        // The superclass callback switches the ViewPager to the tapped tab, and the override adds
        // the label recolor.
        tl_tabLayout.addOnTabSelectedListener(object : TabLayout.ViewPagerOnTabSelectedListener(vp_viewPage) {
            override fun onTabSelected(tab: TabLayout.Tab) {
                super.onTabSelected(tab)
                updateSelectTvColor(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    override fun onResume() {
        super.onResume()
        // Restores the remembered tab; for example, mCurrentType 1 selects the circle tab. The
        // labels are recolored directly because selecting an already selected tab does not call
        // onTabSelected.
        tl_tabLayout.getTabAt(mCurrentType)!!.select()
        updateSelectTvColor(mCurrentType)
    }

    private fun updateSelectTvColor(type: Int) {
        val colorNormal = CommonSkinUtils.getColor(activity, R.color.navigation_title_second_color)
        val colorPress = CommonSkinUtils.getColor(activity, R.color.navigation_title_second_pressed_color)
        // Positions other than 0 and 1 change neither the colors nor mCurrentType.
        when (type) {
            0 -> {
                mCurrentType = TYPE_TIME
                tvTime.setTextColor(colorPress)
                tvCirCle.setTextColor(colorNormal)
            }
            1 -> {
                mCurrentType = TYPE_CIRCLE
                tvTime.setTextColor(colorNormal)
                tvCirCle.setTextColor(colorPress)
            }
        }

    }

    companion object {
        @JvmStatic
        fun getInstance(): MicroblogCirclePersionCenterTieziFragment {
            return MicroblogCirclePersionCenterTieziFragment()
        }
    }

}
