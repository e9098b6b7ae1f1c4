/*
 * Keeps the fixed set of resource type codes this SDK recognises and answers whether a given code
 * is one of them. Each code is a string constant. RES_LIST gathers them, and both check methods do
 * an exact, case-sensitive membership test against that list, so a code that differs only in case
 * or spacing is rejected.
 */
package com.nd.sdp.android.xcloud_assemble.sdk.res

@Suppress("MemberVisibilityCanPrivate")
object XstResManager {

    //x课时
    const val RES_TYPE_HOUR = "x_class_hour_activity"
    //视频资源
    const val RES_TYPE_X_VIDEO = "x_video"
    //x课程
    const val RES_TYPE_X_COURSE = "x_course"
    //教材教参
    const val RES_TYPE_T_COURSE = "t_course"
    //教材教参 PDF
    const val RES_TYPE_T_COURSE_PDF = "t_course_pdf"
    //音视频资源
    const val RES_TYPE_X_AUDIO_VIDEO = "x_audio_video"
    //资源-链接
    const val RES_TYPE_X_URL = "x_url"
    //资源-图集
    const val RES_TYPE_X_IMAGE_LIST = "x_image_list"
    //资源-文档
    const val RES_TYPE_X_DOCUMENT = "x_document"
    //文章
    const val RES_TYPE_X_ARTICLE = "x_article"
    //大奥项目
    const val RES_TYPE_O_COURSE = "o_course"
    //智能链接
    const val RES_TYPE_X_SMARTURL = "x_smarturl"
    //课表提供商
    const val RES_TYPE_X_PROVIDER = "x_provider"
    // 专题页
    const val RES_TYPE_S_COURSE

            = "s_course"
    // 专题课件帮助
    const val RES_TYPE_PREPARE_LESSON = "prepare_lesson"
    // 名师讲学
    const val RES_TYPE_ELITE_LESSON = "elite_lesson"
    //新闻类型
    const val RES_TYPE_T_NEWS = "t_news"
    //公开课
    const val RES_TYPE_OPEN_LIVE = "open_class_live"
     //备课-教师工坊
    const val RES_TYPE_TEACHER_STUDIO = "e_teacher_studio"
    //备课-专家工坊
    const val RES_TYPE_EXPERT_STUDIO = "e_expert_studio"
    //备课-名师工坊
    const val RES_TYPE_INST_STUDIO = "e_inst_studio"
    //x课时类型(备课-单节内容)
    const val RES_TYPE_LESSON_HOUR = "x_lesson_activity"
    //备课-文档库
    const val RES_TYPE_ASSETS_DOC = "assets_document"
    //备课-教材
    const val RES_TYPE_MATERIAL = "teachingmaterials"

    const val RES_TYPE_NATION_LESSON = "national_lesson"
    //公告
    const val RES_TYPE_T_ANNOUNCEMENT = "t_announcement"

    /**
     * Holds every constant declared above, 26 in all. A new type code is treated as supported only
     * once it is also added here, because both checks read this list rather than the constants.
     * Order and grouping have no effect on the result.
     */
    val RES_LIST = listOf(
            //原有资源
            RES_TYPE_HOUR, RES_TYPE_X_VIDEO, RES_TYPE_X_COURSE, RES_TYPE_T_COURSE, RES_TYPE_T_COURSE_PDF,
            RES_TYPE_X_AUDIO_VIDEO, RES_TYPE_X_URL, RES_TYPE_X_IMAGE_LIST, RES_TYPE_X_DOCUMENT, RES_TYPE_X_ARTICLE,
            //特殊资源
            RES_TYPE_O_COURSE, RES_TYPE_X_SMARTURL, RES_TYPE_X_PROVIDER,
            RES_TYPE_S_COURSE, RES_TYPE_PREPARE_LESSON, RES_TYPE_ELITE_LESSON, RES_TYPE_T_NEWS,

            //直播
            RES_TYPE_OPEN_LIVE,

            //备课-教师/专家/名师工坊
            RES_TYPE_TEACHER_STUDIO, RES_TYPE_EXPERT_STUDIO, RES_TYPE_INST_STUDIO,

            //备课-x课时，文档库，教材
            RES_TYPE_LESSON_HOUR, RES_TYPE_ASSETS_DOC, RES_TYPE_MATERIAL,
            RES_TYPE_NATION_LESSON, RES_TYPE_T_ANNOUNCEMENT
    )

    /**
     * The answer depends on resType alone. For example, any channelType with "x_video" gives true,
     * and with "x_Video" gives false, the same as isSupport.
     */
    fun isResSupport(channelType: String, resType: String): Boolean {
        return RES_LIST.contains(resType)
     }

    /**
     * 判断是否支持资源类型
     */
    fun isSupport(resType: String) = RES_LIST.contains(resType)
 }
