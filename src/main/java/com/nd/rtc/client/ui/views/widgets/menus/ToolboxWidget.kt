/*
 * Shows a popup toolbox of plugin items grouped by category, anchored to a view.
 * SimpleToolboxAdapter reads category definitions from the conference settings JSON, or from a
 * bundled asset when that is absent, then matches visible config plugins to each category and
 * applies an optional filter. ToolboxWidget builds the view holder and popup on the first show and
 * registers an engine event handler while it is in use. dispose tears all of this down, so the
 * next show rebuilds it. Joining a channel, or a host change for the current user, triggers
 * dispose.
 */
package com.nd.rtc.client.ui.views.widgets.menus

import android.app.Activity
import android.view.View
import android.widget.PopupWindow

import com.nd.rtc.client.layout.everything.IContext
import com.nd.rtc.client.sdk.adapter.RtcEngineEventHandler
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.utils.FileUtils
import com.nd.rtc.client.ui.views.classroom.adapter.PluginConfig
import com.nd.rtc.client.ui.views.classroom.adapter.SomethingConfigPlugin
import com.nd.rtc.client.ui.views.widgets.menus.toolbox.ToolboxViewHolder
import com.nd.rtc.client.ui.views.widgets.popupwindow.SmartCustomPopupWindow
import com.nd.rtc.logger.Logger

import org.json.JSONObject
import kotlin.math.min

/**
 * Acts as the holder's listener, so item clicks from the toolbox arrive at onItemClick.
 */
class ToolboxWidget(private val toolboxAdapter: ToolboxAdapter) : ToolboxViewHolder.IListener {

    companion object {
        const val MY_COMMONLY_USED_CATEGORY = "myCommonly"
        const val SHOW_COMMONLY_MAX_COUNT = 15
        const val TAG = "ToolboxWidget"
    }

    interface ToolboxAdapter {
        val iContext: IContext
        val categories: MutableList<ToolboxViewHolder.ToolboxCategoryItem>
    }

    interface IFilter {
        fun onFilter(item: ToolboxViewHolder.ToolboxItem): Boolean
    }

    class SimpleToolboxAdapter(
        val context: IContext, val filter: IFilter?
    ) : ToolboxAdapter,
        View.OnClickListener {
        override val iContext: IContext
            get() = context
        /**
         * Rebuilds the whole list on every read, so each access re-parses the config and re-scans
         * the plugin list.
         */
        override val categories: MutableList<ToolboxViewHolder.ToolboxCategoryItem>
            get() {
                val categoryList = mutableListOf<ToolboxViewHolder.ToolboxCategoryItem>()
                getCategoryList().forEach { category ->
                    val widgetItems = mutableListOf<ToolboxViewHolder.ToolboxItem>()
                    // A plugin is kept only if it is a SomethingConfigPlugin whose config is
                    // visible and whose category equals this category's id.
                    context.manager.pluginManager.pluginList.filter { plugin ->
                        plugin is SomethingConfigPlugin && plugin.pluginConfig?.category == category.id && plugin.pluginConfig?.isVisible() == true
                    }.forEach { plugin ->
                        (plugin as SomethingConfigPlugin).pluginConfig?.apply {
                            val widgetItem = ToolboxViewHolder.ToolboxItem(
                                plugin.getPluginComponent(), this
                            )
                            // A filter that returns false drops the item. The labeled return acts
                            // as a continue to the next plugin, not an exit from the getter.
                            if (filter != null && !filter!!.onFilter(widgetItem)) {
                                return@forEach
                            }
                            widgetItems.add(widgetItem)
                        }
                    }
                    // A category is added even when no plugin matched it, giving an empty item
                    // list.
                    categoryList.add(
                        ToolboxViewHolder.ToolboxCategoryItem(
                            category.id, category.getTitle(), widgetItems
                        )
                    )
                }
                return categoryList
            }

        var onItemClickListener: View.OnClickListener? = null

        /**
         * Order follows the JSON array. Entries that deserialize to null are skipped, and a
         * missing "widgetsCategory" key yields an empty list.
         */
        private fun getCategoryList(): MutableList<PluginConfig.Category> {
            val categoryList = mutableListOf<PluginConfig.Category>()
            var configJsonString =
                ConferenceManager.instance.conferenceSettingsHelper.itemConfig?.pluginConfigString
            if (configJsonString == null) {
                Logger.info(TAG, "use local config")
                configJsonString =
                    FileUtils.readFromAssets(context.context, "ndrtc/default_plugin_config.json")
            }
            // The JSONObject constructor throws JSONException if the string is not valid JSON.
            JSONObject(configJsonString).optJSONArray("widgetsCategory")?.apply {
                repeat(length()) {
                    PluginConfig.Category.deserialize(optJSONObject(it))?.let { category ->
                        categoryList.add(category)
                    }
                }
            }
            return categoryList
        }

        /**
         * Forwards clicks to onItemClickListener, and does nothing while it is null.
         */
        override fun onClick(v: View) {
            onItemClickListener?.onClick(v)
        }

    }

