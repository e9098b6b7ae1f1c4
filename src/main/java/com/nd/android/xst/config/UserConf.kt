/*
 * Builds the per-user feature switches of the app from a JSON object. Nested objects go to the
 * create functions of StudyFunc, IdentityConf, MyStudyFunc and UserMustSetConf, and integer flags
 * become Booleans through convertToBooleanByBit. The rewards role list is read into a list of
 * strings. After creation the values are read directly, except canShowReward, which also checks
 * the login state and the current user's identity code.
 */
package com.nd.android.xst.config

import com.nd.android.xst.convertToBooleanByBit
import com.nd.sdp.android.xcloud_assemble.sdk.service.XServiceFactory
import com.nd.sdp.android.xcloud_assemble.sdk.utils.XstUcManager
import org.json.JSONArray
import org.json.JSONObject

@Suppress("MemberVisibilityCanBePrivate")
class UserConf(
    val canUse: StudyFunc = StudyFunc(),
    val identity: IdentityConf = IdentityConf(),
    val canShowStudy: MyStudyFunc = MyStudyFunc(),
    val canChangeSchool: Boolean = true, // 切换机构
    val canModifyName: Boolean = true, // 修改姓名
    val canDestroy: Boolean = true, // 销毁班级
    var canCreateClass: Boolean = true, // 允许创建班级
    var canJoinClass: Boolean = true, // 允许加入班级
    val canCheckName: Boolean = true, // 实名制
    val canShowSetting: Boolean = true, // 展示应用设置
    val canShowIntroduce: Boolean = true, // 展示应用介绍
    @Deprecated("see MyStudyFunc#favorite")
    val _canShowFavorite: Boolean = true, // 展示我收藏的（班级菜单中）
    val canShowMyStudy: Boolean = true, // 我的学习(学习菜单中)
    val canShowFamousTeacherList: Boolean = true, // 展示名人堂
    val canShowOfflineDownload: Boolean = true, // 展示资讯的离线下载
    val canShowFollow: Boolean = true, // 关注
    @Deprecated("see LearningConf#canSuggest")
    val canShowSuggest: Boolean = true, // 意见反馈
    val mustSetConf: UserMustSetConf = UserMustSetConf(),
    val canShowUserGuide: Boolean = true,
    val canShowFeedback: Boolean = true,
    private val rewardsRoleSet: List<String> = emptyList(), // 我的奖励中心允许访问人的角色信息

    val canShowAppCenter: Boolean = true, // 展示应用中心
    val canShowLogo: String? = "", // 资讯中是否展示logo
    val canShowSchool: Boolean = true // 设置机构展示
) {

    /**
     * Reads the favorite switch from canShowStudy, so the value passed as _canShowFavorite (from
     * c_show_favorite in create) has no effect on this getter.
     */
    val canShowFavorite
        get() = canShowStudy.favorite

    /**
     * Returns false whenever no user is logged in. Otherwise it is true only if the current
     * identity code is one of the strings from rewards_set, so an empty or missing rewards_set
     * hides the reward center for everyone.
     */
    fun canShowReward(): Boolean {
        return if (XstUcManager.isLogin()) {
            rewardsRoleSet.contains(XServiceFactory.get().identityService.currentUserIdentity.identityCode)
        } else {
            false
        }
    }

    companion object {
        /**
         * A null object yields the constructor defaults: every Boolean true, an empty rewards list
         * and an empty logo string. A non-null object is parsed key by key, so a missing flag key
         * is read by optInt as 0 and converted, rather than falling back to the constructor
         * default.
         */
        fun create(jsonObject: JSONObject?): UserConf {
            if (jsonObject == null) {
                return UserConf()
            }

            // optJSONObject gives null when the key is absent or not an object, so each nested
            // create receives null in that case.
            val func = StudyFunc.create(jsonObject.optJSONObject("func"))
            val identity = IdentityConf.create(jsonObject.optJSONObject("identity"))
            val showStudyFunc = MyStudyFunc.create(jsonObject.optJSONObject("show_study"))
            val canChangeSchool = convertToBooleanByBit(jsonObject.optInt("c_change_school"))
            val canModifyName = convertToBooleanByBit(jsonObject.optInt("c_modify_name"))
            val canDestroy = convertToBooleanByBit(jsonObject.optInt("c_destroy"))
            val canCreateClass = convertToBooleanByBit(jsonObject.optInt("c_create_class"))
            val canJoinClass = convertToBooleanByBit(jsonObject.optInt("c_join_class"))
            val canUseCheckName = convertToBooleanByBit(jsonObject.optInt("c_check_name"))
            val canShowSetting = convertToBooleanByBit(jsonObject.optInt("c_show_setting"))
            val canShowIntroduce = convertToBooleanByBit(jsonObject.optInt("c_show_introduce"))
            val canShowFavorite = convertToBooleanByBit(jsonObject.optInt("c_show_favorite"))
            val canShowMyStudy = convertToBooleanByBit(jsonObject.optInt("c_show_mystudy"))
            val canShowFamousTeacherList = convertToBooleanByBit(jsonObject.optInt("c_show_famous_teacher_list"))
            val canShowOfflineDownload = convertToBooleanByBit(jsonObject.optInt("c_show_offline_download"))
            val canShowFollow = convertToBooleanByBit(jsonObject.optInt("c_show_follow"))
            val canShowSuggest = convertToBooleanByBit(jsonObject.optInt("c_show_suggest"))
            val mustSetConf = UserMustSetConf.create(jsonObject.optJSONObject("must_set"))
            val canShowUserGuide = convertToBooleanByBit(jsonObject.optInt("c_show_user_guide"))
            val canShowFeedback = convertToBooleanByBit(jsonObject.optInt("c_show_feedback"))

            // Only String elements of rewards_set are kept and other values are skipped; a missing
            // or non-array value gives an empty list. Example: ["teacher", 3, "admin"] becomes
            // ["teacher", "admin"].
            val rewardsRoleSet = jsonObject.optJSONArray("rewards_set").let { array: JSONArray? ->
                mutableListOf<String>().apply {
                    if (array != null) {
                        for (i in 0 until array.length()) {
                            val roleName = array[i]
                            if (roleName is String) {
                                add(roleName)
                            }
                        }
                    }
                }
            }

            val canShowAppCenter = convertToBooleanByBit(jsonObject.optInt("c_show_app_center"))
            // optString returns an empty string for a missing key, so this value is never null
            // here even though the field allows null.
            val canShowLogo = jsonObject.optString("c_show_logo")
            val canShowSchool = convertToBooleanByBit(jsonObject.optInt("c_show_school"))

            // Arguments are passed by position and must follow the order of the primary
            // constructor; inserting a parameter there without updating this call would shift
            // every later value onto the wrong field.
            return UserConf(
                func,
                identity,
                showStudyFunc,
                canChangeSchool,
                canModifyName,
                canDestroy,
                canCreateClass,
                canJoinClass,
                canUseCheckName,
                canShowSetting,
                canShowIntroduce,
                canShowFavorite,
                canShowMyStudy,
                canShowFamousTeacherList,
                canShowOfflineDownload,
                canShowFollow,
                canShowSuggest,
                mustSetConf,
                canShowUserGuide,
                canShowFeedback,
                rewardsRoleSet,
                canShowAppCenter,
                canShowLogo,
                canShowSchool
            )
        }
    }
}
