/*
 * Holds app-wide settings parsed from one JSON object, passing each nested section to that
 * section's own create. create reads every field with the org.json opt getters, so a missing key
 * yields 0 or an empty string instead of throwing. A null object gives an instance built entirely
 * from the defaults. isGreyMode and isAppStat then answer runtime queries from the parsed values.
 */
package com.nd.android.xst.config

import com.nd.android.xst.convertToBooleanByInt
import com.nd.android.xst.thePage
import org.json.JSONObject

data class AppConf(
    @Deprecated(message = "see LearningConf#LearningActivityConf#statisticsTimeInterval")
    val statisticsTimeInterval: Int = 300, // 学习统计时间间隔
    var appMode: String = "default",
    var appHomeH5: String = "",
    private val greyMode: Boolean = false,
    var closeVisitorLogin: Boolean = false,
    var tips: String? = null,
    var tipsGo: String? = null,
    val appModeWriteList: AppModeWriteListConf = AppModeWriteListConf::class.java
        .getDeclaredConstructor()
        .apply { isAccessible = true }
        .newInstance(),
    val contentProvider: String? = "",
    val webPerformanceConf: WebPerformanceConf = WebPerformanceConf::class.java
        .getDeclaredConstructor()
        .apply { isAccessible = true }
        .newInstance(),
    val channelConf: ChannelConf = ChannelConf::class.java
        .getDeclaredConstructor()
        .apply { isAccessible = true }
        .newInstance(),
    val senceEventConf: SenceEventConf = SenceEventConf::class.java
        .getDeclaredConstructor()
        .apply { isAccessible = true }
        .newInstance(),
    val activityPictureConf: ActivityPictureConf = ActivityPictureConf::class.java
        .getDeclaredConstructor()
        .apply { isAccessible = true }
        .newInstance(),
    var statPlatforms: List <String>? = null,
    val searchMode: String = "online"//搜索模式
) {

    // This is recomputed on every read. The parsed flag alone is not enough: the object returned
    // by thePage() must also report hasGreyPage().
    val isGreyMode: Boolean
        get() = greyMode && thePage().hasGreyPage()

    // With no list, every platform may report; with an empty list, none may; otherwise only the
    // listed names may. For example, with ["a"], isAppStat("a") is true and isAppStat("b") is
    // false.
    fun isAppStat(platform: String): Boolean = if (statPlatforms == null) {
        true
    } else if (statPlatforms!!.isEmpty()) {
        false
    } else {
        statPlatforms!!.contains(platform)
    }

    companion object {
        private const val APP_STAT_PLATFORMS_KEY = "stat_reportable_write_list"

        fun create(jsonObject: JSONObject?): AppConf {
            return if (jsonObject == null) {
                AppConf::class.java.getDeclaredConstructor().apply {
                    isAccessible = true
                }.newInstance()
            } else {
                // has() is checked first so that an absent key leaves the list null, which
                // isAppStat treats as allowing every platform, unlike a present list.
                val appStatPlatforms = if (jsonObject.has(APP_STAT_PLATFORMS_KEY)) {
                    createStringList(jsonObject.optJSONArray(APP_STAT_PLATFORMS_KEY))
                } else null
                val appMode = jsonObject.optString("app_mode")
                val appHomeH5 = jsonObject.optString("app_home_h5")
                val greyMode = convertToBooleanByInt(jsonObject.optInt("grey_mode"))
                val closeVisitorLogin = convertToBooleanByInt(jsonObject.optInt("close_visitor_login"))
                // optString returns an empty string for a missing key, so tips and tipsGo become
                // "" here, never null.
                val tips = jsonObject.optString("tips")
                val tipsGo = jsonObject.optString("tips_go")
                val appModeWriteList =
                    AppModeWriteListConf.create(jsonObject.optJSONObject("app_mode_write_list"))
                val contentProvider = jsonObject.optString("content_provider")
                val webPerformanceConf =
                    WebPerformanceConf.create(jsonObject.optJSONObject("web_performance"))
                val channelConf = ChannelConf.create(jsonObject.optJSONObject("channel"))
                val senceEventConf = SenceEventConf.create(jsonObject.optJSONObject("sence_event"))
                val activityPictureConf =  ActivityPictureConf.create(jsonObject.optJSONObject("activity_pic"))
                val searchMode = jsonObject.optString("search_mode")
                // The arguments are positional and must follow the constructor's parameter order.
                // Several neighbouring parameters share a type, so reordering them would still
                // compile but silently swap values. The interval is always 300 and is never read
                // from the JSON.
                AppConf(
                    300, appMode, appHomeH5, greyMode, closeVisitorLogin,
                    tips, tipsGo, appModeWriteList, contentProvider, webPerformanceConf, channelConf,
                    senceEventConf, activityPictureConf, appStatPlatforms, searchMode
                )
            }
        }
    }

}
