/*
 * Keeps a local database record of targets the current user has marked positive, plus an optional
 * per-target counter. onPositive and onNegative write on IO schedulers and ignore errors, while
 * the query methods read on the calling thread. Subclasses pick the interact type, whether bizUid
 * separates users, and whether updateLocalCount runs.
 */
package com.nd.xst.interact.sdk.base

import com.fasterxml.jackson.core.JsonParseException
import com.fasterxml.jackson.databind.JsonMappingException
import com.nd.hy.android.hermes.frame.rx.SchedulersCompat
import com.nd.sdp.android.xcloud_assemble.sdk.utils.XstUcManager
import com.nd.xst.interact.sdk.db.XstInteractDbUtil
import com.nd.xst.interact.sdk.db.model.XstTargetInteractModel
import com.nd.xst.interact.sdk.model.XstInteractDetail
import com.nd.xst.interact.sdk.utils.TimeGapUtil
import com.nd.xst.interact.sdk.utils.XstInteractUtil
import rx.Observable

abstract class AbsInteractManager(val appId: String? = null) : IInteractManager {

    /**
     * 互动类型
     */
    abstract fun getInteractType(): String

    /** 用户隔离 **/
    protected abstract fun isUserIsolate(): Boolean

    /** 本地是否记录计数 **/
    protected abstract fun isNeedCount(): Boolean

    override fun onPositive(interactDetail: XstInteractDetail) {
        // Deferred so building and saving run on the IO scheduler, and the empty error handler
        // drops failures. A count of -1 with isReduce false adds one to the stored count.
        Observable.defer {
            val model = XstInteractUtil.favDetail2Model(interactDetail, bizUid, getInteractType())
            XstInteractDbUtil.saveInteractItem(model)
            if (isNeedCount()) {
                updateLocalCount(interactDetail.targetId, -1, false)
            }
            Observable.just(true)
        }.compose(SchedulersCompat.applyIoSchedulers()).subscribe({}, {})
    }

    override fun onNegative(targetId: String) {
        Observable.defer {
            XstInteractDbUtil.deleteInteractItem(targetId, bizUid, getInteractType(), appId)
            if (isNeedCount()) {
                updateLocalCount(targetId, -1, true)
            }
            Observable.just(true)
        }.compose(SchedulersCompat.applyIoSchedulers()).subscribe({}, {})
    }

    /**
     * Unlike the single-target overload, this batch delete leaves target counters unchanged.
     */
    override fun onNegative(targetList: Collection<String>) {
        Observable.defer {
            XstInteractDbUtil.deleteInteractList(targetList, bizUid, getInteractType(), appId)
            Observable.just(true)
        }.compose(SchedulersCompat.applyIoSchedulers()).subscribe({}, {})
    }

    /**
     * Queries on the caller's thread; any stored row counts as positive.
     */
    override fun isPositive(targetId: String): Boolean =
            XstInteractDbUtil.queryInteractItem(targetId, bizUid, getInteractType(), appId) != null


    @Throws(JsonParseException::class, JsonMappingException::class)
    override fun getPositiveList(collection_id: String?): List<XstInteractDetail> =
            XstInteractDbUtil.queryUserInteractList(bizUid, collection_id, appId).map {
                XstInteractUtil.favModel2Detail(it)
            }.toMutableList()


    /**
     * A missing row or a stored value of zero or less yields 0.
     */
    override fun getPositiveCount(targetId: String): Long =
            (XstInteractDbUtil.queryTargetInteract(targetId, getInteractType(), appId)?.positiveCount ?: 0).takeIf {
                it > 0
            } ?: 0

    /**
     * Without isolation, all users share records stored under uid "0".
     */
    val bizUid: String
        get() = if (isUserIsolate()) XstUcManager.getCurrentUid().toString() else "0"


    /**
     * @param totalUV  可以为 0 或 负数
     * @param totalPV  可以为 0 或 负数
     * @param timeGap  默认本地生成
     * */
    protected fun updateLocalCount(targetId: String, count: Long, isReduce: Boolean,
                                   totalUV: Long = 0, totalPV: Long = 0,
                                   timeGap: String = TimeGapUtil.getTimeGap()) {
        // An unknown target starts from a new model with zero count and totals, so its first
        // positive gives 1.
        val targetInteractModel = XstInteractDbUtil.queryTargetInteract(targetId, getInteractType(), appId) ?:
                XstTargetInteractModel(targetId, getInteractType(), 0, timeGap, 0, 0, appId)
        with(targetInteractModel) {
            this.timeGap = timeGap
            // A negative count steps by one: stored 3 with isReduce true becomes 2. A count of 0
            // or more replaces the value, so 5 sets 5.
            positiveCount = if (count < 0) {
                if (isReduce) positiveCount - 1 else positiveCount + 1
            } else count

            if (positiveCount < 0) positiveCount = 0
            // Totals of 0 or below keep the stored values rather than overwriting them.
            if (totalUV > 0) this.totalUV = totalUV
            if (totalPV > 0) this.totalPV = totalPV
            XstInteractDbUtil.saveTargetInteract(this)
        }
    }
}
