/*
 * Holds two shared Jackson mappers, built once when the object initializes: a lenient one returned
 * by getMapperInstance and a strict one. Both map camelCase properties to snake_case JSON names,
 * such as userId to user_id.
 */
package com.nd.rtc.client.sdk.adapter.client.utils

import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.PropertyNamingStrategy
import com.fasterxml.jackson.databind.SerializationFeature

import java.text.SimpleDateFormat
import java.util.Locale

import kotlin.jvm.JvmStatic

/**
 * 统一的 ObjectMapper
 * 注意
 * 1. 解析驼峰命名的字段要求加上注解 JsonProperty
 */
object ObjectMapperUtils {
    @JvmStatic
    fun getMapperInstance(): ObjectMapper = mapperInstance

    private val mapperInstance:  ObjectMapper
    val strictMapperInstance: ObjectMapper

    init {
        // Unknown JSON fields are ignored, and dates are written as text in the pattern below
        // instead of as epoch numbers.
        mapperInstance = ObjectMapper()
                                .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                                .configure(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS, false)
                                .setDateFormat(SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US))
                                .setPropertyNamingStrategy(PropertyNamingStrategy.SNAKE_CASE)

        // Only the naming strategy is set, so Jackson's defaults stay: unknown fields fail
        // deserialization and dates are written as timestamps.
        strictMapperInstance = ObjectMapper().setPropertyNamingStrategy(PropertyNamingStrategy.SNAKE_CASE)
    }
}
