package com.nd.sdp.im.group.member.presenter

/**
 * Whether the signed-in user's role in a group holds a permission.
 */
interface IGroupPermissionCheckPresenter {
    interface IView {
        fun onCheckPermissionSucs(has: Boolean)
        fun onCheckPermissionFaild(e: Throwable)
    }

    fun checkPermssion()
    fun quit()
}
