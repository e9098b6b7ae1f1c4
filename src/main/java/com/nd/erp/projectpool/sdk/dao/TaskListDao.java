/*
 * Fetches a user's affair lists from a separate office-affairs host, not the project pool host.
 * getNewTodoAffairs picks the list by type through pageParam. It passes user id, keyword, filter
 * and order in a map whose keys match the ${...} placeholders in the URL.
 */
package com.nd.erp.projectpool.sdk.dao;

import com.nd.brametra.common.sdk.property.CloudConfigManager;
import com.nd.erp.projectpool.sdk.dao.resp.AffairRootBean;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;

public class TaskListDao extends RestDao<Object> {

    public AffairRootBean getNewTodoAffairs(String uuid, String search, String filter, String orderby,int type) throws DaoException {
        StringBuilder urlBuilder=new StringBuilder(getResourceUri());

        urlBuilder.append("v1.0/users/${user_id}/");
        // the sign list is not under "affairs/"
        if(type!=5){
            urlBuilder.append("affairs/");
        }
        urlBuilder.append(pageParam(type)).append("?keyword=${keyword}&$limit=99999&$count=true&$filter=${filter}&$orderby=${orderby}");
        HashMap<String, Object> map=new HashMap<>();
        map.put("user_id",uuid);
        map.put("keyword",search);
        map.put("filter",filter);
        map.put("orderby",orderby);
        return this.get(urlBuilder.toString(), map, AffairRootBean.class);
    }


    @Override
    protected String getResourceUri() {
        return CloudConfigManager.getInstance().getServiceProperty("com.nd.erp.todo", "cloud_office_affairs_host", "http://cloud-office-affairs-api.example/");
    }


    String pageParam(int type){
        return type==0?"todo_list": type==1 ?"finished_page":
                type==2?"created_page":type==3?"cc_list":
                        type==4?"attention_list":type==5?"sign_list":"";
    }
}
