/*
 * Test screen that shows a layout and crashes on purpose when its button is clicked.
 * targetActivityClass returns the nested subclass when ConferenceManager reports isStartAlone, and
 * the base class otherwise.
 */
package com.nd.rtc.biz.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.nd.rtc.biz.R
import com.nd.rtc.client.ui.ConferenceManager

open class NdrtcApmTestActivity : AppCompatActivity() {

    class NdrtcApmTestRemoteActivity: NdrtcApmTestActivity()

    companion object {
        val targetActivityClass: Class<out AppCompatActivity>
            get() = if (ConferenceManager.getInstance().isStartAlone)
                NdrtcApmTestRemoteActivity::class.java
            else NdrtcApmTestActivity::class.java

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ndrtc_apm_test)
    }

    fun onClickCrashTest(v: View) {
        // Nothing in this click handler catches the Throwable, so it propagates to the
        // uncaught-exception handler.
        throw Throwable("this is a test crash!")
    }
}
