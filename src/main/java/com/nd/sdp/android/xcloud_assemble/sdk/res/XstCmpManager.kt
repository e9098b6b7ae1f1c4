package com.nd.sdp.android.xcloud_assemble.sdk.res

import android.content.Context
import android.net.Uri
import android.text.TextUtils

import com.nd.sdp.android.xcloud_assemble.sdk.utils.ConfigManagerUtils
import com.nd.sdp.android.xxue.ui.utils.AppTips
import com.nd.smartcan.appfactory.AppFactory

object XstCmpManager {

    /**
     * Key under which each tenant map stores its fallback tenant; getDefaultTenantCode reads it.
     */
    private const val DEFAULT_TENANT = "_"

    fun getCmp(channelType: String, resType: String, resId: String): String {
        // Note the argument order: channelType comes first here, but genCmpLink takes it third.
        return getCmp(channelType, resType, resId, null)
    }

    fun getCmp(channelType: String, resType: String, resId: String, ext: Map<String, String>?): String {
        // Swallows every failure, whether an unsupported type or a blank link, and returns an
        // empty string, so callers cannot tell the cause.
        return runCatching {
            genCmpLink(resType, resId, channelType, null, ext)
        }.getOrElse { "" }
    }


    /**
     * 根据频道Id  以及ResType  ResId
     * 生成打开 HDP 内部课程的链接
     *
     * @param channelType 频道Id, 可对应tenantCode
     * @param resType     课程资源类型
     * @param resId       课程Id
     * @param tenantCode  大客户Id 可不传
     */
    @Throws(IllegalArgumentException::class)
    fun genCmpLink(resType: String, resId: String, channelType: String? = null,
                   tenantCode: String? = null, ext: Map<String, String>? = null): String {
        // Rejected types throw before any tenant lookup or link building happens.
        if (!XstResManager.isSupport(resType)) {
            throw IllegalArgumentException("Not support resType=$resType")
        }

        // An explicit tenantCode wins over the channel mapping. For example, channel "sport" with
        // no tenantCode gives "twy" in production. A channel missing from the active map gives
        // null, and each branch below handles null in its own way.
        val realTenant = tenantCode ?: tenantCodeMapper[channelType ?: ""]

        var link: String? = when (resType) {
            "national_lesson" -> getCourseHour(resId)
            "x_url" -> {
                // Only the syncClassroom channel goes to basicWork. Every other channel uses the
                // three-argument overload, which drops channelType, so x_url links never get the
                // studio provider parameters.
                if ("syncClassroom" == channelType) {
                    getBasicWorkForXurl(resId)
                } else{
                    getSpecialEduByChannel(realTenant, resType, resId)
                }
            }
            "x_document" -> getSpecialEduByChannel(realTenant, resType, resId, channelType)
            "x_article" -> getSpecialEduByChannel(realTenant, resType, resId, channelType)
            "x_image_list" -> getSpecialEduByChannel(realTenant, resType, resId, channelType)
            "x_audio_video" -> getSpecialEduByChannel(realTenant, resType, resId, channelType)
            "x_smarturl" -> getSpecialEduByChannel(realTenant, resType, resId, channelType)
            "x_class_hour_activity" -> getCourseHour(resId)
            "x_lesson_activity" -> getCourseHour(resId)
            "x_course" -> getXCourse(resId)
            "teachingmaterials" -> getXCourse(resId)
            "s_course" -> getSCourse(resId, null, channelType)
            "t_course" -> getTCourseByChannel(resId, realTenant)
            "t_course_pdf" -> getTCourseByChannel(resId, realTenant)
            "o_course" -> getOCourseByChannel(resId, realTenant)
            "elite_lesson" -> getEliteLesson(resId)

            "prepare_lesson" -> getPrepareLesson(resId)
            "t_announcement" -> getTAnnouncement(resId)
            "t_news" -> getTNews(resId)

            else -> null
        }

        // 尝试从简单配置中取得
        if (link == null) {
            // Only a null link reaches the template table. A blank result, such as "" from
            // o_course with no tenant, skips it and throws below. resId replaces %s as-is. For
            // example, "open_class_live" with resId "42" gives ...public_live_detail?live_id=42.
            link = simpleCmdGenerator[resType]?.format(resId)
        }

        if (link.isNullOrBlank()) {
            throw IllegalArgumentException("Not support resType=$resType resId=$resId")
        }
        // Extra entries are appended as query parameters after any that already exist. Uri.Builder
        // encodes them, so keys and values may hold reserved characters.
        if (ext?.isNotEmpty() == true) {
            val uriBuilder = Uri.parse(link).buildUpon()
            ext.forEach { (t, u) ->
                uriBuilder.appendQueryParameter(t, u)
            }
            link = uriBuilder.toString()
        }
        return link
    }

