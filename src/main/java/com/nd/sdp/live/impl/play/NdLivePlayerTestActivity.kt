package com.nd.sdp.live.impl.play

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.nd.sdp.live.R
import com.nd.sdp.live.core.base.utils.AppDebugUtils
import com.nd.sdp.live.impl.base.BaseFragmentActivity
import com.nd.smartcan.appfactory.AppFactory
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable
import com.nd.smartcan.appfactory.vm.PageUri

import kotlinx.android.synthetic.main.live_activity_nd_live_play_test1.*

class NdLivePlayerTestActivity : BaseFragmentActivity() {

    override fun getThisActivityName(): String = this.javaClass.simpleName
    override fun getLayoutResID(): Int {
        return R.layout.live_activity_nd_live_play_test1
    }

    override fun initComponent(savedInstanceState: Bundle?) {
        val id = intent.getStringExtra("id")
        if (id != null) {
            edtConferenceId.setText(id)
        }
        val roomId = intent.getStringExtra("room_id")
        if (roomId != null) {
            edtRoomId.setText(roomId)
        }
        val bid = intent.getStringExtra("bid")
        if (bid != null) {
            edtBid.setText(bid)
        }
        // The player loads right away only when at least one extra was passed; otherwise it waits
        // for onPlayClick.
        if (id != null || roomId != null || bid != null) {
            initPlayerFragment(id, roomId, bid)
        }

        rlDisplayPart = findViewById(R.id.rl_display_part)
    }

    private fun initPlayerFragment(confr: String?, roomId: String?, bid: String?) {
        // A non-empty bid takes precedence and the id and room id are not sent; e.g. bid=abc gives
        // nd_live?bid=abc even when a room id is also set.
        val uri = if (!bid.isNullOrEmpty()) {
            PageUri("cmp://com.nd.sdp.component.videolive/nd_live?bid=$bid")
        } else {
            // A null argument is interpolated as the literal text "null", e.g.
            // room_id=null when only the id extra is given.
            PageUri("cmp://com.nd.sdp.component.videolive/nd_live?id=$confr&room_id=$roomId")
        }
        // getFragment may return null, in which case nothing is replaced and any previous player
        // fragment stays.
        fragment = AppFactory.instance().iApfPage.getFragment(this, uri)
        fragment?.also {
            // replace swaps out an earlier player so repeated plays do not stack fragments;
            // commitAllowingStateLoss lets the commit run even after state was saved.
            supportFragmentManager.beginTransaction().replace(R.id.fl_player_container, it,
                    "live_display").commitAllowingStateLoss()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val displayPartParms = rlDisplayPart!!.layoutParams ?: run {
            AppDebugUtils.loges(javaClass.simpleName, "displayPartParms == null")
            return
        }
        // Landscape stretches the display part to fill the screen; portrait keeps full width and
        // restores the smart_live_player_height dimension.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            displayPartParms.height = ViewGroup.LayoutParams.MATCH_PARENT
            displayPartParms.width = ViewGroup.LayoutParams.MATCH_PARENT
            rlDisplayPart!!.layoutParams = displayPartParms
        } else {
            displayPartParms.width = ViewGroup.LayoutParams.MATCH_PARENT
            displayPartParms.height = resources.getDimension(R.dimen.smart_live_player_height).toInt()
            rlDisplayPart!!.layoutParams = displayPartParms
        }
    }

    fun onPlayClick(v: View) {
        val bid = edtRoomId.text
        // Play goes ahead when either the room id field or the bid field has text. Example: room
        // id r1 and an empty bid pass, and initPlayerFragment then gets an empty bid string and
        // builds the id/room_id URI with room_id=r1.
        if (bid.isEmpty()) {
            val roomId = edtBid.text
            if (roomId.isEmpty()) {
                Toast.makeText(this, "must input roomId or bid", Toast.LENGTH_SHORT).show()
                return
            }
        }
        initPlayerFragment(edtConferenceId.text.toString(), edtRoomId.text.toString(),
                edtBid.text.toString())
    }

    fun onReLoadClick(v: View) {
        // All three keys are always sent, so a blank field arrives as an empty string rather than
        // a missing key.
        AppFactory.instance().iApfEvent.triggerEvent(this, "ele_app_live_reload_event", MapScriptable<String, Any>().apply {
            this["id"] = edtConferenceId.text.toString()
            this["room_id"] = edtRoomId.text.toString()
            this["bid"] = edtBid.text.toString()
        })
    }

    fun onStopClick(v: View) {
        AppFactory.instance().iApfEvent.triggerEvent(this, "ele_app_live_stop_event", MapScriptable<String, Any>().apply {
            this["id"] = edtConferenceId.text.toString()
            this["room_id"] = edtRoomId.text.toString()
            this["bid"] = edtBid.text.toString()
        })
    }

    fun onQualityOption(v: View) {
        AppFactory.instance().iApfEvent.triggerEvent(this, "ele_app_live_show_quality_option", MapScriptable<String, Any>().apply {
            this["id"] = edtConferenceId.text.toString()
            this["room_id"] = edtRoomId.text.toString()
            this["bid"] = edtBid.text.toString()
        })
    }

    private var fragment: Fragment? = null

    private var rlDisplayPart: RelativeLayout? = null

    override fun hasInnerFragment(): Boolean {
        return false
    }

    override fun onPointerCaptureChanged(hasCapture: Boolean) {
    }

}
