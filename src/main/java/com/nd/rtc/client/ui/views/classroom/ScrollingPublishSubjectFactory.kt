package com.nd.rtc.client.ui.views.classroom

import io.reactivex.subjects.BehaviorSubject

/**
 * Each call returns a new BehaviorSubject that already holds false.
 */
internal val scrollingPublishSubjectFactory = {
    BehaviorSubject.create<Boolean>().also { it.onNext(false) }
}
