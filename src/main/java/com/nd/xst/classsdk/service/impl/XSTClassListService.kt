/*
 * Builds the current user's class list for one identity, serving it from the local database while
 * the cached update time allows and otherwise pulling the whole list from the server in pages of
 * 50. After a network load, the full list replaces the stored my-class rows and gets a fresh
 * update time, and the requested offset/limit window is cut from that list in memory. Every
 * returned item is enriched with detail from XSTClassDetailService, and items with no detail are
 * dropped. If the network throws DaoException, the method falls back to the cached rows and
 * rethrows only when nothing is cached. Both database sections synchronize on the service
 * instance, so reading the update time and rewriting the list cannot interleave within one
 * instance.
 */
package com.nd.xst.classsdk.service.impl

import com.nd.smartcan.frame.exception.DaoException
import com.nd.xst.classsdk.bean.XSTClassFullClass
import com.nd.xst.classsdk.bean.XSTClassFullClassList
import com.nd.xst.classsdk.dao.XSTClassDao
import com.nd.xst.classsdk.db.XSTClassDatabaseFactory
import com.nd.xst.classsdk.db.entity.XSTClassMyClassDBEntity
import com.nd.xst.classsdk.db.entity.XSTClassUpdateTimeDBEntity
import com.nd.xst.classsdk.paramBuilder.XSTClassListParam
import com.nd.xst.classsdk.service.IXSTClassListService
import com.nd.xst.classsdk.service.XSTClassServiceFactory
import com.nd.xst.classsdk.utils.ConfigUtils

import io.reactivex.Observable

/**
 * 班级列表服务
 */
class XSTClassListService : IXSTClassListService {
    @Throws(DaoException::class)
    override fun getClassList(param: XSTClassListParam): XSTClassFullClassList {
        return getClassListInternal(param)
    }

    /**
     * 班级列表, 支持分页
     */
    @Throws(DaoException::class)
    private fun getClassListInternal(param: XSTClassListParam): XSTClassFullClassList {
        // type is the number that keys both the my-class rows and the update-time row (as
        // type.toString()) for this identity.
        val type = ConfigUtils.convertIdentityToType(param.identity)
        val classList = XSTClassFullClassList()
        //DB
        val db = XSTClassDatabaseFactory.getDataBase()
        //Dao
        val classMyClassDao = db.myClassDao()
        try {
            val classDao = XSTClassDao()
            var dataList: MutableList<XSTClassFullClass> = ArrayList()
            var queryNetSuccess = false
            val updateTimeDao = db.updateTimeDao()
            //聪明刷新, 只在第一页判断
            if (!param.force || param.offset > 0) {
                // Pages past the first always try the cache, even when force is set, so paging
                // does not reload the whole list.
                synchronized(this) {
                    val updateTime = updateTimeDao.queryUpdateTime(param.uid, type.toString())
                    // When checkIsInvalid accepts the stored time (which may be missing), the
                    // cached rows are served and the network is skipped.
                    if (ConfigUtils.checkIsInvalid(updateTime?.updateTime)) {
                        val list = getClassListLocal(param, type)
                        dataList.addAll(list)
                        queryNetSuccess = true
                    }
                }
                //本地返回列表展示时, 没有班级详细信息, 需要取详情, 之后直接返回
                if (queryNetSuccess) {
                    classList.items = getClassDetails(dataList)
                    // When the cache is served, count comes from the stored rows, not from the
                    // server.
                    classList.count = classMyClassDao.queryMyClassCount(param.uid, type)
                    return classList
                }
            }
            // An identity other than teacher, student or guardian fetches nothing, so an empty
            // list is written to the database with a new update time.
            if ("teacher".equals(param.identity, ignoreCase = true)) {
                var offset = 0
                val limit = 50
                while (true) {
                    val list = classDao.getTeacherFullClassList(param.uid, offset, limit)
                    dataList.addAll(list.items)
                    offset += limit
                    classList.count = list.count

                    //获取到全部后, 跳出循环
                    if (ConfigUtils.isListGetFinish(list.count, list.items, dataList)) {
                        break
                    }
                }
            } else if ("student".equals(param.identity, ignoreCase = true)) {
                var offset = 0
                val limit = 50
                while (true) {
                    val list = classDao.getStudentFullClassList(param.uid, offset, limit)
                    dataList.addAll(list.items)
                    offset += limit
                    classList.count = list.count

                    //获取到全部后, 跳出循环
                    if (ConfigUtils.isListGetFinish(list.count, list.items, dataList)) {
                        break
                    }
                }
            } else if ("guardian".equals(param.identity, ignoreCase = true)) {
                var offset = 0
                val limit = 50
                while (true) {
                    val list = classDao.getGuardianFullClassList(param.uid, offset, limit)
                    dataList.addAll(list.items)
                    offset += limit
                    classList.count = list.count

                    //获取到全部后, 跳出循环
                    if (ConfigUtils.isListGetFinish(list.count, list.items, dataList)) {
                        break
                    }
                }
            }
            //根据需要取出希望比例的list, 以返回到客户端
            if (param.limit > 0) {
                // Slices the window from the full list: offset 60, limit 20 and 70 items give
                // remain 80, end clamped to 70, so items 60 to 69 are returned; an offset at or
                // beyond the size leaves items unassigned.
                val remain = param.offset + param.limit
                if (param.offset < dataList.size) {
                    val newEndPos = if (remain > dataList.size) dataList.size else remain
                    val subList = dataList.subList(param.offset, newEndPos)
                    classList.items = subList
                }
            } else {
                classList.items = dataList
            }
            //班级详情 制作更新
            classList.items = getClassDetails(classList.items)
            // The whole downloaded list is stored, not the slice, so later pages can be served
            // from the cache.
            updateToDb(param, dataList, type)
            return classList
        } catch (e: DaoException) {
            //网络请求失败, 从缓存获取
            classList.items = getClassDetails(getClassListLocal(param, type))
            //缓存为空则抛异常
            if (classList.items.isNullOrEmpty()) {
                throw e
            }
            classList.count = classMyClassDao.queryMyClassCount(param.uid, type)
        }
        return classList
    }

