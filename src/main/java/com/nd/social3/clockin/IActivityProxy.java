package com.nd.social3.clockin;

/**
 * Marks the activities of the clock-in component (BasicActivity and those built on it).
 */
public interface IActivityProxy {
}
