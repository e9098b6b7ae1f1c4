/*
 * Exposes a read-only String-keyed map of SomethingViews, an observable and an optional action
 * listener; views are added only through putSomethingViewToMap.
 */
package com.nd.rtc.client.layout.everything

interface IEverythingLayout {
    val somethingViewMap: Map<String, SomethingView<Something>>

    val somethingObservable: SomethingObservable
    val onSomethingViewActionListener: OnSomethingViewActionListener?

    fun putSomethingViewToMap(somethingView: SomethingView<Something>)
}
