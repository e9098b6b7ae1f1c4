/*
 * Publishes, under one provider name, a JSON array that describes the two receiver entry pages.
 * Each entry holds a title string resource id and a cmp URI whose page segment ReceiverComponent
 * resolves to an activity. The key passed to getString is ignored, the numeric getters return null
 * and updates are ignored.
 */
package com.nd.erp.receiver;

import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *  提供组件页面入口数据：组选择页和自定义组选择页。
 */
public class ReceiverDataProvider extends KvDataProviderBase {

    //Provider名称
    public static final String PROVIDER_NAME = "com.nd.erp.groupselect";
    @Override
    public String getString(String s) {


        // A new array is built on each call; if a put throws, the trace is printed and whatever
        // entries were already added are returned, possibly "[]".
        JSONArray newInfoArr = new JSONArray();

        try {
            JSONObject newsEntry = new JSONObject();
            newsEntry.put("titleResId", R.string.receiver_group_page_name);
            newsEntry.put("cmp", String.format(Locale.getDefault(), "cmp://com.nd.erp.receiver/%s", "groupPage"));
            newInfoArr.put(0, newsEntry);

            JSONObject groupEntry = new JSONObject();
            groupEntry.put("titleResId", R.string.receiver_group_custom_page_name);
            groupEntry.put("cmp", String.format(Locale.getDefault(), "cmp://com.nd.erp.receiver/%s", "customGroupPage"));
            newInfoArr.put(1, groupEntry);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return newInfoArr.toString();
    }

    @Override
    public String getProviderName() {
        return PROVIDER_NAME;
    }

    @Override
    public List<String> getProviderFilter() {
        // The filter holds only the provider name, so the provider answers just that key.
        List<String> filterList = new ArrayList<>();
        filterList.add(PROVIDER_NAME);
        return filterList;
    }

    @Override
    public void upDate(String key, String value) {

    }

    @Override
    public void upDate(Map<String, String> map) {

    }

    @Override
    public Long getLong(String s) throws NumberFormatException {
        return null;
    }

    @Override
    public Float getFloat(String s) throws NumberFormatException {
        return null;
    }

    @Override
    public Integer getInt(String s) throws NumberFormatException {
        return null;
    }

}
