/*
 * Holds a class's permission and feature switches parsed from a JSON config object. The
 * companion's create reads each integer flag through convertToBooleanByBit and hands nested
 * objects to InviteChannel, OwnerFunc and StudyFunc. If the object is null, it falls back to the
 * no-arg constructor through createDefault, which sets every flag true and builds each nested part
 * with createDefault. canShowMyClass is the only mutable field.
 */
package com.nd.android.xst.config

import com.nd.android.xst.convertToBooleanByBit
import org.json.JSONObject

/**
 * 班级配置
 * @param canJoin 能否加入班级
 * @param canInvite 能否邀请班级成员
 * @param canRoster 当前用户的班级成员是否可见
 * @param inviteBy 邀请方式配置
 * @param owner 班级创建人功能配置
 * @param canUse 班级使用方式配置
 * @param canShowMyClass 首页是否显示班级
 * @param canExist 能否退出班级
 * @param canSearch 能否搜索
 * @param canShowGroup 能否显示讨论组
 * */
data class ClassConf(
        val canJoin: Boolean,
        val canInvite: Boolean,
        val canRoster: Boolean,
        val inviteBy: InviteChannel,

        val owner: OwnerFunc,
        val canUse: StudyFunc,

        val canExist: Boolean,
        var canShowMyClass: Boolean,
        val canSearch: Boolean,
        val canShowGroup: Boolean
) {

    // 无参构造
    constructor(): this(
            true, true, true,
            createDefault<InviteChannel>(),
            createDefault<OwnerFunc>(),
            createDefault<StudyFunc>(),
            true, true, true, true
    )


    companion object {

        // A missing integer key reads as 0 through optInt before conversion. A missing nested
        // object arrives as null from optJSONObject, so the nested create methods decide its
        // fallback. The JSON key c_exit feeds canExist.
        fun create(json: JSONObject?) = if(json == null) createDefault<ClassConf>() else ClassConf(
                canJoin = convertToBooleanByBit(json.optInt("c_join")),
                canInvite = convertToBooleanByBit(json.optInt("c_invite")),
                canRoster = convertToBooleanByBit(json.optInt("c_roster")),
                inviteBy = InviteChannel.create(json.optJSONObject("invite_ways")),
                owner = OwnerFunc.create(json.optJSONObject("owner")),
                canUse = StudyFunc.create(json.optJSONObject("func")),
                canExist = convertToBooleanByBit(json.optInt("c_exit")),
                canShowMyClass = convertToBooleanByBit(json.optInt("c_show_my_class")),
                canSearch = convertToBooleanByBit(json.optInt("c_search")),
                canShowGroup = convertToBooleanByBit(json.optInt("c_group"))
        )

    }

}
