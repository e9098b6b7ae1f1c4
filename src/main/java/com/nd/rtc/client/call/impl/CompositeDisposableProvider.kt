/*
 * Each call returns a new, empty CompositeDisposable, so holders never share subscriptions through
 * it.
 */
package com.nd.rtc.client.call.impl

import io.reactivex.disposables.CompositeDisposable

internal object CompositeDisposableProvider: ()-> CompositeDisposable {
    override fun invoke(): CompositeDisposable {
        return  CompositeDisposable()
    }
}
