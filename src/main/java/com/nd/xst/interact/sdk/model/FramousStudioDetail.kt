/*
 * Read-only studio details, with a nullable description and nullable count extras.
 */
package com.nd.xst.interact.sdk.model

class FramousStudioDetail(val title: String, val resource_id: String,
                          val cover_url: String, val cover: String,
                          val description: String?, val extra: FramousStudioDetailExtra?) {
}
