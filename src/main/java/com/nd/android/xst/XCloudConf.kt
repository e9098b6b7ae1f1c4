/*
 * Builds typed configuration objects from four JSON documents (app function switches, app config,
 * request rules, operate config) and keeps them in a shared in-memory map. load() fills each
 * section from shared preferences, or from a bundled asset when nothing is stored. It then
 * registers for app visibility on the main thread and calls refreshForChange(). refreshForChange()
 * downloads each document from URLs read out of an asset, stores changed content, reparses it and
 * lets the app function switches narrow the app config flags. Returning to the foreground more
 * than a minute after the last refresh starts a background refresh, and the top-level accessors
 * read sections from the map.
 */
package com.nd.android.xst

import android.os.AsyncTask
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.text.TextUtils
import com.nd.android.xst.config.AppConf
import com.nd.android.xst.config.AppFuncConf
import com.nd.android.xst.config.ChannelStudyLoginConf
import com.nd.android.xst.config.ClassConf
import com.nd.android.xst.config.DynamicCSHostConf
import com.nd.android.xst.config.FamilyConf
import com.nd.android.xst.config.FamousTeacherGroupConf
import com.nd.android.xst.config.ImConf
import com.nd.android.xst.config.LearningConf
import com.nd.android.xst.config.LiveConf
import com.nd.android.xst.config.LoginConf
import com.nd.android.xst.config.PageConf
import com.nd.android.xst.config.PageNeedLoginConf
import com.nd.android.xst.config.ReqBlockGroupConf
import com.nd.android.xst.config.ReqModConf
import com.nd.android.xst.config.ReqRmrGroupConf
import com.nd.android.xst.config.ResLinksConf
import com.nd.android.xst.config.StudyChannelConf
import com.nd.android.xst.config.UgcConf
import com.nd.android.xst.config.UserConf
import com.nd.android.xst.config.VisitorConf
import com.nd.android.xst.config.operate.OperateConf
import com.nd.sdp.android.xcloud.gbase.XCloudGBase
import com.nd.smartcan.appfactory.AppFactory
import com.nd.smartcan.commons.util.logger.Logger
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil
import com.velsavan.android.watcher.visible.AppVisibleWatcher
import com.velsavan.android.watcher.visible.IVisibleToggle
import java.io.IOException
import java.io.InputStreamReader
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONException
import org.json.JSONObject
import com.nd.android.xst.config.GroupConf
import java.util.Locale

/**
 * 云学业的配置文件 <br></br>
 * 主要有以下配置
 *
 *  * app_conf app配置
 *  * app_func app功能配置
 *  * req_interceptor 拦截器配置
 *
 */
object XCloudConf : IVisibleToggle {
    /**
     * Used both as the log tag and as the name of the shared preferences file that holds the
     * downloaded documents.
     */
    const val CONF_TAG = "xst_config"
    private const val SP_APP_FUNC_CONF = "app_func_conf"
    private const val SP_APP_CONF = "app_conf"
    private const val SP_REQ_CONF = "req_conf"
    private const val SP_OPERATE_CONF = "operate_conf"
    /**
     * 60 * 1000 * 1 = 60000 ms, the gap after the last completed refresh before a foreground
     * return triggers another one.
     */
    private const val WILL_REFRESH_TIME = (60 * 1000 * 1).toLong()
    /**
     * xst_config配置参数更新的事件
     */
    const val EVENT_XST_CONFIG_CHANGED = "xst_config_changed"
    /**
     * Holds the last value passed to fixConfigForUserAgreeProtocol; adjustAppFuncConfToAppConf
     * reapplies it after every adjustment.
     */
    private var hasUserAgreeProtocol = false
    /**
     * Set only at the end of a load() that got that far without throwing; it blocks repeated loads
     * and backs hasLoadRemoteConfig().
     */
    private var mIsLoadFinish = false
    /**
     * elapsedRealtime of the last refreshForChange that finished the three main documents; 0 means
     * none has, which keeps onVisibleToggle from refreshing.
     */
    private var mLastUploadTime = 0L

