package com.nd.smartcan.appfactory.script.hotfix.task;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.smartcan.appfactory.script.hotfix.Utils.LightUpdateDownLoadUtils;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponent;
import com.nd.smartcan.appfactory.script.security.SecurityUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ResourceException;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新版轻应用的更新逻辑 下载
 * 轻应用如果有更新就下载最新的组件包
 */
public class NewLightDownloadAsyncListTask extends NotifyableAsyncListTask<LightComponent, Boolean>{

    private static final String TAG = NewLightDownloadAsyncListTask.class.getSimpleName();
    /**
     * The context is held weakly so a pending download does not keep it alive; get() yields null
     * once it has been collected.
     */
    private WeakReference<Context> mWeakReference;

    public NewLightDownloadAsyncListTask(Context context, List<LightComponent> lightComponents) {
        super(lightComponents);
        mWeakReference = new WeakReference<>(context);
    }

    /**
     * Override this method to perform some initialization work
     * prior to actually calling <code>doInBackground()</code>.
     */
    @Override
    public void onPreExecute() {

    }

    /**
     * Override this method to perform the work that needs to be done
     * for processing a single item.
     *
     * @param item The current item to be processed.
     */
    @Override
    public Boolean doInBackground(LightComponent item) {
        // Items not flagged for update are skipped without any network call, and report false just
        // as a failed download does.
        if (!item.isNeedUpdate()) {
            Log.i(TAG, "组件" + item.getId() + " 已更新不需要下载");
            return false;
        }

        // Fills in the download URL and md5 on this same item, or yields null when the version
        // info cannot be fetched or lacks either field.
        LightComponent component = this.setDownloadInfo(item);
        if (component == null) {
            return false;
        }
        // The download utility's result becomes this item's result. The context passed here may be
        // null if it has already been collected.
        return LightUpdateDownLoadUtils.lightDownLoadTask(mWeakReference.get(), component.getComponentId(),
                        component.getDownloadUrl(), component.getType(),
                        component.getCreateTime(), component.getHost(), component.getMd5FileRSA());
    }

    /**
     * Override this method to finish up the work needed to complete an
     * item.
     *
     * @param item    The item that was being processed.
     * @param success TRUE if this item was processed successfully,
     *                FALSE otherwise.
     */
    @Override
    public void finish(LightComponent item, Boolean success) {

    }

    /**
     * 通过轻应用的配置url获取轻应用的更新 url 和 md5
     * @param item 依赖的轻应用信息
     * @return 设置了下载信息的轻应用, 获取失败时返回 null
     */
    public LightComponent setDownloadInfo(LightComponent item) {
        // A null item or blank version URL is rejected before any network access.
        if (item == null || TextUtils.isEmpty(item.getVersionUrl())) {
            Logger.w("LightUpdateServiceHelper", "轻应用获取更新信息失败: " + (item == null ? "item == null" : "version url is empty"));
            return null;
        }

        // 获取远程的信息
        try {
            String result = SecurityUtils.loadJson(item.getVersionUrl().trim());
            JSONObject json = new JSONObject(result);
            String zip = json.optString("zip");
            // optString gives "" for a missing key, so a missing "zip" and an empty one are both
            // rejected.
            if (TextUtils.isEmpty(zip)) {
                Logger.w("LightUpdateServiceHelper", "轻应用获取更新信息失败 zip is null ");
                return null;
            }
            String md5 = json.optString("md5FileRSA");
            if (TextUtils.isEmpty(md5)) {
                Logger.w("LightUpdateServiceHelper", "轻应用获取更新信息失败 md5 is null ");
                return null;
            }

            // Both fields are written only after both have been checked, so a rejected response
            // never leaves the item half-updated.
            item.setDownloadUrl(zip);
            item.setMd5FileRSA(md5);
            return item;
        } catch (ResourceException e) {
            Logger.w("LightUpdateServiceHelper", "轻应用获取更新信息失败, 获取远程信息失败: " + item.getVersionUrl());
            return null;
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.w("LightUpdateServiceHelper", "轻应用获取更新信息失败, 获取远程信息失败: " + item.getVersionUrl());
            return null;
        } catch (Throwable e) {
            Logger.w("LightUpdateServiceHelper", "轻应用获取更新信息失败, 获取远程信息失败: " + item.getVersionUrl());
            return null;
        }
    }
}
