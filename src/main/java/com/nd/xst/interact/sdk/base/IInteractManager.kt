package com.nd.xst.interact.sdk.base

import com.fasterxml.jackson.core.JsonParseException
import com.fasterxml.jackson.databind.JsonMappingException
import com.nd.xst.interact.sdk.model.XstInteractDetail

/**
*
* Description:  本地数据处理
*/
interface IInteractManager {
    /** 本地点赞  **/
    fun onPositive(interactDetail: XstInteractDetail)
    /** 本地取消点赞 **/
    fun onNegative(targetId: String)
    /** 本地取消点赞 批量 **/
    fun onNegative(targetList: Collection<String>)
    /** 是否点赞  **/
    fun isPositive(targetId: String): Boolean
    /** 本地点赞列表 **/
    @Throws(JsonParseException::class, JsonMappingException::class)
    fun getPositiveList(collection_id: String?): List<XstInteractDetail>
    /** 本地点赞计数 **/
    fun getPositiveCount(targetId: String): Long
}
