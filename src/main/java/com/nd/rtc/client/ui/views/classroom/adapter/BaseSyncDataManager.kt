/*
 * Connects a component-layout sync framework to the conference's free-layout signaling channel, in
 * both directions. Local edits leave through sendSignaling, and a "syncAll" message starts a full
 * snapshot fetch instead of being sent. Incoming messages are turned into Something and Layout
 * objects by component plugins and pushed to somethingObservable. While a snapshot is pending,
 * incoming messages are queued and replayed after it is applied. The send, receive and snapshot
 * paths share localIdComponents, the set of known ids, and the class also acts as the remote and
 * local interceptor that chooses per event type from the remote open type and locality.
 */
package com.nd.rtc.client.ui.views.classroom.adapter

import android.os.SystemClock
import com.nd.rtc.client.layout.everything.IContext
import com.nd.rtc.client.layout.everything.IDataFilter
import com.nd.rtc.client.layout.everything.ILocal
import com.nd.rtc.client.layout.everything.ISomethingPlugin
import com.nd.rtc.client.layout.everything.Layout
import com.nd.rtc.client.layout.everything.Something
import com.nd.rtc.client.layout.everything.SyncDataManager
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.InConferenceFreeLayoutController
import com.nd.rtc.client.ui.utils.UIEvent
import com.nd.rtc.client.ui.views.base.IRoomContext
import com.nd.rtc.logger.Logger
import com.nd.rtc.logger.NDRtcException
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import org.json.JSONObject

/**
 * Each interceptor method returns true when the remoteInterceptor passed in returns true, or when
 * its own open-type or locality rule holds. The local ones consult the syncDataManager of the
 * context's manager, which may be a different instance from this one.
 */
