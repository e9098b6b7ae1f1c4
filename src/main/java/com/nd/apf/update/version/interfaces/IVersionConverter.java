package com.nd.apf.update.version.interfaces;

/**
 * Turns the body of the version server's answer into version info.
 */
public interface IVersionConverter {
    IVersionInfo convert(String body) throws Exception;
}
