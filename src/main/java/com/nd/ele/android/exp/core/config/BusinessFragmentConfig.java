/*
 * Describes an optional business fragment for a container: its class and its parameters.
 * StandardAnalyseContainerActivity creates the class through its public no-argument constructor
 * and passes the params to it as a serializable argument under the key "config". Either field may
 * be left null; a null class means no fragment is added.
 */
package com.nd.ele.android.exp.core.config;

import com.nd.ele.android.exp.core.base.BaseCoreBusinessFragment;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 描述:业务配置，在这里可以配置业务界面，以及参数
 */
public class BusinessFragmentConfig {

    //业务Fragment类
    private Class<? extends BaseCoreBusinessFragment> businessFragmentClass;

    //业务Fragment的参数，参数放在这里得考虑能否序列化
    private MapScriptable fragmentParams;

    public BusinessFragmentConfig() {
    }

    public BusinessFragmentConfig(Class<? extends BaseCoreBusinessFragment> businessFragmentClass) {
        this.businessFragmentClass = businessFragmentClass;
    }

    /**
     * The params object is stored as given, without copying, so later changes to it show up in
     * this config.
     */
    public BusinessFragmentConfig(Class<? extends BaseCoreBusinessFragment> businessFragmentClass,
                                  MapScriptable fragmentParams) {
        this.businessFragmentClass = businessFragmentClass;
        this.fragmentParams = fragmentParams;
    }

    public Class<? extends BaseCoreBusinessFragment> getBusinessFragmentClass() {
        return businessFragmentClass;
    }

    public void setBusinessFragmentClass(Class<? extends BaseCoreBusinessFragment>
                                                 businessFragmentClass) {
        this.businessFragmentClass = businessFragmentClass;
    }

    public MapScriptable getFragmentParams() {
        return fragmentParams;
    }

    public void setFragmentParams(MapScriptable fragmentParams) {
        this.fragmentParams = fragmentParams;
    }
}
