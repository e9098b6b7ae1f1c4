/*
 * Reports favourite and folder interactions as analytics events. Each method sends one fixed event
 * name through EventAspect.statisticsEvent with the global XCloudGBase context. Methods that take
 * arguments first put them into an insertion-ordered map, which is sent along with the event.
 * Deleting favourites also posts EVENT_FAVORITE_DATA_CHANGED on the EventBus after its report. The
 * methods keep no state and can be called in any order.
 */
package com.nd.xst.interact.sdk.utils

import com.nd.android.commons.bus.EventBus
import com.nd.sdp.android.xcloud.gbase.XCloudGBase
import com.nd.sdp.android.xcloud_assemble.sdk.utils.EventAspect

/**
 * 交互埋点收集
 */
internal object InteractAnalysis {
    // 点击收藏页内容编目
    fun onClickContentCatalog() {
        EventAspect.statisticsEvent(XCloudGBase.gContext, "edu_Platform_collect_myFavorite_contentList_click")
    }

    // 点击收藏页文件夹编目
    fun onClickFolderCatalog() {
        EventAspect.statisticsEvent(XCloudGBase.gContext, "edu_Platform_collect_myFavorite_folderList_click")
    }

    // 点击文件夹菜单
    fun onClickFolderMenu() {
        EventAspect.statisticsEvent(XCloudGBase.gContext, "edu_Platform_collect_myFavorite_folderMenu_click")
    }

    // 点击编辑按钮（收藏夹管理弹窗）
    fun onClickEditFolder() {
        EventAspect.statisticsEvent(XCloudGBase.gContext, "edu_Platform_collect_myFavorite_editFolder_click")
    }

    // 点击删除按钮（收藏夹管理弹窗）
    fun onClickDeleteFolder(folderId : String) {
        val map = linkedMapOf<String, Any>()
        map["folder_id"] = folderId
        EventAspect.statisticsEvent(XCloudGBase.gContext, "edu_Platform_collect_myFavorite_deleteFolder_click",
                map)
    }

    // 点击收藏界面编辑按钮
    fun onClickEditFav() {
        EventAspect.statisticsEvent(XCloudGBase.gContext, "edu_Platform_collect_myFavorite_editFavorite_click")
    }

    // 点击收藏界面取消编辑按钮
    fun onClickCancelEditFav() {
        EventAspect.statisticsEvent(XCloudGBase.gContext, "edu_Platform_collect_myFavorite_cancelEditFavorite_click")
    }

    // 点击全选按钮
    fun onClickSelectAll() {
        EventAspect.statisticsEvent(XCloudGBase.gContext, "edu_Platform_collect_myFavorite_selectAllFavorite_click")
    }

    // 点击删除按钮
    fun onClickDeleteFav(folderId : String, contentId : String, contentType : String) {
        val map = linkedMapOf<String, Any>()
        map["folder_id"] = folderId
        map["content_id"] = contentId
        // The type goes through convertResTypeToRemote, so t_course_pdf is reported as t_course;
        // other types pass unchanged.
        map["content_Type"] = convertResTypeToRemote(contentType)
        EventAspect.statisticsEvent(XCloudGBase.gContext, "edu_Platform_collect_myFavorite_deleteFavorite_click",
                map)

        // Posted on every call, right after the report, and carries only the event name; this is
        // the only method here that touches the EventBus.
        EventBus.postEvent("EVENT_FAVORITE_DATA_CHANGED")
    }

    // 点击创建文件夹入口
    fun onCreateFolderEntry(page : String) {
        val map = linkedMapOf<String, Any>()
        map["clickPage_type"] = page
        EventAspect.statisticsEvent(XCloudGBase.gContext, "edu_Platform_collect_createFolder_enter_click",
                map)
    }

    // 点击创建文件夹保存按钮
    // 创建文件夹成功后上报
    fun onCreateFolderSuccess(folderId : String, folderName : String, page : String) {
        val map = linkedMapOf<String, Any>()
        map["clickPage_type"] = page
        map["folder_id"] = folderId
        map["folder_name"] = folderName
        EventAspect.statisticsEvent(XCloudGBase.gContext, "edu_Platform_collect_createFolder_click", map)
    }

    // 点击资源收藏按钮
    fun onClickFavEntry() {
        EventAspect.statisticsEvent(XCloudGBase.gContext, "edu_Platform_collect_enter_click")
    }

    // PDF资源类型转化
    private fun convertResTypeToRemote(resType: String): String {
        return when (resType) {
            "t_course_pdf" -> "t_course"
            else -> resType
        }
    }
}
