/*
 * Batch removal request that lists every favorite to delete as UserFavDeleteItemVo entries.
 */
package com.nd.xst.interact.sdk.model

class UserFavDeleteVo(val contents: List<UserFavDeleteItemVo>)
