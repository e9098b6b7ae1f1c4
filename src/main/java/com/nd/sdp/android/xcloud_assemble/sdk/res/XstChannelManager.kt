/*
 * Keeps the set of channel codes the app knows and answers questions about them. isChannelSupport
 * is a plain membership test on CHANNEL_LIST. getChannelType maps a channel id or title to its
 * code by scanning the list from ChannelListDao. getLibrary passes straight through to
 * LibraryListDao. No state is kept beyond the constant list, so the calls need no particular
 * order.
 */
package com.nd.sdp.android.xcloud_assemble.sdk.res

import com.nd.sdp.android.xcloud_assemble.sdk.cachedao.channellist.ChannelListDao
import com.nd.sdp.android.xcloud_assemble.sdk.dao.library.Library
import com.nd.sdp.android.xcloud_assemble.sdk.dao.library.LibraryListDao
import com.nd.smartcan.frame.exception.DaoException

/**
 * 频道配置管理类
 * 外部只要调isChannelSupport方法判断是否支持该频道即可使用
 */
object XstChannelManager {
    //其他
    const val CHANNEL_SYNC_CLASSROOM = "syncClassroom"//同步课堂
    const val CHANNEL_SUBJECT_COURSE = "course"//学科课程
    const val CHANNEL_SPORT = "sport"//体育
    const val CHANNEL_ART = "art"//美育
    const val CHANNEL_EDU_REFORM = "eduReform"   //教育改革
    const val CHANNEL_FAMILY_EDU = "family"   //家校共育
    const val CHANNEL_SCHOOL_SERVICE = "schoolService"//校园服务
    const val CHANNEL_SPEC_EUD = "sedu"//特殊教育
    const val CHANNEL_LABOUR = "labourEdu"//劳动教育
    //师资
    const val CHANNEL_TCH_TRAIN = "teacherTraining" //综合培训
    /**
     * This is a separate code from CHANNEL_TCH_TRAIN. Both are in CHANNEL_LIST, so each passes
     * isChannelSupport on its own.
     */
    const val CHANNEL_TCH_TRAIN_FOR_FAV = "tchTrainingNav" //综合培训收藏配置（特殊）
    const val CHANNEL_MENTAL_HEALTH = "mentalHealth"//心理健康
    const val CHANNEL_TEACHER_STUDIO = "teacherStudio"//自建名师工作室
    const val CHANNEL_INST_STUDIO = "theResource"//机构-优质资源访谈

    //其他
    const val CHANNEL_AREA_SITE = "areaSite"//地区入库站点
    const val CHANNEL_TCH_MATERIAL = "tchMaterial" //老师备课 & 教师教材
    const val CHANNEL_BASIC_WORK = "basicWork" //寒暑假作业 & 开学第一课 & 基础作业
    const val CHANNEL_RECOMMEND = "recommend" //推荐

    const val CHANNEL_HOME = "home"    //首页

    const val CHANNEL_EXPERT_STUDIO = "expertStudio"//专家工作室
    const val CHANNEL_QUALITY_COURSE = "qualityCourse"//优质课程

    const val CHANNEL_SHUREN_CLASSROOM = "entsClassroom"//书韵课堂

    const val CHANNEL_ANTI_EPIDEMIC = "antiEpidemic"
    const val CHANNEL_WINTER_OLYMPICS = "winterOlympics"

    /**
     * A code counts as supported only if it is listed here; every constant declared above is
     * included. Matching is exact and case-sensitive.
     */
    val CHANNEL_LIST = listOf(
         CHANNEL_EDU_REFORM,  CHANNEL_FAMILY_EDU,  CHANNEL_SCHOOL_SERVICE,  CHANNEL_SPEC_EUD,
         CHANNEL_SYNC_CLASSROOM,  CHANNEL_TCH_TRAIN, CHANNEL_TCH_TRAIN_FOR_FAV, CHANNEL_SPORT,  CHANNEL_ART, CHANNEL_LABOUR,
                 CHANNEL_TEACHER_STUDIO, CHANNEL_INST_STUDIO,   CHANNEL_AREA_SITE,   CHANNEL_TCH_MATERIAL,   CHANNEL_BASIC_WORK,
                 CHANNEL_RECOMMEND, CHANNEL_SUBJECT_COURSE,   CHANNEL_HOME, CHANNEL_EXPERT_STUDIO,
                 CHANNEL_QUALITY_COURSE,CHANNEL_SHUREN_CLASSROOM,CHANNEL_MENTAL_HEALTH, CHANNEL_ANTI_EPIDEMIC, CHANNEL_WINTER_OLYMPICS
    )

     fun isChannelSupport(channelType: String): Boolean {
        return CHANNEL_LIST.contains(channelType)
    }

     fun isSyncClassroom(channelType: String): Boolean {
        return CHANNEL_SYNC_CLASSROOM == channelType
    }

     /**
      * Returns "" when nothing matches, when the channel list is null, or when fetching it throws
      * DaoException, so the caller sees all three cases the same way.
      */
     fun getChannelType(channelId: String?, channelTitle: String?): String {
        var channelCode = ""
        try {
            val channelList = ChannelListDao.getChannelList(false)
            if(channelList != null) {
                // Each item is tested by id first, then by title, and the first item matching
                // either one wins. For example, with id "a" and title "X", an earlier item titled
                // "X" is chosen over a later item with id "a".
                for (channelItem in channelList) {
                    if (channelId != null && channelId == channelItem.channel_id) {
                        // A matched item with a null code also yields "", and the loop still stops
                        // there.
                        channelCode = channelItem.code ?: ""
                        break
                    }
                    if (channelTitle != null && channelTitle == channelItem.channel_name) {
                        channelCode = channelItem.code ?: ""
                        break
                    }
                }
            }
        } catch (e: DaoException) {
            // 频道列表获取失败时返回空编码
        }
        return channelCode
    }

     /**
      * Returns whatever LibraryListDao gives for this id, including null.
      */
     fun getLibrary(libraryId: String): Library? {
        return LibraryListDao.getLibrary(libraryId)
    }
}
