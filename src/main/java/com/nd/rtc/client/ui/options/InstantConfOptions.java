/*
 * Options for an instant meeting, adding nothing beyond the inherited defaults.
 */
package com.nd.rtc.client.ui.options;

/**
 * 即时会议频道选项
 */
public class InstantConfOptions extends ConfOptions{

    /**
     * Constructor
     */
    public InstantConfOptions() {
        super();
    }
}
