/*
 * Creates a new BehaviorSubject on each call, which replays its latest value to every new
 * subscriber.
 */
package com.nd.rtc.client.blackboard

import io.reactivex.subjects.BehaviorSubject

/**
 * 创建同步完成的 Subject
 */
internal object SyncCompletedSubjectFactory : () -> BehaviorSubject<Set<String>> {
  override fun invoke(): BehaviorSubject<Set<String>> {
    return BehaviorSubject.create<Set<String>>()
  }
}
