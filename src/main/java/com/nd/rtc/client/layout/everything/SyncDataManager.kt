/*
 * Builds JSON signaling messages for adding, changing, re-laying-out and removing a Something, and
 * hands each one to the subclass's sendSignaling together with a target. Subclasses supply the
 * transport (connect, disconnect, sendSignaling) and turn incoming JSON back into objects through
 * getSomething and getLayout. The instance holds a SomethingObservable and a plugin manager. The
 * plugin manager is null until initialize is called and becomes null again after dispose. The
 * interceptor interfaces declared here return a Boolean from every callback; their docs say true
 * means processing continues.
 */
package com.nd.rtc.client.layout.everything

import com.nd.rtc.logger.Logger
import org.json.JSONException
import org.json.JSONObject

/**
 * 同步数据管理类
 */
abstract class SyncDataManager {
    /**
     * 同步数据监听器
     */
    interface IOnSyncDataListener {
        /**
         * 是否开启调试信息
         */
        fun isDebuggable(): Boolean

        /**
         * 发生错误
         * @param errorCode 错误码
         */
        fun onError(errorCode: Int)
    }

    /**
     * 用于拦截某些新增、删除操作
     */
    interface IRemoteInterceptor{
        /**
         * 远端添加了素材
         * @param context
         * @param remoteOpenType
         * @param something
         * @param layout
         */
        fun onRemoteSomethingAdded(context: IContext,
                                   remoteOpenType: ISomethingPlugin.RemoteOpenType,
                                   something: Something,
                                   layout: Layout): Boolean

        /**
         * 处理远程继续处理
         * @param context
         * @param remoteOpenType
         * @param something
         * @return true 表示远程继续处理
         */
        fun onRemoteSomethingRemoved(context: IContext,
                                     remoteOpenType: ISomethingPlugin.RemoteOpenType,
                                     something: Something): Boolean


        /**
         * 处理远程继续处理
         * @param context
         * @param remoteOpenType
         * @param something
         * @return true 表示远程继续处理
         */
        fun onRemoteSomethingChanged(context: IContext,
                                     remoteOpenType: ISomethingPlugin.RemoteOpenType,
                                     something: Something): Boolean

        /**
         * 处理远程继续处理
         * @param context
         * @param remoteOpenType
         * @param something
         * @return true 表示远程继续处理
         */
        fun onRemoteSomethingLayoutChanged(context: IContext,
                                           remoteOpenType: ISomethingPlugin.RemoteOpenType,
                                           something: Something,
                                           newLayout: Layout,
                                           oldLayout: Layout): Boolean
    }


    /**
     * Local counterpart of IRemoteInterceptor; its layout-changed callback gets only the new
     * layout, not an old and a new one.
     */
    interface ILocalInterceptor {
        /**
         * 添加了一个本地素材
         * @param context
         * @param remoteOpenType
         * @param something
         * @return true 表示远程继续处理
         */
        fun onLocalSomethingAdded(context: IContext,
                                  remoteOpenType: ISomethingPlugin.RemoteOpenType,
                                  something: Something): Boolean


        /**
         * 删除了一个本地素材
         * @param context
         * @param remoteOpenType
         * @param something
         * @return true 表示远程继续处理
         */
        fun onLocalSomethingRemoved(context: IContext,
                                    remoteOpenType: ISomethingPlugin.RemoteOpenType,
                                    something: Something): Boolean

        /**
         * something 变化了
         * @param context
         * @param remoteOpenType
         * @param something
         * @return true 表示远程继续处理
         */
        fun onLocalSomethingChanged(context: IContext,
                                    remoteOpenType: ISomethingPlugin.RemoteOpenType,
                                    something: Something): Boolean

        /**
         * something 布局更改
         *
         * @param context
         * @param remoteOpenType
         * @param something
         * @param layout
         * @return true 表示远程继续处理
         */
        fun onLocalSomethingLayoutChanged(context: IContext,
                                          remoteOpenType: ISomethingPlugin.RemoteOpenType,
                                          something: Something,
                                          layout: Layout): Boolean
    }

    /**
     * 同步的数据源
     */
    public enum class DataSource(val value: Int) {
        //数据源是来自在线
        ONLINE(0x01),
        //数据源是来自服务器
        SYNC(0x02),
        //数据源来自本地
        LOCAL(0x03)
    }

    /**
     * Field names and values of the JSON messages; createMessage writes K_ID, K_TYPE, K_COMPONENT,
     * K_DATA, K_LAYOUT, K_TIMESTAMP and K_CHANGE_MODE.
     */
    companion object {
        const val K_START_TIME = "start_time"
        const val K_LAST_SNAP_DATA_ID = "lastDataID"

        const val K_ID = "id"
        const val K_COMPONENT = "component"
        const val K_DATA = "data"
        const val K_LAYOUT = "layout"
        const val K_TIMESTAMP = "timestamp"
        const val K_DATA_SOURCE = "data_source"

        const val K_TYPE = "type"
        const val K_SNAP_ID = "snapId"

        const val K_CHANGE_MODE = "changeMode"
        /**
         * Default target that every send method passes to sendSignaling when no recipient is
         * given.
         */
        const val ALL = "all"
        //同步消息
        const val TYPE_SYNC_ALL = "syncAll"
        const val TYPE_CHANGE_SOMETHING = "change"
        //变更布局
        const val TYPE_CHANGE_LAYOUT = "layoutChange"
        const val TYPE_ADD_SOMETHING = "add"
        const val TYPE_REMOVE_SOMETHING = "remove"

        //数据变换模式
        //数据追加到原有数据当中
        const val CHANGE_MODE_APPEND = "append"
        //替换原有数据
        const val CHANGE_MODE_REPLACE = "replace"
    }

