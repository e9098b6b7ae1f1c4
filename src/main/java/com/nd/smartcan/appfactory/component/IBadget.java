package com.nd.smartcan.appfactory.component;

/**
 * A component whose pages' tabs show badges: it answers a badge's status and takes listeners of its changes.
 */
public interface IBadget {
    BadgetStatus queryBadget(String id);

    void registerBadgetChange(String id, IBadgetChangeListener listener);

    void unRegisterBadgetChange(String id, IBadgetChangeListener listener);
}
