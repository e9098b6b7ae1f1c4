/*
 * Looks up a person's mobile number for a key-value provider framework. getString sends the key as
 * the sperson parameter to an ERP ajax endpoint, along with a computed sid signature, and wraps
 * the reply in a PhoneProviderData JSON string. An empty key, a null reply and any exception each
 * still return JSON with phoneNum and errorMsg set, so getString never returns null. The other
 * getters and the update methods are no-ops.
 */
package com.erp.android.provider;

import android.text.TextUtils;
import android.util.Log;

import com.erp.android.entity.EnGetMobile;
import com.erp.android.entity.PhoneProviderData;
import com.erp.android.utils.ErpUtils;
import com.google.gson.Gson;
import com.nd.brametra.common.sdk.loghepler.CloudLogger;
import com.nd.brametra.library.config.environmentConfig.CloudConfigManager;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nd.erp.android.common.BizJSONRequest;
import nd.erp.android.util.net.HttpParams;

import rx.Subscription;

public class PersonPhoneProvider extends KvDataProviderBase {

    private Subscription mSubscription;
    // 根据OA帐号获取手机号码
    private static final String PROVIDER_PHONE_NAME = "com.nd.erp.phone.provider";
    private static final String PROVIDER_PHONE_FILTER = "com.nd.erp.phone.filter";

    @Override
    public List<String> getProviderFilter() {
        List<String> providerFilter = new ArrayList<>();
        //设置提供者Filter
        providerFilter.add(PROVIDER_PHONE_FILTER);
        return providerFilter;
    }

    @Override
    public String getString(String key) {
        // One Gson and one result object serve all return paths below; only the fields that get
        // set differ.
        PhoneProviderData phoneProviderData = new PhoneProviderData();
        Gson gson = new Gson();
        // An empty or null key stops before any network work and returns an empty phone number
        // with an error message.
        if (TextUtils.isEmpty(key)) {
            phoneProviderData.setPhoneNum("");
            phoneProviderData.setErrorMsg("key 为空");
            return gson.toJson(phoneProviderData);
        }
        String urlErp = CloudConfigManager.getInstance().getIoa() + "ajax/a0_frmajaxFor91U.aspx?action=GetPersonMobile";
        try {
            HttpParams httpParams = new HttpParams();
            //计算sid签名
            String sid = ErpUtils.getAuthHeader("GET", urlErp);
            httpParams.add("sid", sid);
            httpParams.add("sperson", key);
            //返回json对象
            EnGetMobile result = BizJSONRequest.sendForEntity(urlErp, httpParams, EnGetMobile.class);

            if(result != null){
                phoneProviderData.setPhoneNum(result.getMobile());
                phoneProviderData.setErrorMsg(result.getMsg());
            }else{
                phoneProviderData.setPhoneNum("");
                phoneProviderData.setErrorMsg("返回数据为空");
            }

        } catch (Exception e) {
            // Any failure from signing through parsing lands here; it is logged, and the exception
            // message becomes errorMsg with an empty phone number.
            CloudLogger.e("getUserPhoneNubmerEvent", "[getUserPhoneNubmerEvent]" + Log.getStackTraceString(e));
            phoneProviderData.setPhoneNum("");
            phoneProviderData.setErrorMsg(e.getMessage());
            e.printStackTrace();
        }

        return gson.toJson(phoneProviderData) ;
    }

    @Override
    public void upDate(String key, String value) {

    }

    @Override
    public void upDate(Map<String, String> map) {

    }

    @Override
    public Float getFloat(String key) throws NumberFormatException {
        return null;
    }

    @Override
    public Integer getInt(String key) throws NumberFormatException {
        return null;
    }

    @Override
    public Long getLong(String key) throws NumberFormatException {
        return null;
    }

    @Override
    public String getProviderName() {
        return PROVIDER_PHONE_NAME;
    }
}
