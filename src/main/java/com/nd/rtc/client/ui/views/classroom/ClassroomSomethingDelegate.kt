/*
 * Acts as a factory hook that builds the classroom's SyncDataManager, wiring the given listener
 * and remote interceptor into a ClassroomSyncDataManager. It is open so subclasses can supply
 * another manager.
 */
package com.nd.rtc.client.ui.views.classroom

import com.nd.rtc.client.layout.everything.SyncDataManager
import com.nd.rtc.client.ui.views.classroom.adapter.ClassroomSyncDataManager

open class ClassroomSomethingDelegate {

    open fun createSyncDataManager(
        syncDataListener: SyncDataManager.IOnSyncDataListener,
        remoteStrategy: SyncDataManager.IRemoteInterceptor
    ): SyncDataManager {
        return ClassroomSyncDataManager(syncDataListener, remoteStrategy)
    }
}
