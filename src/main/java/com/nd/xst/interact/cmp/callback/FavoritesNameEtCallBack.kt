/*
 * Passes the changed name text for favorites through one callback.
 */
package com.nd.xst.interact.cmp.callback

interface FavoritesNameEtCallBack {
    fun onChange(text: String)
}
