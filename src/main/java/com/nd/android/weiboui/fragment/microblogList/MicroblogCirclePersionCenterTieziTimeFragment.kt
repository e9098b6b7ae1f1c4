/*
 * Provides the personal-center posts list. The factory packs a list view config and a public scope
 * with branch 25 into the "ListFragmentParam" argument, and onSetTaskParam fills in each page
 * request for the base list fragment.
 */
package com.nd.android.weiboui.fragment.microblogList

import android.os.Bundle
import com.nd.android.weiboui.widget.weibo.ViewConfig
import com.nd.weibo.GlobalSetting

/**
 * 个人中心——帖子 列表
PersionCenterTieziTimeFragment
 */
class MicroblogCirclePersionCenterTieziTimeFragment : BaseMicroblogListFragment() {

    override fun onSetTaskParam(taskParam: ListTaskParam?) {
        // Sends the current user's uid as the request's extra object and asks for ten items at the
        // page held in mOffset; taskParam must not be null.
        taskParam!!.extObj = GlobalSetting.getUid()
        taskParam.pageSize = 10
        taskParam.page = mOffset
    }

    companion object {

        @JvmStatic
        fun getInstance(): MicroblogCirclePersionCenterTieziTimeFragment {
            val fragment = MicroblogCirclePersionCenterTieziTimeFragment()
            val bundle = Bundle()
            val viewConfig = ViewConfig.createCirclePersionCenterTieziTimeListConfig()
            val subject = MicroblogScopeHelper.getPublicScope()
            subject.branch = 25
            bundle.putSerializable("ListFragmentParam", ListFragmentParam.createCirclePersionCenterTieziTimeParam(viewConfig, subject))
            fragment.arguments = bundle
            return fragment
        }
    }
}
