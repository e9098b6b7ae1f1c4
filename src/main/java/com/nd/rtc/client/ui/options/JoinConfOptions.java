/*
 * Options for joining a conference, adding an audio-off flag and an optional webinar token.
 */
package com.nd.rtc.client.ui.options;

public class JoinConfOptions extends ConfOptions{
    // NO_AUDIO_SIP
    public boolean no_audio = false;

    //  webinar token
    public String webinar_token = null;

    public JoinConfOptions() {
        super();
    }
}
