/*
 * Favourite state and lists for the logged-in user are served by calling the remote fav API first
 * and then mirroring the result into the local database inside a transaction. Per-target
 * XstIsFavModel rows, keyed by bizUid, targetId and appId and stamped with an update time, act as
 * a cache that fetchIsValid accepts or rejects. When a network call or database write throws, the
 * code falls back to the base class's own handling. The list fetch pages through the server,
 * merges valid local rows the server did not return, and writes the merged list back to the
 * database.
 */
package com.nd.xst.interact.sdk.favourite

import com.fasterxml.jackson.core.JsonParseException
import com.fasterxml.jackson.databind.JsonMappingException
import com.nd.hy.android.hermes.frame.rx.SchedulersCompat
import com.nd.sdp.android.xcloud_assemble.sdk.utils.XstUcManager
import com.nd.xst.interact.sdk.base.AbsInteractManager
import com.nd.xst.interact.sdk.db.XstInteractDbUtil
import com.nd.xst.interact.sdk.db.model.XstIsFavModel
import com.nd.xst.interact.sdk.model.ResultUserFavContentItem
import com.nd.xst.interact.sdk.model.UserFavCreateContentVo
import com.nd.xst.interact.sdk.model.UserFavCreateExtra
import com.nd.xst.interact.sdk.model.UserFavCreateVo
import com.nd.xst.interact.sdk.model.UserFavDeleteItemVo
import com.nd.xst.interact.sdk.model.UserFavDeleteVo
import com.nd.xst.interact.sdk.model.XstInteractDetail
import com.nd.xst.interact.sdk.service.ServiceManager
import com.nd.xst.interact.sdk.sp.FavListTimeCache
import com.nd.xst.interact.sdk.utils.TimeGapUtil
import com.nd.xst.interact.sdk.utils.XstInteractUtil
import rx.Observable

/**
 * 收藏管理实现
 */
open class FavouriteManagerImpl(appId: String? = null) : AbsInteractManager(appId) {
    /**
     * Skips the login check, cache validation and remote lookup done by the three-argument
     * overload and returns the base class result directly.
     */
    @Deprecated("use isPositive(targetId: String,resType:String)")
    override fun isPositive(targetId: String): Boolean {
        return super.isPositive(targetId)
    }

    /**
     * Returns false when logged out, returns the cached flag when its row passes fetchIsValid, and
     * otherwise asks the server and refreshes the cache; eduType is not read.
     */
    fun isPositive(targetId: String, resType: String, eduType: String): Boolean {

        if (!XstUcManager.isLogin()) {
            return false
        }

        var model: XstIsFavModel? = XstInteractDbUtil.queryIsFav(bizUid, targetId, appId)

        // A missing row or one rejected by fetchIsValid falls through to the network lookup.
        if (model != null && model.fetchIsValid()) {
            return model.isFav
        } else {
            try {
                // firstOrDefault(null) turns an empty response into null, which is then treated as
                // "not favourited" instead of throwing.
                val result = ServiceManager.getFavApi(appId).isFav(targetId, resType)
                        .toBlocking()
                        .firstOrDefault(null)
                val isFav = result != null
                // The flag row is always written, and the remote item is stored as well when one
                // came back, so later list reads can build it from the database.
                XstInteractDbUtil.getDatabase().beginTransactionAsync { wrapper ->
                    val updateTimeMillis = System.currentTimeMillis()
                    // The lambda assigns the captured var, so a first lookup creates the cached
                    // flag row and later lookups refresh its flag and time.
                    if (model == null) {
                        model = XstIsFavModel(bizUid, targetId, isFav, updateTimeMillis)
                    } else {
                        model!!.isFav = isFav
                        model!!.updateTimeMillis = updateTimeMillis
                    }
                    XstInteractDbUtil.saveIsFavModel(model!!, wrapper)
                    if (result != null) {
                        XstInteractDbUtil.saveInteractItem(XstInteractUtil.favRemoteItem2Model(result, getInteractType()), wrapper)
                    }
                }.build().execute()
                return isFav
            } catch (ex: Exception) {
                // Any exception, from the request or from the transaction, falls back to the base
                // class answer.
                return super.isPositive(targetId)
            }
        }
    }

