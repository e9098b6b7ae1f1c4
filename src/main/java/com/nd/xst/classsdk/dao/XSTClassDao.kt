/*
 * Builds REST calls for class lookup, creation, change, dissolution, transfer, joining and
 * IM-group queries against the host from ConfigUtils.getClassMemberHost(). Each method appends a
 * versioned path to resourceUri and passes it, with an optional body or params, to the inherited
 * get, post, put, patch or delete. It also names the type the reply is mapped into. Most methods
 * swap a null reply for a fresh empty bean so callers get a non-null object. getApplyClassInfo and
 * getClassGroupInfo return the reply as is, and the Void calls hand back whatever the helper
 * returns.
 */
package com.nd.xst.classsdk.dao

import android.text.TextUtils
import com.fasterxml.jackson.core.type.TypeReference
import com.nd.smartcan.core.restful.ClientResourceUtils
import com.nd.smartcan.frame.dao.RestDao
import com.nd.smartcan.frame.exception.DaoException
import com.nd.xst.classsdk.bean.XSTClassApplyClass
import com.nd.xst.classsdk.bean.XSTClassApplyClassReturn
import com.nd.xst.classsdk.bean.XSTClassCreateClass
import com.nd.xst.classsdk.bean.XSTClassDetail
import com.nd.xst.classsdk.bean.XSTClassFullClass
import com.nd.xst.classsdk.bean.XSTClassFullClassList
import com.nd.xst.classsdk.bean.XSTClassGroupInfo
import com.nd.xst.classsdk.bean.XSTClassId
import com.nd.xst.classsdk.bean.XSTClassModifyClass
import com.nd.xst.classsdk.bean.XSTClassModifyClassSchool
import com.nd.xst.classsdk.bean.XSTClassTransferClass
import com.nd.xst.classsdk.utils.ConfigUtils
import java.lang.reflect.InvocationTargetException

class XSTClassDao: RestDao<XSTClassFullClass>() {
    /**
     * resourceUri, which every method starts its URL from, comes from this host lookup.
     */
    override fun getResourceUri(): String {
        return ConfigUtils.getClassMemberHost()
    }

    @Throws(DaoException::class)
    fun getStudentFullClassList(studentId: Long, offset: Int, limit: Int)
            : XSTClassFullClassList {
        // The escaped \$ puts a literal $offset and $limit into the query; for example, offset 40
        // and limit 20 give ?$offset=40&$limit=20.
        val result = get(StringBuilder(resourceUri)
                .append("/v1/students/${studentId}/classes")
                .append("?\$offset=${offset}")
                .append("&\$limit=${limit}").toString(),
                null, XSTClassFullClassList::class.java)
        // A null reply becomes an empty list bean, so callers can skip a null check.
        return result ?: XSTClassFullClassList()
    }

    @Throws(DaoException::class)
    fun getTeacherFullClassList(teacherId: Long, offset: Int, limit: Int)
            : XSTClassFullClassList {
        // Same paging query as the student list, under the teachers path.
        val result = get(StringBuilder(resourceUri)
                .append("/v1/teachers/${teacherId}/classes")
                .append("?\$offset=${offset}")
                .append("&\$limit=${limit}").toString(),
                null, XSTClassFullClassList::class.java)
        return result ?: XSTClassFullClassList()
    }

    @Throws(DaoException::class)
    fun getGuardianFullClassList(guardianId: Long, offset: Int, limit: Int)
            : XSTClassFullClassList {
        // Same paging query again, under the guardians path.
        val result = get(StringBuilder(resourceUri)
                .append("/v1/guardians/${guardianId}/classes")
                .append("?\$offset=${offset}")
                .append("&\$limit=${limit}").toString(),
                null, XSTClassFullClassList::class.java)
        return result ?: XSTClassFullClassList()
    }

    @Throws(DaoException::class)
    fun getClassInfo(classId: Long): XSTClassDetail {
        // One class by id; a null reply yields an empty XSTClassDetail.
        val result = get(StringBuilder(resourceUri)
                .append("/v1/classes/${classId}").toString(),
                null, XSTClassDetail::class.java)
        return result ?: XSTClassDetail()
    }