    /**
     * Section name to parsed config object. It is written by load, by refresh calls on the
     * executor and by the accessors, and each put replaces a whole section object.
     */
    val memMap: MutableMap<String, Any> = ConcurrentHashMap()
    /**
     * One thread, so background refreshes started by visibility changes run one after another.
     */
    private val executorRefresh: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * The four URLs stay empty until initUrlConfig sets them; refresh() returns (false, "") for an
     * empty URL without any network call.
     */
    private var mAppFunUrl: String = ""
    private var mAppConfUrl: String = ""
    private var mReqArdUrl: String = ""
    private var mOperateUrl = ""
    /**
     * Reads the URL asset once, from the init block. An IO or JSON error is swallowed, which
     * leaves the URLs empty and the lists as they were left at that point.
     */
    private fun initUrlConfig() {
        try {
            val jsonString = loadAssetsConf("xst_req_config_ard.json")
            val jsonObject = JSONObject(jsonString)
            mAppFunUrl = addNoDependConfParam(jsonObject.optString("app_fun_url"))
            mAppConfUrl = addNoDependConfParam(jsonObject.optString("app_conf_url"))
            mReqArdUrl = addNoDependConfParam(jsonObject.optString("req_url"))
            mOperateUrl = addNoDependConfParam(jsonObject.optString("topic_url"))

            excludeUrls.clear()
            val blockExceptions = jsonObject.optString("block_exceptions")
            if (!TextUtils.isEmpty(blockExceptions)) {
                // Split on commas with no trimming, so "a,b" gives ["a", "b"] but "a, b" keeps "
                // b" with its leading space.
                excludeUrls.addAll(blockExceptions.split(","))
            }

            blockUrls.clear()
            val blocks = jsonObject.optString("block_list")
            if (!TextUtils.isEmpty(blocks)) {
                blockUrls.addAll(blocks.split(","))
            }
        } catch (ignore: IOException) {
        } catch (ignore: JSONException) { }
    }

    /**
     * "/conf" becomes "/conf?xst_no_depend_conf=1" and "/conf?a=1" becomes
     * "/conf?a=1&xst_no_depend_conf=1"; an empty URL stays empty so it is still skipped later.
     */
    private fun addNoDependConfParam(url: String) : String {
        if (TextUtils.isEmpty(url)) return url
        val flag = if (url.indexOf('?') == -1) "?" else "&"
        return url + flag + "xst_no_depend_conf=1"
    }

    /**
     * Same refresh with the change flag dropped.
     */
    fun refresh() {
        refreshForChange()
    }

    /**
     * 强制刷新config配置
     *
     * @return 刷新了配置返回true，配置无变化返回false
     */
    fun refreshForChange(): Boolean {
        // The app function document is parsed before the others so the adjustment below sees fresh
        // switches. An IOException from any of the first three downloads skips all later steps,
        // including the timestamp. A document that comes back unchanged is still reparsed.
        try {
            val pair1 = refresh(mAppFunUrl, SP_APP_FUNC_CONF)
            initAppFuncConfToMem(pair1.second)
            val pair2 = refresh(mAppConfUrl, SP_APP_CONF)
            initAppConfToMem(pair2.second)
            val pair3 = refresh(mReqArdUrl, SP_REQ_CONF)
            initReqConfToMem(pair3.second)
            adjustAppFuncConfToAppConf()
            refreshOperateIgnoreException()

            mLastUploadTime = SystemClock.elapsedRealtime()
            // Reports only whether the app function document changed; a change limited to the
            // other documents returns false.
            return pair1.first
        } catch (e: IOException) {
            return false
        }
    }

    /**
     * Any failure here is only logged, so the operate document cannot change the result or the
     * timestamp of refreshForChange.
     */
    private fun refreshOperateIgnoreException() {
        try {
            val pair4 = refresh(mOperateUrl, SP_OPERATE_CONF)
            initOperateConfToMem(pair4.second)
        } catch (e : Exception) {
            Logger.e(CONF_TAG, "load operate error msg: " + e.message)
        }
    }

    /**
     * 修正配置判断是否同意协议
     */
    fun fixConfigForUserAgreeProtocol(isAgree: Boolean, isForce: Boolean = false) {
        // The flag is always stored, but the learning confs are confined only when forced or after
        // load() has finished; isAgree false passes true to setupConfineFun.
        this.hasUserAgreeProtocol = isAgree
        if (isForce || hasLoadRemoteConfig()) {
            theLearning().activityConf.setupConfineFun(!isAgree)
            theLearning().bookConf.setupConfineFun(!isAgree)
        }
    }

