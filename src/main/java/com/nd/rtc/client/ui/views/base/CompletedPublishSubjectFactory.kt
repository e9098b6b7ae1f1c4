/*
 * Supplies a new, empty Boolean BehaviorSubject on each call, exposed as a singleton function
 * object.
 */
package com.nd.rtc.client.ui.views.base

import io.reactivex.subjects.BehaviorSubject

// Factory for the sync-completed BehaviorSubject
internal object CompletedPublishSubjectFactory : () -> BehaviorSubject<Boolean> {
    override fun invoke(): BehaviorSubject<Boolean> {
        return BehaviorSubject.create<Boolean>()
    }
}
