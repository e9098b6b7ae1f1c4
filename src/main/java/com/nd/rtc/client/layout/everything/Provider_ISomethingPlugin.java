/*
 * Lists the plugin classes offered through IServiceProvider. provide() returns eighteen Class
 * objects, not instances, in a fixed-size list built by Arrays.asList, in the order they are
 * written.
 */
package com.nd.rtc.client.layout.everything;

import com.nd.rtc.client.blackboard.BigBlackboardPlugin;
import com.nd.rtc.client.ui.tablet.meeting.MeetingParticipantListPlugin;
import com.nd.rtc.client.ui.views.classroom.adapter.CameraPlugin;
import com.nd.rtc.client.ui.views.classroom.adapter.ChatAndQaPlugin;
import com.nd.rtc.client.ui.views.classroom.adapter.ChatH5Plugin;
import com.nd.rtc.client.ui.views.classroom.adapter.LiveLinkPlugin;
import com.nd.rtc.client.ui.views.classroom.adapter.ParticipantListPlugin;
import com.nd.rtc.client.ui.views.classroom.adapter.PicturePlugin;
import com.nd.rtc.client.ui.views.classroom.adapter.QaH5Plugin;
import com.nd.rtc.client.ui.views.classroom.adapter.ScreenCastPlugin;
import com.nd.rtc.client.ui.views.classroom.adapter.SimpleH5Plugin;
import com.nd.rtc.client.ui.views.classroom.adapter.SmartClassExercisePlugin;
import com.nd.rtc.client.ui.views.classroom.adapter.SmartClassRandomRollPlugin;
import com.nd.rtc.client.ui.views.classroom.adapter.SmartClassRushToAnswerPlugin;
import com.nd.rtc.client.ui.views.classroom.layer.ScreenCastLayerPlugin;
import com.nd.rtc.client.ui.views.classroom.layer.VideoGalleryLayerPlugin;
import com.nd.rtc.client.ui.views.classroom.layer.VideoLayerPlugin;
import com.nd.rtc.client.ui.views.classroom.layer.VideoListLayerPlugin;
import com.nd.sdp.android.serviceloader.internal.IServiceProvider;

import java.util.Arrays;
import java.util.Collection;

/**
 * description：ISomethingPlugin实现类
 */
public final class Provider_ISomethingPlugin implements IServiceProvider {
    @Override
    public Collection<Class> provide() {
        // A plugin class left out of this list is not reported by this provider, so a new plugin
        // needs both its import and an entry here. Arrays.asList returns a fresh fixed-size list
        // on each call: callers may replace elements, but add or remove throws
        // UnsupportedOperationException. Duplicates are not filtered, so a class listed twice
        // comes back twice.
        return Arrays.asList(LiveLinkPlugin.class,
                ChatAndQaPlugin.class,
                QaH5Plugin.class,
                ScreenCastLayerPlugin.class,
                CameraPlugin.class,
                ParticipantListPlugin.class,
                VideoGalleryLayerPlugin.class,
                SmartClassRandomRollPlugin.class,
                SmartClassExercisePlugin.class,
                BigBlackboardPlugin.class,
                VideoLayerPlugin.class,
                ScreenCastPlugin.class,
                PicturePlugin.class,
                ChatH5Plugin.class,
                SimpleH5Plugin.class,
                VideoListLayerPlugin.class,
                MeetingParticipantListPlugin.class,
                SmartClassRushToAnswerPlugin.class
        );
    }
}
