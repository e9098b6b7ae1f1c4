package com.nd.sdp.replugin.host.wrapper.internal;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Qualifies the bindings of the plugin-loading graph (PluginLoadModule).
 */
@Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface PluginLoad {
}
