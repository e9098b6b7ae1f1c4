package com.nd.xst.interact.sdk.praise

/**
 * Shared praise manager instance built with a null appId.
 */
object PraiseManager : PraiseManagerImpl(null)