    /**
     * 判断用户是否同意使用协议
     */
    fun hasUserAcceptAgreement(): Boolean {
        return this.hasUserAgreeProtocol
    }

    /**
     * 判断是否加载了配置
     */
    fun hasLoadRemoteConfig(): Boolean {
        return this.mIsLoadFinish
    }

    /**
     * 当加载了app_func 会覆盖app_conf
     */
    private fun adjustAppFuncConfToAppConf() {
        // Most switches are ANDed into flags already in the sections, so a switch can only turn a
        // feature off. Because the result is written back into the same objects, a flag that went
        // false stays false until its section is reparsed from a document that contains it.
        val appFuncConfig = theAppFunc()

        // userRegister false turns canRegister false; userRegister true leaves whatever the
        // visitor config had.
        theVisitor().canRegister = appFuncConfig.userRegister and theVisitor().canRegister
        theVisitor().canRegisterWhenSms = appFuncConfig.userRegister and theVisitor().canRegisterWhenSms

        val appConfig = theApp()
        // h5mode 覆盖appconfig
        if (appFuncConfig.h5Mode) {
            // There is no else branch, so switching h5Mode off does not restore the earlier mode
            // until the app config is parsed again.
            appConfig.appMode = "h5home"
            appConfig.appHomeH5 = appFuncConfig.h5Url
        }
        // 用户登录 冲突
        appConfig.closeVisitorLogin = !appFuncConfig.userLogin
        // im
        theImConf().show = appFuncConfig.canUseIm
        // 家庭
        theFamily().canShowMyFamily = appFuncConfig.canUseFamily
        // 班级课程
        val classCourse = theUser()
        val classCourseVisitor = theClass()
        classCourse.canUse.notice = classCourse.canUse.notice and appFuncConfig.canUseNotice
        classCourseVisitor.canUse.notice = classCourseVisitor.canUse.notice and appFuncConfig.canUseNotice
        classCourse.canUse.habit = classCourse.canUse.habit and appFuncConfig.canUseHabit
        classCourseVisitor.canUse.habit = classCourseVisitor.canUse.habit and appFuncConfig.canUseHabit
        classCourse.canUse.live = classCourse.canUse.live and appFuncConfig.canUseLive
        classCourseVisitor.canUse.live = classCourseVisitor.canUse.live and appFuncConfig.canUseLive
        // The class activity flag is narrowed by the homework switch, in both the user and the
        // class sections.
        classCourse.canUse.activity = classCourse.canUse.activity and appFuncConfig.canUseHomework
        classCourseVisitor.canUse.activity = classCourseVisitor.canUse.activity and appFuncConfig.canUseHomework
        classCourse.canCreateClass = classCourse.canCreateClass and appFuncConfig.canUseClass
        classCourse.canJoinClass = classCourse.canJoinClass and appFuncConfig.canUseClass
        classCourseVisitor.canShowMyClass = classCourseVisitor.canShowMyClass and appFuncConfig.canUseClass
        // 用户 处理组相关
        val group = theGroup()
        // theGroup() is a member of the im section, so this changes the group object inside the
        // current ImConf.
        group.canGoClassInfo = appFuncConfig.canUseClass and group.canGoClassInfo
        // 依赖于im的功能
        handleImToggle(theImConf().show)
        // 处理配置中的权限判断
        fixConfigForUserAgreeProtocol(hasUserAgreeProtocol, true)
    }

    /**
     * Each IM-dependent flag is ANDed with isShowIm; with IM hidden all three become false.
     */
    private fun handleImToggle(isShowIm: Boolean) {
        val learning = theLearning()
        // 活动提问依赖于im
        learning.activityConf.canQuestion = learning.activityConf.canQuestion and isShowIm
        // 直播聊天室依赖于im
        val live = theLiveConf()
        live.showChatRoom = live.showChatRoom and isShowIm
        // 研究活动依赖于im
        val user = theUser()
        user.canUse.researchActivities = isShowIm and user.canUse.researchActivities
    }

