/*
 * Tracks how often each in-meeting tool is used for one user id, keeps up to five tool ids as a
 * commonly used list, and persists both to a per-user SharedPreferences file. Stored data is read
 * on the first subscription to getCommonlyUsedData, or blocking inside the first recordToolUsage.
 * Each later record updates the in-memory count, may swap the tool into the list, then saves and
 * publishes the list on an IO thread. The companion caches one instance and replaces it whenever a
 * different uid is passed.
 */
package com.nd.rtc.client.ui.views.widgets.menus

import android.content.Context
import android.content.SharedPreferences
import android.os.SystemClock
import com.nd.rtc.client.sdk.adapter.utils.SchedulersUtils
import com.nd.rtc.logger.Logger
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 会中工具使用管理
 */
class ToolUsageManager(context: Context, val uid: String) {
    /**
     * Set once stored data has been read; decides whether getCommonlyUsedData reads storage and
     * whether recordToolUsage must block first.
     */
    private val hasLoaded = AtomicBoolean(false)
    private val toolUsageMap: ConcurrentHashMap<String, ToolUsage> by lazy {
        ConcurrentHashMap<String, ToolUsage>()
    }
    /**
     * Ordered ids, at most COMMONLY_COUNT long; new ids go to the front while there is room,
     * otherwise they take the replaced entry's position.
     */
    private val commonlyTools: CopyOnWriteArrayList<String> by lazy {
        CopyOnWriteArrayList<String>()
    }
    private val sharedPreferences: SharedPreferences by lazy {
        // The file name is prefName, an underscore, then the uid, so uid "42" gives
        // "ToolUsagePref__42".
        context.getSharedPreferences("$prefName${"_$uid"}", Context.MODE_PRIVATE)
    }
    private val commonlyUsedPublish: PublishSubject<Array<String>> by lazy {
        PublishSubject.create<Array<String>>()
    }

    private fun loadCommonlyTools() {
        // Kotlin's split with a String argument is literal, so "a^b^" yields "a", "b" and a
        // trailing empty piece that isNotEmpty drops; contains keeps duplicates out.
        sharedPreferences.getString(COMMONLY_TOOLS, null)?.split(VALUE_REGEX)?.forEach {
            if (it.isNotEmpty() && !commonlyTools.contains(it)) {
                commonlyTools.add(it)
            }
        }
    }

    fun saveCommonlyTools() {
        // Each id is followed by the separator, so ids "a" and "b" are saved as "a^b^".
        val value = buildString {
            commonlyTools.forEach {
                append(it)
                append(VALUE_REGEX)
            }
        }
        Logger.info("ToolUsageManager", "saveCommonlyTools:$value")
        sharedPreferences.edit().putString(COMMONLY_TOOLS, value).apply()
    }

    fun recordToolUsage(toolId: String) {
        // blockingFirst subscribes to the load observable, which reads storage on this thread and
        // emits before returning, so counts below start from stored values.
        if (!hasLoaded.get()) getCommonlyUsedData().blockingFirst()
        val usage = toolUsageMap[toolId] ?: ToolUsage(toolId, 0, 0).also {
            toolUsageMap[toolId] = it
        }
        // Wall-clock milliseconds, used only to break ties between equal counts.
        usage.timestamp = System.currentTimeMillis()
        usage.used += 1

        // Runs before the background save so the saved and published list already includes this
        // tool.
        setCommonlyToolsIfNeed(usage)
        val toolUsage = usage
        SchedulersUtils.runOnIOThread(Runnable {
            saveCommonlyTools()
            // The stored value pairs a fresh currentTimeMillis with the updated count.
            sharedPreferences.edit()
                .putString(
                    toolUsagePrefix + toolId,
                    System.currentTimeMillis().toString() + VALUE_REGEX + toolUsage.used
                )
                .apply()
            commonlyUsedPublish.onNext(commonlyTools.toTypedArray())
        })
    }


