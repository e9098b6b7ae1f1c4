package com.nd.apf.update.version.interfaces;

/**
 * The address that asks the update server for the latest version.
 */
public interface IVersionRequest {
    String getUrl();
}
