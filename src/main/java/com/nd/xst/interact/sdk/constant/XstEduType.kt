package com.nd.xst.interact.sdk.constant

/**
 * 业务类型
 * 1点赞关注，
 * 2点赞收藏，
 * 3点赞
 */
@Deprecated("use XstResManager")
object XstEduType {

    // (点赞/关注) type
    const val ITEM_TYPE_FAV_NORMAL_NUM = 1

    // (点赞/关注 点赞/收藏) 更新点赞关注书籍 type
    const val ITEM_TYPE_FAV_TEXTBOOK_NUM = 2

    // (点赞/关注 点赞/收藏) 更新点赞关注课程 type
    const val ITEM_TYPE_FAV_COURSE_NUM = 3

    // 精品课 (点赞/收藏)
    const val RES_TYPE_O_COURSE = "o_course"

    // 名师课 (点赞/收藏)
    const val RES_TYPE_T_COURSE = "t_course"

    // 名师课课件 (点赞/收藏)
    const val RES_TYPE_T_COURSE_PDF = "t_course_pdf"

    // 备课资源 (点赞/收藏)
    const val RES_TYPE_PREPARE_LESSON = "prepare_lesson"

    // 地方课 (点赞/收藏)
    const val RES_TYPE_S_COURSE = "s_course"

    /**
     * @description： 点赞/收藏资源类型
     */
    /** 视频  */
    @Deprecated("use other resType")
    const val RES_TYPE_VIDEO = "video"
    /** 文档  */
    @Deprecated("use other resType")
    const val RES_TYPE_DOC = "doc"
    /** url  */
    @Deprecated("use other resType")
    const val RES_TYPE_URL = "url"


    /** 音视频资源  type  */
    const val RES_TYPE_X_AUDIO_VIDEO = "x_audio_video"
    /** 文档 type  */
    const val RES_TYPE_X_DOCUMENT = "x_document"
    /** url */
    const val RES_TYPE_X_URL = "x_url"
    /** 文章  */
    const val RES_TYPE_X_ARTICLE = "x_article"
    /** 视频资源  */
    const val RES_TYPE_X_VIDEO = "x_video"
    /** 课时活动 (点赞/收藏)  */
    const val RES_TYPE_HOUR = "x_class_hour_activity"
    /** x 课件  */
    const val RES_TYPE_X_COURSE = "x_course"
    /** x 图文资源  */
    const val RES_TYPE_X_IMAGE_LIST = "x_image_list"

    /**
     *
     * @description： 业务入口类型
     */

    // 教师能力
    const val TYPE_TEACHER_STUDIO = "teacherStudio"
    /**  教师业务  **/
    const val TYPE_TCH_MATERIAL = "tchMaterial"
    /**  教师进修  **/
    const val TYPE_TCH_TRAIN = "tchTrainingNav"
    // 素质教育
    const val TYPE_SPEC_EUD = "sedu"

    // 学校服务
    const val TYPE_SCHOOL_SERVICE = "schoolService"

    // 同步课堂
    const val TYPE_SYNC_CLASSROOM = "syncClassroom"

    // 课程中心
    @Deprecated("use TYPE_SYNC_CLASSROOM")
    const val TYPE_X_COURSE = "x_course"

    // 教研活动
    @Deprecated("use TYPE_TCH_TRAIN")
    const val TYPE_TEACHER_TRAIN = "t_course"

    // 基础教育
    const val TYPE_BASIC_WORK = "basicWork"

    // 家庭教育
    const val TYPE_FAMILY_EDU = "family"

    // 基础教育信息化课改
    const val TYPE_EDU_REFORM = "eduReform"

    // 实验中心
    const val TYPE_INST_STUDIO = "theResource"
}