    /**
     * Runs a blocking OkHttp GET on the calling thread and returns (changed, body). A non-success
     * status gives (false, ""), and a network failure throws IOException to the caller.
     */
    private fun refresh(url: String, localSPKey: String): Pair<Boolean, String> {
        if (TextUtils.isEmpty(url)) {
            return Pair(false, "")
        }
        val allRet = OkHttpClient().newCall(Request.Builder().url(url).get().build()).execute()
        if (allRet.isSuccessful) {
            val content = allRet.body!!.string()
            val mgr = SharedPreferencesUtil(XCloudGBase.gContext!!, CONF_TAG)
            val preContent = mgr.getString(localSPKey)
            // With no stored value the first successful download counts as changed and is saved.
            if (preContent != null && preContent == content) {
                return Pair(false, content) //配置没变化
            } else {
                mgr.applyPutString(localSPKey, content)
                return Pair(true, content) //配置有变化
            }
        }
        allRet.close()
        return Pair(false, "")
    }

    /**
     * Synchronized together with the mIsLoadFinish check, so only the first call that finishes
     * does the work and concurrent callers wait. It ends with a network refresh, so it blocks the
     * calling thread. A throw leaves mIsLoadFinish false so a later call tries again.
     */
    @Synchronized
    fun load() {
        if (mIsLoadFinish) {
            return
        }
        try {
            val mgr = SharedPreferencesUtil(XCloudGBase.gContext!!, CONF_TAG)
            val funstr = mgr.getString(SP_APP_FUNC_CONF)
            if (!TextUtils.isEmpty(funstr)) {
                initAppFuncConfToMem(funstr)
            } else {
                initAppFuncConfToMem(loadAssetsConf("app_fun.json"))
            }

            val userstr = mgr.getString(SP_APP_CONF)
            if (!TextUtils.isEmpty(userstr)) {
                initAppConfToMem(userstr)
            } else {
                initAppConfToMem(loadAssetsConf("app_conf.json"))
            }

            val requestStr = mgr.getString(SP_REQ_CONF)
            if (!TextUtils.isEmpty(requestStr)) {
                initReqConfToMem(requestStr)
            } else {
                initReqConfToMem(loadAssetsConf("req_interceptor.json"))
            }
            // Operate errors are swallowed here so they cannot stop the rest of the load.
            try {
                val operateStr = mgr.getString(SP_OPERATE_CONF)
                if (!TextUtils.isEmpty(operateStr)) {
                    initOperateConfToMem(operateStr)
                } else {
                    initOperateConfToMem(loadAssetsConf("topic_conf.json"))
                }
            } catch (e : Exception) {}
            // Posts to the main-looper handler, which registers the visibility listener; this is
            // done before the blocking refresh below.
            mHandler.sendEmptyMessage(0)
            refreshForChange()
            mIsLoadFinish = true
        } catch (e: Exception) {
            Logger.e(CONF_TAG, "download config exception:" + e.message)
        }
    }

    /**
     * Reads the whole asset as text with the platform default charset and closes the reader; a
     * missing asset throws IOException.
     */
    private fun loadAssetsConf(file: String): String {
        return InputStreamReader(XCloudGBase.gContext!!.assets.open(file)).use {
            it.readText()
        }
    }

