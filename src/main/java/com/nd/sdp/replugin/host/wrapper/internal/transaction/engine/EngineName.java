package com.nd.sdp.replugin.host.wrapper.internal.transaction.engine;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Names a load engine binding by the engine's class.
 */
@Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface EngineName {
    Class<?> value();
}
