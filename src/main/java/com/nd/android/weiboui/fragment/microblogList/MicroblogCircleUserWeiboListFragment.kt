/*
 * Shows the current user's posts within circles. The factory stores a list config, a public scope
 * with branch 28 and the caller's scope_type in the arguments. onSetTaskParam then sends the uid
 * and that scope_type as extended request parameters, 20 items per page.
 */
package com.nd.android.weiboui.fragment.microblogList

import android.os.Bundle
import com.nd.android.weiboui.widget.weibo.ViewConfig
import com.nd.weibo.GlobalSetting

/**
 * 圈子中的个人微博列表
 */
class MicroblogCircleUserWeiboListFragment : EmptyMicroblogListFragment() {

    override fun onSetTaskParam(taskParam: ListTaskParam?) {
        val map = HashMap<String, Any?>()
        taskParam!!.extendParam = map
        map["uid"] = GlobalSetting.getUid()
        // Reads back the scope_type that getInstance stored. Arguments must be set, so the
        // fragment has to be created through that factory.
        map["scope_type"] = arguments!!.getString("scope_type")
        taskParam.pageSize = 20
        taskParam.page = mOffset
    }

    companion object {

        @JvmStatic
        fun getInstance(scopeType: String): MicroblogCircleUserWeiboListFragment {
            val fragment = MicroblogCircleUserWeiboListFragment()
            val bundle = Bundle()
            val viewConfig = ViewConfig.createCircleUserWeiboListConfig()
            val subject = MicroblogScopeHelper.getPublicScope()
            subject.branch = 28
            bundle.putSerializable("ListFragmentParam", ListFragmentParam.createCircleUserWeiboParam(viewConfig, subject))
            bundle.putString("scope_type", scopeType)
            fragment.arguments = bundle
            return fragment
        }
    }
}