    /**
     * Does nothing when the tool is already listed; when the list is full, replacement only
     * happens if a listed tool has strictly fewer uses than this one.
     */
    private fun setCommonlyToolsIfNeed(toolUsage: ToolUsage) {
        if (!commonlyTools.contains(toolUsage.id)) {
            if (commonlyTools.size < COMMONLY_COUNT) {
                commonlyTools.add(0, toolUsage.id)
            } else {
                // 常用工具已满时，替换使用次数最少的工具
                var minUsage: ToolUsage? = null
                commonlyTools.forEach {
                    val compareUsage = toolUsageMap[it]
                    // Listed tools without an entry in toolUsageMap are compared as having 0 uses.
                    if ((compareUsage?.used ?: 0) < toolUsage.used) {
                        // Keeps the lowest count, and on equal counts the older timestamp.
                        // Example: listed counts 3, 1, 1, 2, 4 and this tool at 2: both 1-use
                        // tools qualify and the one used earlier is replaced in place.
                        minUsage = minUsage?.let { oldMinUsage ->
                            if ((oldMinUsage.timestamp > (compareUsage?.timestamp ?: 0L) && (compareUsage?.used ?: 0) == oldMinUsage.used)
                                || (compareUsage?.used ?: 0) < oldMinUsage.used
                            ) {
                                compareUsage
                            } else {
                                oldMinUsage
                            }
                        } ?: compareUsage
                    }
                }
                minUsage?.let {
                    val index: Int = commonlyTools.indexOf(minUsage!!.id)
                    if (index >= 0) {
                        commonlyTools[index] = toolUsage.id
                    }
                }
            }
        }
    }

    /**
     * Merging with commonlyUsedPublish keeps the stream open after the first list, so subscribers
     * also receive every list published by recordToolUsage.
     */
    fun getCommonlyUsedData(): Observable<Array<String>> {
        if (hasLoaded.get()) {
            return Observable.just(commonlyTools.toTypedArray()).mergeWith(commonlyUsedPublish)
        }
        return Observable.create<Array<String>> { emitter ->
            loadCommonlyTools()
            // Only keys starting with toolUsagePrefix hold counts; other keys, such as the list
            // key, are ignored.
            sharedPreferences.all.forEach {
                val toolId: String = it.key
                val value: Any? = it.value
                if (toolId.startsWith(toolUsagePrefix)) {
                    val id: String = toolId.substring(toolUsagePrefix.length)
                    val usageString: String? = value as? String
                    kotlin.runCatching {
                        val usage = usageString?.split(VALUE_REGEX)
                        // Values that do not split into exactly two pieces are skipped.
                        if (usage?.size == 2) {
                            // Stored as "<currentTimeMillis>^<used>". Values that fail to parse are
                            // logged and skipped without stopping the load.
                            val timestamp: Long = usage[0].toLong()
                            val used: Int = usage[1].toInt()
                            toolUsageMap[id] = ToolUsage(id, used, timestamp)
                        }
                    }.onFailure {
                        it.printStackTrace()
                    }
                }
            }
            // Set before emitting, so a record triggered from the first emission does not reload
            // storage.
            hasLoaded.set(true)
            emitter.onNext(commonlyTools.toTypedArray())
            emitter.onComplete()
        }.mergeWith(commonlyUsedPublish)
    }

    companion object {
        /**
         * A call with another uid creates a new manager and drops this one.
         */
        private var toolUsageManager: ToolUsageManager? = null

        private fun instance(context: Context, uid: String): ToolUsageManager {
            return toolUsageManager?.let {
                if (uid == it.uid) {
                    return@instance it
                } else {
                    null
                }
            } ?: ToolUsageManager(context, uid).also {
                toolUsageManager = it
            }
        }

        /**
         * 获取常用工具列表
         * @param context 上下文
         * @param uid 用户id
         * @param filter 工具过滤器
         * @return Observable
         */
        fun getCommonlyUsedTools(
            context: Context,
            uid: String,
            filter: IToolFilter
        ): Observable<Array<String>> {
            // Filters each emitted list in order, so unavailable tools are hidden but stay stored;
            // the result may hold fewer than five ids.
            return instance(context, uid).getCommonlyUsedData().map { commonlyIds: Array<String> ->
               ArrayList<String>().let { commonlyToolsList ->
                    commonlyIds.forEach {
                        if (filter.available(it)) {
                            commonlyToolsList.add(it)
                        }
                    }
                    return@map commonlyToolsList.toTypedArray()
                }
            }
        }

        /**
         * 记录一次工具使用
         * @param context 上下文
         * @param uid 用户id
         * @param toolId 工具id
         */
        fun recordToolUsage(context: Context, uid: String, toolId: String) {
            instance(context, uid).recordToolUsage(toolId)
        }


        private const val COMMONLY_COUNT = 5
    }

    /**
     * Mutable per-tool record: used counts uses, timestamp holds the last use time in
     * milliseconds.
     */
    class ToolUsage(val id: String, var used: Int, var timestamp: Long)

    private val prefName = "ToolUsagePref_"
    private val toolUsagePrefix = "ToolUsage_"

    /**
     * Used as a plain separator, not a regex, in both the list value and per-tool values.
     */
    private val VALUE_REGEX = "^"
    private val COMMONLY_TOOLS = "commonly_tools"

    /**
     * Decides per tool id whether getCommonlyUsedTools includes it.
     */
    fun interface IToolFilter {
        fun available(id: String): Boolean
    }
}
