/*
 * Holds the app's feature switches, H5 area settings and per-region host lists, built from a JSON
 * object by the companion's create. Flags are read with optInt and converted to booleans, and
 * strings are read with optString, so absent keys give 0 or empty strings instead of throwing. A
 * null JSON object yields the no-argument constructor's defaults. hostByUserLocation then picks
 * the host list matching userLocation and returns one entry from it at random.
 */
package com.nd.android.xst.config

import com.nd.android.xst.convertToBooleanByInt
import org.json.JSONObject
import java.lang.reflect.Constructor

/**
 * Desc:  功能配置
 */
data class AppFuncConf(
    val userLogin: Boolean, // 用户是否未登录先进主页
    val userRegister: Boolean, // 用户登录页面是否存在注册链接
    val h5Mode: Boolean, // h5区域模式
    val h5Url: String, // h5区域地址
    val canUseIm: Boolean, // 联系人圈子（消息）是否可用
    val canUseNotice: Boolean, // 通知公告是否可用
    val canUseHabit: Boolean, // 行为规范是否可用
    val canUseClass: Boolean, // 班级空间是否可用
    val canUseFamily: Boolean, // 家园沟通是否可用
    val canUseHomework: Boolean, // 家庭作业是否可用
    val canUseLive: Boolean, // 直播中心是否可用
    val channelStudyLogin: Boolean, // 教学空间渠道化登录是否可用
    val userLocation: String, // 用户所在区域："cn"、"oversea"，其他按公有云处理
    val hostPrivate: String, // 中国大陆私有云
    val hostOversea: String, // 中国大陆外私有云
    val hostPublic: String // 公有云
) {

    /**
     * Defaults used when no configuration is present; channelStudyLogin is the only flag that
     * starts true.
     */
    internal constructor(): this(
            userLogin = false,
            userRegister = false,
            h5Mode = false,
            h5Url = "",
            canUseIm = false,
            canUseNotice = false,
            canUseHabit = false,
            canUseClass = false,
            canUseFamily = false,
            canUseHomework = false,
            canUseLive = false,
            channelStudyLogin = true,
            userLocation = "",
            hostPrivate = "",
            hostOversea = "",
            hostPublic = ""
    )

    // 按用户所在区域从逗号分隔的地址中随机取一个
    val hostByUserLocation: String
        get() {
            // Only exact, case-sensitive "cn" and "oversea" select the private lists; any other
            // value, including an empty one, uses hostPublic.
            val hostRes = when (userLocation) {
                "cn" -> hostPrivate
                "oversea" -> hostOversea
                else -> hostPublic
            }
            val hosts = hostRes.split(",")
            return if (hosts.isNotEmpty())
                // The host is computed on every read, so two reads can return different hosts; for
                // "a,b,c" the index is Math.random() times 3 truncated to 0, 1 or 2, and an empty
                // host string splits into a single empty entry and yields "".
                hosts[(Math.random() * hosts.size).toInt()]
            else ""
        }

    companion object {
        fun create(jsonObject: JSONObject?): AppFuncConf {
            if (jsonObject == null)
                // Reflection calls the no-argument constructor, so the null case gets exactly that
                // constructor's defaults.
                return createReflex()

            val userLogin = jsonObject.optInt("user_login").convertToBooleanByInt()
            val userRegister = jsonObject.optInt("user_register").convertToBooleanByInt()
            val h5Mode = jsonObject.optInt("h5_mode").convertToBooleanByInt()
            val h5Url = jsonObject.optString("h5_url")
            val u_im = jsonObject.optInt("u_im").convertToBooleanByInt()
            val u_notice = jsonObject.optInt("u_notice").convertToBooleanByInt()
            val u_habit = jsonObject.optInt("u_habit").convertToBooleanByInt()
            val u_class = jsonObject.optInt("u_class").convertToBooleanByInt()
            val u_family = jsonObject.optInt("u_family").convertToBooleanByInt()
            val u_homework = jsonObject.optInt("u_homework").convertToBooleanByInt()
            val u_live_homework = jsonObject.optInt("u_live").convertToBooleanByInt()
            val channel_study_login = jsonObject.optInt("channel_study_login").convertToBooleanByInt()
            val user_location = jsonObject.optString("user_location")
            val host_private = jsonObject.optString("host_private")
            val host_oversea = jsonObject.optString("host_oversea")
            val host_public = jsonObject.optString("host_public")

            // The arguments are positional, so their order must match the primary constructor's
            // parameter order.
            return AppFuncConf(
                userLogin, userRegister, h5Mode, h5Url, u_im, u_notice, u_habit,
                u_class, u_family, u_homework, u_live_homework, channel_study_login,
                user_location, host_private, host_oversea, host_public
            )
        }

        private fun createReflex() = AppFuncConf::class.java.run {
            getDeclaredConstructor()
                .apply<Constructor<AppFuncConf>> { isAccessible = true }
                .newInstance()
        }
    }
}
