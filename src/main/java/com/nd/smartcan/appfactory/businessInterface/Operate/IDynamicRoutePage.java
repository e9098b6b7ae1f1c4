package com.nd.smartcan.appfactory.businessInterface.Operate;

import android.app.Application;

import com.nd.smartcan.appfactory.vm.PageUri;

/**
 * A page routing agent that the config may name (page_routing_agent_provider_a_class): it may send an address
 * elsewhere, or answer null to keep it.
 */
public interface IDynamicRoutePage {
    PageUri getPageRoute(Application application, PageUri pageUri, String pageParam);
}
