package com.nd.sdp.uc.nduc.interceptor.imp.exchangeorg

import android.util.Pair
import com.nd.sdp.uc.nduc.helper.RemoteDataHelper
import com.nd.sdp.uc.nduc.listener.OnBottomSheelDialogItemClickListener
import com.nd.sdp.uc.nduc.mld.MldController
import com.nd.uc.account.bean.User
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * The personal account has several organisation accounts: the user picks one from the list and
 * the login goes on with it (the person's token is exchanged for that account's).
 */
class GoBoundOrgAccountsListPageStrategy(private val userList: List<User>) : SwitchModeStrategy {

    override fun switchOrgAccountObservable(mldController: MldController): Observable<Any> =
            Observable.create<Long> { subscriber ->
                mldController.showBottomSheetDialog(userList.map { user ->
                    Pair<String, OnBottomSheelDialogItemClickListener>(label(user), OnBottomSheelDialogItemClickListener {
                        subscriber.onNext(user.uid)
                        subscriber.onCompleted()
                    })
                })
            }.subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(Schedulers.io())
                    .flatMap { RemoteDataHelper.exchangeTokenOfPerson2OrgObservable(it) }

    private fun label(user: User): String {
        val name = if (user.realName.isNullOrEmpty()) user.nickName ?: user.uid.toString() else user.realName
        return if (user.orgName.isNullOrEmpty()) name else "$name (${user.orgName})"
    }
}
