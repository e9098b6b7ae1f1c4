/*
 * Decides which light components need downloading and records the server's versions locally.
 * beginCheckVersion asks SystemLightUpdatePolicy whether to contact the server. If it should,
 * getOnlineComponentList fetches the server's two component lists, merges them, and compares each
 * entry with the LightComponentList held by LightAppFactory. It adds or updates local entries,
 * flags them needUpdate, and collapses the result to one entry per componentId through
 * removeComponentDuplicates. With no componentId the caller gets that server-derived list; with
 * one, the flagged rows for that id are read back from the database instead.
 */
package com.nd.smartcan.appfactory.script.hotfix.Utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.script.hotfix.LightAppFactory;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponent;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightServeBean;
import com.nd.smartcan.appfactory.script.security.SecurityUtils;
import com.nd.smartcan.appfactory.utils.lightAppLog.LightAppLog;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.core.restful.ClientResource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class LightUpdateCheckHelper{
    private static final String TAG = "LightUpdateCheckHelper";

    private static volatile LightUpdateCheckHelper mInstance;

    /**
     * Double-checked singleton: the volatile field plus the second null test inside the class lock
     * make concurrent first calls create a single instance.
     */
    public static LightUpdateCheckHelper getInstance()
    {
        if (mInstance == null){
            synchronized (LightUpdateCheckHelper.class){
                if (mInstance == null) {
                    mInstance = new LightUpdateCheckHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * 检测所有轻应用的更新
     */
    public List<LightComponent> beginCheckVersion(Context context,boolean isForce){
        Log.w(TAG,"beginCheckVersion 触发检查更新，不下载");
        return beginCheckVersion(context,isForce,null);
    }

    /**
     * 检测一个轻应用的更新
     */
    public List<LightComponent> beginCheckVersion(Context context,boolean isForce,String componentId){
        List<LightComponent> updateList = new ArrayList<>();
        long uid = AppFactory.instance().getUid();
        // isForce is passed to the policy, which decides whether this call contacts the server at
        // all; when it does not, updateList stays empty.
        SystemLightUpdatePolicy policy = new SystemLightUpdatePolicy(context);
        if(policy.needServerCheck(isForce)){
            Log.i(TAG,"需请求服务端数据");
            updateList = getOnlineComponentList(uid);
            if((updateList==null)||updateList.size()==0)
                Log.i(TAG,"服务端没有需更新的组件");
        }else{
            Log.i(TAG,"无需请求服务端数据");
        }

        // Whole-app check: the list is returned without downloading anything. A null or empty
        // componentId takes this branch.
        if(TextUtils.isEmpty(componentId)){
            Log.i(TAG,"全量检查结束，返回服务端需要更新的组件列表---此处无需下载");
            return updateList;
        }else{
            Log.i(TAG,"查询组件 "+componentId+" 是否有需要下载更新的数据");

            // The server list is not filtered here. The database is queried for this id instead,
            // so entries flagged needUpdate by this or an earlier check are returned even when the
            // server was not contacted.
            List<LightComponent> downloadList = LightAppFactory.getInstance().getLightComponentList().getNeedDownLoadComponents(componentId);
            if((downloadList==null)||downloadList.size()==0){
                Log.w(TAG,componentId+"组件无新版本，无需下载");
            }
            return downloadList;
        }
    }


    /*
    请求服务端数据，对比服务端与本地缓存，更新本地缓存中组件数据
     */
    public List<LightComponent> getOnlineComponentList(long uid) {
        List<LightComponent> updateList = new ArrayList<>();

        String serverUrl;
        try {
            String packageName = LightUpdateParamsUtils.getPackageName();
            int version = LightUpdateParamsUtils.getVersionCode(packageName);

            serverUrl = LightUpdateParamsUtils.getLightAppServerUrl(packageName, version, uid);
            // An empty URL ends the check with an empty list before any request is made.
            if (TextUtils.isEmpty(serverUrl)) {
                return updateList;
            }

            Map<String, Object> options = new HashMap<>();
            //请求时附加参数 _maf_no_authorization
            options.put("_maf_no_authorization", true);
            ClientResource clientResource = new ClientResource(serverUrl);
            clientResource.setOptions(options);

            String response = clientResource.get();

            JSONObject json = new JSONObject(response);
            // cs_url is required: a missing key throws JSONException, which the outer catch
            // handles, and the still-empty updateList is returned. dynamic_cs_url is optional, and
            // a failure there only leaves jsonDynamicStr empty.
            String jsonStr = SecurityUtils.loadJson(json.getString("cs_url"));
            String jsonDynamicStr = "";
            try {
                jsonDynamicStr = SecurityUtils.loadJson(json.getString("dynamic_cs_url"));
            }catch(Exception e){
                Log.e(TAG,"getOnlineComponentList 获取dynamic_cs_url异常： "+ e.getMessage());
            }
            Log.d(TAG,"serverUrl = " + serverUrl);
            List<LightServeBean> csList = new ArrayList<>();
            List<LightServeBean>  dynamicCsList = new ArrayList<>();
            List<LightServeBean> onlineList = new ArrayList<>();

            if (!TextUtils.isEmpty(jsonStr)){
                csList = JsonUtils.json2list(jsonStr, LightServeBean.class);
            }
            if (!TextUtils.isEmpty(jsonDynamicStr)){
                dynamicCsList = JsonUtils.json2list(jsonDynamicStr, LightServeBean.class);
            }



            // If both lists are empty the method returns early. If only one is non-empty it is
            // taken as is. If both are non-empty they are merged by componentId with cs_url
            // winning: cs ids a, b and dynamic ids b, c give a and b from cs_url plus c from
            // dynamic_cs_url.
            if(isListEmpty(csList) && isListEmpty(dynamicCsList)){
                Log.w(TAG,"服务端下发的cs_url,dynamic_cs_url数据都为空，无需转换");
                return updateList;
            }else {
                if(!isListEmpty(csList) && isListEmpty(dynamicCsList)){
                    onlineList.addAll(csList);
                    Log.i(TAG,"服务端下发的dynamic_cs_url数据为空,只取cs_url数据");
                }else if(isListEmpty(csList) && !isListEmpty(dynamicCsList)){
                    onlineList.addAll(dynamicCsList);
                    Log.i(TAG,"服务端下发的cs_url数据为空,只取dynamic_cs_url数据");
                }else {  //两个列表都不为空，取并集
                    Log.i(TAG,"服务端下发的dynamic_cs_url，cs_url数据都不为空,合并数据，取并集");
                    onlineList.addAll(csList);
                    // Duplicate ids inside cs_url itself are kept; only dynamic entries whose id
                    // already appears in cs_url are dropped. Type is not part of this key.
                    List<String> componentIdList = new ArrayList<>();
                    for (LightServeBean bean:csList
                         ) {
                        componentIdList.add(bean.getComponentId());
                    }
                    for (LightServeBean bean:dynamicCsList
                            ) {
                        if(!componentIdList.contains(bean.getComponentId())){
                            onlineList.add(bean);
                        }
                    }
                }
            }

            LightComponentList lightComponentList = LightAppFactory.getInstance().getLightComponentList();
            Log.i(TAG,"对比服务端数据与本地数据，新增或者更新本地数据");
            for (LightServeBean bean : onlineList) {
                String componentId = bean.getComponentId();
                String type = bean.getComponentType();
                int t = LightComponent.getType(type);
                long createTime = bean.getUpdateTime();

                LightComponent oldLightComponent = lightComponentList.getItem(componentId, t);                 //本地数据

                //服务端出现要求新增类型为rn的组件，暂不处理
                if (null == oldLightComponent && t == 1) {
                    Log.i(TAG,"有新增类型为 RN的组件，暂不处理，过滤");
                    continue;
                }

                //已有版本相对较新
                if ((null != oldLightComponent) && !oldLightComponent.isDirty() && (oldLightComponent.getCreateTime()> createTime||oldLightComponent.getCreateTime()==createTime) &&
                        oldLightComponent.getLocation() != LightComponent.Location.ONLINE) {
                    Log.i(TAG,oldLightComponent.getComponentId()+"的版本不需要更新,版本时间: "+oldLightComponent.getCreateTime());
                    LightAppLog.i(oldLightComponent.getComponentId()+"的版本不需要更新,版本时间: "+oldLightComponent.getCreateTime());

                    continue;
                } else if (null != oldLightComponent) {
                    Log.i(TAG,oldLightComponent.getComponentId()+"是否被篡改: "+oldLightComponent.isDirty());
                }

                boolean isAdded = false;
                LightComponent newLightComponent;
                // A new record starts in the ONLINE location with pathTime set to the server time.
                // An existing record is changed in place, so the object already held in the memory
                // list is the one modified.
                if (null == oldLightComponent) {
                    newLightComponent = new LightComponent();
                    newLightComponent.setType(t);
                    newLightComponent.setComponentId(componentId);
                    newLightComponent.setLocation(LightComponent.Location.ONLINE);
                    newLightComponent.setPathTime(createTime);
                    isAdded = true;
                } else {
                    newLightComponent = oldLightComponent;
                }
                newLightComponent.setDirty(false);
                newLightComponent.setCreateTime(createTime);
                newLightComponent.setHost(bean.getHost());
                // needUpdate true is the flag getNeedDownLoadComponents later selects on.
                newLightComponent.setNeedUpdate(true);
                newLightComponent.setVersionUrl(bean.getVersionUrl());

                // 写入数据库与内存列表
                if (isAdded) {
                    LightAppFactory.getInstance().getLightComponentList().add(newLightComponent);
                    Log.i(TAG,"新增组件："+componentId);
                } else {
                    LightAppFactory.getInstance().getLightComponentList().updateWithItem(newLightComponent);
                    Log.i(TAG,"修改组件："+componentId);
                }

                //有版本迭代，需下载
                updateList.add(newLightComponent);
            }
            //筛选重复数据
            return removeComponentDuplicates(updateList);
        } catch (Exception e) {
            Log.e(TAG, "getOnlineComponentList Exception e " + e.getMessage());
        }
        return updateList;
    }
    private boolean isListEmpty(List list){
        return list==null||list.isEmpty();
    }
    /**
     * 筛选相同componentId组件版本信息，只取最新componentId
     * @param oldList
     * @return 去重后的组件列表
     */
    public List<LightComponent> removeComponentDuplicates(List<LightComponent> oldList){
        List<LightComponent> newList;

        // Null and single-element lists are returned as given, not copied.
        if((oldList==null)||(oldList.size()<=1)){
            return oldList;
        }

        Map<String,LightComponent> map = new HashMap<>();

        for (LightComponent item:oldList
                ) {
            String key = item.getComponentId();
            if(!map.containsKey(key)){
                map.put(key,item);
            }else{
                LightComponent oldLightComponent = map.get(key);
                // Because of >=, the later of two equal times wins: for items A(100), B, A(100),
                // the third is kept for A. The result is built from map.values(), so input order
                // is not kept.
                if(item.getCreateTime()>=oldLightComponent.getCreateTime()){
                    map.put(key,item);
                }
            }
        }
        newList = new ArrayList<>(map.values());
        return newList;
    }

}
