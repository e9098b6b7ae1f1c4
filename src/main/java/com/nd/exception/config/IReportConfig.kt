/*
 * Contract that supplies the batch size, server host, app and user ids, and a gate that allows or
 * blocks reporting.
 */
package com.nd.exception.config

interface IReportConfig {

    // 每次上报条数
    val reportCount: Int

    // 上报域名
    val serverHost: String

    // 定义的appid
    val appId: String

    // 用户id
    val userId: String

    val reportSyn: Int

    fun allowReport(): Boolean
}
