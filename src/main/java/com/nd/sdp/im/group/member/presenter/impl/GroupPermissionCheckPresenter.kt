package com.nd.sdp.im.group.member.presenter.impl

import com.nd.sdp.im.common.executor.ImComExecutor
import com.nd.sdp.im.group.member.presenter.IGroupPermissionCheckPresenter

import nd.sdp.android.im.core.utils.StringUtils
import nd.sdp.android.im.sdk.group.MyGroups
import nd.sdp.android.im.sdk.group.roles.http.dao.GetGroupRolesDao

import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

/**
 * Checks the permission (a role permission's code, e.g. "MODIFY_MEMBER_NICKNAME") against the role that the user
 * has in the group gid: the group from the device, else the server, and its roles from the group server.
 */
class GroupPermissionCheckPresenter(private val mView: IGroupPermissionCheckPresenter.IView,
                                    private val mGid: String,
                                    private val mPermission: String) : IGroupPermissionCheckPresenter {
    private var mCheckSub: Subscription? = null

    override fun checkPermssion() {
        mCheckSub?.unsubscribe()
        mCheckSub = Observable.fromCallable {
            val gid = StringUtils.getLong(mGid)
            val group = MyGroups.getInstance().getLocalGroupByGid(gid)
                    ?: MyGroups.getInstance().getMyGroupFromNetAndSaveLocal(gid)
            // the group's roles whole, which leaves the roles that the device keeps (and their version) as they are
            val role = GetGroupRolesDao().get(mGid).roleList?.firstOrNull { it.id == group.roleID }
            role?.permList?.contains(mPermission) ?: false
        }.subscribeOn(ImComExecutor.getInstance().netScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ mView.onCheckPermissionSucs(it) }, { mView.onCheckPermissionFaild(it) })
    }

    override fun quit() {
        mCheckSub?.unsubscribe()
    }
}
