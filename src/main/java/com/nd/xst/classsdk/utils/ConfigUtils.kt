package com.nd.xst.classsdk.utils

import com.nd.smartcan.accountclient.UCManager
import com.nd.smartcan.appfactory.AppFactory

/**
 * The class SDK's settings (its hosts, from the service settings of the x-cloud component), the signed-in user,
 * the identities and the age after which a cached list is fetched again.
 */
object ConfigUtils {
    private const val COMPONENT_ID = "com.nd.sdp.component.x-cloud-assemble"
    private const val DEFAULT_CLASS_MEMBER_HOST = "https://classmember-api.xue.eduyun.cn"
    private const val DEFAULT_CLOUD_WEB_HOST = "https://x-cloud-web.platform.example"
    private const val DEFAULT_TIME_GAP = 5 * 60 * 1000L

    private val identities = listOf("teacher", "student", "guardian")

    /** How long (ms) a cached list stays fresh. */
    var timeGap = DEFAULT_TIME_GAP

    val classMemberHost: String
        @JvmName("classMemberHost") get() = getClassMemberHost()

    val currentUserUid: Long
        @JvmName("currentUserUid") get() = getCurrentUserUid()

    private fun host(key: String, default: String): String {
        val value = try {
            AppFactory.instance().configManager.getServiceBean(COMPONENT_ID)?.getProperty(key, default)
        } catch (e: Exception) {
            null
        }
        return (if (value.isNullOrEmpty()) default else value).trimEnd('/')
    }

    fun getClassMemberHost(): String = host("classmember_host", DEFAULT_CLASS_MEMBER_HOST)

    fun getCloudWebHost(): String = host("x_cloud_web_host", DEFAULT_CLOUD_WEB_HOST)

    fun getTeacherProfileHost(): String = host("teacher_profile_host", getCloudWebHost())

    fun getCurrentUserUid(): Long = UCManager.getInstance().currentUserId

    /** Sets the cache age back to its default, as the SDK starts. */
    fun initTimeGag() {
        timeGap = DEFAULT_TIME_GAP
    }

    /** True while a cache written at [updateTime] is still fresh. */
    fun checkIsInvalid(updateTime: Long?): Boolean {
        if (updateTime == null || updateTime <= 0) {
            return false
        }
        val age = System.currentTimeMillis() - updateTime
        return age in 0 until timeGap
    }

    /** True when a paged list is complete: the last page was empty, or all [count] items are in. */
    fun isListGetFinish(count: Int, items: List<*>?, all: List<*>): Boolean {
        return items.isNullOrEmpty() || all.size >= count
    }

    /** teacher 1, student 2, guardian 3; another identity 0. */
    fun convertIdentityToType(identity: String?): Int {
        return identities.indexOfFirst { it.equals(identity, ignoreCase = true) } + 1
    }

    fun convertTypeToIdentity(type: Int): String {
        return identities.getOrNull(type - 1) ?: ""
    }
}
