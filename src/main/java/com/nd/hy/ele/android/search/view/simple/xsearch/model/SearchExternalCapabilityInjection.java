package com.nd.hy.ele.android.search.view.simple.xsearch.model;

import com.nd.hy.ele.channel.ChannelComponentHelper;

/**
 * What the search SDK is given of the app: its components' and services' settings and the configuration centre's
 * settings, as the channel space hands them to the content library SDK.
 */
public class SearchExternalCapabilityInjection extends ChannelComponentHelper.AppCapabilityInjection {
}
