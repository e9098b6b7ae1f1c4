/*
 * Callbacks for picking an existing collection item, starting creation, or cancelling.
 */
package com.nd.xst.interact.cmp.callback

import com.nd.xst.interact.sdk.db.model.XstCollectionItemModel

interface FavoritesAddCallBack {
    fun onAdd(item: XstCollectionItemModel)
    fun onCreate()
    fun onCancel()
}
