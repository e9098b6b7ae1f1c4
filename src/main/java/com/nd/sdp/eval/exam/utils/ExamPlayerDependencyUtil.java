/*
 * Reports whether the elearning-share component is registered with AppFactory, which the share
 * feature needs.
 */
package com.nd.sdp.eval.exam.utils;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * 检查某个功能依赖的前置组件是否集成，若未集成，则不能开放该功能
 */

public class ExamPlayerDependencyUtil {

    /**
     * eleShare依赖分享功能
     */
    public static boolean hasEleShareDependency(){
        if(AppFactory.instance().getComponent("com.nd.sdp.component.elearning-share")==null){
            return false;
        }

        return true;
    }
}
