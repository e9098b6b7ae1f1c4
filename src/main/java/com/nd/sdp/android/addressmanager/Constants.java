/*
 * Shared string keys and request codes for intents, events, page wrappers and result maps, plus
 * one mutable static field holding the current business type.
 */
package com.nd.sdp.android.addressmanager;

/**
 * 常量列表
 */
public class Constants {

    /** 默认地址的请求参数对应method */
    public static final String EVENT_CHECK_CRUSH_STATUS_REQUEST_METHOD_NAME = "getDefaultAddress";
    /** 添加默认地址的请求参数对应method */
    public static final String EVENT_ADD_CRUSH_STATUS_REQUEST_METHOD_NAME = "addDefaultAddress";
    /**
     * Identifies this component for event registration and for the service-config lookup.
     */
    public static final String COMPONENT_ID = "com.nd.social.component.address-manage";
    // 服务器连接
    public static final String SEVER_HOST = "address_api_host";

    public static final String AREA_SHENG = "area.sheng";
    public static final String AREA_SHI = "area.shi";
    public static final String AREA_XIAN = "area.xian";
    public static final String SELECT_AREA_LEVEL = "select.area.level";
    public static final String SELECT_AREA_CODE = "select.area.code";
    public static final int SELECT_AREA_REQUEST_CODE = 11;//选择地址级别
    public static final int SELECT_ADDRESS_REQUEST_CODE = 10; //选择地址
    public static final String AREA_SELECTED_RESULT = "area.selected.result";
    /**
     * The key under which receiveEvent returns the consignee map, built from CONSIGNEE, MOBILE,
     * ADDRESS and ADDRESS_ID.
     */
    public static final String CONSIGNEE_INFO_SELECTED = "consignee.info.selected";
    public static final String CONSIGNEE_EDIT_MODE = "consignee.edit.mode";
    public static final String CONSIGNEE_EDIT_MODE_CONTENT = "consignee.edit.mode.content";
    public static final String ADD_ADDRESS_WITHOUT_LIST = "add.address.without.list";
    public static final String CONSIGNEE = "consignee";
    public static final String MOBILE = "mobile";
    public static final String ADDRESS = "address";
    public static final String ADDRESS_ID = "address.id";

    /**
     * Set as a parameter on the PageWrapper that getPage returns for the list screen.
     */
    public static final String FIRST_GRADE_PAGE_KEY = "my.page";
    public static final String FIRST_GRADE_PAGE_VALUE = "MyAddressListActivity.page";

    /**
     * receiveEvent puts 200 or 250 as strings under ERROR_CODE, and a message under ERROR_MESSAGE
     * only for 250.
     */
    public static final String ERROR_CODE = "error.code";
    public static final String ERROR_MESSAGE = "error.message";

    /** 默认地址请求的事件ID */
    public static final String EVENT_DEFAULT_ADDRESS_REQUEST = "address.manage.event.default.address.request";

    /** 删除地址请求的事件ID */
    public static final String EVENT_DELETE_ADDRESS_REQUEST = "address.manage.event.delete.address.request";
    /** 删除地址请求事件携带的参数，地址id */
    public static final String EVENT_DELETE_ADDRESS_ID = "address.manage.event.delete.address_id";
    //业务类型code
    public static final String BIZ_TYPE = "biz.type";
    //业务类型内容
    public static String bizTypeVaule;

    /**
     * Returns the process-wide business type; it is null until the first setBizTypeVaule call, and
     * each call replaces it for all callers.
     */
    public static String getBizTypeVaule() {
        return bizTypeVaule;
    }

    public static void setBizTypeVaule(String bizTypeVaule) {
        Constants.bizTypeVaule = bizTypeVaule;
    }
    //国家
    public static final String COUNTRY = "country";

}
