package com.nd.rj.common.incrementalupdates.serverinterface;

/**
 * An object of the upgrade service that can say whether its fields are complete enough to be used
 * (check parameters, package and upgrade information).
 */
public interface VerifyObject {

    boolean isObjectValid();
}
