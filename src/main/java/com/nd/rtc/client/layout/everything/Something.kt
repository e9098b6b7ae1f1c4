/*
 * Base for any content item on the layer, serialisable to JSON, keyed by an id that is a random
 * UUID when only a component is given.
 */
package com.nd.rtc.client.layout.everything

import java.util.UUID

import org.json.JSONObject

abstract class Something : ISerializable<JSONObject> {

    var id: String

    var component: String

    abstract val title: String?

    var from: String? = null


    /**
     * 用来标记数据的产生源头
     */
    var source: SyncDataManager.DataSource? = null

    constructor(id: String, component: String) {
        this.id = id
        this.component = component
    }

    constructor(component: String) : this(UUID.randomUUID().toString(), component)
}
