/*
 * Presenter contract for editing the nicknames of other group members, with results returned
 * through the view's success and failure callbacks.
 */
package com.nd.sdp.im.group.member.presenter

import android.content.Context

interface IModifyOtherGroupNickPresenter {
    interface IView {
        fun onModifySucs(params: Map<String, String>)
        fun onModifyFaild(e: Throwable)
        fun getContext(): Context
    }

    fun modify(gid: String, params: Map<String, String>)
    fun quit()
}
