/*
 * Reports whether particular components are present in the app. Each public check passes one fixed
 * component id to a private helper, which asks the AppFactory singleton. No result is cached, so
 * every call queries AppFactory again.
 */
package com.nd.sdp.eval.exam.common.helper;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * 组件是否存在帮助类
 */

public class ComponentHelper {

    public static boolean isFeedbackComponentExist() {
        return isComponentExist("com.nd.sdp.component.elearning-feedback-comp");
    }

    public static boolean isEnrollComponentExist() {
        return isComponentExist("com.nd.sdp.component.elearn-enroll");
    }

    public static boolean isParticleExerciseMasterExist() {
        return isComponentExist("com.nd.sdp.courseware.courseware-exercise-master");
    }

    public static boolean isParticleExerciseWeaverExist() {
        return isComponentExist("com.nd.sdp.courseware.courseware-exercise-weaver");
    }

    /**
     * 用于判断证书组件是否下载
     *
     * @return 是否存在
     */
    public static boolean isCertComponentExist() {
        return isComponentExist("com.nd.sdp.component.ele-certificate");
    }

    /**
     * 是否存在支付组件
     *
     * @return true:存在 false:不存在
     */
    public static boolean isPayComponentExist() {
        return isComponentExist("com.nd.sdp.component.ele-pay-component");
    }

    public static boolean isQaComponentExist() {
        return isComponentExist("com.nd.sdp.component.ele-qa");
    }

    public static boolean isCollectionComponentExist() {
        return isComponentExist("com.nd.sdp.component.e101-collection");
    }

    /**
     * 判断3d虚拟人id对应的组件是否存在全量包中
     */
    public static boolean is3DCharacterComponentExist() {
        // This method takes no id argument and always checks the single fixed floating-character
        // id.
        return isComponentExist("com.nd.sdp.component.floating-character");
    }

    /**
     * All checks funnel through this method, so changing how presence is looked up means changing
     * only this one method. Each id string must match the component's registered name character
     * for character.
     */
    private static boolean isComponentExist(String componentName) {
        return AppFactory.instance().componentExist(componentName);
    }
}
