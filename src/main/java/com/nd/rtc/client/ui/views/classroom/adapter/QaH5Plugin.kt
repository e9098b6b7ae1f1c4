/*
 * Q&A H5 plugin that installs its own view creator, so its H5 views announce title changes to the
 * rest of the app. When the H5 page reports a change, the view lets the base class handle it
 * first. It then sends a local broadcast with the current data title, which in-app receivers
 * registered for ACTION_FILTER_UPDATE_TITLE can pick up.
 */
package com.nd.rtc.client.ui.views.classroom.adapter

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.nd.rtc.client.layout.everything.IContext
import com.nd.rtc.client.layout.everything.ISomethingPlugin
import com.nd.rtc.client.layout.everything.Layout
import com.nd.rtc.client.layout.everything.Something
import com.nd.rtc.client.layout.everything.SomethingView

/**
 * 问答H5 应用
 *
 * 更新应用页面标题
 */
class QaH5Plugin : GeneratedH5DelegatePlugin(Constants.TYPE_QA) {

    companion object {
        /**
         * Intent extra key under which the title is sent.
         */
        const val BK_TITLE = "title"

        /**
         * 问答 更新页面标题的广播
         */
        const val ACTION_FILTER_UPDATE_TITLE = "qa_action_update_title"

    }

    override fun onCreate(context: IContext) {
        setSomethingViewCreator(QaViewCreator())
        super.onCreate(context)
    }

    inner class QaViewCreator : ISomethingPlugin.ISomethingViewCreator {
        override fun createSomethingView(context: Context, data: Something, layout: Layout): SomethingView<out Something> {
            // The incoming data must be a SimpleH5Data, since it is cast to that for the view.
            val theData = data as GeneratedH5Plugin.GeneratedH5Data
            val theConfig = pluginConfig
            // Bridges come from the plugin config, or an empty list when there is no config;
            // supported is false when no delegate exists.
            val bridges = theConfig?.run{ theConfig.bridges } ?: emptyList()
            return QaH5View(context, theData as SimpleH5Data, layout, bridges, pluginDelegate?.isSupported() ?: false)
        }
    }

    class QaH5View(context: Context, data: SimpleH5Data, layout: Layout, bridges: List<String>?, supported: Boolean = true) : GeneratedH5Plugin.GeneratedH5View(context, data, layout, bridges, supported) {
        override fun onSomethingChangedFromH5(data: String) {
            // Base handling runs first, so the title sent is whatever data holds afterwards.
            super.onSomethingChangedFromH5(data)
            val intent = Intent(ACTION_FILTER_UPDATE_TITLE)
            intent.putExtra(BK_TITLE, this.data.title);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
        }
    }

}
