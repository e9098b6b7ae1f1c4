/*
 * Records which class management items are enabled, parsed from a JSON object by create. Each
 * field comes from one integer flag converted via convertToBooleanByBit. A null object yields an
 * instance from the no-arg constructor, with every item true.
 */
package com.nd.android.xst.config

import com.nd.android.xst.convertToBooleanByBit
import org.json.JSONObject

/**
 * 班级管理项
 * @param forName     班级名称
 * @param forSchool   所属学校
 * @param forGrade    年级
 * @param forGroups   班级群
 * @param forJoinWays 加入方式
 * @param forQuitWays 退出方式
 * @param forChangeOwner 班级创建人转让
 * @param forDissolve 班级解散
 * */
data class ClassSettings(
        val forName: Boolean,
        val forSchool: Boolean,
        val forGrade: Boolean,
        val forGroups: Boolean,
        val forJoinWays: Boolean,
        val forQuitWays: Boolean,
        val forChangeOwner: Boolean,
        val forDissolve: Boolean) {


    /**
     * createDefault finds this parameterless constructor by reflection, so it must stay; all eight
     * flags default to true.
     */
    constructor(): this(true, true, true, true, true, true, true, true)

    companion object {

        // Keys absent from the object read as 0 via optInt; the key exit_ways feeds forQuitWays.
        fun create(json: JSONObject?) = if (json == null) createDefault<ClassSettings>() else
            ClassSettings(
                    forName = convertToBooleanByBit(json.optInt("name")),
                    forSchool = convertToBooleanByBit(json.optInt("school")),
                    forGrade = convertToBooleanByBit(json.optInt("grade")),
                    forGroups = convertToBooleanByBit(json.optInt("groups")),
                    forJoinWays = convertToBooleanByBit(json.optInt("join_ways")),
                    forQuitWays = convertToBooleanByBit(json.optInt("exit_ways")),
                    forChangeOwner = convertToBooleanByBit(json.optInt("change_owner")),
                    forDissolve = convertToBooleanByBit(json.optInt("dissolve"))
            )
    }

}
