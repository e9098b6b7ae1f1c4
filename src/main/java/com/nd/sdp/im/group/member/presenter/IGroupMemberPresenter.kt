package com.nd.sdp.im.group.member.presenter

import nd.sdp.android.im.sdk.group.GroupMember

/**
 * The members of a group, loaded once and searched by a keyword; the nicknames that were changed are kept.
 */
interface IGroupMemberPresenter {
    interface IView {
        fun onLoadSucs(members: List<GroupMember>)
        fun onLoadFaild(e: Throwable)
        fun onSearchSucs(members: List<GroupMember>)
        fun onSearchFaild(e: Throwable)
    }

    fun load(gid: String)
    fun search(text: String)
    fun cancelSearch()

    /**
     * Keys of param are member uris and values are their new nicknames.
     */
    fun updateNicks(param: Map<String, String>)
    fun quit()
}
