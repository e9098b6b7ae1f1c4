package com.nd.xst.classsdk.paramBuilder

/**
 * Description : 班级列表获取的时候请求的参数封装补丁
 */
class XSTClassListParam(val identity: String, val uid: Long, val offset: Int, val limit: Int, needForce: Boolean = false) : BaseParam(needForce)
