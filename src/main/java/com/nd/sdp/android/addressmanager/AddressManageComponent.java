/*
 * Plugs the address manager into the app factory. On init it points the address SDK at the host
 * from the component's service config, and after init it subscribes to the default-address event.
 * It routes cmp page URIs to the address list or add-address screens. Business type and country
 * are passed through static setters on Constants and Contants, which goPage, goPageForResult and
 * receiveEvent set before starting a screen or querying the service. The default-address event is
 * answered synchronously with a map of consignee fields and an error code.
 */
package com.nd.sdp.android.addressmanager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.android.addressmanager.activity.AddingAddressActivity;
import com.nd.sdp.android.addressmanager.activity.MyAddressListActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.datalayer.manager.SdkManager;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social.trade.sdk.address.AddressSdkManager;
import com.nd.social.trade.sdk.address.Contants;
import com.nd.social.trade.sdk.address.IAddressConfig;
import com.nd.social.trade.sdk.address.bean.Address;
import com.nd.social.trade.sdk.address.bean.ParamObj;
import com.nd.social.trade.sdk.address.service.IAddressService;
import com.nd.social.trade.sdk.address.service.impl.AddressService;

import java.util.HashMap;
import java.util.Map;

public class AddressManageComponent extends ComponentBase {

    /**
     * Only page URIs with this protocol are handled; any other is ignored, or answered with null
     * in getPage.
     */
    private static final String PAGE_PROTOCAL = "cmp";

    @Override
    public void afterInit() {
        super.afterInit();
        // This literal has the same value as EVENT_CHECK_CRUSH_STATUS_REQUEST_METHOD_NAME, the
        // name that receiveEvent checks against.
        AppFactory.instance().registerEvent(SdkManager.sharedManager().getApp(), Constants.EVENT_DEFAULT_ADDRESS_REQUEST
                , Constants.COMPONENT_ID, "getDefaultAddress", true);
    }

    @Override
    public void onInit() {
        // The host is set twice: here as a URL string with a trailing slash, and in initAPI as the
        // raw property through the config object.
        AddressSdkManager.getInstance().setHost_url(getServerUrl(Constants.SEVER_HOST));
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        if (configManager != null) {
            initAPI(configManager.getServiceBean(Constants.COMPONENT_ID));
        }
    }

    /**
     * Returns null for an empty key or an absent property, and an empty string when there is no
     * config manager or service bean. Otherwise it returns the property with a slash appended if
     * missing, so x becomes x/.
     */
    private String getServerUrl(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        String unit = "";
        String serverKey = key;

        IConfigManager configManager = AppFactory.instance().getConfigManager();
        if (configManager != null) {
            IConfigBean serviceBean = configManager.getServiceBean(Constants.COMPONENT_ID);
            if (serviceBean != null) {
                unit = serviceBean.getProperty(serverKey, null);
                if (!TextUtils.isEmpty(unit) && !unit.endsWith("/")) {
                    unit += "/";
                }
            } else {
                Log.e("GuardComponent","++++can not find the key:"+key);
            }

        }
        return unit;
    }

