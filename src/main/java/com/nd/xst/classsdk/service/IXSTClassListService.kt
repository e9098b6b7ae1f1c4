package com.nd.xst.classsdk.service

import com.nd.smartcan.frame.exception.DaoException
import com.nd.xst.classsdk.bean.XSTClassFullClassList
import com.nd.xst.classsdk.paramBuilder.XSTClassListParam

import io.reactivex.Observable

/**
 * getClassList pages by offset and limit: asking for 20 and receiving 13 means that was the last
 * page. getAllClassList returns everything at once.
 */
interface IXSTClassListService {
    /**
     *  带分页的班级列表请求获取
     *   @param identity    角色 teacher guardian student
     *   @param uid         用户ID
     *   @param offset      请求起点
     *   @param limit       请求数量
     *
     *  insidePs:
     *    1.皆数据返回数量少于请求数量的时候判断是否是最后一页
     *    2.此接口无缓存机制
     */
    @Throws(DaoException::class)
    fun getClassList(param: XSTClassListParam): XSTClassFullClassList

    /**
     *  请求各身份的班级列表信息合并
     *
     *   @param identity    角色 teacher guardian
     *   @param force       是否添加cache
     *   @return            返回数据
     *
     *  insidePs:
     *    1.调用返回数据个数为数据全返回,因此不用考虑是否是最后一项
     *    2.学生不支持调用该接口
     *    3.加入force才会添棠缓存机制
     */
    @Throws(DaoException::class)
    fun getAllClassList(identity: String, uid: Long, force: Boolean): XSTClassFullClassList

    /**
     * Observable form of getAllClassList, with the same identity, uid and force arguments.
     */
    fun getAllClassListR(identity: String, uid: Long, force: Boolean): Observable<XSTClassFullClassList?>

    /**
     * 获取行政班枚举
     * 目前只有班主任和走班老师才有行政班的权限 所以目前该方法只会有班主任和走班老师调用
     */
    @Throws(DaoException::class)
    fun getAllAdministrativeClassList(identity: String, uid: Long, force: Boolean): XSTClassFullClassList
}
