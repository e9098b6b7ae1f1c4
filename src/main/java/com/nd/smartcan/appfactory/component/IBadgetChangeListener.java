package com.nd.smartcan.appfactory.component;

/**
 * Told of the changes of a component's badge (see {@link IBadget}); nothing in the build reports one yet.
 */
public interface IBadgetChangeListener {
}
