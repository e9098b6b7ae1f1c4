/*
 * Turns a container view into a feedback button whose visibility follows the conference feedback
 * setting. The widget binds itself whenever the container is attached, either at once during
 * construction or later from the attach callback, and sets the click handler and visibility each
 * time. A click runs the shared feedback routine, then passes the clicked view to the optional
 * menu view. That routine fetches the current user and then takes one of two paths: it hands the
 * user and conference identifiers to a registered custom action, or it opens the configured
 * feedback page in a browser with those identifiers as query parameters.
 */
package com.nd.rtc.client.ui.views.widgets

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.nd.rtc.client.sdk.adapter.client.utils.ServiceApiErrorHandlerTransformer
import com.nd.rtc.client.sdk.adapter.client.utils.ServiceApiSchedulersTransformer
import com.nd.rtc.client.sdk.adapter.model.User
import com.nd.rtc.client.sdk.adapter.store.UserStore
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.utils.EasyClickListener
import com.nd.rtc.client.ui.utils.UIEvent
import com.nd.rtc.logger.Logger
import io.reactivex.functions.Consumer

class FeedbackWidget(val container: ViewGroup,
                     val menuView: IMenuView?,
                     val conferenceId: String?) : View.OnAttachStateChangeListener {

    interface IMenuView {
        fun onFeedbackClick(anchorView: View)
    }

    init {
        container.addOnAttachStateChangeListener(this)
        // Covers a container that was attached before construction, because the attach callback
        // fires only on later attaches.
        if (container.isAttachedToWindow) {
            initView()
        }
    }

    private fun initView() {
        container.setOnClickListener(object : EasyClickListener() {
            override fun onEasyClick(v: View?) {
                doFeedback(container.context, conferenceId)
                v?.let { menuView?.onFeedbackClick(it) }
            }
        })
        // GONE hides the button without leaving space for it. The setting is read again on every
        // attach.
        container.visibility = if(ConferenceManager.getInstance().conferenceSettingsHelper.isFeedbackEnable) View.VISIBLE else View.GONE
    }

    override fun onViewAttachedToWindow(v: View) {
        initView()
    }

    override fun onViewDetachedFromWindow(v: View) {
    }

    companion object {
        /**
         * Reads the user through the store's stream. first substitutes a User named unknown if the
         * stream completes without a value, so an empty stream still reaches the consumer.
         */
        fun doFeedback(context: Context, conferenceId: String?) {
            val userStore = UserStore()
            userStore.bind()
                .compose(ServiceApiSchedulersTransformer())
                .compose(ServiceApiErrorHandlerTransformer(context))
                .first(User("unknown"))
                .subscribe(Consumer { user ->
                    // Action 1 is the custom suggestion action; without one, open the feedback page in a browser
                    if (ConferenceManager.getInstance().inConferenceService.conferenceLayoutFactory.getAction(1) == null) {
                        Logger.event(UIEvent.createGoSuggestionEvent())

                        var reportUrl = ConferenceManager.getInstance().conferenceSettingsHelper.feedbackUrl
                        // Without a configured URL, only an error is logged and no page opens.
                        if (TextUtils.isEmpty(reportUrl)) {
                            Logger.error("FeedbackWidget", "doDefaultSuggestionAction failed, feedbackUrl is null")
                            return@Consumer
                        }
                        // Stays unknown when the package lookup fails.
                        var version = "unknown"
                        try {
                            val packageManager = ConferenceManager.getInstance().context.packageManager
                            val packageInfo: PackageInfo = packageManager.getPackageInfo(ConferenceManager.getInstance().context.packageName, 0)
                            version = packageInfo.versionName
                        } catch (e: PackageManager.NameNotFoundException) {
                            e.printStackTrace()
                        }

                        // Identifiers, platform, app version and environment are added as query
                        // parameters, which Uri.Builder encodes.
                        val builder = Uri.parse(reportUrl).buildUpon()
                                .appendQueryParameter("uid", user.uid)
                                .appendQueryParameter("user_id", user.userId)
                                .appendQueryParameter("sdp-app-id", ConferenceManager.getInstance().appId)
                                .appendQueryParameter("conference_id", conferenceId)
                                .appendQueryParameter("platform", "android")
                                .appendQueryParameter("version", version)
                                .appendQueryParameter("env", ConferenceManager.getInstance().bizContext.env)

                        reportUrl = builder.build().toString()
                        Logger.info("FeedBackWidget", "feedback url => $reportUrl")

                        val reportIntent = Intent(Intent.ACTION_VIEW, Uri.parse(reportUrl))
                        // NEW_TASK lets the page start from the manager's context, which need not
                        // be an Activity.
                        reportIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        var activity = ConferenceManager.getInstance().context
                        activity?.let {
                            it.startActivity(reportIntent)
                        }
                    } else {
                        // The custom action receives the same identifiers in a Bundle, along with
                        // the caller's context rather than the manager's.
                        val bundle = Bundle()
                        bundle.putString("uid", user.uid)
                        bundle.putString("user_id", user.userId)
                        bundle.putString("conference_id", conferenceId)

                        ConferenceManager.getInstance().inConferenceService.conferenceLayoutFactory.getAction(1).doAction(context, bundle)
                    }
                })
        }
    }


}
