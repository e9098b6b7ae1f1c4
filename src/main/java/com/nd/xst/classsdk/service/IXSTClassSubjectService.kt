package com.nd.xst.classsdk.service

import com.nd.smartcan.frame.exception.DaoException
import com.nd.xst.classsdk.bean.XSTClassSubject

/**
 * Description : 学科service
 */
interface IXSTClassSubjectService {

    /**
     * 获取公用的学科数据
     * @return
     */
    @Throws(DaoException::class)
    fun getSubjectList():List<XSTClassSubject>
}
