package com.nd.xst.interact.sdk.model

/**
 * The body that creates or renames a favourites collection: its name.
 */
class CollectionUpdateVO(var name: String = "")