    /**
     * Applied to the window on each show, so it must be set before showAtAnchor to take effect.
     */
    var onDismissListener: PopupWindow.OnDismissListener? = null

    private var toolMenuHolder: ToolboxViewHolder? = null

    private var toolMenuWindow: SmartCustomPopupWindow? = null

    /**
     * Lazy, so the same instance is added in showAtAnchor and later removed in dispose.
     */
    private val eventHandler by lazy {
        object : RtcEngineEventHandler() {
            override fun onJoinChannelSuccess(roomId: String, uid: String, elapsed: Int) {
                super.onJoinChannelSuccess(roomId, uid, elapsed)
                dispose()
            }

            override fun onHostChanged(uid: String, host: Boolean) {
                super.onHostChanged(uid, host)
                if (uid == ConferenceManager.instance.inConferenceService.currentUid) {
                    dispose()
                }
            }
        }
    }

    fun showAtAnchor(
        anchor: View, verticalGravity: Int, horizontalGravity: Int, xOffset: Int, yOffset: Int
    ) {
        // The holder and window are reused until dispose clears them.
        if (toolMenuWindow == null) {
            val context = toolboxAdapter.iContext.context
            val padding = context.resources.getDimensionPixelOffset(R.dimen.ndrtc_toolbox_padding)
            ToolboxViewHolder(toolboxAdapter.iContext, toolboxAdapter.categories, this)
                .apply {
                    view.setPadding(padding, padding, padding, padding)
                    view.setBackgroundResource(R.drawable.ndrtc_plugin_menu_bk)
                }
                .also {
                    toolMenuHolder = it
                    // The window is built only for an Activity context. Otherwise toolMenuWindow
                    // stays null and the show call below does nothing.
                    if (context is Activity) {
                        // Width is two paddings plus five item sizes. For example, padding 8 and
                        // item 48 give 16 + 240 = 256. Height is then min(230, 80% of screen
                        // height).
                        val width =
                            context.resources.getDimensionPixelOffset(R.dimen.ndrtc_toolbox_padding) * 2 + context.resources.getDimensionPixelOffset(
                                R.dimen.ndrtc_toolbox_item_size
                            ) * 5
                        val height = min(
                            (width * 0.9).toInt(), (context.resources.displayMetrics.heightPixels * 0.8).toInt()
                        )
                        toolMenuWindow =
                            SmartCustomPopupWindow.Builder(toolboxAdapter.iContext.context as Activity).setWindowSize(
                                width, height
                            ).setContentView(toolMenuHolder!!.view).build()
                    }
                }
        }
        // Registered on every show, so channel join or host changes while shown close and dispose
        // the toolbox.
        ConferenceManager.instance.inConferenceService.addHandler(eventHandler)
        onDismissListener?.also {
            toolMenuWindow?.setOnDismissListener(it)
        }
        toolMenuWindow?.showAtAnchorView(anchor, verticalGravity, horizontalGravity, xOffset, yOffset)
    }

    /**
     * Clearing both references forces the next showAtAnchor to rebuild the holder and window from
     * fresh categories.
     */
    fun dispose() {
        toolMenuWindow?.dismiss()
        ConferenceManager.instance.inConferenceService.removeHandler(eventHandler)
        toolMenuHolder?.dispose()
        toolMenuHolder = null
        toolMenuWindow = null
    }

    /**
     * A click only dismisses the window. The holder, window and handler are kept, so the next show
     * reuses them.
     */
    override fun onItemClick(v: View?, item: ToolboxViewHolder.ToolboxItem?) {
        if (toolMenuWindow != null) {
            toolMenuWindow?.dismiss()
        }
    }
}