    /**
     * Queries the class details in batches of 20 ids per request.
     */
    @Throws(DaoException::class)
    fun batchGetClassInfo(classIds: List<Long>)
            : List<XSTClassDetail> {
        // The \${class_ids} text stays a literal placeholder in the URL, while the ids travel in
        // params under the matching class_ids key; stats and groups are always requested.
        val sb = StringBuilder(resourceUri)
                .append("/v1/classes/actions/batch_query?class_ids=\${class_ids}&with_stat=true&with_group=true")
        // One params map is reused, and each pass overwrites class_ids.
        val params = HashMap<String, Any>()
        val list = mutableListOf<XSTClassDetail>()
        var index = 0;
        // Walks in steps of 20: with 45 ids the slices are 0-20, 20-40 and 40-45, so three
        // requests are made. An empty list makes no request and returns an empty result.
        while (index < classIds.size) {
            // When 20 or fewer ids remain, the slice runs to the end of the list.
            val subList: List<Long> =
                    if ((index + 20) < classIds.size) {
                        classIds.subList(index, index + 20)
                    } else {
                        classIds.subList(index, classIds.size)
                    }
            // The slice is joined by commas, so [7, 8, 9] gives 7,8,9.
            val joinString: String = TextUtils.join(",", subList)
            params["class_ids"] = joinString
            // The TypeReference keeps the List<XSTClassDetail> element type for mapping the reply.
            val tempList = get(sb.toString(), params,
                    object: TypeReference<List<XSTClassDetail>>(){})
            // A null batch is skipped, so the result can be shorter than classIds without any
            // error.
            if (tempList != null)
                list.addAll(tempList)
            index += 20
        }
        return list
    }

    @Throws(DaoException::class)
    fun createClass(createClass: XSTClassCreateClass): XSTClassDetail {
        // Posts the bean as the body to the v2 path and returns the created class, or an empty one
        // on a null reply.
        val ret = post(StringBuilder(resourceUri)
                .append("/v2/classes").toString(),
                createClass, null, XSTClassDetail::class.java)
        return ret ?: XSTClassDetail()
    }

    @Throws(DaoException::class)
    fun dissolveClass(classId: Long): Void? {
        // Dissolve is a DELETE on the action path with no body, and the Void reply is passed
        // straight back.
        return delete(StringBuilder(resourceUri)
                .append("/v1/classes/${classId}/actions/dissolve").toString(),
                null, Void::class.java)
    }

    @Throws(DaoException::class)
    fun transferClass(classId: Long, transfer: XSTClassTransferClass): Void? {
        // The transfer details travel as the POST body.
        return post(StringBuilder(resourceUri)
                .append("/v1/classes/${classId}/actions/transfer")
                .toString(), transfer, null, Void::class.java)
    }

    @Throws(DaoException::class, IllegalAccessException::class,
            NoSuchMethodException::class, InvocationTargetException::class)
    fun modifyClass(classId: Long, modifyClass: XSTClassModifyClass): XSTClassDetail {
        // The bean is turned into a map, and that map, not the bean, is sent as the PATCH body to
        // the v2 path.
        val params = ClientResourceUtils.turnObjToMap(modifyClass)
        val ret = patch(StringBuilder(resourceUri)
                .append("/v2/classes/${classId}").toString(),
                params, null, XSTClassDetail::class.java)
        return ret ?: XSTClassDetail()
    }

    @Throws(DaoException::class)
    fun modifyClassSchool(schoolId: Long, classId: Long,
                          modifyClass: XSTClassModifyClassSchool): XSTClassDetail {
        // A PUT with the school id in the path and the bean as the body changes the class's school
        // link.
        val ret = put(StringBuilder(resourceUri)
                .append("/v1/schools/${schoolId}/classes/${classId}/actions/change_school_relation")
                .toString(),
                modifyClass, null, XSTClassDetail::class.java)
        return ret ?: XSTClassDetail()
    }

    @Throws(DaoException::class)
    fun getClassIdByClassCode(code: String): XSTClassId {
        // The code is appended to the query as given.
        val ret = get(StringBuilder(resourceUri)
                .append("/v1/classes/actions/query_by_code?class_code=${code}").toString(),
                null, XSTClassId::class.java)
        return ret ?: XSTClassId()
    }

    @Throws(DaoException::class)
    fun applyClass(classId: Long, applyClass: XSTClassApplyClass): Void? {
        // The join request is posted as the body, and the Void reply is returned.
        return post(StringBuilder(resourceUri)
                .append("/v1/classes/${classId}/actions/apply")
                .toString(), applyClass, null, Void::class.java)
    }

    @Throws(DaoException::class)
    fun getApplyClassInfo(classId: Long): XSTClassApplyClassReturn? {
        // No fallback here: a null reply reaches the caller as null.
        val ret = get(StringBuilder(resourceUri)
                .append("/v1/classes/${classId}/apply_info").toString(),
                null, XSTClassApplyClassReturn::class.java)
        return ret
    }

    @Throws(DaoException::class)
    fun getClassGroupInfo(schoolId: Long, classId: Long): XSTClassGroupInfo? {
        // Also nullable; the class is looked up under its school's common_classes path.
        val ret = get(StringBuilder(resourceUri)
                .append("/v1/schools/${schoolId}/common_classes/${classId}/im_groups").toString(),
                null, XSTClassGroupInfo::class.java)
        return ret
    }
}
