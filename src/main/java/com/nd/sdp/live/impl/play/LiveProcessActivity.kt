/*
 * Hosts a pluggable IOpenProcess on a loading screen. startProgress packs the IOpenProcess class
 * and optional extras into an Intent. onCreate instantiates that class reflectively, hands it this
 * activity and the extras, and keeps the instance so onDestroy can call release. If no class is
 * given or creation or doProcess throws, the activity finishes at once.
 */
package com.nd.sdp.live.impl.play

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity

import com.nd.sdp.live.R
import com.nd.smartcan.commons.util.logger.Logger

class LiveProcessActivity : AppCompatActivity() {

    interface IOpenProcess {
        fun doProcess(context: FragmentActivity, extras: Bundle?)
        fun release()
    }

    companion object {
        private const val INTENT_KEY_PROCESS_CLASS = "INTENT_KEY_PROCESS_CLASS"
        private const val INTENT_KEY_EXTRAS = "INTENT_KEY_EXTRAS"

        private const val TAG = "OpenLiveProcessActivity"

        private fun getStartIntent(context: Context): Intent {
            val intent = Intent(context, LiveProcessActivity::class.java)
            // Starting an activity from a non-Activity context, such as the application, needs
            // FLAG_ACTIVITY_NEW_TASK or Android throws.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            return intent
        }

        fun startProgress(context: Context, processClass: Class<out LiveProcessActivity.IOpenProcess>, extras: Bundle?) {
            val intent = getStartIntent(context)
            if (extras != null) {
                intent.putExtra(INTENT_KEY_EXTRAS, extras)
            }
            // The Class object travels as a Serializable extra and is read back in onCreate.
            intent.putExtra(INTENT_KEY_PROCESS_CLASS, processClass)
            context.startActivity(intent)
        }
    }

    private var callProcess: IOpenProcess? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        Logger.d(TAG, "onCreate")
        super.onCreate(savedInstanceState)
        setContentView(R.layout.live_activity_progress)
        val processClass = intent.getSerializableExtra(INTENT_KEY_PROCESS_CLASS)
        if (processClass != null) {
            Logger.i(TAG, "onCreate process:$processClass")
            try {
                // newInstance needs a public no-argument constructor; a class that is not an
                // IOpenProcess fails the cast and lands in the catch.
                callProcess = (processClass as Class<*>).newInstance() as IOpenProcess?
                if (callProcess != null) {
                    callProcess!!.doProcess(this, intent.getBundleExtra(INTENT_KEY_EXTRAS))
                    // The activity stays open with its loading view after doProcess returns.
                    return
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Logger.w(TAG, "onCreate process:$processClass, error:${e.message}")
                finish()
                return
            }
        }
        Logger.w(TAG, "onCreate not process")
        finish()
    }

    override fun finish() {
        // Hides the loading view before finishing; this runs for every finish call, including
        // those from onCreate after setContentView.
        val loadView = findViewById<View>(R.id.rl_loading)
        loadView.visibility = View.GONE
        super.finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        callProcess?.release()
    }
}
