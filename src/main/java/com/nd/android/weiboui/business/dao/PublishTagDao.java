/*
 * Stores the visibility permission and forbid lists, each a list of lists of Long, as JSON strings
 * in shared preferences. updateCache serialises them with JsonUtils under one of two keys chosen
 * by bPermission. getCache reads the same key back and parses it through a shared static
 * ObjectMapper.
 */
package com.nd.android.weiboui.business.dao;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.android.weiboui.utils.weibo.WeiboSpHelper;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.language.JsonUtils;

import java.io.IOException;
import java.util.List;

public class PublishTagDao {
    /**
     * A single mapper is shared by all instances for parsing.
     */
    private static ObjectMapper objectMapper = new ObjectMapper();

    public void updateCache(List<List<Long>> datas,boolean bPermission) {
        try {
            // bPermission true writes the permission key and false the forbid key; getCache must
            // be called with the same flag to read the list back.
            if(bPermission)
                WeiboSpHelper.saveStringPreference(AppFactory.instance().getApplicationContext(), "microblog_visibility_permission_new", true, JsonUtils.list2jsonStr(datas));
            else
                WeiboSpHelper.saveStringPreference(AppFactory.instance().getApplicationContext(), "microblog_visibility_forbid_new", true, JsonUtils.list2jsonStr(datas));
        } catch (IOException e) {
            // A serialisation failure is only printed, and the stored value is left as it was.
            e.printStackTrace();
        }
    }

    public List<List<Long>> getCache(boolean bPermission){
        try {
            if(bPermission){
                return readValue(WeiboSpHelper.getStringPreference(AppFactory.instance().getApplicationContext(), "microblog_visibility_permission_new", true),
                        new TypeReference<List<List<Long>>>(){});
            }
            else{
                return readValue(WeiboSpHelper.getStringPreference(AppFactory.instance().getApplicationContext(), "microblog_visibility_forbid_new", true),
                        new TypeReference<List<List<Long>>>(){});
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // null means there is no usable cache, either because reading failed or because readValue
        // could not parse the stored value.
        return null;
    }

    private static <T> T readValue(String json, TypeReference<T> valueTypeRef) {
        try {
            // Any parse failure, including a missing stored string, yields null instead of an
            // exception.
            return objectMapper.readValue(json, valueTypeRef);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
