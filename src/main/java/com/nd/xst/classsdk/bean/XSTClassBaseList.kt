/*
 * count is the total over all pages and items holds only the current page, so count 45 can sit
 * beside 20 items.
 */
package com.nd.xst.classsdk.bean

import com.fasterxml.jackson.annotation.JsonProperty

open class XSTClassBaseList<T> {

    /** count 总共有多少条，前端根据分页做相关的展示 */
    @JsonProperty("count")
    var count: Int = 0

    /** items 数据列表，分页拿到的数据 */
    @JsonProperty("items")
    var items: List<T> = ArrayList()

}
