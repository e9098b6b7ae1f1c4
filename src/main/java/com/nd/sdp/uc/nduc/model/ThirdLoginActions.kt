package com.nd.sdp.uc.nduc.model

import android.app.Activity
import android.os.Bundle
import com.nd.sdp.uc.nduc.bean.ThirdInfo
import com.nd.sdp.uc.nduc.helper.ParamsHelper
import com.nd.sdp.uc.nduc.listener.OnResultListener
import com.nd.sdp.uc.nduc.model.base.BaseModel
import com.nd.sdp.uc.nduc.view.bindpersonaccount.third.mobile.BindPersonAccountWithThirdByMobileSVCVM
import rx.Observable
import rx.Subscriber
import rx.functions.Action1

/**
 * Binds a third-party user that no account holds yet to a person account: opens the binding page
 * (bound by mobile) for a result. The account is then signed in and the login completes; a page
 * closed without binding ends in an IllegalStateException, which ThirdLoginModel reports as a
 * failed binding.
 */
class ThirdLoginOnSubscribe(private val model: BaseModel, private val info: ThirdInfo) : Observable.OnSubscribe<Any?> {

    override fun call(subscriber: Subscriber<in Any?>) {
        val bundle = ParamsHelper.create().setThirdInfo(info).buildBundle()
        model.mldController.startContainerActivityForResult(REQUEST_CODE_BIND, BindPersonAccountWithThirdByMobileSVCVM::class.java,
                bundle, object : OnResultListener {
            override fun onResult(requestCode: Int, resultCode: Int, data: Bundle?) {
                if (resultCode == Activity.RESULT_OK) {
                    subscriber.onNext(null)
                    subscriber.onCompleted()
                } else {
                    subscriber.onError(IllegalStateException("the third-party account was not bound"))
                }
            }
        })
    }

    companion object {
        private const val REQUEST_CODE_BIND = 101
    }
}

/**
 * The item of a third-party login: it carries nothing, since the checks start once the login
 * completes.
 */
object ThirdLoginSuccessAction : Action1<Any?> {
    override fun call(item: Any?) {
    }
}