    /**
     * This string tags every interact row saved, queried or deleted here.
     */
    override fun getInteractType(): String = "favourite"

    /**
     * The appId argument is null, so getFavApi and queryIsFav receive null rather than this
     * manager's appId.
     */
    override fun onPositive(interactDetail: XstInteractDetail) {
        onPositive(interactDetail, null)
    }

    /**
     * 增加收藏，失败时走本地收藏
     */
    fun onPositive(interactDetail: XstInteractDetail, appId: String? = null) {
        val targetId = interactDetail.targetId
        // defer makes the blocking server call and the database write run only on subscription, on
        // the IO scheduler applied below. The local write happens only after the server call
        // returns.
        Observable.defer {
            val targetType = interactDetail.targetType
            val subTitle = interactDetail.subTitle
            // source falls back to an empty string when bizExtra is null; the other extra fields
            // stay nullable.
            val extra = UserFavCreateExtra(targetType, subTitle, interactDetail.bizExtra?.source ?: "",
                    interactDetail.bizExtra?.book_tag_codes,
                    interactDetail.bizExtra?.sub_catalog,
                    interactDetail.bizExtra?.res_url,
                    interactDetail.bizExtra?.sub_edu_type,
                    interactDetail.bizExtra?.business_id,
                    interactDetail.bizExtra?.additionMap
            )
            val content = UserFavCreateContentVo(interactDetail.title, interactDetail.cover, extra)
            val umUCFavCreateVo = UserFavCreateVo(targetType, targetId, interactDetail.resType, content, interactDetail.collection_id)
            ServiceManager.getFavApi(appId).onFav(umUCFavCreateVo)
                    .toBlocking()
                    .first()
            XstInteractDbUtil.getDatabase().beginTransactionAsync { wrapper ->
                val model = XstInteractUtil.favDetail2Model(interactDetail, bizUid, getInteractType())
                XstInteractDbUtil.saveInteractItem(model, wrapper)
                val updateTime = System.currentTimeMillis()
                // An existing flag row is reused so its key stays the same; either way its flag is
                // forced to true and its time refreshed.
                var isFavModel = XstInteractDbUtil.queryIsFav(bizUid, targetId, appId)
                if (isFavModel == null) {
                    isFavModel = XstIsFavModel(bizUid, targetId, true, updateTime)
                }
                isFavModel.isFav = true
                isFavModel.updateTimeMillis = updateTime
                XstInteractDbUtil.saveIsFavModel(isFavModel, wrapper)
            }.build().execute()
            Observable.just(true)
        }.compose(SchedulersCompat.applyIoSchedulers())
                .subscribe({}, { super.onPositive(interactDetail) })
    }

    /**
     * Passes null, so the detail's own appId is used for the API and cache lookup.
     */
    fun onPositiveObserve(interactDetail: XstInteractDetail): Observable<Boolean> {
        return onPositiveObserve(interactDetail, null)
    }

