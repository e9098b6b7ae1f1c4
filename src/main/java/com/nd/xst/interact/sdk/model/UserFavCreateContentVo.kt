/*
 * Holds the favorited content's title, cover and extra details as immutable values that Jackson
 * binds through constructor parameters, leaving out null fields when it writes JSON.
 */
package com.nd.xst.interact.sdk.model

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonInclude(JsonInclude.Include.NON_NULL)
class UserFavCreateContentVo(@param:JsonProperty(value = "title")
                             val title: String, @param:JsonProperty(value = "cover")
                             val cover: String, @param:JsonProperty(value = "extra")
                             val extra: UserFavCreateExtra)
