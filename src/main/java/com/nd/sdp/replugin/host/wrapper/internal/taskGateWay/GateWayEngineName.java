package com.nd.sdp.replugin.host.wrapper.internal.taskGateWay;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Names a gateway engine binding by the engine's class.
 */
@Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface GateWayEngineName {
    Class<?> value();
}