    /**
     * The anonymous config reads the property from the captured bean on each call, and gives null
     * when onInit found no bean.
     */
    private void initAPI(final IConfigBean configBean) {
        AddressSdkManager.getInstance().init(new IAddressConfig() {
            @Override
            public String getAddressUri() {
                String serverKey = Constants.SEVER_HOST;
                return configBean == null ? null : configBean.getProperty(serverKey, null);
            }
        });
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void goPage(Context context, PageUri pageUri) {

        if (pageUri != null && pageUri.getProtocol().equals(PAGE_PROTOCAL)) {
            String className = pageUri.getPageName();
            Map<String, String> param = pageUri.getParam();
            // Only the MyAddress page is opened; any other page name does nothing.
            if ("MyAddress".equals(className)) {
                Intent intent = new Intent(context, MyAddressListActivity.class);
                //业务类型
                String bizType = param.get(Constants.BIZ_TYPE);
                String country = param.get(Constants.COUNTRY);
                // A missing business type falls back to auction, while the country is stored as
                // given, even when null.
                if (TextUtils.isEmpty(bizType)) {
                    Constants.setBizTypeVaule("auction");
                } else {
                    Constants.setBizTypeVaule(bizType);
                }
                Contants.setContryValue(country);

                // The intent carries no extras; the values above pass on only as static state, so
                // they are set before the start.
                context.startActivity(intent);
            }

        }
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // Returns a wrapper only for the cmp protocol with the MyAddress page, and null otherwise.
        if (pageUri != null && pageUri.getProtocol().equals(PAGE_PROTOCAL)) {
            String className = pageUri.getPageName();
            if ("MyAddress".equals(className)) {
                return getPageWrapper(pageUri);
            }
        }
        return null;
    }

    private PageWrapper getPageWrapper(PageUri pageUri) {
        // 返回页面内容
        PageWrapper wrapper = new PageWrapper(MyAddressListActivity.class.getName(), pageUri);
        // Tags the wrapped list page with the first-grade page key and value from Constants.
        wrapper.setParam(Constants.FIRST_GRADE_PAGE_KEY, Constants.FIRST_GRADE_PAGE_VALUE);
        return wrapper;
    }

    @Override
    protected MapScriptable receiveEvent(Context context,String eventName, MapScriptable parameter) {

        // Calls the address service directly on the caller's thread. Unlike goPage, a null
        // business type is stored as is, not replaced by auction.
        if (Constants.EVENT_CHECK_CRUSH_STATUS_REQUEST_METHOD_NAME.equals(eventName) && parameter!=null) {
            IAddressService addressService = new AddressService();
            try {
                // These casts throw ClassCastException for non-string values, and the DaoException
                // handler does not catch it.
                String bizType = (String) parameter.get(Constants.BIZ_TYPE);
                String country = (String) parameter.get(Constants.COUNTRY);
                Constants.setBizTypeVaule(bizType);
                Contants.setContryValue(country);
                ParamObj paramObj = new ParamObj();
                paramObj.setBizTypeVaule(Constants.getBizTypeVaule());
                Address addressBean = addressService.getDefaultAddressDetail(paramObj);
                if (addressBean != null) {
                    StringBuilder addressStr = new StringBuilder(128);
                    Map<String, Object> map = new HashMap<>();
                    // The address text joins the three area names and the street address with no
                    // separator, so A, B, C and D give ABCD.
                    addressStr.append(addressBean.getArea_name1()).
                            append(addressBean.getArea_name2()).
                            append(addressBean.getArea_name3()).
                            append(addressBean.getAddress());
                    map.put(Constants.CONSIGNEE, addressBean.getConsignee());
                    map.put(Constants.MOBILE, addressBean.getMobile());
                    map.put(Constants.ADDRESS, addressStr.toString());
                    map.put(Constants.ADDRESS_ID, addressBean.getId());

                    MapScriptable mapScriptable = new MapScriptable();
                    mapScriptable.put(Constants.CONSIGNEE_INFO_SELECTED, map);
                    mapScriptable.put(Constants.ERROR_CODE, String.valueOf(200));
                    return mapScriptable;
                } else {
                    // When there is no default address the code is still 200, only without the
                    // consignee map.
                    MapScriptable mapScriptable = new MapScriptable();
                    mapScriptable.put(Constants.ERROR_CODE, String.valueOf(200));
                    return mapScriptable;
                }

            } catch (DaoException e) {
                // A data-access failure reports code 250 with a localized message from resources.
                MapScriptable mapScriptable = new MapScriptable();
                mapScriptable.put(Constants.ERROR_CODE, "250");
                mapScriptable.put(Constants.ERROR_MESSAGE, context.getResources().getString(R.string.addrmgr_event_return_message));
                return mapScriptable;
            }

        }
        // Any other event, or a null parameter, goes to the base class.
        return super.receiveEvent(context,eventName, parameter);
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {

        // Both business type and country must be non-empty; otherwise it returns without starting
        // a screen or calling the listener.
        if (pageUri != null && pageUri.getProtocol().equals(PAGE_PROTOCAL)) {

            Map<String, String> param = pageUri.getParam();
            String bizType = param.get(Constants.BIZ_TYPE);
            String country = param.get(Constants.COUNTRY);
            if (TextUtils.isEmpty(bizType) || TextUtils.isEmpty(country)) {
                return;
            }

            String methodName = pageUri.getPageName();
            // getDefaultAddress opens the address list for a result, addDefaultAddress opens the
            // add-address screen directly, and any other page name does nothing.
            if (Constants.EVENT_CHECK_CRUSH_STATUS_REQUEST_METHOD_NAME.equals(methodName)) {
                Intent intent = new Intent(callBackListener.getActivityContext(), MyAddressListActivity.class);

                Constants.setBizTypeVaule(bizType);
                Contants.setContryValue(country);
                // The result comes back to the listener's activity under the listener's request
                // code.
                callBackListener.getActivityContext().startActivityForResult(intent, callBackListener.getRequestCode());
            } else if (Constants.EVENT_ADD_CRUSH_STATUS_REQUEST_METHOD_NAME.equals(methodName)) {

                Intent intent = new Intent(callBackListener.getActivityContext(), AddingAddressActivity.class);
                // Tells the add screen that it was started without the address list.
                intent.putExtra(Constants.ADD_ADDRESS_WITHOUT_LIST, true);

                Constants.setBizTypeVaule(bizType);
                Contants.setContryValue(country);
                callBackListener.getActivityContext().startActivityForResult(intent, callBackListener.getRequestCode());
            }
        }
    }
}
