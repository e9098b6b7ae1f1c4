/*
 * Implements the praise interaction on top of AbsInteractManager. Recording a praise runs the base
 * handling first and then fires a remote request whose result and errors are ignored. Count
 * lookups read XstInteractDbUtil first and trust a row only while its stored time gap equals
 * TimeGapUtil's current value. Otherwise they block on the proxy API, keep whichever of the local
 * and remote like counts is larger, and write the result back with the current time gap.
 */
package com.nd.xst.interact.sdk.praise

import com.nd.hy.android.hermes.frame.rx.SchedulersCompat
import com.nd.smartcan.commons.util.logger.Logger
import com.nd.xst.interact.sdk.base.AbsInteractManager
import com.nd.xst.interact.sdk.db.XstInteractDbUtil
import com.nd.xst.interact.sdk.db.model.XstTargetInteractModel
import com.nd.xst.interact.sdk.model.ResStatVo
import com.nd.xst.interact.sdk.model.XstInteractDetail
import com.nd.xst.interact.sdk.service.ServiceManager
import com.nd.xst.interact.sdk.utils.TimeGapUtil
import rx.Observable

open class PraiseManagerImpl : AbsInteractManager {

    constructor(appId: String?) : super(appId) {}


    /**
     * This key is used both for the database queries and for the models saved back.
     */
    override fun getInteractType(): String {
        return "praise"
    }

    override fun isNeedCount(): Boolean = true

    override fun isUserIsolate(): Boolean = false

    fun onPositive(targetId: String) {
        // Only targetId carries data; every other string field is empty, and this manager's appId
        // is attached below.
        val detail = XstInteractDetail(targetId, "", "", "", "", "", "", "", null, "", "")
        detail.appId = appId
        onPositive(detail)
    }

    override fun onPositive(interactDetail: XstInteractDetail) {
        // Base handling runs before the network call, so the local effect does not wait on the
        // request.
        super.onPositive(interactDetail)
        ServiceManager.getPraiseApi(interactDetail.appId)
                .onPositive(interactDetail.targetId)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe({ }, { })
    }

    /**
     * Blocks the calling thread on the proxy API whenever the cached row is missing or from an
     * older time gap.
     */
    override fun getPositiveCount(targetId: String): Long {
        try {
            val model = XstInteractDbUtil.queryTargetInteract(targetId, getInteractType(), appId)
            val timeGap = TimeGapUtil.getTimeGap()
            if (timeGap == model?.timeGap) {
                return model!!.positiveCount
            }
            val resStatVo = ServiceManager.getPraiseProxyApi(appId)
                    .getPositiveCount(targetId)
                    .toBlocking()
                    .first()
            // The larger count wins: local 5 with remote 3 returns and stores 5.
            if (model != null && model.positiveCount > resStatVo.like_count) {
                resStatVo.like_count = model.positiveCount
            }
            if (isNeedCount()) {
                // Stores count, uv, pv and the current time gap, so a later call within the same
                // gap is answered from the database.
                updateLocalCount(targetId, resStatVo.like_count, false, resStatVo.total_uv, resStatVo.total_pv, timeGap)
            }
            return resStatVo.like_count
        } catch (e: Exception) {
            // Any database or network exception falls back to the base implementation's count.
            return super.getPositiveCount(targetId)
        }
    }

    fun getPraiseCount(idList: MutableList<String>): Observable<MutableList<ResStatVo>> {
        return Observable.create {
            val list = mutableListOf<ResStatVo>()
            // A database failure becomes null and is handled the same as having no local rows.
            val localList = runCatching { XstInteractDbUtil.queryListTargetInteract(idList, getInteractType(), appId) }.getOrNull()
            val timeGap = TimeGapUtil.getTimeGap()

            val refreshData = mutableListOf<String>()
            if (localList != null && localList.isNotEmpty()) {
                //表示本地有对应数据
                idList.forEach { id ->
                    if (localList.any {
                                if (it.targetId == id) {
                                    if (timeGap == it.timeGap) {
                                        val vo = ResStatVo()
                                        vo.id = it.targetId
                                        vo.like_count = it.positiveCount
                                        vo.total_uv = it.totalUV
                                        vo.total_pv = it.totalPV
                                        list.add(vo)
                                    } else {
                                        refreshData.add(id)
                                    }
                                    return@any true
                                }
                                return@any false
                            }.not()) {
                        refreshData.add(id)
                    }
                }
            } else {
                refreshData.addAll(idList)
            }
            if (refreshData.isNotEmpty()) {
                // All stale or missing ids go in one comma-joined request, for example "b,c".
                val targetId = refreshData.joinToString(",")
                try {
                    val originList = ServiceManager.getPraiseProxyApi(appId)
                            .batchGetPositiveCount(targetId)
                            .toBlocking()
                            .first()
                    val saveList = mutableListOf<XstTargetInteractModel>()
                    originList.forEach { vo ->
                        localList?.firstOrNull { it.targetId == vo.id }?.let {
                            if (it.positiveCount > vo.like_count) {
                                vo.like_count = it.positiveCount
                            }
                        }
                        list.add(vo)
                        // Fetched entries without an id still reach the result but are not saved.
                        vo.id?.let { id ->
                            saveList.add(XstTargetInteractModel(id, getInteractType(), vo.like_count, timeGap, vo.total_pv, vo.total_uv))
                        }
                    }
                    XstInteractDbUtil.saveInteractList(saveList)
                } catch (e: Exception) {
                    // On failure the refreshed ids get placeholders below instead of counts.
                    Logger.e("PraiseManager", "batchGetPositiveCount error：${e.message}")
                }
            }
            // Every requested id appears once this loop ends; ones still absent get a ResStatVo
            // holding only the id. The order is cached entries, then fetched ones, then
            // placeholders, not idList order.
            idList.forEach { id ->
                if (list.any { id == it.id }.not()) {
                    list.add(ResStatVo().apply {
                        this.id = id

                    })
                }
            }
            // Emits exactly one list and completes, on whatever thread subscribes, since no
            // scheduler is applied here.
            it.onNext(list)
            it.onCompleted()
        }
    }

    companion object {
        const val TAG = "PraiseManager"
    }


}
