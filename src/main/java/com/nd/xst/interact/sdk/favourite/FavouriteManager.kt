package com.nd.xst.interact.sdk.favourite

/**
 * Process-wide singleton of FavouriteManagerImpl built with a null appId.
 */
object FavouriteManager : FavouriteManagerImpl(null)