    /**
     * 增加收藏
     */
    fun onPositiveObserve(interactDetail: XstInteractDetail,appId: String? = null): Observable<Boolean> {
        val targetId = interactDetail.targetId
        val addCount = Observable.defer {
            val targetType = interactDetail.targetType
            val subTitle = interactDetail.subTitle
            val extra = UserFavCreateExtra(targetType, subTitle, interactDetail.bizExtra?.source ?: "",
                    interactDetail.bizExtra?.book_tag_codes,
                    interactDetail.bizExtra?.sub_catalog,
                    interactDetail.bizExtra?.res_url,
                    interactDetail.bizExtra?.sub_edu_type,
                    interactDetail.bizExtra?.business_id,
                    interactDetail.bizExtra?.additionMap
            )
            val content = UserFavCreateContentVo(interactDetail.title, interactDetail.cover, extra)
            val umUCFavCreateVo = UserFavCreateVo(targetType, targetId, interactDetail.resType, content, interactDetail.collection_id)
            ServiceManager.getFavApi(appId ?: interactDetail.appId).onFav(umUCFavCreateVo)
                    .toBlocking()
                    .first()
            XstInteractDbUtil.getDatabase().beginTransactionAsync { wrapper ->
                val model = XstInteractUtil.favDetail2Model(interactDetail, bizUid, getInteractType())
                XstInteractDbUtil.saveInteractItem(model, wrapper)
                val updateTime = System.currentTimeMillis()
                var isFavModel = XstInteractDbUtil.queryIsFav(bizUid, targetId, appId ?: interactDetail.appId)
                if (isFavModel == null) {
                    isFavModel = XstIsFavModel(bizUid, targetId, true, updateTime)
                }
                isFavModel.isFav = true
                isFavModel.updateTimeMillis = updateTime
                XstInteractDbUtil.saveIsFavModel(isFavModel, wrapper)
            }.build().execute()
            Observable.just(true)
        }.compose(SchedulersCompat.applyIoSchedulers())
        return addCount
    }

    @Deprecated("use onNegative(targetList: List<UserFavDeleteItemVo>)")
    override fun onNegative(targetId: String) {
        super.onNegative(targetId)
    }

    @Deprecated("use onNegative(targetList: List<UserFavDeleteItemVo>)")
    override fun onNegative(targetList: Collection<String>) {
        super.onNegative(targetList)
    }

    /**
     * 取消收藏，不区分collection_id，按targetId取消
     */
    fun onNegativeObservable(list: List<UserFavDeleteItemVo>,eduType:String): Observable<Boolean>? {

        if (list.isEmpty()) {
            return null
        }

        // content_id values drive both the local row deletion and the flag update; the server call
        // gets the full item list.
        val targetIdList = list.map({ it.content_id })//要取消收藏的列表

        if (XstUcManager.isLogin()) {
            val addCount: Observable<Boolean> = Observable.defer {
                ServiceManager.getFavApi(appId).onCancelFav(UserFavDeleteVo(list))
                        .toBlocking()
                        .first()
                XstInteractDbUtil.getDatabase().beginTransactionAsync { wrapper ->
                    XstInteractDbUtil.deleteInteractList(targetIdList, bizUid, getInteractType(), appId, wrapper)
                    XstInteractDbUtil.updateFavModels(targetIdList, false, bizUid, appId, wrapper)
                }.build().execute()
                Observable.just(true)
            }.compose(SchedulersCompat.applyIoSchedulers())
            return addCount
        }
        return null
    }


    /**
     * Does nothing for an empty list or when logged out; eduType is not read.
     */
    fun onNegative(list: List<UserFavDeleteItemVo>,eduType:String) {

        if (list.isEmpty()) {
            return
        }

        val targetIdList = list.map({ it.content_id }) //要取消收藏的列表

        if (XstUcManager.isLogin()) {
            Observable.defer {
                ServiceManager.getFavApi(appId).onCancelFav(UserFavDeleteVo(list))
                        .toBlocking()
                        .first()

                XstInteractDbUtil.getDatabase().beginTransactionAsync { wrapper ->
                    XstInteractDbUtil.deleteInteractList(targetIdList, bizUid, getInteractType(), appId, wrapper)
                    XstInteractDbUtil.updateFavModels(targetIdList, false, bizUid, appId, wrapper)
                }.build().execute()

                Observable.just(true)
            }.compose(SchedulersCompat.applyIoSchedulers())
                    .subscribe({}, { onNegative(targetIdList) })
        }

    }

