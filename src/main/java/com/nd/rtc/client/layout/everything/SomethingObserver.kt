/*
 * Callbacks a SomethingObservable delivers for content added, changed, removed or relaid out;
 * removal and layout events carry only the id.
 */
package com.nd.rtc.client.layout.everything

interface SomethingObserver {
    /**
     * 图层中添加了新对象
     *
     */
    fun onSomethingAdded(data: Something, layout: Layout)

    /**
     * 图层中某个对象的数据发生了变化
     *
     */
    fun onSomethingChanged(data: Something)
    /**
     * 刷新其他对象的布局
     *
     */
    fun onSomethingLayoutChanged(id: String, layout: Layout)

    /**
     * 图层中移除了某个对象
     *
     */
    fun onSomethingRemoved(id: String)
}
