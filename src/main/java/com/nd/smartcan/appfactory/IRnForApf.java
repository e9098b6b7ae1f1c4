package com.nd.smartcan.appfactory;

/**
 * The React Native bridge that the host hands AppFactory when the app carries one (ClassDelegate looks for
 * com.nd.smartcan.appfactory.rn.impl.RnForApfImp).
 */
public interface IRnForApf {
}