    /**
     * Only sections present in the document replace map entries, and absent ones keep their old
     * objects. If parsing fails partway, sections stored before the failure stay replaced.
     */
    private fun initAppConfToMem(content: String) {
        try {
            val jsonObject = JSONObject(content)
            if (jsonObject.has("user")) {
                memMap["user"] = UserConf.create(jsonObject.optJSONObject("user"))
            }
            if (jsonObject.has("visitor")) {
                memMap["visitor"] = VisitorConf.create(jsonObject.optJSONObject("visitor"))
            }
            if (jsonObject.has("class")) {
                memMap["class"] = ClassConf.create(jsonObject.optJSONObject("class"))
            }
            if (jsonObject.has("im")) {
                memMap["im"] = ImConf.create(jsonObject.optJSONObject("im"))
            }
            if (jsonObject.has("learning")) {
                memMap["learning"] = LearningConf.create(jsonObject.optJSONObject("learning"))
            }
            if (jsonObject.has("family")) {
                memMap["family"] = FamilyConf.create(jsonObject.optJSONObject("family"))
            }
            if (jsonObject.has("app")) {
                memMap["app"] = AppConf.create(jsonObject.optJSONObject("app"))
            }
            if (jsonObject.has("famous_teacher_group")) {
                memMap["famous_teacher_group"] = FamousTeacherGroupConf.create(jsonObject.optJSONObject("famous_teacher_group"))
            }
            if (jsonObject.has("live")) {
                memMap["live"] = LiveConf.create(jsonObject.optJSONObject("live"))
            }
            if (jsonObject.has("channel_study_login")) {
                memMap["channel_study_login"] = ChannelStudyLoginConf.create(jsonObject.optJSONObject("channel_study_login"))
            }
            if (jsonObject.has("ugc")) {
                memMap["ugc"] = UgcConf.create(jsonObject.optJSONObject("ugc"))
            }
            if (jsonObject.has("channel")) {
                memMap["channel"] = StudyChannelConf.create(jsonObject.optJSONObject("channel"))
            }
            if (jsonObject.has("login")) {
                memMap["login"] = LoginConf.create(jsonObject.optJSONObject("login"))
            }
            if (jsonObject.has("resource_link")) {
                memMap["resource_link"] = ResLinksConf.create(jsonObject.optJSONObject("resource_link"))
            }
        } catch (e : Exception) {
            Logger.e(CONF_TAG, "parse json exception:" + e.message) }
    }

    /**
     * The whole document forms one section, replaced on every successful parse.
     */
    private fun initOperateConfToMem(content: String) {
        try {
            val jsonObject = JSONObject(content)
            memMap["operate"] = OperateConf.create(jsonObject)
        } catch (e : Exception) {
            Logger.e(CONF_TAG, "parse json exception:" + e.message) }
    }

    private fun initReqConfToMem(content: String) {
        try {
            val jsonObject = JSONObject(content)
            // The map key can differ from the JSON name: "dynamic_s3" goes under "dynamic_cshost"
            // and "req_block_group" under "req_block", matching the accessor keys.
            if (jsonObject.has("dynamic_s3")) {
                memMap["dynamic_cshost"] = DynamicCSHostConf.create(jsonObject.optJSONObject("dynamic_s3"))
            }
            if (jsonObject.has("req_rmr_group")) {
                memMap["req_rmr_group"] = ReqRmrGroupConf.create(jsonObject.optJSONObject("req_rmr_group"))
            }
            if (jsonObject.has("req_block_group")) {
                memMap["req_block"] = ReqBlockGroupConf.create(jsonObject.optJSONObject("req_block_group"))
            }
            if (jsonObject.has("req_mod")) {
                memMap["req_mod"] = ReqModConf.create(jsonObject.optJSONArray("req_mod"))
            }
            if (jsonObject.has("page")) {
                memMap["page"] = PageConf.create(jsonObject.optJSONObject("page"))
            }
            if (jsonObject.has("page_need_login")) {
                val array = jsonObject.optJSONArray("page_need_login")
                val pages = mutableListOf<String>()
                if (array != null) {
                    // 只保留字符串类型的页面
                    for (i in 0 until array.length()) {
                        // ["a", 1, "b"] yields ["a", "b"]; a value that is not an array gives an
                        // empty list, which still replaces the previous entry.
                        val item = array.get(i)
                        if (item is String) {
                            pages.add(item)
                        }
                    }
                }
                memMap["page_need_login"] = PageNeedLoginConf(pages)
            }
        } catch (e : Exception) {
            Logger.e(CONF_TAG, "parse json exception:" + e.message)
        }
    }

    private fun initAppFuncConfToMem(content: String) {
        try {
            val jsonObject = JSONObject(content)
            memMap["app_func"] = AppFuncConf.create(jsonObject)
        } catch (e : Exception) {
            Logger.e(CONF_TAG, "parse json exception:" + e.message)
        }
    }

