/*
 * Reports whether optional platform components are installed. Each public check passes one fixed
 * component id to a single private helper, which asks the AppFactory component registry.
 */
package com.nd.hy.android.e.train.certification.library.sdp.helper;

import com.nd.smartcan.appfactory.AppFactory;

public class ComponentHelper {

    public static boolean isFeedbackComponentExist() {
        return isComponentExist("com.nd.sdp.component.elearning-feedback-comp");
    }

    public static boolean isEleShareComponentExist() {
        return isComponentExist("com.nd.sdp.component.elearning-share");
    }

    public static boolean isCollectionComponentExist() {
        return isComponentExist("com.nd.sdp.component.e101-collection");
    }

    public static boolean isEnrollComponentExist() {
        return isComponentExist("com.nd.sdp.component.elearn-enroll");
    }

    public static boolean isPayComponentExist() {
        return isComponentExist("com.nd.sdp.component.ele-pay-component");
    }

    /**
     * The result is whatever componentExist returns for the id. Nothing is cached, so every call
     * queries the registry again.
     */
    private static boolean isComponentExist(String componentId) {
        return AppFactory.instance().getIApfComponent().componentExist(componentId);
    }

}
