/*
 * Keeps an in-memory list of light components in step with a database table through the OrmDao
 * base. The constructor fills the list from a query on dirty = false. Lookups read that list,
 * while add, updateWithItem and clear change both the list and the table under one lock.
 * addDirtyItem writes the table only. getNeedDownLoadComponents, getAllComponentsFromDB and
 * getComponentFromDB go straight to the database, so their results can differ from the list.
 * updateComponent and updateComponents change the list only.
 */
package com.nd.smartcan.appfactory.script.hotfix.Utils;

import android.text.TextUtils;

import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponent;
import com.nd.smartcan.appfactory.utils.lightAppLog.LightAppLog;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.dao.OrmDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LightComponentList extends OrmDao<LightComponent, String> {
    /**
     * 本地文件列表
     */
    private List<LightComponent> mLightComponentList;
    /**
     * Lock shared by the methods that walk or change mLightComponentList, so a scan does not run
     * while another thread adds or removes entries.
     */
    private final Object mLock = new Object();
    private static final String TAG = LightComponentList.class.getSimpleName();

    public LightComponentList(){
        // retrieveData assigns the field itself and returns this, so getAllComponents here hands
        // back that same query result.
        mLightComponentList = retrieveData().getAllComponents();
    }

    private LightComponentList retrieveData() {
        mLightComponentList = query("dirty", false);
        return this;
    }

    public List<LightComponent> getAllComponents(){
        return mLightComponentList;
    }

    /**
     * Reads the database, not the list: rows for this id that are not dirty and are flagged
     * needUpdate, which LightUpdateCheckHelper.getOnlineComponentList sets before saving. Rows of
     * any type match.
     */
    public List<LightComponent> getNeedDownLoadComponents(String componentId){
        Map<String,Object> arguments = new HashMap<>();
        arguments.put("componentId",componentId);
        arguments.put("dirty",false);
        arguments.put("needUpdate",true);
        return query(arguments);
    }

    /**
     * 根据id 和 type 获取 component 对象
     */
    public LightComponent getItem(String componentId, int type) {
        if(TextUtils.isEmpty(componentId)){
            return null;
        }
        synchronized (mLock) {
            // Linear scan where the first entry matching both id and type wins, so one id stored
            // under two types is told apart by type.
            for (LightComponent item : mLightComponentList) {
                if (componentId.equals(item.getComponentId()) && type == item.getType()) {
                    return item;
                }
            }
            return null;
        }
    }
    public void updateWithItem( LightComponent newComponent) {
        synchronized (mLock) {
            LightComponent oldComponent = null;
            for (LightComponent item : mLightComponentList) {
                // An entry with the same id and type is replaced rather than duplicated. The new
                // object goes to the end of the list and is then written with update.
                if (item.getComponentId().equals(newComponent.getComponentId())&&item.getType()==newComponent.getType()) {
                    oldComponent = item;
                    break;
                }
            }
            if (oldComponent != null) {
                mLightComponentList.remove(oldComponent);
            }
            mLightComponentList.add(newComponent);
            update(newComponent);
            Logger.i(TAG,"此次更新：lightDB's componentId = "+newComponent.getComponentId());
            LightAppLog.i(TAG, "此次更新：lightDB's componentId = " + newComponent.getComponentId());
            LightAppLog.i(TAG,"更新成功");
            LightAppLog.commit();
        }
    }
    public void updateComponent(LightComponent oldComponent,LightComponent newComponent ) {
        synchronized (mLock) {
            // Removal relies on LightComponent's equals. The new item is added only if the old one
            // was found, and the database is not touched.
            if(mLightComponentList.remove(oldComponent))
                mLightComponentList.add(newComponent);
        }
    }
    public void updateComponents(List<LightComponent> oldComponentList,List<LightComponent> newComponentList ) {
        synchronized (mLock) {
            // removeAll is true if at least one element was removed, so newComponentList is
            // appended whole even when only part of oldComponentList was present.
            if(mLightComponentList.removeAll(oldComponentList))
                mLightComponentList.addAll(newComponentList);
        }
    }

    public void clear() {
        synchronized (mLock) {
            mLightComponentList.clear();
            // Empties both the cache and the light_component table while holding the lock.
            executeRaw("delete from light_component");
        }
    }

    /**
     * 添加到管理列表（不放在内存）
     */
    public boolean addDirtyItem(LightComponent item){
        synchronized (mLock){
            Logger.i(TAG,"此次新增：lightDB's componentId = "+item.getComponentId());
            return insert(item);
        }
    }

    public boolean add(LightComponent item) {
        synchronized (mLock) {
            Logger.i(TAG,"此次新增：lightDB's componentId = "+item.getComponentId());
            mLightComponentList.add(item);
            return insert(item);
        }
    }

    /**
     * @return 当前缓存组件数据
     */
    public List<LightComponent> getRaw() {
        synchronized (mLock) {
            // Returns a copy made under the lock so callers can iterate while other threads change
            // the list; the elements themselves are shared, not copied.
            return new ArrayList<>(mLightComponentList);
        }
    }

    /**
     * 获取数据库中所有组件数据
     */
    public List<LightComponent> getAllComponentsFromDB(){
        return queryForAll();
    }

    /**
     * 从数据库中取一条组件数据
     */
    public LightComponent getComponentFromDB(String componentId, int type){
        if(TextUtils.isEmpty(componentId)){
            return null;
        }
        Map<String,Object> arguments = new HashMap<>();
        arguments.put("componentId",componentId);
        arguments.put("type",type);
        List<LightComponent> list = query(arguments);
        // Zero matching rows and several matching rows both give null.
        if(list != null&&list.size()==1){
            return list.get(0);
        }
        return null;
    }
}