    /**
     * 同步课堂
     */
    fun getBasicWorkForXurl(resId: String): String {
        return "cmp://com.nd.xst.study-activity/basicWork?contentId=$resId"
    }

    /**
     * x课程
     */
    fun getXCourse(courseId: String): String {
        return "cmp://com.nd.xst.course/teachingmaterials?courseId=$courseId"
    }

    /**
     * 国家课程
     *
     * @param activityId 活动ID
     * @param resourceId 资源ID
     * @param startPos   开始播放位置
     */
    fun getCourseHour(activityId: String, resourceId: String? = null, startPos: Long? = null): String {
        // resourceId is added only when it is non-empty and startPos only when it is non-null. For
        // example, ("a1", null, 30) gives ...nationalLesson?activityId=a1&startPos=30.
        var builder = Uri.parse("cmp://com.nd.sdp.component.xcloud-class-activity/nationalLesson").buildUpon()
        builder.appendQueryParameter("activityId", activityId)
        if (!TextUtils.isEmpty(resourceId)) {
            builder.appendQueryParameter("resourceId", resourceId)
        }
        startPos?.let {
            builder.appendQueryParameter("startPos", it.toString())
        }
        return builder.toString()
    }

    /**
     * 默认走zxx
     */
    private fun getDefaultTenantCode(): String {
        // Both shown maps define the "_" key, so this returns "zxx" in production and
        // "preproduction_content_staticize" in pre-production.
        return tenantCodeMapper[DEFAULT_TENANT] ?: "zxx"
    }

    /**
     * 根据频道和租户Id出最终 T课程的 cmpLink
     */
    fun getTCourseByChannel(courseId: String, tenantCode: String?): String {
        // A known tenant gives the tcourse page with tenantCode. With no tenant, the link falls
        // back to the teacherTraining page.
        return tenantCode?.let { getTCourseByTenant(courseId, it) } ?: getTCourseZxx(courseId)
    }

    /**
     * 证小学的 T课程
     */
    fun getTCourseZxx(courseId: String, actId: String? = null): String {
        // Built by string concatenation, so courseId and actId go into the link without encoding.
        var link = "cmp://com.nd.xst.course/teacherTraining?courseId=$courseId"
        if (!TextUtils.isEmpty(actId)) {
            link += "&activityId=$actId"
        }
        return link
    }

    /**
     * 通过大客户Id生成T课程cmp
     */
    fun getTCourseByTenant(courseId: String, tenantCode: String?, actId: String? = null, libraryId: String? = null): String {
        val builder = Uri.parse("cmp://com.nd.xst.course/tcourse").buildUpon()
        builder.appendQueryParameter("courseId", courseId)
        tenantCode?.let {
            builder.appendQueryParameter("tenantCode", it)
        }
        libraryId?.let {
            builder.appendQueryParameter("libraryId", it)
        }
        actId?.let {
            builder.appendQueryParameter("activityId", it)
        }
        return builder.toString()
    }

    /**
     * 获取O课程的详情cmp 如果没有就返回空字符串
     */
    fun getOCourseByChannel(courseId: String, tenantCode: String?): String {
        // With no tenant there is no fallback page. The empty result makes genCmpLink throw for
        // o_course.
        return tenantCode?.let { getOCourseByTenant(courseId, it) } ?: ""
    }

    /**
     * 通过大客户Id生成O课程cmp
     */
    fun getOCourseByTenant(courseId: String, tenantCode: String?): String {
        val builder = Uri.parse("cmp://com.nd.xst.course/ocourse").buildUpon()
        builder.appendQueryParameter("courseId", courseId)
        tenantCode?.let {
            builder.appendQueryParameter("tenantCode", it)
        }
        return builder.toString()
    }

    /**
     * S课程
     */
    fun getSCourse(courseId: String, actId: String? = null): String {
        // Passes a null channelType, so this overload never adds catalogType.
        return getSCourse(courseId, actId, null)
    }

    /**
     * S课程
     */
    fun getSCourse(courseId: String, actId: String? = null, channelType: String? = null): String {
        // activityId and catalogType are each added only when their value is non-null.
        val builder = Uri.parse("cmp://com.nd.xst.course/specialCourse").buildUpon()
        builder.appendQueryParameter("courseId", courseId)
        if (actId != null) {
            builder.appendQueryParameter("activityId", actId)
        }
        channelType?.let {
            builder.appendQueryParameter("catalogType", channelType)
        }
        return builder.toString()
    }

