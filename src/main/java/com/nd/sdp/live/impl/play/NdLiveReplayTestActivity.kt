/*
 * Test screen that hosts a replay player fragment and switches it between portrait and full-screen
 * landscape. At startup it builds a component page URI carrying an encoded replay URL, plus a
 * record id when the "id" extra is set. It asks the page service for a fragment and places it in
 * the player container. A local broadcast then flips the requested orientation, and the resulting
 * configuration change resizes the display area and emits an orientation event. A play button can
 * swap in a fragment for a URL typed by the user.
 */
package com.nd.sdp.live.impl.play

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.nd.sdp.live.R
import com.nd.sdp.live.core.base.utils.AppDebugUtils
import com.nd.sdp.live.impl.base.BaseFragmentActivity
import com.nd.smartcan.appfactory.AppFactory
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable
import com.nd.smartcan.appfactory.vm.PageUri
import java.net.URLEncoder

class NdLiveReplayTestActivity : BaseFragmentActivity() {
    private var fragment: Fragment? = null
    private var rlDisplayPart: RelativeLayout? = null
    override fun hasInnerFragment(): Boolean {
        return false
    }

    /**
     * Registered in initComponent for the full-screen action; every broadcast toggles orientation
     * and the intent's extras are ignored.
     */
    private val mEventReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            orientation()
        }
    }

    /**
     * Judged only by the requested orientation, so an unspecified or sensor orientation counts as
     * not full screen, and the first toggle goes to landscape.
     */
    private fun isFullScreen(): Boolean {
        return requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }

    override fun getLayoutResID(): Int {
        return R.layout.live_activity_nd_live_play_test
    }

    override fun initComponent(savedInstanceState: Bundle?) {
        val id = intent.getStringExtra("id")
        val replayUrl: String = URLEncoder.encode(
            "https://media.example/record/product-24356571/product-24356571.m3u8",
            "UTF-8"
        )

        // A missing extra and an empty string both take the direct branch without record_id.
        val pageUri: PageUri = if (!id.isNullOrEmpty()) {
            PageUri("cmp://com.nd.sdp.component.videolive/nd_replay?record_id=$id&replay_uri=$replayUrl")
        } else {
            //不带ID 的为直连的
            PageUri("cmp://com.nd.sdp.component.videolive/nd_replay?replay_uri=$replayUrl")
        }
        // 从consumer 获取page Fragment
        fragment = AppFactory.instance().iApfPage.getFragment(this, pageUri)
        // 将从consumer的获取的Fragment添加到FragmentManager
        if (fragment != null) {
            // Allowing state loss avoids an exception if the commit happens after state is saved;
            // the same tag is reused when the player is swapped.
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.fl_player_container, fragment!!, "live_display")
                .commitAllowingStateLoss()
        }
        // Must be set before any configuration change, because onConfigurationChanged dereferences
        // it with !!.
        rlDisplayPart = findViewById(R.id.rl_display_part)
        val filter = IntentFilter()
        filter.addAction("ele_app_live_full_screen_event")
        // Registered on the application context, matching the unregister call in onDestroy.
        LocalBroadcastManager.getInstance(applicationContext).registerReceiver(mEventReceiver, filter)
    }

    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(applicationContext).unregisterReceiver(mEventReceiver)
    }

    /**
     * 重写 onConfigurationChanged 替换掉原来的切换
     * @param newConfig
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Params are null when the view has no layout params yet; then nothing is resized and no
        // event is sent.
        val displayPartParms = rlDisplayPart!!.layoutParams
        if (displayPartParms == null) {
            AppDebugUtils.loges(javaClass.simpleName, "displayPartParms == null")
            return
        }
        // Landscape fills the parent and reports "2"; every other orientation uses the fixed
        // player height and reports "1".
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            displayPartParms.height = ViewGroup.LayoutParams.MATCH_PARENT
            displayPartParms.width = ViewGroup.LayoutParams.MATCH_PARENT
            rlDisplayPart!!.layoutParams = displayPartParms
            AppFactory.instance().iApfEvent.triggerEvent(
                this,
                "ele_app_live_orientation_changed_notify_event",
                MapScriptable<String, Any>().also { it["orientation"] = "2" })
        } else {
            displayPartParms.width = ViewGroup.LayoutParams.MATCH_PARENT
            displayPartParms.height = resources.getDimension(R.dimen.smart_live_player_height).toInt()
            rlDisplayPart!!.layoutParams = displayPartParms
            AppFactory.instance().iApfEvent.triggerEvent(
                this,
                "ele_app_live_orientation_changed_notify_event",
                MapScriptable<String, Any>().also { it["orientation"] = "1" })
        }
    }

    /**
     * Landscape goes back to portrait; any other requested orientation goes to landscape.
     */
    private fun orientation() {
        if (isFullScreen()) {
            AppDebugUtils.logd(javaClass.simpleName, "reSizeDisplayPart in Configuration.SCREEN_ORIENTATION_PORTRAIT")
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            AppDebugUtils.logd(javaClass.simpleName, "reSizeDisplayPart in Configuration.SCREEN_ORIENTATION_LANDSCAPE")
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
    }

    override fun onPointerCaptureChanged(hasCapture: Boolean) {}

    // 返回当前Activity的名字
    override fun getThisActivityName(): String {
        return javaClass.simpleName
    }

    fun onPlayClick(v: View) {
        val edUrl = findViewById<EditText>(R.id.edReplayUrl)
        // Empty input is ignored and the current player keeps running.
        if (edUrl.text.isEmpty()){
            return
        }

        val edUrl1 = findViewById<EditText>(R.id.edReplayUrl)
        val replayUrl: String = URLEncoder.encode(edUrl1.text.toString(), "UTF-8")

        val pageUri = PageUri("cmp://com.nd.sdp.component.videolive/nd_replay?replay_uri=$replayUrl")
        // 从consumer 获取page Fragment
        fragment?.let {
            // The old player is removed before the new one is fetched, so if getFragment returns
            // null the container stays empty and a later click has nothing to remove.
            supportFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss();
        }
        fragment = AppFactory.instance().iApfPage.getFragment(this, pageUri)
        // 将从consumer的获取的Fragment添加到FragmentManager
        if (fragment != null) {
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.fl_player_container, fragment!!, "live_display")
                .commitAllowingStateLoss()
        }
    }
}
