/*
 * Bridges the conference client's resource API to the app. sync fetches every resource of a
 * category, wraps each one in a Resource, and hooks a status observer that forwards later updates
 * to the event handlers. assign, exchange and release act directly on the client's live
 * resources() table, keyed by category and number. All of these paths reach the client and the
 * event dispatch only through the ConferenceClientDelegate.
 */
package com.nd.rtc.client

import com.nd.rtc.client.utils.SimpleActionCallback
import com.nd.rtc.logger.Logger
import io.reactivex.functions.Consumer
import java.util.concurrent.ConcurrentHashMap
import owt.base.OwtError
import owt.conference.ConferenceClient

class ResourcesManager(private val conferenceClientDelegate: ConferenceClientDelegate) {
    companion object {
        const val TAG = "NdConferenceClient-Res"
    }

    /**
     * Supplies the ConferenceClient to call and a way to run an action against the engine event
     * handlers; notifyEvent is the only way status changes leave this class.
     */
    interface ConferenceClientDelegate {
        val conferenceClient: ConferenceClient
        fun notifyEvent(action: Consumer<IRtcEngineEventHandler>)
    }

    fun sync(category: String, callback: ActionCallback<Map<String, Resource>>) {
        Logger.info(TAG, "sync $category")

        conferenceClientDelegate.conferenceClient.syncResources(
            category,
            object : SimpleActionCallback<Map<String, owt.conference.Resource>?>("sync") {
                override fun onSuccess(t: Map<String, owt.conference.Resource>?) {
                    if (t != null) {
                        val result = ConcurrentHashMap<String, Resource>()
                        // The wrapper is created before the observer, so the observer's closure
                        // updates the same Resource instance that is handed back to the caller.
                        for ((key, value) in t.entries) {
                            val resource = Resource(value)
                            result[key] = resource
                            value.addObserver(object : owt.conference.Resource.ResourceObserver {
                                override fun onStatusUpdated() {
                                    // Refreshes the wrapper from the owt resource first, so
                                    // handlers that read it see the new values for the fields
                                    // named in the change set.
                                    resource.onStatusUpdated(value)
                                    conferenceClientDelegate.notifyEvent(object : Consumer<IRtcEngineEventHandler> {
                                        override fun accept(
                                            handler: IRtcEngineEventHandler,
                                        ) {
                                            handler.onResourceStatusChanged(
                                                resource,
                                                setOf("status", "userId")
                                            )
                                        }
                                    })
                                }
                            })
                        }
                        // toMap hands out a read-only copy of the map, while the observers keep
                        // updating the Resource objects inside it.
                        callback.onSuccess(result.toMap())
                    }
                }

                // Runs the base handling, then passes the owt error code and message through to
                // the caller.
                override fun onFailure(owtError: OwtError) {
                    super.onFailure(owtError)
                    callback.onFailure(owtError.errorCode, owtError.errorMessage)
                }
            })
    }

    fun assign(category: String, no: String, userId: String, deviceType: String) {
        Logger.info(TAG, "assign $category $no")
        // Looks up the client's live resource table rather than the result of sync. An unknown
        // category or number only logs a warning, and the request's outcome goes only to the
        // labelled SimpleActionCallback, never back to the caller.
        val categoryRes = conferenceClientDelegate.conferenceClient.resources()[category]
        val resx = categoryRes?.get(no)
        if (null != resx) {
            resx.assign(userId, deviceType, SimpleActionCallback("assign"))
        } else {
            Logger.warn(TAG, "assign failed, not found $category $no")
        }
    }

    /**
     * Uses the same lookup and not-found handling as assign, and forwards the exchange request for
     * the given user and device type.
     */
    fun exchange(category: String, no: String, userId: String, deviceType: String) {
        Logger.info(TAG, "exchange $category $no")
        val categoryRes = conferenceClientDelegate.conferenceClient.resources()[category]
        val resx = categoryRes?.get(no)
        if (null != resx) {
            resx.exchange(userId, deviceType, SimpleActionCallback("exchange"))
        } else {
            Logger.warn(TAG, "exchange failed, not found $category $no")
        }
    }

    /**
     * autoAssign is passed unchanged to the owt release call; lookup and not-found handling match
     * assign.
     */
    fun release(category: String, no: String, autoAssign: Boolean) {
        Logger.info(TAG, "release $category $no")
        val categoryRes = conferenceClientDelegate.conferenceClient.resources()[category]
        val resx = categoryRes?.get(no)
        if (null != resx) {
            resx.release(autoAssign, SimpleActionCallback("release"))
        } else {
            Logger.warn(TAG, "release failed, not found $category $no")
        }
    }

    /**
     * Only logs; there is no state to clear because the class holds nothing beyond the delegate.
     */
    fun reset() {
        Logger.info(TAG, "reset")
    }

}
