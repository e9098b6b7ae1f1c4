package com.nd.android.xst

import com.nd.android.xst.config.AppConf
import com.nd.android.xst.config.AppFuncConf
import com.nd.android.xst.config.ChannelStudyLoginConf
import com.nd.android.xst.config.ClassConf
import com.nd.android.xst.config.DynamicCSHostConf
import com.nd.android.xst.config.FamilyConf
import com.nd.android.xst.config.FamousTeacherGroupConf
import com.nd.android.xst.config.GroupConf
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
import java.util.Locale

/**
 * Returns the cached config for [key], creating and caching a default instance when missing.
 */
private inline fun <reified T : Any> get(key: String): T {
    // A value of another type under this key is not returned; it is replaced below by a new
    // default instance.
    val value = XCloudConf.memMap.get(key)
    if (value is T) {
        return value
    }
    // Needs a no-argument constructor, which may be private; reflection throws if there is none.
    val instance = T::class.java.getDeclaredConstructor().apply {
        isAccessible = true
    }.newInstance()
    // The default is cached, so later calls return this same object until memMap changes.
    XCloudConf.memMap[key] = instance
    return instance
}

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
 * Taken from the IM config's groupConf, not from a cache entry of its own.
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
    val channelStudyLogin = get<ChannelStudyLoginConf>(KEY_CHANNEL_STUDY_LOGIN)
    // The channel is lower-cased with the default locale, so map keys must be lower case; a null
    // or unlisted channel counts as false.
    val canSLogin = channelStudyLogin.channelLoginMap[channel?.lowercase(Locale.getDefault())]?:false
    // Guest mode is refused only when both the app-wide flag and the channel entry are true.
    return !(theAppFunc().channelStudyLogin && canSLogin)
}
