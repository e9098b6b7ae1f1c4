/*
 * Holder pairing one class's fixed info with its teacher list; both start null.
 */
package com.nd.xst.classsdk.biz

import com.nd.xst.classsdk.bean.XSTClassFullClass
import com.nd.xst.classsdk.bean.XSTClassMember

class XSTClassTeacherList {

    /**
     * class fixed info
     */
    var mClassFullClass: XSTClassFullClass? = null

    /**
     * teacher list
     */
    var teacherList: List<XSTClassMember>? = null
}
