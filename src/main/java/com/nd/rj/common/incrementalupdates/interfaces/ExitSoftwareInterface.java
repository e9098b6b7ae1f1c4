package com.nd.rj.common.incrementalupdates.interfaces;

/**
 * How the host app closes itself when a forced update is refused.
 */
public interface ExitSoftwareInterface {
    void exitSoftware();
}
