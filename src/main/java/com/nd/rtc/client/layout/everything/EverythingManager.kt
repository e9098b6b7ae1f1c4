/*
 * Keeps an id-keyed map of items and their layouts in step with a free-form view container, its
 * plugins and an optional sync manager. Changes made on the container reach
 * LocalSomethingObserver, which records them, tells registered observers and then forwards them to
 * the sync manager. Forwarding is skipped when the plugin is local or a local interceptor consumes
 * the change. Changes from the sync manager reach RemoteSomethingObserver, which drops items whose
 * open type is ignore, lets a remote interceptor consume them, and otherwise applies them to the
 * container and notifies observers. The object must be built on the main thread, and initialize()
 * must run before dispose() does anything.
 */
package com.nd.rtc.client.layout.everything

import android.os.Looper
import android.view.DragEvent
import android.view.View
import com.nd.rtc.logger.Logger
import com.nd.rtc.logger.NDRtcException
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import org.json.JSONObject

/**
 * syncDataManager is optional; when it is null the manager works standalone, nothing is sent, and
 * sync completion is reported at once with an empty id set.
 */
class EverythingManager(
    val context: IContext,
    val everythingLayout: EverythingLayout,
    pluginProvider: IPluginProvider,
    val syncDataManager: SyncDataManager? = null
) : View.OnDragListener {

    companion object {
        const val TAG = "EverythingManager"
    }

    /**
     * Set only at the end of initialize() and cleared by dispose(), so a second dispose() without
     * a new initialize() returns early.
     */
    var initialized = false

    /**
     * Insertion-ordered map from item id to (item, layout). Every put, including Kotlin's data[id]
     * = ... syntax, logs and pushes the map to dataPublish. A remove pushes only when the key
     * existed. clear() is not overridden, so clearing emits nothing.
     */
    var data: MutableMap<String, Pair<Something?, Layout?>> = object :
        LinkedHashMap<String, Pair<Something?, Layout?>>() {
        override fun put(
            key: String,
            value: Pair<Something?, Layout?>
        ): Pair<Something?, Layout?>? {
            Logger.info(TAG, "put something key:$key")
            // The emitted value is the live map object itself, not a copy, so subscribers read
            // whatever it holds when they look.
            return super.put(key, value).also {
                dataPublish.onNext(this)
            }
        }

        override fun remove(key: String): Pair<Something?, Layout?>? {
            Logger.info(TAG, "remove something key:$key")
            return super.remove(key)?.also {
                dataPublish.onNext(this)
            }
        }
    }

    /**
     * The identity hash separates log lines from different manager instances.
     */
    private val logTag: String by lazy {
        System.identityHashCode(this).toString()
    }
    /**
     * A PublishSubject keeps no last value, so getDataObservable() has to prepend the current map
     * itself.
     */
    private val dataPublish: PublishSubject<Map<String, Pair<Something?, Layout?>>> by lazy {
        PublishSubject.create<Map<String, Pair<Something?, Layout?>>>()
    }

    /**
     * The local observer listens to the container and the remote one to the sync manager;
     * somethingObservable fans both streams out to outside observers. initialize() registers
     * whichever instances these vars hold at that moment.
     */
    var localSomethingObserver: SomethingObserver = LocalSomethingObserver()
    var remoteSomethingObserver: SomethingObserver = RemoteSomethingObserver()
    var somethingObservable: SomethingObservable = SomethingObservable()
    var pluginManager: SomethingPluginManager = SomethingPluginManager(pluginProvider)

    /**
     * Throws a plain Throwable, not an Exception, when construction happens off the main looper's
     * thread.
     */
    init {
        if (Thread.currentThread() != Looper.getMainLooper().thread) {
            throw Throwable("can't create except main thread")
        }
    }

    /**
     * Observers are registered before connect() so no early event is lost. The sync manager gets
     * pluginManager before connecting, and plugins are created before the first sync message.
     */
    fun initialize() {
        everythingLayout.somethingObservable.registerObserver(localSomethingObserver)
        everythingLayout.setOnDragListener(this)
        syncDataManager?.somethingObservable?.registerObserver(remoteSomethingObserver)

        syncDataManager?.initialize(pluginManager)
        syncDataManager?.connect()

        pluginManager.pluginList.forEach {
            it.onCreate(context)
        }
        if (syncDataManager == null) {
            (remoteSomethingObserver as OnSyncCompleteListener).onSyncCompleted(hashSetOf())
        } else {
            // syncDataManager is a val, so after the null check it is smart-cast and asks the
            // peers for the full state.
            syncDataManager.sendSignaling("all", syncDataManager.createSyncAllMessage())
        }

        initialized = true
        Logger.info(TAG, "initialize this:$logTag syncDataManager:$syncDataManager")
    }

    /**
     * A new subscriber gets the current map first, then the same map object again after every
     * later put or effective remove.
     */
    fun getDataObservable(): Observable<Map<String, Pair<Something?, Layout?>>> {
        return Observable.just<Map<String, Pair<Something?, Layout?>>>(data).mergeWith(dataPublish)
    }

    /**
     * Teardown order: the container and its drag listener go first, then the sync link and the
     * map. Plugins get onDestroy() before the plugin manager is cleared, and outside observers are
     * dropped last.
     */
    fun dispose() {
        if (!initialized) return
        initialized = false

        everythingLayout.dispose()
        everythingLayout.setOnDragListener(null)
        syncDataManager?.dispose()
        data.clear()
        pluginManager.pluginList.forEach {
            it.onDestroy()
        }
        pluginManager.clear()
        somethingObservable.clear()
    }

    /**
     * Observers registered here are notified only after a local or remote event has been handled,
     * and not at all for changes an interceptor consumed on the remote path.
     */
    fun registerObserver(observer: SomethingObserver) {
        somethingObservable.registerObserver(observer)
    }

    fun unregisterObserver(observer: SomethingObserver) {
        somethingObservable.unregisterObserver(observer)
    }

    /**
     * Public entry for local additions; a null layout makes the plugin's default layout apply.
     */
    fun addSomething(
        something: Something,
        layout: Layout? = null
    ) {
        addSomething(something, layout, false)
    }

    /**
     * Existence is decided by the map here, but by the container's view in the three-argument
     * overload. For an existing id, the item is updated, the view's layout is applied if it has
     * one, and doAction(1) is sent to the existing view.
     */
    fun addSomething(somethingView: SomethingView<out Something>) {
        val id = somethingView.data.id
        val pair = data[id]
        if (pair != null) {
            //更新layout
            Logger.info(TAG, "update old one ${id}")

            updateSomething(somethingView.data)
            val layout = somethingView.layout

            if (layout != null) {
                updateLayout(id, layout)
                everythingLayout.getSomethingView(id)?.doAction(1)
            }
            return
        }

        // A new view with no layout is neither added nor recorded. The map entry is written only
        // when addLocalView reports success.
        somethingView.layout?.let {
            if (everythingLayout.addLocalView(somethingView as SomethingView<Something>, it)) {
                data[id] = Pair(somethingView.data, it)
            }
        }
    }

    /**
     * A container view already existing for the id turns the call into an update. Otherwise the
     * component's plugin builds the view, using the given layout or else the plugin default. The
     * layout stored in the map is the view's own layout, which may differ from the one passed in.
     */
    fun addSomething(something: Something, layout: Layout?, remote: Boolean) {
        val arrView = everythingLayout.getSomethingView(something.id)
        if (arrView != null) {
            Logger.info(TAG, "update old one ${something.id}")

            updateSomething(something)
            if (layout != null) {
                updateLayout(something.id, layout)
            }
            return
        }
        val reLayout: Layout? = layout
        val somethingView = pluginManager.getPlugin(something.component)?.run {
            try {
                createSomethingView(
                    context, something, reLayout ?: getDefaultLayout(context.context, this@EverythingManager, something)
                )
            } catch (e: Exception) {
                val msg = "createSomethingView fail:${e.message}"
                Logger.error(
                    TAG, msg,
                    NDRtcException("ERROR-CREATE-FREELAYOUT-FAIL", e)
                )
                // run is inline, so this return leaves addSomething itself; a failed creation is
                // logged and nothing is added.
                return
            }
        }
        if (somethingView == null) {
            Logger.error(
                TAG, "createSomethingView return null, $something",
                NDRtcException("ERROR-CREATE-FREELAYOUT-FAIL", "somethingView is null")
            )
            return
        }
        val l = somethingView.layout

        // A remote add goes to addRemoteView only when a layout was passed, and the one remote
        // caller in this class always passes one. When either add call returns false, the map is
        // left unchanged.
        l?.let {
            if (!remote) {
                if (!everythingLayout.addLocalView(somethingView as SomethingView<Something>, it)) {
                    return
                }
            } else if (reLayout != null) {
                if (!everythingLayout.addRemoteView(somethingView as SomethingView<Something>, it)) {
                    return
                }
            }
            data[something.id] = Pair(something, it)
        }
    }

    /**
     * The map entry is replaced only if one exists, keeping its old layout, but the container is
     * asked to update the view either way.
     */
    fun updateSomething(something: Something) {
        val pair = data[something.id]
        pair?.let {
            data[something.id] = Pair(something, it.second)
        }
        everythingLayout.updateSomething(something.id, something)
    }

    fun updateLayout(id: String, layout: Layout) {
        everythingLayout.updateLayout(id, layout)
    }

    /**
     * The remote flag is passed to the container's removeView; the map entry is dropped even when
     * no view was found.
     */
    fun removeSomething(
        id: String,
        remote: Boolean
    ) {
        val somethingView = everythingLayout.getSomethingView(id)
        somethingView?.run {
            everythingLayout.removeView(this as View, remote)
        }
        data.remove(id)
    }

    fun getSomething(id: String): Pair<Something?, Layout?>? {
        return data[id]
    }

    /**
     * Only ACTION_DROP acts. Returning true for every event, ACTION_DRAG_STARTED included, keeps
     * this listener receiving the rest of the drag. Layout coordinates are fractions of the
     * container size.
     */
    override fun onDrag(v: View?, event: DragEvent?): Boolean {
        Logger.info(TAG, "this:$logTag drag event => $event")
        when (event?.action) {
            DragEvent.ACTION_DROP -> {
                if (event.localState is Something) {
                    val something = event.localState as Something
                    val sv = everythingLayout.getSomethingView(something.id)
                    if (sv == null) {
                        Logger.info(TAG, "something not found ${something.id}")
                        val layout: Layout? = pluginManager.getPlugin(something.component)?.run {
                            // Centres the new item's default layout on the drop point. Example:
                            // x=300 on a 1000px container with width 0.2 gives left = 0.3 - 0.1 =
                            // 0.2. At x=950, left = 0.85, and since 0.85 + 0.2 > 1 it is pulled
                            // back to 0.8.
                            getDefaultLayout(v!!.context, this@EverythingManager, something)?.apply {
                                left = ((event.x * 1.0f / (everythingLayout.width * 1.0f) - width / 2f).coerceAtLeast(0f))
                                top = ((event.y * 1.0f / (everythingLayout.height * 1.0f) - height / 2f).coerceAtLeast(0f))

                                if (left + width > 1f) {
                                    left = 1 - width
                                }

                                if (top + height > 1f) {
                                    top = 1 - height
                                }
                            }
                        }
                        // When no plugin exists for the component, layout is null here and
                        // addSomething logs the missing view and adds nothing.
                        addSomething(something, layout)
                    } else {
                        val l = sv.layout
                        l?.let {
                            // Here the view's pixel size is subtracted before dividing. Example:
                            // x=500, view 200px wide, container 1000px gives left = (500 - 100) /
                            // 1000 = 0.4, then the same clamping keeps the item inside 0..1.
                            it.left = ((event.x - sv.width / 2f) / (everythingLayout.width * 1.0f)).coerceAtLeast(0f)
                            it.top = ((event.y - sv.height / 2f) / (everythingLayout.height * 1.0f)).coerceAtLeast(0f)

                            if (it.left + it.width > 1f) {
                                it.left = 1 - it.width
                            }

                            if (it.top + it.height > 1f) {
                                it.top = 1 - it.height
                            }
                            sv.updateLayout(it)
                        }
                        sv.doAction(11)
                    }
                } else {
                    Logger.warn(TAG, "event.localState isn't Something")
                }
            }
            else -> {
            }
        }
        return true
    }

    fun setPermission(permission: Permission) {
    }

    /**
     * Each handler first records and announces the change, then decides about syncing. It skips
     * syncing when the plugin is local, or when a local interceptor returns true.
     */
    private inner class LocalSomethingObserver : SomethingObserver {
        override fun onSomethingAdded(
            something: Something,
            layout: Layout
        ) {
            Logger.info(TAG, "this:$logTag local onSomethingAdded $something, $layout")
            // The map is written before observers are told, so an observer reading getSomething()
            // sees the new item.
            data[something.id] = Pair(something, layout)
            somethingObservable.notifySomethingAdded(something, layout)
            if (syncDataManager?.getPluginIsLocal(context, something) == true) {
                Logger.info(TAG, "skip sendAddSomethingMsg due to local, id = ${something.id}")
                return
            }
            if (syncDataManager is SyncDataManager.ILocalInterceptor && syncDataManager.onLocalSomethingAdded(
                    context, syncDataManager.getRemoteOpenType(context, something), something
                )
            ) {
                Logger.info(TAG, "this:$logTag skip local onSomethingAdded id:${something.id} onLocalSomethingAdded()==true")
                return
            }
            syncDataManager?.sendAddSomethingMsg(something, layout)
        }

        override fun onSomethingChanged(something: Something) {
            Logger.info(TAG, "this:$logTag local onSomethingChanged ${something.serialize() as JSONObject}")
            somethingObservable.notifySomethingChanged(something)

            if (syncDataManager?.getPluginIsLocal(context, something) == true) {
                Logger.info(TAG, "skip sendChangeSomethingMsg due to local, id = ${something.id}")
                return
            }
            if (syncDataManager is SyncDataManager.ILocalInterceptor && syncDataManager.onLocalSomethingChanged(
                    context, syncDataManager.getRemoteOpenType(context, something), something
                )
            ) {
                Logger.info(TAG, "this:$logTag skip local onSomethingChanged id:${something.id} onLocalSomethingChanged()==true")
                return
            }
            syncDataManager?.sendChangeSomethingMsg(something)
        }

        /**
         * Only ids already in the map get their layout recorded and synced.
         */
        override fun onSomethingLayoutChanged(id: String, layout: Layout) {
            Logger.info(TAG, "this:$logTag local onSomethingLayoutChanged id $id, $layout")
            val p = data[id]
            val something = p?.first
            if (something != null) {
                data[id] = Pair(something, layout)
                somethingObservable.notifySomethingLayoutChanged(id, layout)

                if (syncDataManager?.getPluginIsLocal(context, something) == true) {
                    Logger.info(TAG, "skip sendChangeLayoutMsg due to local, id = $id")
                    return
                }
                if (syncDataManager is SyncDataManager.ILocalInterceptor && syncDataManager.onLocalSomethingLayoutChanged(
                        context, syncDataManager.getRemoteOpenType(context, something), something, layout
                    )
                ) {
                    Logger.info(TAG, "this:$logTag skip local onSomethingLayoutChanged id:$id onLocalSomethingLayoutChanged()==true")
                    return
                }
                if (syncDataManager != null) {
                    syncDataManager.sendChangeLayoutMsg(id, something.component, layout)
                    return
                }
            }
            // Reached when there is no data for the id or no sync manager
            if (!layout.isVisible) {
                val somethingView = everythingLayout.getSomethingView(id)
                if (somethingView != null) {
                    Logger.info(TAG, "onSomethingLayoutChanged remote data not exists remove view id:$id")
                    everythingLayout.removeView(somethingView as View, true)
                }
            }
        }

        /**
         * Observers hear of the removal before any check, even for unknown ids. If a local
         * interceptor consumes it, the map entry is kept.
         */
        override fun onSomethingRemoved(id: String) {
            Logger.info(TAG, "this:$logTag local onSomethingRemoved id = $id")
            somethingObservable.notifySomethingRemoved(id)
            val something = data[id]?.first
            if (something != null) {
                if (syncDataManager?.getPluginIsLocal(context, something) == true) {
                    data.remove(id)
                    Logger.info(TAG, "skip sendRemoveSomethingMessage due to local, id = ${something.id}")
                    return
                }
                if (syncDataManager is SyncDataManager.ILocalInterceptor && syncDataManager.onLocalSomethingRemoved(
                        context, syncDataManager.getRemoteOpenType(context, something), something
                    )
                ) {
                    Logger.info(TAG, "this:$logTag skip local onSomethingLayoutChanged id:$id onLocalSomethingRemoved()==true")
                    return
                }
                data.remove(id)
                syncDataManager?.sendRemoveSomethingMessage(id, something.component)
            }
            if (something == null) {
                Logger.warn(TAG, "something not found $id onSomethingRemoved")
            }
        }
    }

    /**
     * With no sync manager the open type falls back to ignore, so every item event is dropped and
     * only onSyncCompleted does anything.
     */
    private inner class RemoteSomethingObserver : SomethingObserver, OnSyncCompleteListener {
        override fun onSomethingAdded(something: Something, layout: Layout) {
            val remoteOpenType = syncDataManager?.getRemoteOpenType(context, something) ?: ISomethingPlugin.RemoteOpenType.ignore
            if (remoteOpenType == ISomethingPlugin.RemoteOpenType.ignore) {
                Logger.info(TAG, "this:$logTag skip remote onSomethingAdded remoteOpenType==ignore, id = ${something.id}")
                return
            }
            // Recorded before the interceptor runs, so a consumed add still sits in the map. An
            // add that is not consumed is put a second time by addSomething, giving data
            // subscribers two emissions.
            data[something.id] = Pair(something, layout)
            Logger.info(TAG, "this:$logTag remote onSomethingAdded $something, $layout, remoteOpenType:${remoteOpenType.value}")

            if (syncDataManager is SyncDataManager.IRemoteInterceptor && syncDataManager.onRemoteSomethingAdded(context, remoteOpenType, something, layout)) {
                Logger.info(TAG, "this:$logTag skip remote onSomethingAdded id:${something.id} onRemoteSomethingAdded()==true")
                return
            }
            addSomething(something, layout, true)
            somethingObservable.notifySomethingAdded(something, layout)
        }

        override fun onSomethingChanged(something: Something) {
            val remoteOpenType = syncDataManager?.getRemoteOpenType(context, something) ?: ISomethingPlugin.RemoteOpenType.ignore
            if (remoteOpenType == ISomethingPlugin.RemoteOpenType.ignore) {
                Logger.info(TAG, "this:$logTag skip remote onSomethingChanged remoteOpenType==ignore, id = ${something.id}")
                return
            }
            // Only ids already in the map are replaced, again before the interceptor.
            // updateSomething() then writes the entry once more and updates the view.
            data[something.id]?.let {
                data[something.id] = Pair(something, it.second)
            }
            Logger.info(TAG, "remote onSomethingChanged $something")
            if (syncDataManager is SyncDataManager.IRemoteInterceptor && syncDataManager.onRemoteSomethingChanged(context, remoteOpenType, something)) {
                Logger.info(TAG, "this:$logTag skip remote onSomethingChanged id:${something.id} onRemoteSomethingChanged()==true")
                return
            }
            updateSomething(something)
            somethingObservable.notifySomethingChanged(something)
        }

        /**
         * For a recorded id the ignore check and the interceptor apply, and the entry must hold
         * both an item and a layout or the !! calls throw. An unrecorded id skips both checks and
         * goes straight to the container and observers.
         */
        override fun onSomethingLayoutChanged(
            id: String,
            layout: Layout
        ) {
            data[id]?.let {
                val something = it.first

                val remoteOpenType = syncDataManager?.getRemoteOpenType(context, something!!) ?: ISomethingPlugin.RemoteOpenType.ignore
                if (remoteOpenType == ISomethingPlugin.RemoteOpenType.ignore) {
                    Logger.info(TAG, "this:$logTag skip remote onSomethingLayoutChanged remoteOpenType==ignore, id = ${id}")
                    // let is inline, so this return ends the whole handler, not just the block.
                    return
                }
                data[id] = Pair(something, layout)

                if (syncDataManager is SyncDataManager.IRemoteInterceptor && syncDataManager.onRemoteSomethingLayoutChanged(context, remoteOpenType, something!!, layout, it.second!!)) {
                    Logger.info(TAG, "this:$logTag skip remote onSomethingLayoutChanged id:${id} onRemoteSomethingLayoutChanged()==true")
                    return
                }
            }
            Logger.info(TAG, "this:$logTag remote onSomethingLayoutChanged id = $id, $layout")
            updateLayout(id, layout)
            somethingObservable.notifySomethingLayoutChanged(id, layout)
        }

        override fun onSomethingRemoved(id: String) {
            val p = data[id]
            // The ignore check applies only when the map holds an item for the id.
            if (p != null && p.first != null) {
                val something = p.first
                val remoteOpenType = syncDataManager?.getRemoteOpenType(context, something!!) ?: ISomethingPlugin.RemoteOpenType.ignore
                if (remoteOpenType == ISomethingPlugin.RemoteOpenType.ignore) {
                    Logger.info(TAG, "this:$logTag skip remote onSomethingRemoved remoteOpenType==ignore, id = ${id}")
                    return
                }
            }
            // The entry is removed before the interceptor is asked, so a consumed removal leaves
            // the view on screen but gone from the map. The later removeSomething() remove finds
            // nothing and emits nothing.
            data.remove(id)?.apply {
                if (first != null && syncDataManager is SyncDataManager.IRemoteInterceptor && syncDataManager.onRemoteSomethingRemoved(context,
                        syncDataManager.getRemoteOpenType(context, first!!), first!!)) {
                    Logger.info(TAG, "this:$logTag skip remote onSomethingRemoved id:${first!!.id} onRemoteSomethingRemoved()==true")
                    return
                }
            }
            Logger.info(TAG, "this:$logTag remote onSomethingRemoved id = $id")
            removeSomething(id, true)
            somethingObservable.notifySomethingRemoved(id)
        }

        /**
         * Plugins that listen for sync completion hear first, then outside observers; in
         * standalone mode remoteIds is empty.
         */
        override fun onSyncCompleted(remoteIds: Set<String>) {
            pluginManager.pluginList.forEach {
                if (it is OnSyncCompleteListener) {
                    it.onSyncCompleted(remoteIds)
                }
            }
            somethingObservable.notifySyncCompleted(remoteIds)
        }

    }
}
