/*
 * Callbacks for deleting a favorites entry by id or editing its name.
 */
package com.nd.xst.interact.cmp.callback

interface FavoritesOperationCallBack {
    fun onDelete(id: String)
    fun onEdit(id: String, name: String)
}
