package com.nd.sdp.uc.nduc.helper

import android.app.Activity
import com.nd.sdp.uc.nduc.bean.Verify
import com.nd.sdp.uc.nduc.config.ConfigPropertyHelper
import com.nd.sdp.uc.nduc.exception.AbortException
import com.nd.sdp.uc.nduc.listener.OnResultListener
import com.nd.sdp.uc.nduc.mld.MldController
import com.nd.sdp.uc.nduc.view.base.BaseViewModel
import com.nd.uc.account.NdUc
import com.nd.uc.account.NdUcSdkException
import rx.Observable
import java.io.Serializable

/**
 * Carries what a unified-password job needs from page to page (ParamsHelper passes it in the
 * page's arguments): the account type, the verification that was passed and the account. It also
 * opens the page that sets the new password.
 */
class UnifyPswHelper @JvmOverloads constructor(
    val accountType: String,
    val verify: Verify? = null,
    val account: String? = null
) : Serializable {

    /**
     * Opens the password page vmClazz for a result: emits once and completes when the password
     * was set there, fails with AbortException when the user left the page.
     */
    fun unifyPsw(mldController: MldController, vmClazz: Class<out BaseViewModel>, paramsHelper: ParamsHelper): Observable<Any> =
        Observable.create { subscriber ->
            mldController.startContainerActivityForResult(REQUEST_CODE, vmClazz,
                paramsHelper.setUnifyPswHelper(this).buildBundle(),
                OnResultListener { _, resultCode, _ ->
                    if (resultCode == Activity.RESULT_OK) {
                        subscriber.onNext(Unit)
                        subscriber.onCompleted()
                    } else {
                        subscriber.onError(AbortException())
                    }
                })
        }

    /** Whether the new password applies to all the app's products (the unified password). */
    fun showProductsPageOb(): Observable<Boolean> = Observable.just(ConfigPropertyHelper.isUnifyPsw())

    /** Moves on to the page vmClazz that sets the new password, under the title titleId. */
    fun goResetPswSPVM(mldController: MldController, showProducts: Boolean, titleId: Int,
                       vmClazz: Class<out BaseViewModel>, paramsHelper: ParamsHelper) {
        mldController.switchFragment(vmClazz, paramsHelper.setTitleId(titleId)
            .setIsUnifyPsw(showProducts)
            .setUnifyPswHelper(this)
            .buildBundle())
    }

    companion object {
        private const val serialVersionUID = 1L
        private const val REQUEST_CODE = 101

        /**
         * The new password is set: the password page closes with RESULT_OK, which lets the job
         * that opened it (unifyPsw) go on.
         */
        @JvmStatic
        fun whenSetSuccess(mldController: MldController, isUnifyPsw: Boolean, paramsHelper: ParamsHelper) {
            mldController.setResult(Activity.RESULT_OK, paramsHelper.setIsUnifyPsw(isUnifyPsw).buildBundle())
        }

        /** Whether the signed-in org user's password serves more than one app. */
        @JvmStatic
        fun appInfoListMoreThanOne(): Boolean {
            val orgUser = NdUc.getIAuthenticationManager().orgUser ?: return false
            return try {
                NdUc.getIAccountManager().getAppInfoListByUserId(orgUser.currentUserId, null).size > 1
            } catch (e: NdUcSdkException) {
                false
            }
        }
    }
}
