package com.nd.hy.elearnig.certificate.sdk.request.config;

/**
 * A server environment of the certificate service: its fallback base address and whether answers are mocked.
 */
public interface BaseUrlPlatform {

    String getBaseUrl();

    boolean isMock();
}
