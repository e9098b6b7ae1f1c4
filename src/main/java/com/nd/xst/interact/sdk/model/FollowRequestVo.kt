package com.nd.xst.interact.sdk.model

/**
 * The body that follows a resource: its title, shown in the follow list.
 */
class FollowRequestVo {
    var title = ""
}
