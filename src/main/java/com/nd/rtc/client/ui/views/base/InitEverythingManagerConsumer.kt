/*
 * Receives the uid-keyed map of Something and Layout pairs and rebuilds the delegate's
 * local-remove tags from its keys.
 */
package com.nd.rtc.client.ui.views.base

import com.nd.rtc.client.layout.everything.Layout
import com.nd.rtc.client.layout.everything.Something
import com.nd.rtc.client.ui.views.ConferenceActivityDelegate

import io.reactivex.functions.Consumer

internal class InitEverythingManagerConsumer : Consumer<Map<String, Pair<Something, Layout>>> {

    override fun accept(map: Map<String, Pair<Something, Layout>>) {
        // Clearing first drops tags for uids no longer in the map; an empty map leaves no tags.
        ConferenceActivityDelegate.getInstance().clearLocalRemoveTag()
        for (uid in map.keys) {
            ConferenceActivityDelegate.getInstance()
                .setSomethingLocalRemoveTag(uid)
        }
    }

}
