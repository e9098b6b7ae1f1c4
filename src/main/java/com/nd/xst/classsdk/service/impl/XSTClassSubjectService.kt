/*
 * Builds the subject list from the config store through ConfigCentralManager rather than a DAO. It
 * reads one fixed business type, takes the x_class_subjects property as JSON array text and maps
 * each object's subject_id and subject_name to an XSTClassSubject. No state is kept between calls.
 */
package com.nd.xst.classsdk.service.impl

import com.nd.sdp.android.centralsdk.ConfigCentralManager
import com.nd.smartcan.frame.exception.DaoException
import com.nd.xst.classsdk.bean.XSTClassSubject
import com.nd.xst.classsdk.service.IXSTClassSubjectService

import org.json.JSONArray
import org.json.JSONException

/**
 * 系统组件服务
 */
class XSTClassSubjectService : IXSTClassSubjectService {

    /**
     * 获取科目列表
     */
    @Throws(DaoException::class)
    override fun getSubjectList(): List<XSTClassSubject> {
        val lstSubjects = ArrayList<XSTClassSubject>()
        val centralManager = ConfigCentralManager.instance()
        val propertiesConfig = centralManager.configMergeRequest.getConfigsByBizType(
                "com.nd.sdp.component:x-cloud-assemble", "", false, false, false)
        // If the config or its properties are missing, the result is an empty list rather than an
        // error.
        if (propertiesConfig != null && propertiesConfig.properties != null) {
            // A malformed element or missing key throws JSONException, which stops parsing and
            // keeps what was added so far: if the third element lacks subject_name, the first two
            // subjects are returned.
            try {
                if (propertiesConfig.properties.containsKey("x_class_subjects")) {
                    val srtSubject = propertiesConfig.properties["x_class_subjects"] as String
                    // For example, text holding a single object with subject_id and subject_name
                    // fields produces a list of one subject.
                    val jsonArrSubject = JSONArray(srtSubject)
                    var index = 0
                    val count = jsonArrSubject.length()
                    while (index < count) {
                        val item = jsonArrSubject.getJSONObject(index)
                        val subject = XSTClassSubject()
                        subject.subjectId = item.getString("subject_id")
                        subject.subjectName = item.getString("subject_name")
                        lstSubjects.add(subject)
                        index++
                    }
                }
            } catch (exp: JSONException) {
            }
        }

        return lstSubjects
    }


}
