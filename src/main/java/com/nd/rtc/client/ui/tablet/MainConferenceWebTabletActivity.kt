/*
 * Fullscreen tablet variant of the main conference web activity.
 */
package com.nd.rtc.client.ui.tablet

import android.os.Bundle
import android.view.WindowManager

import com.nd.rtc.client.ui.views.webview.MainConferenceWebActivity

class MainConferenceWebTabletActivity : MainConferenceWebActivity() {

    /**
     * The flag is set before super.onCreate so the window already has it when the parent sets up
     * its content.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN)
        super.onCreate(savedInstanceState)
    }

}
