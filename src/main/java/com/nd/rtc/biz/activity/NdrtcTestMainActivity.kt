/*
 * Test screen with two buttons: one runs a new-version check and toasts the JSON result or the
 * error message, the other fires the framework's check_new_version component event. A single click
 * handler tells the buttons apart by comparing the clicked view with each looked-up button.
 */
package com.nd.rtc.biz.activity

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.nd.rtc.biz.R
import com.nd.rtc.biz.activity.handler.CheckNewVersionHandler
import com.nd.rtc.client.sdk.adapter.client.utils.ServiceApiSchedulersTransformer
import com.nd.smartcan.appfactory.AppFactory
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable
import io.reactivex.disposables.Disposable
import org.json.JSONObject

class NdrtcTestMainActivity : AppCompatActivity() {
    /**
     * Current version-check subscription, checked before starting another.
     */
    private var disposable: Disposable? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ndrtc_test_main)
    }

    fun onClickTest(v: View) {
        if (v == findViewById<Button>(R.id.btnCheckNewVersion)) {
            // A new check starts only when none exists yet or the previous one is disposed, so
            // repeated taps during a running check do nothing.
            if (disposable == null || disposable!!.isDisposed) {
                disposable = CheckNewVersionHandler.checkNewVersionObservable(applicationContext)
                        .compose<JSONObject>(ServiceApiSchedulersTransformer())
                        .subscribe({ jsonObject -> Toast.makeText(this@NdrtcTestMainActivity, "success:" + jsonObject, Toast.LENGTH_SHORT).show() },
                                { throwable ->
                                    throwable.printStackTrace()
                                    Toast.makeText(this@NdrtcTestMainActivity, "fail:" + throwable.message, Toast.LENGTH_SHORT).show()
                                })
            }
        } else if (v == findViewById<Button>(R.id.btnAppUpgrade)) {
            // Triggers the event by its cmp URI with an empty parameter map.
            AppFactory.instance().iApfEvent
                    .triggerEvent(applicationContext, "cmp://com.nd.smartcan.appfactory.demo.main_component/check_new_version", MapScriptable<Any, Any>())
        }
    }
}
