/*
 * Options for starting a conference, adding a public no_audio flag that defaults to false.
 */
package com.nd.rtc.client.ui.options;

public class StartConfOptions extends ConfOptions{

    public boolean no_audio = false;

    /**
     * Constructor
     */
    public StartConfOptions() {
        super();
    }
}
