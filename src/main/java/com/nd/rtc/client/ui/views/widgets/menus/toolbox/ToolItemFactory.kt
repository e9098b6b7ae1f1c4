/*
 * Maps toolbox item type strings to view holder classes, creates a new holder by reflection on
 * each request, and lists the types whose enable check currently fails. Both tables fill lazily on
 * first access.
 */
package com.nd.rtc.client.ui.views.widgets.menus.toolbox

import com.nd.rtc.client.ui.views.classroom.adapter.Constants
import com.nd.rtc.client.ui.views.widgets.menus.toolbox.ToolboxViewHolder.IToolItemEnable
import com.nd.rtc.client.ui.views.widgets.menus.toolbox.ToolboxViewHolder.IToolItemViewHolder
import java.util.HashMap
import java.util.LinkedHashMap

object ToolItemFactory {

    private val viewHolderMap: HashMap<String, Class<out IToolItemViewHolder?>> by lazy {
        val map = HashMap<String, Class<out IToolItemViewHolder?>>()
        map[Constants.TYPE_INVITED] = InvitedItemViewHolder::class.java
        map[Constants.TYPE_CLOUD_RECORDING] = CloudRecordItemViewHolder::class.java
        map[Constants.TYPE_MODE_SWITCH] = ModeSwitchItemViewHolder::class.java
        map[Constants.TYPE_LIVE_LINK] = LiveLinkItemViewHolder::class.java
        map[Constants.TYPE_LIVE_ALIAS] = LiveItemViewHolder::class.java
        map[Constants.TYPE_SETTING] = SettingItemViewHolder::class.java
        map[Constants.TYPE_CHAT] = ChatItemViewHolder::class.java
        map
    }

    /**
     * Only five types have an enable check, taken from each holder's companion; setting and chat
     * can never be reported disabled.
     */
    private val toolItemEnableMap: HashMap<String, IToolItemEnable?> by lazy {
        val map = HashMap<String, IToolItemEnable?>()
        map[Constants.TYPE_INVITED] = InvitedItemViewHolder.Companion
        map[Constants.TYPE_CLOUD_RECORDING] = CloudRecordItemViewHolder.Companion
        map[Constants.TYPE_MODE_SWITCH] = ModeSwitchItemViewHolder.Companion
        map[Constants.TYPE_LIVE_LINK] = LiveLinkItemViewHolder.Companion
        map[Constants.TYPE_LIVE_ALIAS] = LiveItemViewHolder.Companion
        map
    }

    fun getViewHolder(type: String) : IToolItemViewHolder {
        // Unregistered types fall back to DefaultItemViewHolder; newInstance needs a public
        // no-argument constructor and builds a new holder on every call.
        val viewHolder = viewHolderMap[type] ?: DefaultItemViewHolder::class.java
        return viewHolder.newInstance()!!
    }

    /**
     * Recomputed on each read; the order follows HashMap iteration, not the insertion order above.
     */
    val disableTypes: List<String>
        get() = toolItemEnableMap.filterTo(LinkedHashMap()) { !it.value!!.isEnable() }.keys.toList()
}