    /**
     * Bound to the main looper; any message registers this object with the visibility watcher.
     */
    private val mHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            AppVisibleWatcher.registerListener(XCloudGBase.gContext!!, this@XCloudConf)
        }
    }
    /**
     * Filled from the URL asset by initUrlConfig; both lists are public and mutable.
     */
    val excludeUrls = mutableListOf<String>()
    val blockUrls = mutableListOf<String>()

    /**
     * Set to true in init and then updated on each visibility change; RefreshConfigTask checks it
     * before announcing a change.
     */
    var isAppVisible: Boolean = false

    /**
     * Kotlin runs object initializers in textual order, so this block must stay below the lists
     * and the handler that initUrlConfig and later calls rely on.
     */
    init {
        initUrlConfig()
        isAppVisible = true
    }

    /**
     * Example: last refresh at 100000 ms. Becoming visible at 150000 does nothing because 150000
     * is not above 160000, while becoming visible at 170000 starts a refresh.
     */
    override fun onVisibleToggle(isVisible: Boolean) {
        isAppVisible = isVisible
        if (isVisible) {
            val now = SystemClock.elapsedRealtime()
            if (mLastUploadTime > 0 && now > mLastUploadTime + WILL_REFRESH_TIME) {
                RefreshConfigTask().executeOnExecutor(XCloudConf.executorRefresh)
            }
        }
    }
    /**
     * Null URLs are skipped. Content is saved under the same preference keys as the defaults, so
     * it is also what the next load() reads. All downloads finish before parsing, IOException
     * reaches the caller, and neither the operate document nor the timestamp is touched.
     */
    fun refreshByUrl(appFuncUrl: String? = null, appConfUrl:String? = null, reqInterceptorUrl:String?) {
        var appFun: String? = null
        var appConf: String? = null
        var reqConf: String? = null
        if (appFuncUrl != null) {
            val pair = refresh(appFuncUrl, SP_APP_FUNC_CONF)
            appFun = pair.second
        }
        if (appConfUrl != null) {
            val pair = refresh(appConfUrl, SP_APP_CONF)
            appConf = pair.second
        }
        if (reqInterceptorUrl != null) {
            val pair = refresh(reqInterceptorUrl, SP_REQ_CONF)
            reqConf = pair.second
        }
        // A failed download still gives "", which is non-null, so its parse only logs an error and
        // the previous sections remain.
        appFun?.let { initAppFuncConfToMem(it) }
        appConf?.let { initAppConfToMem(it) }
        reqConf?.let { initReqConfToMem(it) }
        adjustAppFuncConfToAppConf()
    }
    /**
     * Runs refreshForChange on the executor and, back on the main thread, announces a changed app
     * function document.
     */
    class RefreshConfigTask : AsyncTask<Unit, Unit, Boolean>() {

        override fun doInBackground(vararg params: Unit?): Boolean {
            // Any Throwable counts as no change, so a failed refresh never announces anything.
            val hasChange = try {
                XCloudConf.refreshForChange()
            } catch (e: Throwable) {
                false
            }
            return hasChange
        }

        override fun onPostExecute(hasChange: Boolean?) {
            super.onPostExecute(hasChange)
            // When the app has gone to the background in the meantime, neither the event nor the
            // page jump happens.
            if (!XCloudConf.isAppVisible) {
                return
            }
            if (hasChange != null && hasChange) {
                try {
                    // A failure here is only logged, and the page jump below is still attempted.
                    AppFactory.instance().iApfEvent.triggerEvent(XCloudGBase.gContext, EVENT_XST_CONFIG_CHANGED, null)
                } catch (e: Throwable) {
                    Logger.e(CONF_TAG, e.message)
                }
                AppFactory.instance().iApfPage.goPage(XCloudGBase.gContext, "cmp://com.nd.sdp.component.x-cloud-assemble/loginlessForward")
            }
        }

    }
}

/**
 * Returns the cached config for [key], creating and caching a default instance when missing.
 */
private inline fun <reified T : Any> get(key: String): T {
    // A missing key, or a value of another type, is replaced by a new default from the no-argument
    // constructor; a private constructor is allowed and a missing one throws. Lookup and put are
    // separate steps, so two threads can each create an instance and the last put remains.
    val value = XCloudConf.memMap.get(key)
    if (value is T) {
        return value
    }
    val instance = T::class.java.getDeclaredConstructor().apply {
        isAccessible = true
    }.newInstance()
    XCloudConf.memMap[key] = instance
    return instance
}

