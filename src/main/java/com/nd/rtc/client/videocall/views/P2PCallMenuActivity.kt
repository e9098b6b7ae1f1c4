/*
 * Hosts P2PCallMenuDialog inside its own activity, so the call menu can be opened from any
 * Context. start packs the current uid and the callee into the intent, and onCreate reads them
 * back, shows the dialog and finishes when the dialog is dismissed.
 */
package com.nd.rtc.client.videocall.views

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.nd.rtc.client.call.params.CallMember
import com.nd.rtc.logger.Logger

class P2PCallMenuActivity : AppCompatActivity() {

    companion object {
        private const val TAG = "P2PCallMenuActivity"
        private const val INTENT_KEY_CURRENT_USER_ID = "INTENT_KEY_CURRENT_USER_ID"
        private const val INTENT_KEY_CALLEE_INFO = "INTENT_KEY_CALLEE_INFO"

        fun start(context: Context, currentUid: String, callee: CallMember) {
            context.startActivity(Intent(context, P2PCallMenuActivity::class.java).apply {
                putExtra(INTENT_KEY_CURRENT_USER_ID, currentUid)
                // The callee is read back with getSerializableExtra, so it travels through the
                // intent as a Serializable.
                putExtra(INTENT_KEY_CALLEE_INFO, callee)
                // A non-Activity context such as the application needs FLAG_ACTIVITY_NEW_TASK, or
                // startActivity throws.
                if (context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val currentUid: String? = intent.getStringExtra(INTENT_KEY_CURRENT_USER_ID)
        // The non-null cast makes the callee extra required: a missing extra fails here, before
        // the uid check runs.
        val callee = intent.getSerializableExtra(INTENT_KEY_CALLEE_INFO) as CallMember
        if (currentUid.isNullOrEmpty()) {
            Logger.warn(TAG, "onCreate params is empty")
            finish()
            return
        }

        P2PCallMenuDialog(this, currentUid, callee).apply {
            // Ties the activity's lifetime to the dialog, so cancel, an outside touch and the
            // dismiss after a call choice all close the activity.
            setOnDismissListener {
                finish()
            }
            show()
        }
    }
}
