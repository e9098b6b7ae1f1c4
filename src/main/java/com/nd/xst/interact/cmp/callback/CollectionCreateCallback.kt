/*
 * Reports the result of creating a collection: the new item or the exception.
 */
package com.nd.xst.interact.cmp.callback

import com.nd.xst.interact.sdk.db.model.XstCollectionItemModel

interface CollectionCreateCallback {
    fun onSuccess(data: XstCollectionItemModel)
    fun onFail(error: Exception)
}