/**
 * These values must match the keys the parse methods write; a key that no parser writes always
 * resolves to a default instance.
 */
const val KEY_USER = "user"
const val KEY_VISITOR = "visitor"
const val KEY_LEARNING = "learning"
const val KEY_FAMILY = "family"
const val KEY_APP = "app"
const val KEY_REQ_BLOCK = "req_block"
const val KEY_REQ_MOD = "req_mod"
const val KEY_REQ_RMR_GROUP = "req_rmr_group"
const val KEY_PAGE = "page"
const val KEY_PAGE_NEED_LOGIN = "page_need_login"
const val KEY_DYNAMIC_CSHOST = "dynamic_cshost"
const val KEY_IM = "im"
const val KEY_APP_FUNC = "app_func"
const val KEY_FAMOUS_TEACHER_GROUP = "famous_teacher_group"
const val KEY_LIVE = "live"
const val KEY_OPERATE = "operate"
const val KEY_UGC = "ugc"
const val KEY_STUDY_CHANNEL = "study_channel"
const val KEY_CHANNEL = "channel"
const val KEY_LOGIN = "login"
const val KEY_RES_LINKS = "resource_link"
const val KEY_CHANNEL_STUDY_LOGIN = "channel_study_login"
const val KEY_CLASS = "class"
const val KEY_GROUP = "group"

fun theClass(): ClassConf {
    return get(KEY_CLASS)
}

/**
 * Not read from the map under KEY_GROUP; it comes from the im section, so it changes whenever that
 * section is reparsed.
 */
fun theGroup(): GroupConf {
    return theImConf().groupConf
}

fun theUser(): UserConf {
    return get(KEY_USER)
}

fun theVisitor(): VisitorConf {
    return get(KEY_VISITOR)
}

fun theLearning(): LearningConf {
    return get(KEY_LEARNING)
}

fun theFamily(): FamilyConf {
    return get(KEY_FAMILY)
}

fun theApp(): AppConf {
    return get(KEY_APP)
}

fun theReqBlockGroupConf(): ReqBlockGroupConf {
    return get(KEY_REQ_BLOCK)
}

fun theReqRmrGroupConf(): ReqRmrGroupConf {
    return get(KEY_REQ_RMR_GROUP)
}

fun thePage(): PageConf {
    return get(KEY_PAGE)
}

fun theDynamicCSHostConf(): DynamicCSHostConf {
    return get(KEY_DYNAMIC_CSHOST)
}

fun theImConf(): ImConf {
    return get(KEY_IM)
}

fun theReqModConf(): ReqModConf {
    return get(KEY_REQ_MOD)
}

fun thePageNeedLogin(): PageNeedLoginConf {
    return get(KEY_PAGE_NEED_LOGIN)
}

fun theAppFunc(): AppFuncConf {
    return get(KEY_APP_FUNC)
}

fun theFamousTeacherGroupConf(): FamousTeacherGroupConf {
    return get(KEY_FAMOUS_TEACHER_GROUP)
}

fun theLiveConf(): LiveConf {
    return get(KEY_LIVE)
}

fun theOperateConf(): OperateConf {
    return get(KEY_OPERATE)
}

fun theUgcConf(): UgcConf {
    return get(KEY_UGC)
}

/**
 * Reads the "channel" entry, which initAppConfToMem fills from the "channel" section.
 */
fun theStudyChannel(): StudyChannelConf {
    return get(KEY_CHANNEL)
}

fun theLoginConf(): LoginConf {
    return get(KEY_LOGIN)
}

fun theResLinks(): ResLinksConf {
    return get(KEY_RES_LINKS)
}

/**
 * 判断渠道是否可以游客模式
 */
fun canStudyInGuestMode(channel :String?): Boolean {
    // Example: channel "ABC" is looked up as "abc". If the map holds true and the
    // channelStudyLogin switch is on, the result is false; a missing entry, a null channel or the
    // switch off gives true.
    val channelStudyLogin = get<ChannelStudyLoginConf>(KEY_CHANNEL_STUDY_LOGIN)
    val canSLogin = channelStudyLogin.channelLoginMap[channel?.lowercase(Locale.getDefault())]?:false
    return !(theAppFunc().channelStudyLogin && canSLogin)
}
