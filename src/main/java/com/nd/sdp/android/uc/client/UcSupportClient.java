package com.nd.sdp.android.uc.client;

import retrofit.client.UrlConnectionClient;

/**
 * The plain client that a UcRestClient falls back to when the ClientResource stack can't carry a request.
 */
public class UcSupportClient extends UrlConnectionClient {
}
