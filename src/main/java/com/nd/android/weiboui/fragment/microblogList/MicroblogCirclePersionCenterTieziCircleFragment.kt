/*
 * Shows the current user's scope-type entries in the base paged list. Each page is fetched from
 * the scope-type service using the uid from GlobalSetting and the base class's offset and limit.
 */
package com.nd.android.weiboui.fragment.microblogList

import android.os.Bundle
import android.view.LayoutInflater

import com.handmark.pulltorefresh.library.PullToRefreshListView
import com.nd.android.weibo.bean.microblog.MicroblogScopeTypeForUserInfo
import com.nd.android.weibo.service.MicroblogServiceFactory
import com.nd.android.weiboui.adapter.BasePullToRefreshListAdapter
import com.nd.android.weiboui.adapter.MicroblogCirclePersionCenterTieziCircleAdapter
import com.nd.smartcan.frame.exception.DaoException
import com.nd.weibo.GlobalSetting

class MicroblogCirclePersionCenterTieziCircleFragment : BasePullToRefreshListFragment<MicroblogScopeTypeForUserInfo>() {
    @Throws(DaoException::class)
    override fun doLoadData(): List<MicroblogScopeTypeForUserInfo> {
        // Called on the IO thread by the base loadData. A DaoException, or the
        // NullPointerException from null items, is caught there and ends in the error handler.
        return MicroblogServiceFactory.INSTANCE.getMicroblogScopeTypeService()
                .fetchScopeTypeInfoForUser(GlobalSetting.getUid(), offset, limit).items!!
    }

    override fun createAdapter(): BasePullToRefreshListAdapter<MicroblogScopeTypeForUserInfo> {
        // Invoked from onCreatePullToRefreshListView, so the fragment is attached and activity is
        // set.
        return  MicroblogCirclePersionCenterTieziCircleAdapter(activity!!)
    }

    override fun onCreatePullToRefreshListView(inflater: LayoutInflater, savedInstanceState: Bundle?): PullToRefreshListView {
        return super.onCreatePullToRefreshListView(inflater, savedInstanceState)
    }

    companion object {
        @JvmStatic
        fun getInstance(): MicroblogCirclePersionCenterTieziCircleFragment {
            val fragment = MicroblogCirclePersionCenterTieziCircleFragment()
            return fragment
        }
    }

}
