package com.nd.sdp.uc.nduc.mld

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Pair
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.nd.sdp.uc.nduc.listener.OnBottomSheelDialogItemClickListener
import com.nd.sdp.uc.nduc.listener.OnResultListener
import com.nd.sdp.uc.nduc.mld.handler.DialogMldHandler
import com.nd.sdp.uc.nduc.mld.handler.SnackbarMldHandler
import com.nd.sdp.uc.nduc.mld.handler.ToastMldHandler
import com.nd.sdp.uc.nduc.view.base.BaseMvvmFragment
import com.nd.sdp.uc.nduc.view.base.BaseViewModel
import com.nd.sdp.uc.nduc.view.base.NdUcBaseMvvmActivity
import com.nd.sdp.uc.nduc.view.base.view.ContainerFragment

/**
 * Carries a view model's requests to the page that observes it: each request is an MldHandler
 * that the page runs on itself when it receives it. Every request reaches the page, in the order
 * sent: those sent while the page is not active wait until it is.
 */
open class MldController : MldControllerApi {
    private val liveData = MutableLiveData<MldHandler>()
    private val pending = ArrayDeque<MldHandler>()

    /** Hands the handler on at once; on the main thread only. */
    fun sendSetEvent(handler: MldHandler) {
        pending.addLast(handler)
        liveData.value = handler
    }

    /** Hands the handler on from any thread (through the main thread). */
    fun sendPostEvent(handler: MldHandler) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            sendSetEvent(handler)
        } else {
            Handler(Looper.getMainLooper()).post { sendSetEvent(handler) }
        }
    }

    /** The observer runs each waiting request once, oldest first. */
    fun observe(owner: LifecycleOwner, observer: Observer<MldHandler>) {
        liveData.observe(owner) {
            while (pending.isNotEmpty()) {
                observer.onChanged(pending.removeFirst())
            }
        }
    }

    fun reset() {
        liveData.value = null
    }

    /** Opens the page of the given view model in a new container page, which runs the handler. */
    fun loadMldService(vmClazz: Class<out BaseViewModel>, handler: MldHandler) {
        sendSetEvent(run { activity -> activity.startContainer(-1, ContainerFragment::class.java, vmClazz, null, null, handler) })
    }

    fun startContainerActivityForResult(requestCode: Int, vmClazz: Class<out BaseViewModel>,
                                        bundle: Bundle? = null, onResultListener: OnResultListener? = null) {
        startContainActivityForResult(requestCode, ContainerFragment::class.java, vmClazz, bundle, onResultListener)
    }

    /** Shows the view model's page in place of the current one, in a ContainerFragment. */
    fun switchFragment(vmClazz: Class<out BaseViewModel>, bundle: Bundle? = null) {
        switchFragment(ContainerFragment::class.java, vmClazz, bundle)
    }

    /**
     * Shows the view model's page in place of the current one. Mode 2 switches sideways between
     * sibling pages: the current page is not kept for the back key.
     */
    fun switchFragment(vmClazz: Class<out BaseViewModel>, bundle: Bundle?, mode: Int) =
        sendSetEvent(run { it.switchFragment(ContainerFragment::class.java, vmClazz, bundle, mode != 2) })

    override fun showLoadingDialog() = sendPostEvent(run { it.showLoading(true) })

    override fun dismissLoadingDialog() = sendPostEvent(run { it.showLoading(false) })

    /** Closes the page with the result for the page that opened it. */
    override fun setResult(result: Int, bundle: Bundle?) = sendSetEvent(run {
        it.setResult(result, if (bundle == null) null else Intent().putExtras(bundle))
        it.finish()
    })

    override fun startActivityForResult(requestCode: Int, clazz: Class<out Activity>, bundle: Bundle?, onResultListener: OnResultListener?) =
        sendSetEvent(run { it.startForResult(requestCode, intent(it, clazz, bundle), onResultListener) })

    override fun startActivity(targetActivity: Class<out Activity>, bundle: Bundle?) =
        sendSetEvent(run { it.startActivity(intent(it, targetActivity, bundle)) })

    override fun startActivity(intent: Intent) = sendSetEvent(run { it.startActivity(intent) })

    override fun startContainActivityForResult(requestCode: Int, clazz: Class<out BaseMvvmFragment<out BaseViewModel>>,
                                               vmClazz: Class<out BaseViewModel>, bundle: Bundle?, listener: OnResultListener?) =
        sendSetEvent(run { it.startContainer(requestCode, clazz, vmClazz, bundle, listener, null) })

    override fun switchFragment(clazz: Class<out BaseMvvmFragment<out BaseViewModel>>, vmClazz: Class<out BaseViewModel>, bundle: Bundle?) =
        sendSetEvent(run { it.switchFragment(clazz, vmClazz, bundle) })

    override fun finish() = sendSetEvent(run { it.finish() })

    override fun setTitle(stringId: Int) = sendSetEvent(run { it.setTitle(stringId) })

    override fun popFragment() = sendSetEvent(run { it.popFragment() })

    override fun showDialog(dialogMldHandler: DialogMldHandler) = sendSetEvent(dialogMldHandler)

    override fun toast(message: String) = sendPostEvent(ToastMldHandler.create().withMsg(message))

    override fun toast(stringId: Int) = sendPostEvent(ToastMldHandler.create().withMsg(stringId))

    override fun showSnackbar(hander: SnackbarMldHandler) = sendSetEvent(hander)

    override fun showBottomSheetDialog(dataList: List<Pair<String, OnBottomSheelDialogItemClickListener>>) =
        sendSetEvent(run { it.showItems(dataList) })

    override fun hideKeyboard() = sendSetEvent(run { it.hideKeyboard() })

    override fun setToolbarVisibility(visibility: Int) = sendSetEvent(run { it.setToolbarVisibility(visibility) })

    private fun intent(activity: Activity, clazz: Class<out Activity>, bundle: Bundle?): Intent {
        val intent = Intent(activity, clazz)
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        return intent
    }

    private fun run(block: (NdUcBaseMvvmActivity) -> Unit): MldHandler = object : MldHandler() {
        override fun execute(activity: NdUcBaseMvvmActivity) = block(activity)
    }
}