    /**
     * A limit of 0 loads every stored row for the user and type; any other limit asks the database
     * for that page starting at offset.
     */
    private fun getClassListLocal(param: XSTClassListParam, type: Int): List<XSTClassFullClass> {
        val result = ArrayList<XSTClassFullClass>()
        val db = XSTClassDatabaseFactory.getDataBase()
        val listDBEntity = if (param.limit == 0)
            db.myClassDao().queryMyClass(param.uid, type)
        else
            db.myClassDao().queryMyClass(param.uid, type, param.offset, param.limit)
        for (dbEntity in listDBEntity) {
            result.add(dbEntity.mFullClass)
        }
        return result
    }

    private fun updateToDb(param: XSTClassListParam, allItems: List<XSTClassFullClass>, type: Int) {
        val db = XSTClassDatabaseFactory.getDataBase()
        val classMyClassDao = db.myClassDao()
        val updateTimeDao = db.updateTimeDao()
        val entityArrayList = ArrayList<XSTClassMyClassDBEntity>()
        for (item in allItems) {
            val dbEntity = XSTClassMyClassDBEntity()
            dbEntity.type = type
            dbEntity.mFullClass = item
            dbEntity.uid = param.uid
            entityArrayList.add(dbEntity)
        }
        synchronized(this) {
            // Delete then insert replaces the stored list, so classes the user has left disappear;
            // the update time is written last and only marks the cache fresh after the rows are in
            // place.
            classMyClassDao.deleteMyClass(param.uid, type)
            classMyClassDao.insertMyClasses(entityArrayList)
            val updateTimeEntity = XSTClassUpdateTimeDBEntity()
            updateTimeEntity.type = type.toString()
            updateTimeEntity.updateTime = System.currentTimeMillis()
            updateTimeEntity.uid = param.uid
            updateTimeDao.insertUpdateTime(updateTimeEntity)
        }
    }

    @Throws(DaoException::class)
    override fun getAllClassList(identity: String, userId: Long, force: Boolean): XSTClassFullClassList {
        // Two zero values and the force flag; a zero limit makes getClassListInternal and
        // getClassListLocal return the whole list instead of a page.
        val param = XSTClassListParam(identity, userId, 0, 0, force)
        return getClassListInternal(param)
    }

    override fun getAllClassListR(identity: String, userId: Long, force: Boolean): Observable<XSTClassFullClassList?> {
        return Observable.create<XSTClassFullClassList?> { emitter ->
            try {
                val list = XSTClassServiceFactory.getClassListService().getAllClassList(identity, userId, force)
                emitter.onNext(list)
            } catch (e: DaoException) {
                emitter.onError(e)
            }
            emitter.onComplete()
        }
    }

    @Throws(DaoException::class)
    override fun getAllAdministrativeClassList(identity: String, userId: Long, force: Boolean): XSTClassFullClassList {
        val result = XSTClassFullClassList()
        val list = ArrayList<XSTClassFullClass>()
        // Goes through the factory's service, so cache and network rules are the same as for
        // getAllClassList.
        val allClassList = XSTClassServiceFactory.getClassListService().getAllClassList(identity, userId, force)
        for (item in allClassList.items) {
            val classDetail = item.mClassDetail
            // Items with no detail are skipped; count on the result is never set.
            if (classDetail != null && classDetail.isAdministrativeClass()) {
                list.add(item)
            }
        }
        result.items = list
        return result
    }

    /**
     * 获取所有的班级详情
     */
    private fun getClassDetails(items: List<XSTClassFullClass>): List<XSTClassFullClass> {
        val idLst = ArrayList<Long>()
        for (item in items) {
            idLst.add(item.classId)
        }
        val result = ArrayList<XSTClassFullClass>()
        val classService = XSTClassDetailService()
        // All ids are fetched in one batch call, and each item is then matched to the first detail
        // with the same classId, a nested scan that costs items times details.
        val details = classService.batchGetClassInfo(idLst)
        for (item in items) {
            for (detail in details) {
                if (item.classId == detail.classId) {
                    // The input item is modified in place, so the caller's objects also carry the
                    // detail; items with no match are left out of the result, and order follows
                    // the input.
                    item.mClassDetail = detail
                    result.add(item)
                    break
                }
            }
        }
        return result
    }
}
