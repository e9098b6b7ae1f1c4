/*
 * Runs the light-app update pipeline on the calling thread, in three steps: download, rename,
 * verify. Each step is a list task started on the LightAppFactory task executor, and the caller
 * blocks on that task's monitor until it reports all finished before starting the next. The
 * deprecated update gets version info from a server through the private enum. The newer update
 * asks the factory's component list which components need downloading, and clean skips the
 * download step. Rename and verify always read their input from the updating and component lists
 * held by the LightAppFactory singleton, not from the download step's input list.
 */
package com.nd.smartcan.appfactory.script.hotfix.Utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.script.hotfix.LightAppFactory;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponent;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightVersionInfo;
import com.nd.smartcan.appfactory.script.hotfix.task.LightDownloadAsyncListTask;
import com.nd.smartcan.appfactory.script.hotfix.task.LightRenameAsyncListTask;
import com.nd.smartcan.appfactory.script.hotfix.task.LightVerifyComponentAsyncListTask;
import com.nd.smartcan.appfactory.script.hotfix.task.NewLightDownloadAsyncListTask;
import com.nd.smartcan.appfactory.script.security.SecurityUtils;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LightUpdateProcedure {

    private static final String TAG = "LightUpdateProcedure";

    /**
     * 执行轻应用更新操作
     *
     * @throws ResourceException
     * @throws JSONException
     * @throws PackageManager.NameNotFoundException
     */
    @Deprecated
    public boolean update(Context context, String monitorComponentId, long userId, boolean isSubAppUpdate) throws ResourceException,
            JSONException, PackageManager.NameNotFoundException {
        LightAppFactory lightAppFactory;
        List<LightVersionInfo> lightVersionInfos;
        // The flag only selects which enum constant builds the request URL and whether it is sent
        // as POST or GET; everything after the fetch is the same for both.
        if (isSubAppUpdate) {
            lightVersionInfos = LightAppVersionInfo.SUB.getVersionInfoList(monitorComponentId, userId);
        } else {
            lightVersionInfos = LightAppVersionInfo.COMMON.getVersionInfoList(monitorComponentId, userId);
        }
        // An empty or null list returns false before any task starts, so rename and verify are
        // skipped as well.
        if (lightVersionInfos == null || lightVersionInfos.size() == 0) {
            Logger.w(TAG, "获取更新数据失败,退出");
            return false;
        }
        Logger.i(TAG, "启动下载任务");
        LightDownloadAsyncListTask lightDownloadAsyncListTask = new LightDownloadAsyncListTask(context, lightVersionInfos);
        lightDownloadAsyncListTask.executeOnExecutor(LightAppFactory.getInstance().getLightTaskExecutor());
        try {
            // The finish check is made while holding the task's monitor, so a task that completes
            // before the lock is taken is not waited on.
            synchronized (lightDownloadAsyncListTask) {
                // Blocks until the task notifies on its object, unless it has finished already.
                if (!lightDownloadAsyncListTask.isAllFinish()) {
                    lightDownloadAsyncListTask.wait();
                }
            }
        } catch (InterruptedException e) {
            // An interrupt during any wait ends the whole update with false, and later steps are
            // not started.
            Logger.e(TAG, "下载出错:" + e.getMessage());
            return false;
        }
        Logger.i(TAG, "下载任务完成");
        Logger.i(TAG, "启动重命名任务");
        lightAppFactory = LightAppFactory.getInstance();
        // Renaming is driven by the factory's updating-component list, not by lightVersionInfos.
        LightRenameAsyncListTask lightRenameAsyncListTask = new LightRenameAsyncListTask(context, lightAppFactory.getLightUpdatingComponentList()
                .getRaw());
        lightRenameAsyncListTask.executeOnExecutor(lightAppFactory.getLightTaskExecutor());
        try {
            synchronized (lightRenameAsyncListTask) {
                if (!lightRenameAsyncListTask.isAllFinish()) {
                    lightRenameAsyncListTask.wait();
                }
            }
        } catch (InterruptedException e) {
            Logger.e(TAG, "重命名出错:" + e.getMessage());
            return false;
        }
        Logger.i(TAG, "重命名任务结束");
        Logger.i(TAG, "启动校验任务");
        LightVerifyComponentAsyncListTask tmpVerifyAsyncListTask =
                new LightVerifyComponentAsyncListTask(context, lightAppFactory.getLightComponentList().getRaw());
        tmpVerifyAsyncListTask.executeOnExecutor(lightAppFactory.getLightTaskExecutor());
        try {
            synchronized (tmpVerifyAsyncListTask) {
                if (!tmpVerifyAsyncListTask.isAllFinish()) {
                    tmpVerifyAsyncListTask.wait();
                }

            }
        } catch (InterruptedException e) {
            Logger.e(TAG, "校验任务出错:" + e.getMessage());
            return false;
        }
        Logger.i(TAG, "校验任务完成");
        // True means all three waits returned without interruption; no per-task result is read
        // here.
        return true;
    }

    /**
     * Same download, rename and verify sequence as the deprecated update, but the download input
     * comes from the local component list instead of a server query.
     */
    public boolean update(Context context, String monitorComponentId) {
        List<LightComponent> needDownLoadList;
        Logger.i(TAG, "下载任务，获取需要下载的数据,组件：" + monitorComponentId);
        // The list is narrowed by monitorComponentId inside getNeedDownLoadComponents.
        needDownLoadList = LightAppFactory.getInstance().getLightComponentList().getNeedDownLoadComponents(monitorComponentId);

        // With nothing to download, false is returned and rename and verify do not run.
        if (needDownLoadList == null || needDownLoadList.size() == 0) {
            Logger.w(TAG, "无需下载的数据，退出");
            return false;
        }
        Logger.i(TAG, "启动下载任务");
        // This task takes LightComponent entries, whereas the deprecated path's task takes
        // LightVersionInfo entries.
        NewLightDownloadAsyncListTask lightDownloadAsyncListTask = new NewLightDownloadAsyncListTask(context, needDownLoadList);
        lightDownloadAsyncListTask.executeOnExecutor(LightAppFactory.getInstance().getLightTaskExecutor());
        try {
            synchronized (lightDownloadAsyncListTask) {
                if (!lightDownloadAsyncListTask.isAllFinish()) {
                    lightDownloadAsyncListTask.wait();
                }
            }
        } catch (InterruptedException e) {
            Logger.e(TAG, "下载出错:" + e.getMessage());
            return false;
        }
        Logger.i(TAG, "下载任务完成");
        Logger.i(TAG, "启动重命名任务");
        LightAppFactory lightAppFactory = LightAppFactory.getInstance();
        LightRenameAsyncListTask lightRenameAsyncListTask
                = new LightRenameAsyncListTask(context, lightAppFactory.getLightUpdatingComponentList().getRaw());
        lightRenameAsyncListTask.executeOnExecutor(lightAppFactory.getLightTaskExecutor());
        try {
            synchronized (lightRenameAsyncListTask) {
                if (!lightRenameAsyncListTask.isAllFinish()) {
                    lightRenameAsyncListTask.wait();
                }
            }
        } catch (InterruptedException e) {
            Logger.e(TAG, "重命名出错:" + e.getMessage());
            return false;
        }
        Logger.i(TAG, "重命名任务结束");
        Logger.i(TAG, "启动校验任务");
        LightVerifyComponentAsyncListTask tmpVerifyAsyncListTask;
        tmpVerifyAsyncListTask = new LightVerifyComponentAsyncListTask(context, lightAppFactory.getLightComponentList().getRaw());
        tmpVerifyAsyncListTask.executeOnExecutor(lightAppFactory.getLightTaskExecutor());
        try {
            synchronized (tmpVerifyAsyncListTask) {
                if (!tmpVerifyAsyncListTask.isAllFinish()) {
                    tmpVerifyAsyncListTask.wait();
                }
            }
        } catch (InterruptedException e) {
            Logger.e(TAG, "校验任务出错:" + e.getMessage());
            return false;
        }
        Logger.i(TAG, "校验任务完成");
        // Returns true once verification has finished, even if some downloads failed inside the
        // task.
        return true;
    }

    /**
     * Runs only the rename and verify steps on the factory's current lists, with no server query
     * or download; it returns false only when a wait is interrupted.
     */
    public boolean clean(Context context) {
        Logger.i(TAG, "启动重命名任务");
        LightAppFactory lightAppFactory = LightAppFactory.getInstance();
        LightRenameAsyncListTask lightRenameAsyncListTask
                = new LightRenameAsyncListTask(context, lightAppFactory.getLightUpdatingComponentList().getRaw());
        lightRenameAsyncListTask.executeOnExecutor(lightAppFactory.getLightTaskExecutor());
        try {
            synchronized (lightRenameAsyncListTask) {
                if (!lightRenameAsyncListTask.isAllFinish()) {
                    lightRenameAsyncListTask.wait();
                }
            }
        } catch (InterruptedException e) {
            Logger.e(TAG, "重命名出错:" + e.getMessage());
            return false;
        }
        Logger.i(TAG, "重命名任务结束");
        Logger.i(TAG, "启动校验任务");
        LightVerifyComponentAsyncListTask tmpVerifyAsyncListTask;
        tmpVerifyAsyncListTask = new LightVerifyComponentAsyncListTask(context, lightAppFactory.getLightComponentList().getRaw());
        tmpVerifyAsyncListTask.executeOnExecutor(lightAppFactory.getLightTaskExecutor());
        try {
            synchronized (tmpVerifyAsyncListTask) {
                if (!tmpVerifyAsyncListTask.isAllFinish()) {
                    tmpVerifyAsyncListTask.wait();
                }
            }
        } catch (InterruptedException e) {
            Logger.e(TAG, "校验任务出错:" + e.getMessage());
            return false;
        }
        Logger.i(TAG, "校验任务完成");
        return true;
    }

    /**
     * Each constant fetches version info the same way and differs only in URL source and HTTP
     * method: SUB builds its URL from the sub_app_manage environment host and POSTs, while COMMON
     * takes its URL from LightUpdateParamsUtils and GETs.
     */
    private enum LightAppVersionInfo {
        SUB,
        COMMON;

        /**
         * 子应用更新接口实际路径key
         */
        private static final String SUB_APP_HOST_KEY = "sub_app_manage";

        /**
         * 子应用更新接口路径<br/>
         * 第一个参数为环境host<br/>
         * 第二个参数为应用cPackageName<br/>
         * 第三个参数为版本号<br/>
         * 第四个参数为用户ID<br/>
         */
        private static final String SUB_APP_UPDATE_SERVER_URL = "%s/v0.1/apps/%s/%d/android/liteapps?userId=%d";

        /**
         * 主框架服务器地址,获取轻应用更新信息
         *
         * @param clientVersionCode 客户端版本号
         * @return 检测请求url
         */
        private String getLightAppServerUrl(String clientPackageName, int clientVersionCode, long userId) {
            // The URL is built entirely by LightUpdateParamsUtils.
            return LightUpdateParamsUtils.getLightAppServerUrl(clientPackageName, clientVersionCode, userId);
        }

        /**
         * Name of the request field that carries monitorComponentId.
         */
        private static final String REQUEIST_COMPONENT_KEY = "component";

        /**
         * 请求子应用更新信息地址
         *
         * @param clientVersionCode 客户端版本号
         * @return 检测请求url
         */
        private String getSubAppUpdateServerUrl(String clientPackageName, int clientVersionCode, long userId) {
            // When the environment has no host under this key, null is returned and
            // getVersionInfoList returns an empty list without any request.
            String host = AppFactory.instance().getConfigManager().getEnvironment(SUB_APP_HOST_KEY);
            if (TextUtils.isEmpty(host)) {
                return null;
            }
            // Example: host "H", package "p", version 12 and user 7 give
            // "H/v0.1/apps/p/12/android/liteapps?userId=7".
            return String.format(SUB_APP_UPDATE_SERVER_URL, host, clientPackageName, clientVersionCode, userId);
        }

        /**
         * 过滤重复的组件, 只保留更新时间最新的
         */
        public List<LightVersionInfo> removeDuplicates(List<LightVersionInfo> list) {
            // A null, empty or single-entry list is returned as the same instance.
            if (list == null || list.size() <= 1) {
                return list;
            }

            Map<String, LightVersionInfo> map = new HashMap<>();

            for (LightVersionInfo i : list) {
                String key = i.getComponentId();
                if (map.containsKey(key)) {
                    // Because the comparison is >=, a later entry with an equal updateTime
                    // replaces the kept one. getVersionInfoList fills its list in reverse JSON
                    // order, so on a tie the entry that came first in the JSON wins. Example: JSON
                    // entries A at time 5 and then A' at time 5 arrive as [A', A], and A replaces
                    // A'.
                    if (i.getUpdateTime() >= map.get(key).getUpdateTime()) {
                        map.put(key, i);
                    }
                } else {
                    map.put(key, i);
                }
            }
            // The result follows HashMap iteration order, not the input order.
            list = new ArrayList<>(map.values());
            return list;
        }

        /**
         * 获取轻应用列表<br/>
         *
         * @param monitorComponentId 检测组件id，格式为：namespace.bizname
         * @param userId             用户ID号
         * @return 返回版本信息列表
         * @throws ResourceException
         * @throws JSONException
         */
        public List<LightVersionInfo> getVersionInfoList(String monitorComponentId, long userId)
                throws ResourceException, JSONException {
            String packageName = LightUpdateParamsUtils.getPackageName();
            int versionCode = LightUpdateParamsUtils.getVersionCode(packageName);
            // Left null until one of the URL builders runs.
            String requestInterface = null;

            // 根据更新类型拼装不同的接口名称
            if (this == SUB) {
                requestInterface = getSubAppUpdateServerUrl(packageName, versionCode, userId);
            } else {
                requestInterface = getLightAppServerUrl(packageName, versionCode, userId);
            }

            // An empty list is returned when no URL can be built; the deprecated update treats
            // that as nothing to update.
            List<LightVersionInfo> list = new ArrayList<>();

            if (TextUtils.isEmpty(requestInterface)) {
                return list;
            }

            Map<String, Object> options = new HashMap<>();
            // This option asks ClientResource to send the request without authorization, matching
            // the comment below.
            options.put("_maf_no_authorization", true);
            ClientResource resource = new ClientResource(requestInterface);
            // 设置C2不加签
            resource.setOptions(options);

            // With no monitor id, no component field is sent and every component in the config is
            // kept.
            if (!TextUtils.isEmpty(monitorComponentId)) {
                resource.addField(REQUEIST_COMPONENT_KEY, monitorComponentId);
            }

            // 子应用SUB使用post请求，主框架使用get请求
            String response = SUB == this ? resource.post() : resource.get();

            // A response that is not a JSON object, or lacks cs_url, throws JSONException to the
            // caller.
            JSONObject responseObj = new JSONObject(response);

            // 读取配置文件,csUrl远程配置地址
            String csUrl = responseObj.getString("cs_url");
            // 远程配置文件原始字符串
            String loadStr = SecurityUtils.loadJson(csUrl);

            // The remote config is expected to be a JSON array of component entries. A missing key
            // in any entry throws JSONException and discards the whole result.
            JSONArray jsonArray = new JSONArray(loadStr);
            // Iterates from the last element to the first, so the list is built in reverse JSON
            // order.
            for (int i = jsonArray.length(); i > 0; i--) {
                LightVersionInfo lightVersionInfo = new LightVersionInfo();
                JSONObject jsonObject = jsonArray.getJSONObject(i - 1);
                String componentId = ProtocolUtils.getComId(jsonObject.getString("namespace"),
                        jsonObject.getString("bizName"));
                //过滤监测的组件
                if (!TextUtils.isEmpty(monitorComponentId) && !monitorComponentId.equals(componentId)) {
                    // Entries whose namespace and bizName form a different component id are
                    // skipped when a monitor id is given.
                    continue;
                }
                lightVersionInfo.setComponentId(componentId);
                lightVersionInfo.setVersionType(jsonObject.getString("version"));
                lightVersionInfo.setType(jsonObject.getString("componentType"));
                lightVersionInfo.setHost(jsonObject.getString("host"));
                // updateTime is what removeDuplicates compares when the same component appears
                // more than once.
                lightVersionInfo.setUpdateTime(jsonObject.getLong("updateTime"));
                lightVersionInfo.setVersionUrl(jsonObject.getString("versionUrl"));
                list.add(lightVersionInfo);
            }
            // Each component id appears at most once in the returned list.
            list = removeDuplicates(list);

            return list;
        }
    }
}
