package com.nd.smartcan.appfactory.script.hotfix.task;

import android.content.Context;

import com.nd.smartcan.appfactory.script.hotfix.LightAppFactory;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponent;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightVerificationInfo;
import com.nd.smartcan.appfactory.script.hotfix.dao.LightComponentVerificationDao;
import com.nd.smartcan.appfactory.script.security.SecurityUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.List;

/**
 * Checks the installed light apps (those kept in the app's data): each file must still have the digest (by time and
 * size) that it had when it was put in place; a light app with a changed or missing file is marked dirty, and is
 * then downloaded again at the next update.
 */
public class LightVerifyComponentAsyncListTask extends NotifyableAsyncListTask<LightComponent, Boolean> {
    private static final String TAG = "LightVerifyTask";

    public LightVerifyComponentAsyncListTask(Context context, List<LightComponent> components) {
        super(components);
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public Boolean doInBackground(LightComponent item) {
        if (item.getLocation() != LightComponent.Location.DATA) {
            return true;
        }
        for (LightVerificationInfo info : LightComponentVerificationDao.getInstance()
                .getVerificationInfo(item.getComponentId(), item.getType())) {
            if (!info.getMd5().equals(SecurityUtils.getFileMd5ByTimeAndSize(info.getFileName()))) {
                Logger.w(TAG, item.getComponentId() + ": " + info.getFileName() + " was changed");
                return false;
            }
        }
        return true;
    }

    @Override
    public void finish(LightComponent item, Boolean intact) {
        if (!intact) {
            item.setDirty(true);
            LightAppFactory.getInstance().getLightComponentList().updateWithItem(item);
        }
    }
}
