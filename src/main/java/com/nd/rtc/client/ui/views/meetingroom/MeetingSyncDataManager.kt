/*
 * Meeting-room sync data manager that adds nothing of its own and passes the listener and remote
 * interceptor to BaseSyncDataManager.
 */
package com.nd.rtc.client.ui.views.meetingroom

import com.nd.rtc.client.layout.everything.SyncDataManager
import com.nd.rtc.client.ui.views.classroom.adapter.BaseSyncDataManager

class MeetingSyncDataManager(syncDataListener: SyncDataManager.IOnSyncDataListener, remoteInterceptor: SyncDataManager.IRemoteInterceptor) :
    BaseSyncDataManager(syncDataListener, remoteInterceptor)
