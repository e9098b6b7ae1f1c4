package com.nd.sdp.uc.nduc.view.exchangeperson

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.nd.sdp.uc.nduc.mld.MldHandler
import com.nd.sdp.uc.nduc.view.base.BaseMvvmFragment
import com.nd.sdp.uc.nduc.view.base.NdUcBaseMvvmActivity
import rx.Subscriber

/**
 * Runs on the page that shows ExchangePersonSPVM: hands the page's view model the subscriber of
 * the login check, which the view model completes once the switch to the personal account is
 * done, or fails.
 */
class ExchangePersonSPHandler(private val subscriber: Subscriber<in Any>) : MldHandler() {

    override fun execute(activity: NdUcBaseMvvmActivity) {
        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                val vm = (f as? BaseMvvmFragment<*>)?.getmViewModel() as? ExchangePersonSPVM ?: return
                fm.unregisterFragmentLifecycleCallbacks(this)
                vm.exchange(subscriber)
            }
        }, false)
    }
}
