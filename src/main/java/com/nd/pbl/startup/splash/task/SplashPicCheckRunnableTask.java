package com.nd.pbl.startup.splash.task;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.commons.bus.EventBus;
import com.nd.pbl.startup.base.BaseDao;
import com.nd.pbl.startup.base.Constant;
import com.nd.pbl.startup.base.StartupComponent;
import com.nd.pbl.startup.base.UrlParam;
import com.nd.pbl.startup.splash.db.SplashPicDb;
import com.nd.pbl.startup.splash.domain.SplashPicInfo;
import com.nd.pbl.startup.splash.domain.SplashPicResponseInfo;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Asks the server for the start pages of this screen (height x width): the splash pictures with their times, the
 * default one, and the block pages. Their pictures are downloaded into the app's files, and the records are kept in
 * {@link SplashPicDb} for the next start. When the server names no block page, a block that was showing ends.
 */
public class SplashPicCheckRunnableTask implements Runnable {
    private static final String TAG = "SplashPicCheckRunnableTask";
    private final Context mContext;
    private final String mScreenInfo;

    public SplashPicCheckRunnableTask(Context context, String screenInfo) {
        mContext = context.getApplicationContext();
        mScreenInfo = screenInfo;
    }

    @Override
    public void run() {
        try {
            String[] size = mScreenInfo.split("x");
            UrlParam param = UrlParam.getGlobalParam();
            param.put("height", size[0]);
            param.put("width", size[1]);
            SplashPicResponseInfo response = BaseDao.getInstance().doGet(Constant.URL_GET_START_PAGES, param,
                    SplashPicResponseInfo.class);
            if (response == null) {
                return;
            }
            List<SplashPicInfo> splash = new ArrayList<>();
            if (response.items != null) {
                Collections.addAll(splash, response.items);
            }
            if (response.defInfo != null) {
                splash.add(response.defInfo);
            }
            SplashPicDb db = new SplashPicDb(mContext);
            db.createOrUpdate(download(splash), mScreenInfo);
            List<SplashPicInfo> block = download(response.block);
            boolean blockNamed = response.block != null && !response.block.isEmpty();
            if (!blockNamed || !block.isEmpty()) {
                db.saveBlockInfo(block);
            }
            if (!blockNamed && StartupComponent.getCurrentBlockInfo() != null) {
                StartupComponent.setBlockEnd();
                EventBus.postEvent(Constant.EVENT_BLOCK_END);
            }
        } catch (Exception e) {
            Logger.w(TAG, "check failed: " + e.getMessage());
        }
    }

    /** The records whose picture is in the app's files (downloaded once per address). */
    private List<SplashPicInfo> download(List<SplashPicInfo> infos) {
        List<SplashPicInfo> ready = new ArrayList<>();
        if (infos == null) {
            return ready;
        }
        File dir = new File(mContext.getFilesDir(), "startup_splash");
        dir.mkdirs();
        for (SplashPicInfo info : infos) {
            if (info == null || TextUtils.isEmpty(info.image_url)) {
                continue;
            }
            File file = new File(dir, Integer.toHexString(info.image_url.hashCode()));
            try {
                if (!file.exists()) {
                    File part = new File(dir, file.getName() + ".part");
                    try (InputStream in = new URL(info.image_url).openStream();
                         OutputStream out = new FileOutputStream(part)) {
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) > 0) {
                            out.write(buf, 0, n);
                        }
                    }
                    part.renameTo(file);
                }
                info.file_path = file.getAbsolutePath();
                ready.add(info);
            } catch (Exception e) {
                Logger.w(TAG, "picture not loaded: " + info.image_url);
            }
        }
        return ready;
    }
}
