/*
 * Holds the extra details of a favorited item: education type, subtitle, source, tag codes,
 * catalog, resource URL, sub-type, business ID and a string map of further parameters. Jackson
 * binds each detail from its snake_case property through the constructor.
 */
package com.nd.xst.interact.sdk.model

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Null fields are skipped on output. The no-arg constructor sets edu_type, sub_title and source to
 * empty strings rather than null, so those three are still written.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
class UserFavCreateExtra
/**
 * 请求对象构造
 */
(
        @param:JsonProperty(value = "edu_type") var edu_type: String,
        @param:JsonProperty(value = "sub_title") var sub_title: String?,
        @param:JsonProperty(value = "source") var source: String?,
        @param:JsonProperty(value = "book_tag_codes") var book_tag_codes: String?,
        @param:JsonProperty(value = "sub_catalog") var sub_catalog: String?,
        @param:JsonProperty(value = "res_url") var res_url: String?,
        @param:JsonProperty(value = "sub_edu_type") var sub_edu_type: String?,
        @param:JsonProperty(value = "business_id") var business_id: String?,
        @param:JsonProperty(value = "additional_params") var additional_params:Map<String,String>?) {
    /**
     * 构造函数
     */
    constructor() : this("","","",null,null,null,null,null, null)
}