    /**
     * 根据资源类型和Id 获取最终x资源的 cmpLink
     */
    fun getSpecialEdu(resType: String, resId: String): String {
        // Uses the environment's default tenant, never a channel mapping.
        return getSpecialEduByTenant(resType, resId, getDefaultTenantCode())
    }

    /**
     * 根据频道和租户Id获取最终x资源的 cmpLink
     */
    fun getSpecialEduByChannel(tenantCode: String?, resType: String, resId: String): String {
        // Calls the tenant variant, which passes a null channelType, so the provider parameters
        // are never added here.
        return getSpecialEduByTenant(resType, resId, tenantCode ?: getDefaultTenantCode())
    }

    /**
     * 根据频道和租户Id获取最终x资源的 cmpLink
     */
    fun getSpecialEduByChannel(tenantCode: String?, resType: String, resId: String, channelType: String?): String {
        // Keeps channelType so getSpecialEdu can add the studio provider parameters. A null tenant
        // becomes the default tenant.
        return getSpecialEdu(resType, resId, channelType, tenantCode ?: getDefaultTenantCode())
    }


    /**
     * 获取数值 x资源的详情cmp
     *
     * @param tenantCode 大客户id
     */
    fun getSpecialEduByTenant(resType: String, resId: String, tenantCode: String?): String {
        return getSpecialEdu(resType, resId, null, tenantCode)
    }


    /**
     * 获取数值 x资源的详情cmp
     *
     * @param tenantCode 大客户id
     */
    fun getSpecialEdu(resType: String, resId: String, channelType: String? = null, tenantCode: String? = null): String {
        // contentType and contentId are always present. tenantCode is added only when it is
        // non-null.
        val builder = Uri.parse("cmp://com.nd.xst.study-activity/special_topic_detail").buildUpon()
        builder.appendQueryParameter("contentType", resType)
        builder.appendQueryParameter("contentId", resId)
        tenantCode?.let {
            builder.appendQueryParameter("tenantCode", it)
        }
        // Only these three channels route the detail page through the teacher-studio provider with
        // fixed providerKey, subCatalog and banMask values. Other channels get the plain detail
        // page.
        if ("teacherStudio" == channelType
                || "theResource" == channelType
                || "expertStudio" == channelType) {
            builder.appendQueryParameter("provider", "com.nd.sdp.component.e-teacher-studio.provider")
            builder.appendQueryParameter("providerKey", "resource_detail")
            builder.appendQueryParameter("subCatalog", "RES")
            builder.appendQueryParameter("banMask", "16")
        }
        return builder.toString()
    }

    fun getXProvider(resType: String, resId: String, catalogType: String, subCatalog: String): String {
        // Returns a web link rather than a cmp link. The host comes from the study-activity
        // config, and catalogType becomes the path segment before "/detail".
        return Uri.parse(ConfigManagerUtils.getConfig("com.nd.xst.study-activity", "x_edu_h5_host", "") + "/$catalogType/detail")
                .buildUpon().apply {
                    appendQueryParameter("contentType", resType)
                    appendQueryParameter("contentId", resId)
                    appendQueryParameter("catalogType", catalogType)
                    appendQueryParameter("subCatalog", subCatalog)
                    appendQueryParameter("_maf_menu_ids", "none")
                    appendQueryParameter("_maf_show_progress_bar", "false")
                }.toString()
    }

    /**
     * 获取备课课程详情cmp
     */
    fun getPrepareLesson(courseId: String): String {
        return "cmp://com.nd.sdp.component.e-prepare-lessons/course_detail?course_id=$courseId"
    }

    /**
     * 获取精品课详情cmp
     */
    fun getEliteLesson(courseId: String, resId: String? = null): String {
        // resourceId is appended only when resId is non-null.
        val builder = Uri.parse("cmp://com.nd.sdp.component.xcloud-class-activity/qualityCourse").buildUpon()
        builder.appendQueryParameter("courseId", courseId)
        resId?.let {
            builder.appendQueryParameter("resourceId", it)
        }
        return builder.toString()
    }

    /**
     * 工作室资讯详情
     */
    private fun getTNews(resId: String): String {
        return "cmp://com.nd.sdp.component.e-teacher-studio/studio_news_detail?news_id=$resId"
    }

    /**
     * 工作室公告详情
     */
    private fun getTAnnouncement(resId: String): String {
        return "cmp://com.nd.sdp.component.e-teacher-studio/studio_notice_detail?notice_id=$resId"
    }

