package com.nd.android.xst.config

/**
 * Marks the config members that keep their names (the config's parsers and fields).
 */
@Retention(AnnotationRetention.BINARY)
annotation class Protect
