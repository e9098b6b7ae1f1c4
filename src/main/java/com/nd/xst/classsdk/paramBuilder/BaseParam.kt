/*
 * Base for request parameters that carry a public, mutable force flag, which is false unless a
 * subclass passes a value.
 */
package com.nd.xst.classsdk.paramBuilder

/**
 * Description : 基础参数
 */
abstract class BaseParam {
    var force: Boolean = false

    /**
     * XSTClassListParam passes its needForce argument here, which defaults to false.
     */
    protected constructor(force: Boolean) {
        this.force = force
    }

    constructor()
}
