/*
 * Keeps a user's list of collection folders in one LiveData and runs each fetch, create, delete
 * and modify through CollectionManager on the IO dispatcher inside viewModelScope. Fetch, delete
 * and create post a list read back from the manager, while modify patches the list already held.
 * Errors are not rethrown. The sync fetch only logs them. Delete and modify also toast the message
 * of a CommonBizException on the main thread, and create hands any failure to its callback.
 */
package com.nd.xst.interact.sdk.viewmodel

import android.util.Log
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.nd.hy.ele.common.widget.model.CommonBizException
import com.nd.smartcan.appfactory.AppFactory
import com.nd.xst.hmx.lifecycle.SuperViewModel
import com.nd.xst.hmx.lifecycle.viewModelScope
import com.nd.xst.interact.cmp.callback.CollectionCreateCallback
import com.nd.xst.interact.cmp.callback.CollectionListFetchCallback
import com.nd.xst.interact.sdk.db.model.XstCollectionItemModel
import com.nd.xst.interact.sdk.favourite.CollectionManager
import com.nd.xst.interact.sdk.utils.XstInteractUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 我的文章收藏夹列表
 */
class CollectionListViewModel(
    val appId: String? = null
) : SuperViewModel() {

    /**
     * Built once from the constructor's appId, so every call from this instance goes through the
     * same manager.
     */
    private val collectionManager = CollectionManager(appId)

    /**
     * Written with postValue from IO threads and with value on the main thread in
     * modifyCollection; collectionList exposes it read-only.
     */
    private val _data = MutableLiveData<List<XstCollectionItemModel>>()
    val collectionList = _data as LiveData<List<XstCollectionItemModel>>

    /**
     * Returns at once; forceNet is passed unchanged to getCollectionList.
     */
    fun fetchCollectionList(forceNet: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            fetchCollectionListSync(forceNet)

        }
    }

    /**
     * Blocks the calling thread, so it belongs off the main thread. On failure the LiveData keeps
     * its previous value and only a warning is logged.
     */
    fun fetchCollectionListSync(forceNet: Boolean) {
        try {
            val collectionList = collectionManager.getCollectionList(forceNet)
            _data.postValue(collectionList)
        } catch (e: Exception) {
            Log.w(TAG, "fetchCollectionList error: $e")
        }
    }

    /**
     * Always reads with forceNet false. If the read throws, cb.onData is never called and the
     * caller gets no callback. A CommonBizException also shows a toast.
     */
    fun fetchCollectionList(cb: CollectionListFetchCallback) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val collectionList = collectionManager.getCollectionList(false)
                _data.postValue(collectionList)
                withContext(Dispatchers.Main) {
                    cb.onData(collectionList)
                }
            } catch (e: Exception) {
                if (e is CommonBizException) {
                    withContext(Dispatchers.Main) {
                        Toast.makeText(
                            AppFactory.instance().iApfApplication.applicationContext,
                            e.message,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
                Log.w(TAG, "fetchCollectionList error: $e")
            }
        }
    }

    /**
     * After deleting, it reloads with forceNet true rather than removing the item locally, so
     * observers see the manager's list. If the delete throws, no reload happens and the old list
     * stays.
     */
    fun deleteCollection(model: XstCollectionItemModel) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                collectionManager.delCollection(XstInteractUtil.model2CollectionVO(model))
                val collectionList = collectionManager.getCollectionList(true)
                _data.postValue(collectionList)
            } catch (e: Exception) {
                if (e is CommonBizException) {
                    withContext(Dispatchers.Main) {
                        Toast.makeText(
                            AppFactory.instance().iApfApplication.applicationContext,
                            e.message,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
                Log.w(TAG, "deleteCollection error: $e")
            }
        }
    }

    fun modifyCollection(collection: XstCollectionItemModel) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                collectionManager.modifyCollection(collection)
                // Without a loaded list this returns without posting, though the modification has
                // already gone through. The matching item is replaced by the modified model, so
                // items in the list already posted are left as they were.
                withContext(Dispatchers.Main) {
                    // Reading and replacing _data.value happens inside the Main context, because
                    // LiveData only allows setValue on the main thread.
                    val list = _data.value?.toMutableList() ?: return@withContext
                    // Only the first item whose collection_id matches is replaced.
                    for (i in list.indices) {
                        if (list[i].collection_id == collection.collection_id) {
                            list[i] = collection
                            break
                        }
                    }
                    _data.value = list
                }
            } catch (e: Exception) {
                if (e is CommonBizException) {
                    withContext(Dispatchers.Main) {
                        Toast.makeText(
                            AppFactory.instance().iApfApplication.applicationContext,
                            e.message,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
                Log.w(TAG, "modifyCollection error: $e")
            }
        }
    }

    /**
     * The new list is reloaded with forceNet true before the callback runs. If that reload throws
     * after the create succeeded, onFail receives the exception instead of onSuccess. Observers
     * then keep the old list.
     */
    fun createCollection(name: String, cb: CollectionCreateCallback) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val model = collectionManager.createCollection(name)
                val collectionList = collectionManager.getCollectionList(true)
                withContext(Dispatchers.Main) {
                    cb.onSuccess(model)
                }
                // Posted only after cb.onSuccess has returned on the main thread, so the callback
                // runs before the list is updated.
                _data.postValue(collectionList)
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    if (e is CommonBizException) {
                        Toast.makeText(
                            AppFactory.instance().iApfApplication.applicationContext,
                            e.message,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    // Called for every exception, not only CommonBizException, so the caller
                    // always gets exactly one of onSuccess or onFail.
                    cb.onFail(e)
                }
            }
        }
    }

    companion object {
        private const val TAG = "CollectionListViewModel"
    }
}
