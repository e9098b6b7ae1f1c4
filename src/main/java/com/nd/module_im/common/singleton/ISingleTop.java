package com.nd.module_im.common.singleton;

/**
 * A page of which one is kept a conversation: opening it again closes the pages above the one already open
 * (ActivityStackManager).
 */
public interface ISingleTop {
    boolean isSingleTop();
}