open class BaseSyncDataManager(
    val syncDataListener: SyncDataManager.IOnSyncDataListener,
    val remoteInterceptor: SyncDataManager.IRemoteInterceptor? = null
) : SyncDataManager(),
    InConferenceFreeLayoutController.FreeLayoutListener,
    SyncDataManager.IRemoteInterceptor,
    SyncDataManager.ILocalInterceptor {

    companion object {

        const val TAG = "BaseSyncDataManager"

    }

    /**
     * Holds the in-flight snapshot request. A new sync replaces it and disconnect disposes it.
     */
    private var syncFreeLayoutDisposable: Disposable? = null

    /**
     * True from the snapshot request until its success or failure handler runs. While it is true,
     * onFreeLayoutMessage queues messages instead of applying them.
     */
    private var onSync = false

    /**
     * Pairs of message and sender. It stays null until the first sync, and each sync gets a fresh
     * list.
     */
    private var messageCachedBeforeSyncCompleted: MutableList<Pair<JSONObject, String?>>? = null

    /**
     * Maps component id to component name for every component known here. Outgoing change,
     * layoutChange and remove messages for ids missing from this map are dropped.
     */
    private val localIdComponents = mutableMapOf<String, String>()

    /**
     * Stamped as "start_time" into the data of every SYNC-sourced add and change.
     */
    private var syncStartTime: Long = SystemClock.elapsedRealtime()

    /**
     * Caches resolved open types, keyed by component name in getPluginRemoteType and by component
     * id in getPluginRemoteOpenTypeById, both in this one map. A stored value is never recomputed.
     */
    private val pluginsRemoteOpenType: HashMap<String, ISomethingPlugin.RemoteOpenType> by lazy {
        HashMap<String, ISomethingPlugin.RemoteOpenType>()
    }

    override fun connect() {
        // Registers for onFreeLayoutMessage callbacks, so this must run before any incoming
        // message can be seen.
        ConferenceManager.getInstance().inConferenceService.inConferenceFreeLayoutController.addListener(this)
    }

    override fun disconnect() {
        // Disposing stops a pending snapshot from being applied later.
        syncFreeLayoutDisposable?.dispose()
        // After clearing, change, layoutChange and remove sends for earlier ids are dropped until
        // those ids are added again.
        localIdComponents.clear()
        ConferenceManager.getInstance().inConferenceService.inConferenceFreeLayoutController.removeListener(this)
    }

    /**
     * A null msg does nothing. Only "add" records a new id; change, layoutChange and remove are
     * logged but sent only for known ids, and other types are sent unchanged. For example, a
     * "change" for id "x" that was never added is logged and not sent.
     */
    override fun sendSignaling(to: String, msg: JSONObject?) {
        msg?.let {
            when (it.optString("type")) {
                "syncAll" -> {
                    Logger.info(TAG, "this:${System.identityHashCode(this)}data_sync start sendSignaling")
                    sendSyncFreeLayoutMessage()
                    return
                }
                "add" -> {
                    Logger.event(UIEvent.createAddComponentEvent(it.optString("component"), it.optString("id"), it.opt("data")?.toString(), it.opt("layout")?.toString()))
                    // Recorded before sending so that a following change for the same id passes
                    // the check above.
                    localIdComponents[it.optString("id")] = it.optString("component")
                }
                "change" -> {
                    Logger.event(UIEvent.createChangeComponentDataEvent(it.optString("id"), it.opt("data")?.toString()))
                    if (!localIdComponents.containsKey(it.optString("id"))) {
                        return
                    }
                }
                "layoutChange" -> {
                    Logger.event(UIEvent.createChangeComponentLayoutEvent(it.optString("id"), it.opt("layout")?.toString()))
                    if (!localIdComponents.containsKey(it.optString("id"))) {
                        return
                    }
                }
                "remove" -> {
                    Logger.event(UIEvent.createRemoveComponentEvent(it.optString("id")))
                    if (!localIdComponents.containsKey(it.optString("id"))) {
                        return
                    }
                }
            }

            // Fire-and-forget: the subscription is not kept, and a failure is only logged.
            ConferenceManager.getInstance().inConferenceService.inConferenceFreeLayoutController
                .sendFreeLayoutMessage(it)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ }) { throwable ->
                    Logger.warn(TAG, "sendFreeLayoutMessage error:${throwable.message}", throwable)
                }
        }
    }

    private fun sendSyncFreeLayoutMessage() {
        // Reset before the request so the receive time logged in onSyncFreeLayoutMessage measures
        // this sync.
        syncStartTime = SystemClock.elapsedRealtime()
        // Only the latest snapshot is applied. Messages still queued for the older one are
        // discarded when the list is replaced below.
        syncFreeLayoutDisposable?.dispose()
        // observeOn posts results to the main thread. When this is called from the main thread,
        // the callbacks therefore run only after onSync and the cache below are set.
        syncFreeLayoutDisposable = ConferenceManager.getInstance().inConferenceService.inConferenceFreeLayoutController.syncFreeLayoutMessage()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                onSyncFreeLayoutMessage(it)
            }) { throwable ->
                throwable.printStackTrace()
                // Both "unauthorized" and "version too old", compared case-insensitively, report
                // error code 1 to the listener. Any other failure is only logged.
                if ("unauthorized".equals(throwable.message, true)) {
                    syncDataListener.onError(1)
                } else if ("version too old".equals(throwable.message, true)) {
                    syncDataListener.onError(1)
                } else {
                    Logger.error(TAG, "sendSyncFreeLayoutMessage fail:${throwable.message}", NDRtcException("ERROR-REQUEST-FREELAYOUTS-FAIL", throwable))
                }
                // On failure the queued live messages are still applied, without a snapshot
                // underneath them.
                onSync = false
                messageCachedBeforeSyncCompleted?.forEach { pair ->
                    handleFreeLayoutMessage(pair.first, pair.second)
                }
                messageCachedBeforeSyncCompleted?.clear()
            }

        messageCachedBeforeSyncCompleted = mutableListOf()
        onSync = true
    }

    override fun onFreeLayoutMessage(data: JSONObject, from: String?) {
        // Messages arriving while a full sync is running are replayed once it completes
        if (onSync) {
            Logger.info(TAG, "data on sync, cache msg from $from -> $data")
            messageCachedBeforeSyncCompleted?.add(Pair(data, from))
            return
        }

        handleFreeLayoutMessage(data, from)
    }

    private fun handleFreeLayoutMessage(data: JSONObject, sender: String?) {
        // data_source defaults to ONLINE when absent. When present, it must name a DataSource
        // constant for valueOf to succeed.
        val component = data.getString("component")
        val sourceStr = data.optString("data_source", DataSource.ONLINE.toString())
        val dataSource = DataSource.valueOf(sourceStr)

        val plugin = pluginManager?.getPlugin(component)
        if (plugin == null) {
            Logger.warn(TAG, "handleFreeLayoutMessage plugin is null, pluginManager:$pluginManager, component:$component, data:$data")
            return
        }
        // A plugin implementing IDataFilter decides for itself, and true drops the message.
        // Otherwise an ONLINE message whose sender is the current uid is dropped. SYNC messages
        // carry a null sender, so they pass this check.
        if (plugin is IDataFilter) {
            if (plugin.dataFilter(dataSource.value, data, sender)) {
                return
            }
        } else if (dataSource == DataSource.ONLINE
            && sender == ConferenceManager.getInstance().inConferenceService.currentUid) {
            return
        }
        // Any parse or plugin failure below, including the exception from getSomething, is logged
        // and the message is skipped.
        try {
            val id = data.getString("id")
            when (data.optString("type")) {
                "add" -> {
                    // The data object is enriched in place before parsing, so the plugin sees
                    // data_source, snapId, lastDataID and, for SYNC, start_time.
                    val sourceData = data.getJSONObject("data")
                    sourceData.put("data_source", dataSource.toString())
                    if (data.has("snapId")) {
                        sourceData.put("snapId", data.optString("snapId"))
                    }
                    if (data.has("lastDataID")) {
                        sourceData.put("lastDataID", data.optLong("lastDataID"))
                    }
                    if (dataSource == DataSource.SYNC) {
                        sourceData.put("start_time", syncStartTime)
                    }
                    val newSomething = getSomething(id, component, sourceData, dataSource, sender)
                    if (newSomething is SimpleH5Data) {
                        // A changeMode in the message overrides the parsed value; otherwise the
                        // parsed value is kept.
                        val changeMode = data.optString("changeMode", newSomething.changeMode)
                        newSomething.changeMode = changeMode
                    }
                    val sourceLayout = data.getJSONObject("layout")
                    val newLayout = getLayout(component, sourceLayout)
                    // Recording the id lets later local sends for it through sendSignaling and
                    // makes the next snapshot treat it as existing.
                    localIdComponents[newSomething.id] = newSomething.component

                    somethingObservable.notifySomethingAdded(newSomething, newLayout)
                }
                "change" -> {
                    // Unlike add, change copies neither snapId nor lastDataID.
                    val sourceData = data.getJSONObject("data")
                    sourceData.put("data_source", dataSource.toString())
                    if (dataSource == DataSource.SYNC) {
                        sourceData.put("start_time", syncStartTime)
                    }
                    val newSomething = getSomething(id, component, sourceData, dataSource, sender)
                    if (newSomething is SimpleH5Data) {
                        val changeMode = data.optString("changeMode", newSomething.changeMode)
                        newSomething.changeMode = changeMode
                    }
                    somethingObservable.notifySomethingChanged(newSomething)
                }
                "layoutChange" -> {
                    // Only the layout is read here; any data in the message is ignored.
                    val layout = data.getJSONObject("layout")
                    val newLayout = getLayout(component, layout)
                    somethingObservable.notifySomethingLayoutChanged(id, newLayout)
                }
                "remove" -> {
                    somethingObservable.notifySomethingRemoved(id)
                    localIdComponents.remove(id)
                }
            }
        } catch (e: Throwable) {
            Logger.error(TAG, "onSignalingReceived failed ${e.message}", NDRtcException("ERROR-PARSE-FREELAYOUTS-FAIL", e))
        }
    }

    /**
     * Applies a snapshot's "result" array. Every item is tagged SYNC and handled with a null
     * sender. Known ids get a change and then a layoutChange, using the same object with its type
     * overwritten; unknown ids get an add. For example, with local ids {a,b} and result [a,c], a
     * is changed and relaid, c is added, and b is removed.
     */
    private fun onSyncFreeLayoutMessage(data: JSONObject) {
        Logger.info(TAG, "data_sync onSyncFreeLayoutMessage receive time:${SystemClock.elapsedRealtime() - syncStartTime}ms")
        val dispatchStartTime = SystemClock.elapsedRealtime()
        val array = data.getJSONArray("result")
        val syncComponentIds = mutableSetOf<String>()
        for (i in 0 until array.length()) {
            val obj = array[i] as JSONObject
            val id = obj.getString("id")
            syncComponentIds.add(id)
            obj.put("data_source", DataSource.SYNC.toString())
            if (localIdComponents.containsKey(id)) {
                obj.put("type", "change")
                handleFreeLayoutMessage(obj, null)

                // Reuses obj, which now has the SYNC data_source and, from the previous call, the
                // start_time inside its data.
                obj.put("type", "layoutChange")
                handleFreeLayoutMessage(obj, null)
            } else {
                obj.put("type", "add")
                handleFreeLayoutMessage(obj, null)
            }
        }

        // Local components missing from the sync result are removed
        val iterator = localIdComponents.toMap().iterator()
        while (iterator.hasNext()) {
            val id = iterator.next().key
            if (!syncComponentIds.contains(id)) {
                val component = localIdComponents[id]
                // When createMessage returns null, no remove is dispatched, but the id is still
                // forgotten below.
                val message = createMessage(id, component!!, "remove")
                if (message != null) {
                    handleFreeLayoutMessage(message, null)
                }
                localIdComponents.remove(id)
            }
        }

        // Queued live messages are replayed after the snapshot so they apply on top of it.
        // handleFreeLayoutMessage does not check onSync, so replayed messages are not queued
        // again.
        messageCachedBeforeSyncCompleted?.let { list ->
            Logger.info(TAG, "handle messageCached's size =  ${messageCachedBeforeSyncCompleted?.size}")
            list.forEach { pair ->
                handleFreeLayoutMessage(pair.first, pair.second)
            }
        }
        onSync = false
        messageCachedBeforeSyncCompleted?.clear()
        Logger.info(TAG, "data_sync onSyncFreeLayoutMessage dispatch time:${SystemClock.elapsedRealtime() - dispatchStartTime}ms")

        // Observers receive exactly the ids present in the snapshot.
        somethingObservable.notifySyncCompleted(syncComponentIds.toSet())
    }

    private fun getPlugin(id: String, component: String): ISomethingPlugin? {
        // For H5, the configured plugin whose pluginConfig id equals the component id is used
        // first, falling back to the plugin registered for the H5 type.
        return if (component == Constants.TYPE_H5) {
            pluginManager?.pluginList?.mapNotNull { it as? SomethingConfigPlugin }
                ?.firstOrNull { id == it.pluginConfig?.id } ?: pluginManager?.getPlugin(component)
        } else {
            pluginManager?.getPlugin(component)
        }
    }

    override fun getSomething(id: String, component: String, something: JSONObject, source: DataSource, from: String?): Something {
        // A missing plugin or a null parse result throws IllegalArgumentException.
        return getPlugin(id, component)?.parseSomething(id, something)?.also {
            it.source = source
            it.from = from
        } ?: throw IllegalArgumentException("unknown something $id $component $something")
    }

    override fun getLayout(component: String, layout: JSONObject): Layout {
        // Without a plugin, or when the plugin returns null, the generic deserializer is used.
        return pluginManager?.getPlugin(component)?.parseLayout(layout) ?: Layout.deserialize(layout)
    }

    override fun getRemoteOpenType(context: IContext, something: Something): ISomethingPlugin.RemoteOpenType {
        // Starts from the per-component type, defaulting to ignore. The context must be an
        // IRoomContext, or the cast fails.
        var remoteOpenType = getPluginRemoteType(something.component, ISomethingPlugin.RemoteOpenType.ignore)
        if (something is SimpleH5Data) {
            val roomMode = (context as IRoomContext).getRoomMode()
            val modes = something.data.modes
            // Empty modes fall back to the per-id config. Otherwise only a mode named like the
            // room mode counts: modes [{name "class", directly}] give directly in room mode
            // "class" and ignore in any other mode.
            remoteOpenType = if (modes.isNullOrEmpty()) {
                getPluginRemoteOpenTypeById(something.id, remoteOpenType)
            } else {
                modes.find { it.name == roomMode }?.remoteOpenType ?: ISomethingPlugin.RemoteOpenType.ignore
            }
        }
        return remoteOpenType
    }

    /**
     * Precedence: ILocal is always local. Otherwise the plugin's isLocal applies, and for H5 a
     * matching mode's non-null local overrides it. With no matching mode, a per-id config value
     * overrides it instead.
     */
    override fun getPluginIsLocal(context: IContext, something: Something): Boolean {
        if (something is ILocal) {
            return true
        }
        val roomMode = (context as IRoomContext).getRoomMode()
        var isLocal = pluginManager?.getPlugin(something.component)?.isLocal ?: false
        if (something is SimpleH5Data) {
            val modes = something.data.modes
            val mode = modes?.find { it.name == roomMode }
            if (mode != null) {
                mode.local?.let { isLocal = it }
            } else {
                val pluginIsLocal = pluginManager?.pluginList?.mapNotNull { it as? SomethingConfigPlugin }
                    ?.firstOrNull { something.id == it.pluginConfig?.id }
                    ?.isLocal
                if (pluginIsLocal != null) {
                    isLocal = pluginIsLocal
                }
            }
        }
        return isLocal
    }

    private fun getPluginRemoteType(component: String, defRemote: ISomethingPlugin.RemoteOpenType): ISomethingPlugin.RemoteOpenType {
        pluginsRemoteOpenType[component]?.let { return it }
        var remoteOpenType = defRemote
        // H5 components take their type from the TYPE_DEFAULT_H5 plugin, not the TYPE_H5 one.
        if (component == Constants.TYPE_H5) {
            val plugin = pluginManager?.getPlugin(Constants.TYPE_DEFAULT_H5)
            Logger.info(TAG, "getPluginRemoteType default_h5:${plugin?.remoteOpenType}")
            plugin?.remoteOpenType?.let { remoteOpenType = it }
        } else {
            pluginManager?.getPlugin(component)?.remoteOpenType?.let { remoteOpenType = it }
        }
        pluginsRemoteOpenType[component] = remoteOpenType
        return remoteOpenType
    }

    private fun getPluginRemoteOpenTypeById(id: String, defRemote: ISomethingPlugin.RemoteOpenType): ISomethingPlugin.RemoteOpenType {
        pluginsRemoteOpenType[id]?.let { return it }
        var remoteOpenType = defRemote
        // Matches a SomethingConfigPlugin by its pluginConfig id. With no match, the default is
        // cached.
        val plugin = pluginManager?.pluginList?.mapNotNull { it as? SomethingConfigPlugin }?.firstOrNull { id == it.pluginConfig?.id }
        plugin?.remoteOpenType?.let { remoteOpenType = it }
        pluginsRemoteOpenType[id] = remoteOpenType
        return remoteOpenType
    }

    override fun onRemoteSomethingAdded(context: IContext, remoteOpenType: ISomethingPlugin.RemoteOpenType, something: Something, layout: Layout): Boolean {
        // Adds and removes satisfy this rule for every type except directly; change and
        // layoutChange below satisfy it only for ignore.
        return remoteInterceptor?.onRemoteSomethingAdded(context, remoteOpenType, something, layout) == true || remoteOpenType != ISomethingPlugin.RemoteOpenType.directly
    }

    override fun onRemoteSomethingChanged(context: IContext, remoteOpenType: ISomethingPlugin.RemoteOpenType, something: Something): Boolean {
        return remoteInterceptor?.onRemoteSomethingChanged(context, remoteOpenType, something) == true || remoteOpenType == ISomethingPlugin.RemoteOpenType.ignore
    }

    override fun onRemoteSomethingLayoutChanged(context: IContext, remoteOpenType: ISomethingPlugin.RemoteOpenType, something: Something, newLayout: Layout, oldLayout: Layout): Boolean {
        return remoteInterceptor?.onRemoteSomethingLayoutChanged(context, remoteOpenType, something, newLayout, oldLayout) == true || remoteOpenType == ISomethingPlugin.RemoteOpenType.ignore
    }

    override fun onRemoteSomethingRemoved(context: IContext, remoteOpenType: ISomethingPlugin.RemoteOpenType, something: Something): Boolean {
        return remoteInterceptor?.onRemoteSomethingRemoved(context, remoteOpenType, something) == true || remoteOpenType != ISomethingPlugin.RemoteOpenType.directly
    }

    override fun onLocalSomethingAdded(context: IContext, remoteOpenType: ISomethingPlugin.RemoteOpenType, something: Something): Boolean {
        // Both add and change rely on locality alone; layoutChange also returns true for any type
        // other than directly.
        return context.manager.syncDataManager?.getPluginIsLocal(context, something) == true
    }

    override fun onLocalSomethingChanged(context: IContext, remoteOpenType: ISomethingPlugin.RemoteOpenType, something: Something): Boolean {
        return context.manager.syncDataManager?.getPluginIsLocal(context, something) == true
    }

    override fun onLocalSomethingLayoutChanged(context: IContext, remoteOpenType: ISomethingPlugin.RemoteOpenType, something: Something, layout: Layout): Boolean {
        return context.manager.syncDataManager?.getPluginIsLocal(context, something) == true || remoteOpenType != ISomethingPlugin.RemoteOpenType.directly
    }

    override fun onLocalSomethingRemoved(context: IContext, remoteOpenType: ISomethingPlugin.RemoteOpenType, something: Something): Boolean {
        // big-blackboard components always return true.
        if (something.component == "big-blackboard") {
            Logger.info(TAG, "onLocalSomethingRemoved skip component:${something.component}")
            return true
        }
        // For directly or tip, a non-host returns true. A missing current participant counts as
        // non-host.
        if (remoteOpenType == ISomethingPlugin.RemoteOpenType.directly
            || remoteOpenType == ISomethingPlugin.RemoteOpenType.tip) {
            val isHost =
                ConferenceManager.getInstance().inConferenceService.currentParticipant?.isHost ?: false
            if (!isHost) {
                Logger.info(TAG, "onLocalSomethingRemoved showType is tip and isHost==false return true")
                return true
            }
        }
        return false
    }

}