    //素材管理
    val somethingObservable = SomethingObservable()
    /**
     * Null before initialize and after dispose, so readers must handle the null case.
     */
    var pluginManager: SomethingPluginManager? = null

    /**
     * Call this before relying on pluginManager; calling it again after dispose restores a
     * manager.
     */
    fun initialize(pluginManager: SomethingPluginManager) {
        this.pluginManager = pluginManager
    }

    /**
     * 连接服务器
     */
    abstract fun connect()


    /**
     * 断开连接
     */
    abstract fun disconnect()

    /**
     * Disconnects first, then drops all observers and the plugin manager; the instance can be
     * initialized again afterwards.
     */
    fun dispose() {
        disconnect()
        somethingObservable.clear()
        pluginManager = null
    }

    abstract fun getRemoteOpenType(context: IContext, something: Something):ISomethingPlugin.RemoteOpenType

    abstract fun getPluginIsLocal(context: IContext, something: Something): Boolean

    /**
     * 发送添加素材的消息
     * @param data
     * @param layout
     */
    open  fun sendAddSomethingMsg(data: Something,
                          layout: Layout,
                          to: String = ALL) {
        // Add messages carry both the serialized data and the layout, plus a change mode.
        sendSignaling(to, createMessage(data.id, data.component, TYPE_ADD_SOMETHING, data, layout))

    }

    /**
     * 更改素材信息
     * @param data
     */
    open fun sendChangeSomethingMsg(data: Something, to: String = ALL) {
        // Change messages carry data and a change mode but no layout.
        sendSignaling(to, createMessage(data.id, data.component, TYPE_CHANGE_SOMETHING, data))
    }

    /**
     * 修改布局信息
     *
     * @param id
     * @param layout
     */
    open fun sendChangeLayoutMsg(id:String, component: String, layout: Layout, to: String = ALL) {
        // Passing null for something means the message has no data and no change mode, only the
        // layout.
        sendSignaling(to, createMessage(id, component,TYPE_CHANGE_LAYOUT, null, layout))
    }

    /**
     * 删除素材
     * @param id 素材ID
     */
    open fun sendRemoveSomethingMessage(id: String, component: String, to: String = ALL) {
        // Removal messages hold only id, component, type and timestamp.
        sendSignaling(to, createMessage(id, component, TYPE_REMOVE_SOMETHING))
    }

    /**
     * 创建同步消息
     */
    fun createSyncAllMessage(): JSONObject? {
        // The timestamp is the current epoch milliseconds stored as a string; the method returns
        // null if building the JSON fails.
        try {
            val json = JSONObject()
            json.put(K_TYPE, TYPE_SYNC_ALL)
            json.put(K_TIMESTAMP, System.currentTimeMillis().toString())
            return json
        } catch (e: JSONException) {
            e.printStackTrace()
            return null
        }

    }

    /**
     * 发送消息
     *
     * @param msg
     */
    abstract fun sendSignaling(to: String, msg: JSONObject?)

    /**
     * 创建消息
     *
     * @param id
     * @param component
     * @param type
     * @param something
     * @param layout
     * @return
     */
    protected fun createMessage(id: String,
                                component: String,
                                type: String,
                                something: Something? = null,
                                layout: Layout? = null): JSONObject? {
        // Example: id "a", component "c", type change, and a Something that is not an IChangeMode
        // gives {id:"a", type:"change", component:"c", data:<the serialized "data" object>,
        // timestamp:"<millis>", changeMode:"replace"}.
        try {
            val json = JSONObject()
            json.put(K_ID, id)
            json.put(K_TYPE, type)
            json.put(K_COMPONENT, component)
            if (something != null) {
                // Only the "data" child of the serialized object is copied. If that child is
                // missing, optJSONObject returns null, and org.json's put with a null value leaves
                // no "data" key.
                val snapshotData = something.serialize()
                // A removal message never includes data, even when a Something is passed.
                if (type != TYPE_REMOVE_SOMETHING) {
                    json.put(K_DATA, snapshotData.optJSONObject(K_DATA))
                }
            }
            if (layout != null) {
                json.put(K_LAYOUT, layout.serialize())
            }
            // Stored as a string, like the timestamp in createSyncAllMessage.
            json.put(K_TIMESTAMP, System.currentTimeMillis().toString())
            // Change mode is written only for add or change messages that have a Something.
            if ((type == TYPE_ADD_SOMETHING
                            || type == TYPE_CHANGE_SOMETHING)
                    && something != null) {
                //设置数据更改模式
                if (something is IChangeMode) {
                    json.put(K_CHANGE_MODE, something.changeMode())
                } else {
                    json.put(K_CHANGE_MODE, CHANGE_MODE_REPLACE)
                }
            }
            return json
        } catch (e: JSONException) {
            // On failure the error is logged and null is returned, so the send methods then pass
            // null to sendSignaling.
            Logger.error("SyncDataManager", "createMessage failed " + e.message, e)
        }

        return null
    }

    /**
     * Builds a Something from incoming JSON; source says where the data came from and from may be
     * null. It may throw JSONException or return null.
     */
    @Throws(JSONException::class)
    abstract fun getSomething(id: String,
                              component: String,
                              something: JSONObject,
                              source: DataSource,
                              from: String?): Something?

    /**
     * 根据类型及素材 数据生成布局信息
     */
    @Throws(JSONException::class)
    abstract fun getLayout(component: String, layout: JSONObject): Layout?
}
