/*
 * Handles the im_function_switch event by toggling IM interception. A state of 1 starts
 * interception and 0 stops it. A missing key or any other number leaves the state unchanged, and
 * an empty map is returned in every case.
 */
package com.nd.module_im.common.interceptor;

import android.content.Context;

import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_Base;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 监听im开关事件
 */

public class ReceiveEvent_IMSwitch extends ReceiveEvent_Base{

    private static final String EVENT_IM_SWITCH_FUNCTION = "im_function_switch";
    private static final String HANDLE_IM_SWITCH_FUNCTION = "handSwitchFunction";

    private static final String EVENT_IM_SWITCH_FUNCTION_KEY_STATE = "state";

    public ReceiveEvent_IMSwitch(){
        super(EVENT_IM_SWITCH_FUNCTION, HANDLE_IM_SWITCH_FUNCTION, true);
    }

    @Override
    public MapScriptable onRecieveEvent(Context context, MapScriptable param) {
        return handSwitchFunction(context, param);
    }

    @Override
    public boolean isCanIgnoreIntercepted() {
        // The switch event has to be handled even while IM is intercepted, because it is the way
        // to stop interception.
        return true;
    }

    public MapScriptable handSwitchFunction(Context context, MapScriptable param){
        if (param.containsKey(EVENT_IM_SWITCH_FUNCTION_KEY_STATE)){
            // The value must be an Integer: any other type throws ClassCastException, and null
            // throws NullPointerException on unboxing.
            int intercept = (Integer) param.get(EVENT_IM_SWITCH_FUNCTION_KEY_STATE);
            if(intercept == 1){
            //start
                IMInterceptorManager.INSTANCE.startIntercepted(context);
            }else if(intercept == 0){
            //stop
                IMInterceptorManager.INSTANCE.stopIntercepted(context);
            }
        }
        return new MapScriptable();
    }
}
