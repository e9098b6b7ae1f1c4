/*
 * Classifies the current launch by comparing the versionCode saved in the version preferences with
 * the installed package's versionCode, then prepares light-component storage to match.
 * LightAppFactory's InitialTask calls getReinstallState and then prepare on the result. On a first
 * install the preset components are loaded into LightComponentDao and the current versionCode is
 * saved. On an upgrade or downgrade the light-app tables and the last-update preferences are
 * cleared first, then the same seeding runs; an unchanged version leaves everything as is.
 */
package com.nd.smartcan.appfactory.script.hotfix;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.dao.AnnounceJsonBeanOrmDao;
import com.nd.smartcan.appfactory.Config.dao.ComponentJsonBean;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponent;
import com.nd.smartcan.appfactory.script.hotfix.dao.LightComponentDao;
import com.nd.smartcan.appfactory.script.hotfix.dao.LightComponentVerificationDao;
import com.nd.smartcan.appfactory.script.hotfix.dao.LightUpdatingComponentDao;
import com.nd.smartcan.appfactory.utils.Json2JavaUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * ClassName: 	ReinstallState<br>
 * Description: 安装状态<br>
 */
public enum ReinstallState {
    NEWER,   // 重新安装比较新版本
    OLDER,   // 重新安装回退老版本
    EQUAL,   // 重新安装一样版本
    NONE;    // 第一次安装

    /**
     * 数据准备
     *
     * @param context Context
     */
    public void prepare(Context context) throws SQLException {
        // NEWER and OLDER have no break, so after clear they fall through into the NONE block and
        // reseed; EQUAL reaches default and does nothing.
        switch (this){
            case NEWER:
            case OLDER:{
                clear(context);
            }
            case NONE:{
                List<LightComponent> newComponentList = getAssetLightComponentList(context);
                // An empty preset list skips the DAO call, but the version is still written, so
                // the next launch at the same version is classified as EQUAL.
                if(!newComponentList.isEmpty()) {
                    LightComponentDao.getInstance().addLightComponentList(newComponentList);
                }

                writeVersionToPreferences(context);
            }
            break;
            default:
            break;
        }
    }

    /**
     * 从assets下获取组件列表
     *
     * @param context Context
     * @return List<LightComponent>
     */
    private List<LightComponent> getAssetLightComponentList(Context context) {
        List<LightComponent> newComponentList = new ArrayList<>();
        // Map keys are ignored; each preset bean is converted, and any that LightComponent.valueOf
        // turns into null is dropped.
        Map<String, ComponentJsonBean> componentJsonBeans = Json2JavaUtil.presetComponentToBeanMap(AppFactory.instance().getJsonFactory());

        for (Map.Entry<String, ComponentJsonBean> entry : componentJsonBeans.entrySet()) {
            LightComponent data = LightComponent.valueOf(entry.getValue());
            if(data != null) {
                newComponentList.add(data);
            }
        }

        return newComponentList;
    }

    /**
     * 合并相同组件数据
     *
     * @param oldComponentList 旧组件列表
     * @param newComponentList 新组件列表
     */
    private void compareAndReplace(List<LightComponent> oldComponentList, List<LightComponent> newComponentList) {
        List<LightComponent> needInsertComponentList = new ArrayList<>();
        LightComponentDao dao =  LightComponentDao.getInstance();
        for (LightComponent newComponent : newComponentList) {
            boolean flag = false;
            for(LightComponent oldComponent : oldComponentList) {
                if(oldComponent.getComponentId().equals(newComponent.getComponentId())
                        && oldComponent.getType() == newComponent.getType()){
                    flag = true;
                    if(oldComponent.getLocation() == LightComponent.Location.ASSET
                            || oldComponent.getCreateTime() < newComponent.getCreateTime()) {
                        dao.update(newComponent);
                    }
                    break;
                }
            }

            if(!flag) {
                needInsertComponentList.add(newComponent);
            }
        }

        try {
            dao.insert(needInsertComponentList, false);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 清理原有数据
     *
     * @param context Context
     */
    private void clear(Context context){
        Log.i("ReinstallState", "清除缓存");
        clearDb();
        resetLastUpdateTimestamp(context);
    }

    /**
     * 清理数据库
     */
    private void clearDb() {
        // Clears the component, updating-component and verification tables plus the stored
        // announcements.
        LightComponentDao.getInstance().clear();
        LightUpdatingComponentDao.getInstance().clear();
        LightComponentVerificationDao.getInstance().clear();
        AnnounceJsonBeanOrmDao.clear();
    }

    /**
     * 重置最近更新时间
     *
     * @param context Context
     */
    private void resetLastUpdateTimestamp(Context context){
        // Empties the whole preferences file named by ILightUpdatePolicy.SP_NAME; commit writes it
        // synchronously before seeding continues.
        context.getSharedPreferences(ILightUpdatePolicy.SP_NAME, Context.MODE_PRIVATE).edit().clear().commit();
    }

    /**
     * 将App版本信息保存到Sp中
     *
     * @param context Context
     */
    private void writeVersionToPreferences(Context context) {
        //写入版本号，以便升级覆盖安装时，能清理缓存
        SharedPreferences versionPreferences = context.getSharedPreferences("version", Context.MODE_PRIVATE);
        try {
            // If the package lookup fails nothing is written, so the stored code stays as it was;
            // after a first install the next launch is again reported as NONE.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            int versionCode = info.versionCode;
            versionPreferences.edit().putInt("versionCode", versionCode).commit();

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断app安装状态，结果是判断是否是第一次安装
     *
     * @param context Context
     * @return ReinstallState
     */
    public static ReinstallState getReinstallState(Context context){
        SharedPreferences versionPreferences = context.getSharedPreferences("version", Context.MODE_PRIVATE);
        // 0 is the default for a missing key, so an unset value means no version has been recorded
        // yet.
        int oldVersionCode = versionPreferences.getInt("versionCode", 0);
        int newVersionCode = 0;

        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            // A failed lookup leaves newVersionCode at 0, so any recorded version then compares as
            // OLDER.
            newVersionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Example: stored 0 gives NONE; stored 12 with installed 15 gives NEWER; stored 15 with
        // installed 12 gives OLDER; equal codes give EQUAL.
        if(oldVersionCode == 0){
            return NONE;
        }else if(oldVersionCode > newVersionCode){
            return OLDER;
        }else if(oldVersionCode < newVersionCode){
            return NEWER;
        }else{
            return EQUAL;
        }
    }
}