    /**
     * 工作室 scopeId 定向资讯详情
     */
    fun getTNews(resId: String, scopeId: String): String {
        // resId and scopeId are inserted into the string without encoding.
        return "cmp://com.nd.sdp.component.e-teacher-studio/studio_news_detail?news_id=$resId&scope_id=$scopeId"
    }

    fun goPage(context: Context, url: String?) {
        // Unusable links show the "page not exists" toast instead of navigating.
        if (checkUrlValid(url)) {
            AppFactory.instance().iApfPage.goPage(context, url)
        } else {
            AppTips.toastForPageNotExists(context).show()
        }
    }

    fun checkUrlValid(url: String?): Boolean {
        return if (url.isNullOrBlank()) {
            false
        } else {
            // Any link starting with "http", including "https", is accepted without asking the
            // router. All others must be registered page links.
            if (url.startsWith("http")) {
                true
            } else {
                AppFactory.instance().iApfPage.isValidPageUrl(url)
            }
        }

    }

    /**
     * 根据频道Id  以及ResType  ResId 跳转到对应的课程页面
     *
     * @param context     Context引用
     * @param resType     课程资源类型
     * @param resId       课程Id
     * @param channelType 频道Id, 可对应tenantCode, 可不传
     * @param tenantCode  大客户Id 可不传
     */
    fun goPage(context: Context, resType: String, resId: String, channelType: String? = null,
               tenantCode: String? = null, ext:Map<String, String>? = null) {
        // On failure the link becomes empty, so checkUrlValid rejects it and the user sees the
        // toast.
        val url = runCatching {
            genCmpLink(resType, resId, channelType, tenantCode, ext)
        }.getOrElse { "" }
        goPage(context, url)
    }

    //region 简单资源服务配置表

    private val simpleCmdGenerator = mapOf(
            "open_class_live" to "cmp://com.nd.xst.x-live-public/public_live_detail?live_id=%s",
            "e_teacher_studio" to "cmp://com.nd.sdp.component.e-teacher-studio/teacher_studio_home?studio_id=%s",
            "e_expert_studio" to "cmp://com.nd.sdp.component.e-teacher-studio/expert_studio_home?studio_id=%s",
            "e_inst_studio" to "cmp://com.nd.sdp.component.e-teacher-studio/inst_studio_home?studio_id=%s",
            "assets_document" to "cmp://com.nd.xst.study-activity/assets_document?contentId=%s&businessType=tch_material&tenantCode=zxx"
    )

    //endregion 简单资源服务配置表

    //region 大客户映射
    val tenantCodeMapper by lazy {
        // The environment "5" selects the pre-production map. Because this is lazy, the value is
        // fixed on first access. It also runs only after the maps below, which are declared later,
        // have been initialised.
        when(AppFactory.instance().getEnvironment("env")) {
            "5" -> PRE_TENANT_CODES_MAPPER
            else -> XST_TENANT_CODES_MAPPER
        }
    }


    /**
     * 生产环境 频道 和大客户对应关系
     */
    private val XST_TENANT_CODES_MAPPER = mapOf(
            DEFAULT_TENANT                   to "zxx"
    ,"labourEdu"        to "ldjy"        // 劳动教育 => 新劳动
    ,"teacherTraining"  to "teach"       // 教师专基 => 教师专基
    ,"tchTrainingNav"   to "teach"       // 教师专基 => 教师专基
    ,"sport"            to "twy"         // 体育 => 体卫艺
    ,"art"              to "twy"         // 美育 => 体卫艺
    ,"areaSite"         to "bdxcloud"    // 地域站点 => 地域云
    ,"entsClassroom"    to "smartedu"    // 专属教学空间 => 智慧教育平台建设
    ,"mentalHealth"     to "smartedu"    // 心理健康；  => 智慧教育平台建设
    ,"antiEpidemic"     to "smartedu"    // 疫情防控 => 智慧教育平台建设
    ,"winterOlympics"   to "smartedu"    // 冬奥专题 => 智慧教育平台建设
            )

    /**
     * 预生产环境 频道 和大客户对应关系
     */
    private val PRE_TENANT_CODES_MAPPER = mapOf(
            DEFAULT_TENANT                   to "preproduction_content_staticize"
    ,"areaSite"         to "preproduction_content_x_cloud"   // 地域站点 => 地域云
    ,"teacherTraining"  to "preproduction_content_x_course"    // 教师专基云 => 教师专基云
            )

    // endregion

}
