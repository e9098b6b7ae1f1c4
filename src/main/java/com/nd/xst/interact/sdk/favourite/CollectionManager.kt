/*
 * Keeps a per-user local copy of favourite collections in step with the favourites API for one
 * appId. Reads come from the database and are refreshed over the network when the user is logged
 * in and the saved timestamp is missing or invalid, a refresh is forced, or nothing is stored.
 * Create, modify and delete wait on the server first and then mirror the change locally. After a
 * refresh or delete, favourite links to collections no longer present are removed.
 */
package com.nd.xst.interact.sdk.favourite

import android.util.Log
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.nd.sdp.android.xcloud_assemble.sdk.utils.XstUcManager
import com.nd.xst.interact.sdk.db.XstInteractDbUtil
import com.nd.xst.interact.sdk.db.model.XstCollectionItemModel
import com.nd.xst.interact.sdk.model.CollectionUpdateVO
import com.nd.xst.interact.sdk.model.CollectionVO
import com.nd.xst.interact.sdk.service.ServiceManager
import com.nd.xst.interact.sdk.sp.CollectionListTimeCache
import com.nd.xst.interact.sdk.utils.XstInteractUtil

class CollectionManager(
        // 收藏夹的 appId
        val appId: String? = null
) {

    /**
     * 获取收藏夹
     *
     * @param forceNet true 强制从网络获取
     */
    fun getCollectionList(forceNet: Boolean): List<XstCollectionItemModel> {
        // Local rows are returned as they are when the user is not logged in or the refresh
        // throws.
        var listModel = XstInteractDbUtil.getCollections(bizUid, appId)
        if (XstUcManager.isLogin()) {
            val timeCache = CollectionListTimeCache[bizUid]
            // Any one of these conditions is enough to trigger a network refresh.
            if (timeCache == null
                    || !XstInteractUtil.isDataValid(timeCache)
                    || forceNet
                    || listModel.isEmpty()) {
                try {
                    val dataJson = ServiceManager.getFavApi(appId).getCollectionList().toBlocking().first() as String
                    val gson = GsonBuilder().create()
                    val listData = gson.fromJson<List<CollectionVO>>(dataJson, object : TypeToken<List<CollectionVO>>() {

                    }.type)

                    // Old rows are dropped before the fresh list is saved, so the stored set
                    // matches the server.
                    XstInteractDbUtil.delAllCollections(bizUid, appId)
                    listModel = XstInteractUtil.collectionVOs2Models(listData, appId)
                    updateCollections(listModel)

                    // A null exclusion means every stored favourite link is checked against the
                    // fresh ids.
                    cleanUpIsFavData(listData, null)

                    // Written only after every earlier step succeeded, so a failed refresh is
                    // retried next call.
                    CollectionListTimeCache[bizUid] = System.currentTimeMillis()
                } catch (e: Exception) {
                    Log.e("getCollectionList", "getCollectionList: error $e")
                }

            }
        }

        return listModel
    }


    fun createCollection(name: String): XstCollectionItemModel {
        // Network errors reach the caller, and the local copy is saved only once the server
        // returns the new collection.
        val collectionVO = ServiceManager.getFavApi(appId).createCollection(CollectionUpdateVO(name)).toBlocking().first() as CollectionVO
        val model = XstInteractUtil.collectionVOs2Model(collectionVO)
        XstInteractDbUtil.saveCollection(model)
        return model
    }

    fun modifyCollection(collection: XstCollectionItemModel) {
        ServiceManager.getFavApi(appId).modifyCollection(collection.collection_id, CollectionUpdateVO(collection.name)).toBlocking().first()
        XstInteractDbUtil.updateCollection(collection)
    }

    fun updateCollections(collections: List<XstCollectionItemModel>) {
        XstInteractDbUtil.reSaveCollection(collections)
    }

    fun delCollection(collectionVO: CollectionVO) {
        ServiceManager.getFavApi(appId).deleteCollection(collectionVO.collection_id).toBlocking().first()
        XstInteractDbUtil.delCollection(XstInteractUtil.collectionVOs2Model(collectionVO))
        // The collections left after deletion become the keep-list, and the deleted id is passed
        // as the exclusion.
        val dbDatas = XstInteractDbUtil.getCollections(bizUid, appId)
        val vos = ArrayList<CollectionVO>(10)
        for (temp in dbDatas) {
            vos.add(XstInteractUtil.model2CollectionVO(temp))
        }
        cleanUpIsFavData(vos, collectionVO.collection_id)
    }


    val bizUid: String
        get() = if (isUserIsolate) XstUcManager.getCurrentUid().toString() else "0"

    private fun cleanUpIsFavData(listData: List<CollectionVO>, collectionIdExclude: String?) {
        //取得最新收藏夹的id
        val ids = listData.map { it.collection_id }
        // 查询数据库中所有描述收藏关系的model
        val temps = XstInteractDbUtil.queryUserInteractList(bizUid, collectionIdExclude, appId)
        // Each stale link gets its own one-element list and its own asynchronous transaction, so
        // this database work may finish after the method returns.
        for (temp in temps) {
            val unFavItemIds = ArrayList<String>()
            //判断是否存在与最新收藏夹中
            if (!ids.contains(temp.collection_id)) {
                unFavItemIds.add(temp.targetId)
            }
            if (unFavItemIds.isEmpty()) {
                continue
            }
            // 删除收藏关系, 并把对应的数据改为非收藏
            XstInteractDbUtil.getDatabase().beginTransactionAsync { databaseWrapper ->
                XstInteractDbUtil.deleteInteractList(unFavItemIds, bizUid, "favourite", appId, databaseWrapper)
                XstInteractDbUtil.updateFavModels(unFavItemIds, false, bizUid, appId, databaseWrapper)
            }.build().execute()
        }

    }

    /**
     * Always true, so bizUid is the current user's uid and never the shared "0" key.
     */
    val isUserIsolate: Boolean
        get() {
            return true
        }

}
