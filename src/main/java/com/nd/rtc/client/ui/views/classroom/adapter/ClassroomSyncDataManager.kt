/*
 * Classroom sync data manager that adds nothing to BaseSyncDataManager and passes both listeners
 * through.
 */
package com.nd.rtc.client.ui.views.classroom.adapter

import com.nd.rtc.client.layout.everything.SyncDataManager

class ClassroomSyncDataManager(syncDataListener: SyncDataManager.IOnSyncDataListener, remoteInterceptor: SyncDataManager.IRemoteInterceptor) : BaseSyncDataManager(syncDataListener, remoteInterceptor) {
}
