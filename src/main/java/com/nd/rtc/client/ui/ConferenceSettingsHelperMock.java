/*
 * Overrides the conference settings helper so that nothing is stored. Every setter discards its
 * argument. The speakerphone getter returns the inherited mDefaultAudioRoutetoSpeakerphone field,
 * and every other getter returns false.
 */
package com.nd.rtc.client.ui;

public class ConferenceSettingsHelperMock extends ConferenceSettingsHelper {

    @Override
    public boolean isDefaultAudioRoutetoSpeakerphone() {
        // This reads the inherited field as it stands. The setter below ignores its argument, so
        // calling it never changes what this returns.
        return mDefaultAudioRoutetoSpeakerphone;
    }

    @Override
    public void setDefaultAudioRoutetoSpeakerphone(boolean defaultAudioRoutetoSpeakerphone) {
        //empty
    }

    @Override
    public boolean isDefaultMuteAllRemoteVideoStreams() {
        // This always returns false, and the matching setter is empty, so calling the setter with
        // true has no effect here.
        return false;
    }

    @Override
    public void setDefaultMuteAllRemoteVideoStreams(boolean defaultMuteAllRemoteVideoStreams) {
        //empty
    }

    @Override
    public boolean isNoMinimizeToDesktop() {
        return false;
    }

    @Override
    public void setNoMinimizeToDesktop(boolean setNoMinimizeToDesktop) {
        //empty
    }

    @Override
    public boolean isNoUpdateNameForFuture() {
        return false;
    }

    @Override
    public void setNoUpdateNameForFuture(boolean setNoUpdateNameForFuture) {
        //empty
    }

    @Override
    public boolean isNoJoinTone() {
        return false;
    }

    @Override
    public void setNoJoinTone(boolean setNoJoinTone) {
        //empty
    }

    @Override
    public boolean isNoFeedback() {
        return false;
    }

    @Override
    public void setNoFeedback(boolean setNoFeedback) {
        //empty
    }

    /**
     * These two getter and setter pairs follow the same pattern: the getter returns a constant
     * false and the setter discards its value.
     */
    public boolean isNoReturnHost() {
        return false;
    }

    public void setNoReturnHost(boolean setNoReturnHost) {
        //empty
    }

    public boolean isNoInvite() {
        return false;
    }

    public void setNoInvite(boolean setNoInvite) {
        //empty
    }
}
