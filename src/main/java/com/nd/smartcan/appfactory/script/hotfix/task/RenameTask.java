/*
 * Moves a finished download for one component from its ".tmp" file to the final file named by its
 * create time, then records the component and its per-file checksums. run looks up the in-progress
 * entry for componentId in the updating list held by LightAppFactory and calls rename. Only when
 * rename yields a path does run add or update the component record (marked as not needing an
 * update), write verification rows through updateVerifyInfo and remove the in-progress entry. IO
 * and JSON failures are printed and swallowed, so the in-progress entry stays in the updating
 * list.
 */
package com.nd.smartcan.appfactory.script.hotfix.task;

import android.content.Context;
import android.util.JsonReader;
import android.util.Log;

import com.nd.smartcan.appfactory.script.common.Path;
import com.nd.smartcan.appfactory.script.hotfix.LightAppFactory;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponent;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightUpdatingComponent;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightVerificationInfo;
import com.nd.smartcan.appfactory.script.hotfix.dao.LightComponentVerificationDao;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.lang.ref.WeakReference;

import org.apache.commons.io.FileUtils;
import org.json.JSONException;

/**
 * 重命名下载完成的组件文件并更新校验信息
 */
public class RenameTask implements Runnable {
    private static final String TAG = "RenameTask";

    private static final String REACT_WIDGET_COMPONENT_ID = "com.nd.apf.react.native.widget";
    /**
     * Key used for the updating-list lookup, the component record and every verification row.
     */
    private String componentId;
    /**
     * Stored on the new component record and on each verification row, while the file path in
     * rename uses the updating component's own type.
     */
    private int type;
    private WeakReference<Context> mWeakReference;

    /**
     * The caller's weak reference is kept as given; if the context has been collected, rename
     * returns null and nothing is recorded.
     */
    RenameTask(WeakReference<Context> weakReference, String componentId, int type) {
        this.componentId = componentId;
        this.type = type;
        mWeakReference = weakReference;
    }

    @Override
    public void run() {
        LightUpdatingComponent updatingComponent = LightAppFactory.getInstance()
                .getLightUpdatingComponentList().get(componentId);
        // No in-progress entry means there is nothing to move, so the task ends without touching
        // any list.
        if (updatingComponent == null) {
            return;
        }

        try {
            String newPath = rename(updatingComponent);
            if (newPath != null) {
                LightComponent lightComponent = new LightComponent(componentId,
                        type, updatingComponent.getCreateTime(),
                        LightComponent.Location.DATA, updatingComponent.getHost());
                lightComponent.setNeedUpdate(false);
                Log.i(TAG, componentId + "组件下载结束，重命名");
                // Looking the id up first decides between updating the existing record and adding
                // a new one.
                LightComponent lightComponentTmp = LightAppFactory.getInstance().getLightComponentList()
                        .queryForId(lightComponent.getId());
                if (lightComponentTmp != null) {
                    LightAppFactory.getInstance().getLightComponentList().updateWithItem(lightComponent);
                } else {
                    LightAppFactory.getInstance().getLightComponentList().add(lightComponent);
                }

                // Checksums are written before the in-progress entry is removed. If this throws,
                // the component record is already updated but the entry remains.
                updateVerifyInfo(updatingComponent, newPath);
                LightAppFactory.getInstance().getLightUpdatingComponentList().remove(componentId);

                Context context = mWeakReference.get();
                // This check runs after all work is done and only logs.
                if (context == null) {
                    Logger.w(TAG, "context is null...");
                    return;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 重命名.tmp后缀文件.
     */
    private String rename(LightUpdatingComponent updatingComponent)
            throws IOException {
        Context context = mWeakReference.get();
        if (context == null) {
            Logger.w(TAG, "context is null...");
            return null;
        }
        String path = Path.getComponentPath(context, componentId, updatingComponent.getType(), LightComponent.Location.DATA);
        // With create time 1500, the download is expected at "<componentPath>/1500.tmp" and
        // becomes "<componentPath>/1500".
        String tmpPath = path + File.separator + String.valueOf(updatingComponent.getCreateTime()) + ".tmp";

        File tmp = new File(tmpPath);
        if (!tmp.exists()) {
            Log.w(TAG, tmpPath + " is not exists");
            return null;
        }
        File file = new File(path, String.valueOf(updatingComponent.getCreateTime()));
        // The target is deleted first so the rename has a free destination; forceDelete throws
        // IOException if it cannot delete, which aborts run.
        if (file.exists()) {
            FileUtils.forceDelete(file);
        }
        // renameTo reports failure by returning false, not by throwing, so a failed rename becomes
        // null and run records nothing.
        if (tmp.renameTo(file)) {
            return file.getPath();
        }

        return null;
    }

    /**
     * 更新校验值信息
     */
    private void updateVerifyInfo(LightUpdatingComponent updatingComponent, String realPath) throws JSONException, IOException {
        //使用stream的方式解析md5信息
        StringReader reader = new StringReader(updatingComponent.getFileMd5());
        // getFileMd5 must be a JSON object that maps file names to md5 strings. For example,
        // {"index.js":"…"} with realPath "/x/1500" yields the file name "/x/1500/index.js".
        JsonReader jsonReader = new JsonReader(reader);
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            //文件名
            String key = jsonReader.nextName();
            //md5值
            String value = jsonReader.nextString();

            LightVerificationInfo verification = new LightVerificationInfo();
            verification.setComponentId(componentId);
            verification.setType(type);
            verification.setFileName(realPath + File.separator + key);
            verification.setMd5(value);
            // The full file path is the lookup key, so each file has one row that is updated if
            // present and inserted otherwise.
            LightVerificationInfo verificationTmp = LightComponentVerificationDao
                    .getInstance().queryForId(verification.getFileName());
            if (verificationTmp != null) {
                LightComponentVerificationDao.getInstance().update(verification);
            } else {
                LightComponentVerificationDao.getInstance().insert(verification);
            }

        }
    }

}
