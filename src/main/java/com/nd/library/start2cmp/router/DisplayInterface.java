/*
 * Pluggable HD mode check; StartPage2MockCmpManager answers false without an implementation.
 */
package com.nd.library.start2cmp.router;

public interface DisplayInterface {

    boolean isHDMode(boolean hd);
}
