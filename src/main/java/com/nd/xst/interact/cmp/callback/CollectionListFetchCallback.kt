/*
 * Receives the list of collection items once a fetch delivers them.
 */
package com.nd.xst.interact.cmp.callback

import com.nd.xst.interact.sdk.db.model.XstCollectionItemModel

interface CollectionListFetchCallback {
    fun onData(data: List<XstCollectionItemModel>)
}
