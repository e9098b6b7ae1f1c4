/*
 * Describes class-group permissions, each read as an integer from a JSON object and turned into a
 * flag by convertToBooleanByBit. ImConf.create feeds this from its nested group object, and a null
 * object yields an instance whose six flags are all true.
 */
package com.nd.android.xst.config

import com.nd.android.xst.convertToBooleanByBit
import java.lang.reflect.Constructor
import org.json.JSONObject

/**
 * des： 班级权限<br>
 *
 */
class GroupConf(
    @Protect
    val canJoin: Boolean = true, // 是否可以应用班级

    @Protect
    var canGoClassInfo: Boolean = true, // 是否可以进入班级中心

    @Protect
    val canGoInformationStatistics: Boolean = true, // 是否可以进入信息统计

    @Protect
    val canGoSolitaire: Boolean = true, // 是否可以操作接龙

    @Protect
    val canJoinResearchGroup: Boolean = true, // 是否能加入备课组

    @Protect
    val canCreateResearchGroup: Boolean = true // 是否能创建备课组
) {
    companion object {

        @Protect
        fun create(jsonObject: JSONObject?): GroupConf {
            // The keys mix prefixes (c_, cg_ and none), and any key missing from a present object
            // reads as 0 through optInt.
            return jsonObject?.let {
                GroupConf(
                    it.optInt("c_join").convertToBooleanByBit(), // 是否可以应用班级
                    it.optInt("cg_class_info").convertToBooleanByBit(), // 是否可以进入班级中心
                    it.optInt("information_statistics").convertToBooleanByBit(), // 是否可以进入信息统计
                    it.optInt("solitaire").convertToBooleanByBit(), // 是否可以操作接龙
                    it.optInt("c_join_research_group").convertToBooleanByBit(), // 是否能加入备课组
                    it.optInt("c_create_research_group").convertToBooleanByBit() // 是否能创建备课组
                )
            } ?: let {
                // 默认为true
                val mCreate: Constructor<GroupConf> = GroupConf::class.java.getDeclaredConstructor()
                // This works because all six parameters have defaults, which gives the class a
                // no-argument constructor.
                mCreate.isAccessible = true
                mCreate.newInstance()
            }
        }
    }
}
