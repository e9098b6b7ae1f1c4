/*
 * Serializable holder for a class's student, teacher and guardian counts, each defaulting to 0.
 */
package com.nd.xst.classsdk.bean

import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable

/**
 * 班级的成员数量统计
 */
class XSTClassStatisticsVo : Serializable{
    @JsonProperty("student_count")
    var studentCount = 0
    @JsonProperty("teacher_count")
    var teacherCount = 0
        get() =  if (field == 0) {
            1
        } else{
            field
        }

    @JsonProperty("guardian_count")
    var guardianCount = 0
}
