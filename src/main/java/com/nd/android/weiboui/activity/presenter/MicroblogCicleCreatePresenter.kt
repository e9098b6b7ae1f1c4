/*
 * Saves a circle by first checking that the icon, name and description are non-empty, then doing
 * the work on an IO thread and handling the result on the main thread. In that work a local icon
 * is uploaded and replaced by the returned address. The passed scope type is then updated, or a
 * new one is created for the current user. The view shows a locking progress dialog before the
 * work starts and dismisses it on both success and error. Success also shows a toast, broadcasts
 * the scope type and finishes the page.
 */
package com.nd.android.weiboui.activity.presenter

import android.text.TextUtils
import android.widget.Toast

import com.nd.android.file.IMFileUtils
import com.nd.android.weibo.bean.microblog.MicroblogScopeTypeInfo
import com.nd.android.weiboui.R
import com.nd.android.weiboui.activity.base.BasePresenter
import com.nd.android.weiboui.activity.viewInterface.IMicroblogCircleCreatePage
import com.nd.android.weiboui.business.MicroblogManager
import com.nd.android.weiboui.business.com.MicroblogUploadCom
import com.nd.android.weiboui.utils.common.ToastUtil
import com.nd.android.weiboui.utils.weibo.BroadcastHelper
import com.nd.sdp.cq.commonres.user.UserAdapterHelper
import com.nd.smartcan.appfactory.AppFactory
import com.nd.smartcan.frame.exception.DaoException
import com.nd.weibo.GlobalSetting

import java.util.Date

import rx.Single
import rx.SingleSubscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class MicroblogCicleCreatePresenter : BasePresenter<IMicroblogCircleCreatePage>() {

    /**
     * A null scopeTypeInfo means a new circle is created; a non-null one is edited in place and
     * sent as an update.
     */
    fun saveCicle(scopeTypeInfo: MicroblogScopeTypeInfo?, name: String, desc: String, icon: String?, noText: Boolean) {
        // Any empty field returns before the dialog is shown, so there is no dialog to dismiss.
        if (TextUtils.isEmpty(icon) || TextUtils.isEmpty(name) || TextUtils.isEmpty(desc)) {
            Toast.makeText(AppFactory.instance().applicationContext, R.string.weibo_circle_not_tips, Toast.LENGTH_SHORT).show()
            return
        }
        view?.showLockLoadDataProgressDialog("")
        val subscription = Single.create(Single.OnSubscribe<MicroblogScopeTypeInfo> {
            try {
                val user = MicroblogUploadCom()
                GlobalSetting.getVirtualOrgId()
                GlobalSetting.getVirtualVOrgId()
                // The empty check above also rejects null, so the non-null assertion holds here.
                var iconUrl = icon!!

                // A local icon is uploaded first and replaced by its remote address
                if (IMFileUtils.uriExists(AppFactory.instance().applicationContext, iconUrl)) {
                    // Only the first address returned by the upload is used.
                    iconUrl = user.uploadImage(icon, false)[0]
                }

                val scopeType: MicroblogScopeTypeInfo?
                if (scopeTypeInfo != null) {
                    // The caller's object is changed before the service call, so it keeps the new
                    // values even if the update fails.
                    scopeTypeInfo.name = name
                    scopeTypeInfo.desc = desc
                    scopeTypeInfo.icon = iconUrl
                    scopeTypeInfo.setNoText(noText)
                    scopeType = MicroblogManager.INSTANCE.getMicroblogScopeTypeService().updateScopeType(UserAdapterHelper.getCurrentUserUid(), scopeTypeInfo)
                } else {
                    val newScopeType = MicroblogScopeTypeInfo("", "", name, desc, iconUrl, noText, Date(), UserAdapterHelper.getCurrentUserUid().toString(), false, null, "", 0, true, null, true, 0, "")
                    scopeType = MicroblogManager.INSTANCE.getMicroblogScopeTypeService().createScopeType(UserAdapterHelper.getCurrentUserUid(), newScopeType)
                }

                it.onSuccess(scopeType)
            } catch (e: DaoException) {
                // Both caught exception kinds reach onError, which shows the error and dismisses
                // the dialog while leaving the page open.
                it.onError(e)
            } catch (e: RuntimeException) {
                it.onError(e)
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleSubscriber<MicroblogScopeTypeInfo>() {
                    override fun onSuccess(value: MicroblogScopeTypeInfo?) {
                        // The message depends on whether a scope type was passed in, not on the
                        // returned value.
                        if (scopeTypeInfo != null)
                            Toast.makeText(AppFactory.instance().applicationContext, R.string.weibo_update_success, Toast.LENGTH_SHORT).show()
                        else
                            Toast.makeText(AppFactory.instance().applicationContext, R.string.weibo_create_success, Toast.LENGTH_SHORT).show()

                        BroadcastHelper.sendCreateOrUpdateScopeTypeInfoBroadcast(AppFactory.instance().applicationContext, value!!.scopeType)
                        view?.dimissLockLoadDataProgressDialog()
                        view?.finishActivity()
                    }

                    override fun onError(error: Throwable) {
                        ToastUtil.show(AppFactory.instance().applicationContext, error as Exception?)
                        view?.dimissLockLoadDataProgressDialog()
                    }
                })

        // The subscription is kept in the presenter's subscriptions together with its other work.
        subscriptions.add(subscription)
    }
}
