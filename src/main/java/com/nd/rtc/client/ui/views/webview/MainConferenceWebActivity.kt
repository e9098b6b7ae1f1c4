/*
 * Hosts the conference web page. Each time its content is built, it replaces the container with a
 * fragment taken from the registered delegate, or it finishes when no delegate is registered.
 * onCreate and onNewIntent (the latter only when parent is null) rebuild the content. onResume,
 * when the activity is embedded in a parent and flagged as app, watches the login status and
 * rebuilds on a change. Back presses go first to fragments that implement
 * ActivityBackPressedListener, and activity results are forwarded to every fragment.
 */
package com.nd.rtc.client.ui.views.webview

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.nd.rtc.client.sdk.adapter.client.AuthServiceManager
import com.nd.rtc.client.sdk.adapter.client.utils.ServiceApiSchedulersTransformer
import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.utils.AutoDisposeObservableTransformer
import com.nd.rtc.logger.Logger
import io.reactivex.disposables.Disposable

open class MainConferenceWebActivity() : AppCompatActivity() {

    /**
     * Null until the first login check in onResume returns, so the first result is only recorded
     * and never triggers a reload.
     */
    private var hasLogin: Boolean? = null

    /**
     * Subscription of the current login check, disposed before each new check so that only one
     * runs at a time.
     */
    private var checkDispose: Disposable? = null

    /**
     * Read from the launch extras through the delegate Builder; stays false if parsing throws.
     */
    private var app = false

    companion object {
        private const val TAG = "MainConferenceWebActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Logger.info(TAG, "onCreate")

        // Runs before the app flag is read, so content is built whatever app is; if no delegate is
        // registered it calls finish() and the parsing below still runs.
        innerOnCreate()

        try {
            // For example, an app extra of string "true" or boolean true sets app.
            val builder = MainConferenceWebDelegate.Builder(this, intent.extras)
            app = builder.app
        } catch (e: Exception) {
            Logger.warn(TAG, "get app failed ${e.message}")
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        Logger.info(TAG, "onNewIntent parent:$parent")

        // Only a standalone activity adopts the new intent and rebuilds; when hosted by a parent,
        // the new intent is not stored.
        if (parent == null) {
            setIntent(intent)
            innerOnCreate()
        }
    }

    /**
     * Rebuilds the whole content: it reinflates the layout and replaces the container with a fresh
     * fragment instance that gets the current intent extras, so the previous page state is
     * discarded.
     */
    private fun innerOnCreate() {
        Logger.info(TAG, "innerOnCreate")

        val delegate = MainConferenceWebDelegate.instance

        if (delegate != null) {
            setContentView(R.layout.ndrtc_activity_webview)
            // newInstance needs a public no-argument constructor on the fragment class.
            val fragment = delegate.getFragmentClass(this).newInstance().apply {
                arguments = intent?.extras
            }
            // commitAllowingStateLoss lets the transaction commit even after instance state has
            // been saved, at the cost of the change possibly being lost on restore.
            supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss()
        } else {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        Logger.info(TAG, "onResume")

        // Only checked when embedded in a parent activity and launched as app.
        if (parent != null && app) {
            checkDispose?.dispose()
            checkDispose = AuthServiceManager.hasLogin()
                    .compose(ServiceApiSchedulersTransformer())
                    .compose(AutoDisposeObservableTransformer(this))
                    .subscribe({
                        Logger.info(TAG, "onResume last:$hasLogin, hasLogin:${it.first}")
                        // 登录状态发生变化时重新加载页面
                        if (hasLogin != null && hasLogin != it.first) {
                            innerOnCreate()
                        }
                        hasLogin = it.first
                    }, {
                        Logger.info(TAG, "onResume hasLogin error:${it.message}")
                    })
        }
    }

    override fun onPause() {
        super.onPause()
        Logger.info(TAG, "onPause")
    }

    override fun onStart() {
        super.onStart()
        Logger.info(TAG, "onStart")
    }

    override fun onStop() {
        super.onStop()
        Logger.info(TAG, "onStop")
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.info(TAG, "onDestroy")
    }

    override fun onBackPressed() {
        Logger.info(TAG, "onBackPressed")
        // The first fragment whose onBackPressed returns true consumes the event; otherwise
        // default handling runs.
        if (supportFragmentManager.fragments.size > 0) {
            for (fragment in supportFragmentManager.fragments) {
                if (fragment is ActivityBackPressedListener && fragment.onBackPressed()) {
                    Logger.info(TAG, "${fragment.javaClass} handle onBackPressed")
                    return
                }
            }
        }
        super.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger.info(TAG, "onActivityResult $requestCode $resultCode $data")
        if (supportFragmentManager.fragments.size > 0) {
            for (fragment in supportFragmentManager.fragments) {
                // Forwarded to every fragment whatever the requestCode, so each fragment must
                // filter its own codes.
                fragment.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun finish() {
        super.finish()
        // The Throwable is logged so that the call stack of whoever finished the activity appears
        // in the log.
        Logger.info(TAG, "call finish", Throwable())
    }
}