    /**
     * Defaults to using the time-gap check rather than forcing the network.
     */
    @Throws(JsonParseException::class, JsonMappingException::class)
    override fun getPositiveList(collection_id: String?): List<XstInteractDetail> = getPositiveList(collection_id, false)

    /**
     * 拉取收藏列表
     */
    @Throws(JsonParseException::class, JsonMappingException::class)
    fun getPositiveList(collection_id: String?, forceNet: Boolean): List<XstInteractDetail> {
        return if (XstUcManager.isLogin()) {
            val favTime = FavListTimeCache.get(collection_id, bizUid)
            val currentTime = TimeGapUtil.getTimeGap()
            if (forceNet || currentTime != favTime) {
                try {
                    val items = arrayListOf<ResultUserFavContentItem>()
                    var update = false // 是否合入了本地数据,true表示需要重新排序
                    val allIds = mutableListOf<String>() //已拉取的收藏Id
                    var offset = 0
                    // Pages of 20: for 45 favourites the pages hold 20, 20 and 5, and the short
                    // page stops the loop; for exactly 40, the third request at offset 40 returns
                    // empty and stops it.
                    while (true) {
                        val result = ServiceManager.getFavApi(appId).getFavList(collection_id, offset, 20, currentTime)
                                .toBlocking()
                                .first()
                        if (result.items.isNullOrEmpty()) {
                            break
                        }
                        result.items!!.forEach {
                            // 跳过本地有效且已取消收藏的项
                            val model = XstInteractDbUtil.queryIsFav(bizUid, it.content_id!!, appId)
                            // The condition keeps every item except one whose local row is valid
                            // and says not favourited, i.e. a cancellation recorded locally that
                            // the server still lists.
                            if (model == null || ((model.fetchIsValid()) && model.isFav) || !model.fetchIsValid()) {
                                allIds.add(it.content_id!!) //记录所有已处理的Id,用于后续筛选删除的收藏
                                items.add(it)
                            }
                        }

                        if (result.items!!.size < 20) {
                            break
                        } else {
                            offset += 20
                        }
                    }

                    val modelList = items.map({
                        return@map XstInteractUtil.favRemoteItem2Model(it, getInteractType())
                    }).toMutableList()

                    // 从本地库中筛选非脏数据(非上述保存的数据)
                    val dbList = XstInteractDbUtil.queryUserInteractList(bizUid, collection_id, appId)

                    dbList.forEach {
                        // Valid local rows the server did not return are appended, and update is
                        // set so the merged list gets re-sorted.
                        if (it.fetchIsValid() && !allIds.contains(it.targetId)) {
                            update = true
                            modelList.add(it)
                            allIds.add(it.targetId)
                        }
                    }

                    // Sorting by updateTimeMillis happens only when local rows were merged;
                    // otherwise the server order is kept.
                    if (update && modelList.size > 1) {
                        modelList.sortByDescending { it.updateTimeMillis }
                    }
                    // Receives the merged rows together with every kept id, from server and local
                    // rows alike.
                    XstInteractDbUtil.updateUserFavList(bizUid, collection_id, appId, modelList, allIds)

                    // The time value is stored only after a successful merge, so a failed fetch is
                    // retried on the next call.
                    FavListTimeCache.set(collection_id, bizUid, currentTime)

                    // This return exits the function directly from inside the try.
                    return modelList.map({ XstInteractUtil.favModel2Detail(it) }).toMutableList()
                } catch (e: Exception) {
                    // On failure the time cache is left unchanged and the base class list is
                    // returned.
                    super.getPositiveList(collection_id)
                }
            } else {
                super.getPositiveList(collection_id)
            }
        } else {
            super.getPositiveList(collection_id)
        }
    }

    /**
     * Every database call here passes bizUid, which keeps rows per user and matches this true
     * value.
     */
    override fun isUserIsolate(): Boolean = true

    /**
     * None of the add or remove paths here touch a count, matching this false value.
     */
    override fun isNeedCount(): Boolean  = false

}
