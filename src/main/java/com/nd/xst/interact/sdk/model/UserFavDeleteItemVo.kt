/*
 * Identifies one favorite to remove by its content ID together with its content type.
 */
package com.nd.xst.interact.sdk.model

class UserFavDeleteItemVo(val content_id: String, val content_type: String)
