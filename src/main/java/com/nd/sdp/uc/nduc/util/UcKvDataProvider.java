package com.nd.sdp.uc.nduc.util;

import com.nd.sdp.uc.nduc.NdUcDataProvider;

/**
 * The component's key-value provider ("com.nd.sdp.component.uc"), which it adds at start and
 * releases in onDestroy.
 */
public class UcKvDataProvider extends NdUcDataProvider {
}
