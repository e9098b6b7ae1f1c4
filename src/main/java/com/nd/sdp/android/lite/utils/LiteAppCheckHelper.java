/*
 * Decides, for a light app id, whether to use the locally stored copy or to fetch and install a
 * new package, and reports each stage to per-id Android Handlers as message codes. checkLiteUpdate
 * reads the stored component through the DAO, applies a 30-minute recheck interval kept in shared
 * preferences, requests app details over the network and compares version ids. When a download is
 * needed, it marks the id in an in-progress map and downloads the zip through DataTransfer. It
 * then checks the zip's MD5, unzips it, writes the component and stamps the check time. Callers
 * register a Handler with setHandler before checking and drop it with removeHandler.
 */
package com.nd.sdp.android.lite.utils;

import static com.nd.sdp.android.lite.utils.LiteConstant.HANDLER_CODE_DOWNLOAD;
import static com.nd.sdp.android.lite.utils.LiteConstant.HANDLER_CODE_ERROR;
import static com.nd.sdp.android.lite.utils.LiteConstant.HANDLER_CODE_ERROR_OF_NOT_EXIST;
import static com.nd.sdp.android.lite.utils.LiteConstant.HANDLER_CODE_LOCAL;
import static com.nd.sdp.android.lite.utils.LiteConstant.HANDLER_CODE_SHOW_INFO;
import static com.nd.sdp.android.lite.utils.LiteConstant.HANDLER_CODE_SUCCESS;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.nd.sdp.android.lite.bean.LiteAppBean;
import com.nd.sdp.android.lite.bean.LiteAppComponent;
import com.nd.sdp.android.lite.bean.LiteInfoMesaage;
import com.nd.sdp.android.lite.bean.LiteVersionBean;
import com.nd.sdp.android.lite.dao.LiteAppComponentDao;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.datatransfer.DataProcessOptions;
import com.nd.smartcan.datatransfer.DataTransfer;
import com.nd.smartcan.datatransfer.download.BaseFileDownLoader;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;
import com.nd.smartcan.datatransfer.process.DefaultDataProcessorForDownFile;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.io.FileUtils;

public class LiteAppCheckHelper {
    /**
     * The handler from the most recent setHandler call. It is used only for messages whose liteId
     * is empty, and removeHandler clears it whatever id is removed.
     */
    private Handler mHandler;
    private static final String TAG = LiteAppCheckHelper.class.getSimpleName();
    /**
     * Server error code for an unknown id. checkLiteUpdate turns it into
     * HANDLER_CODE_ERROR_OF_NOT_EXIST instead of the generic error.
     */
    private static final String LITE_APP_NOT_EXIST = "LITE_APP/LITE_APP_ID_NOT_EXIST";
    /**
     * 检查更新的最小间隔
     */
    private static final long UPDATE_CHECK_INTERVAL = 30 * 60 * 1000;
    /**
     * Created from the first Context passed to needCheckLite or setCheckVersionTime and reused
     * afterwards. Under each liteId key it holds the millisecond time of the last successful
     * install.
     */
    private SharedPreferencesUtil preferencesUtil;
    /**
     * volatile so that the double-checked read in getInstance sees a fully built instance.
     */
    private static volatile LiteAppCheckHelper mInstance = null;
    /**
     * Ids whose download is under way, mapped to the name and icon already sent. An entry is put
     * just before downloading and removed on success or in dealError. While it is present, later
     * checks for that id only resend the info.
     */
    private Map<String,LiteInfoMesaage> map = new HashMap<>();
    /**
     * One handler per liteId. Messages for a non-empty id go only to that id's entry here.
     */
    private Map<String,Handler> mapHandler = new HashMap<>();


    /**
     * The first null check skips the lock once the instance exists. The second check, inside the
     * lock, stops a thread that waited on the lock from building another instance.
     */
    public static LiteAppCheckHelper getInstance() {
        if (mInstance == null) {
            synchronized (LiteAppCheckHelper.class) {
                if (mInstance == null) {
                    mInstance = new LiteAppCheckHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * Also makes this handler the fallback for empty-id messages. Calling again with the same id
     * replaces the earlier handler.
     */
    public void setHandler (String liteId,Handler handler) {
        mHandler = handler;

        mapHandler.put(liteId, handler);
    }

    /**
     * A caller may first get SHOW_INFO with name and icon, possibly twice (stored values, then
     * server values). Each return path then sends one of LOCAL, ERROR, ERROR_OF_NOT_EXIST or
     * DOWNLOAD. After DOWNLOAD, the download listener later sends SUCCESS or ERROR.
     */
    public void checkLiteUpdate(Context context, String liteId) {
        if (TextUtils.isEmpty(liteId)) {
            Logger.w(TAG, "checkLiteUpdate liteId is null");
            // An empty id can only reach mHandler, through the empty-id branch in sendMessage.
            sendMessage(HANDLER_CODE_ERROR,liteId);
            return;
        }

        try {
            //如果上次该轻应用请求任务还未执行完，等待
            LiteInfoMesaage liteInfoMesaage = map.get(liteId);
            // A pending entry means this id is already downloading. Only the saved info is resent,
            // and this call starts no second download.
            if(liteInfoMesaage != null){
                Logger.w(TAG,"checkLiteUpdate 上次任务还未执行完，等待中...");
                sendMessageInfo(HANDLER_CODE_SHOW_INFO, liteId, liteInfoMesaage);
                return;
            }

            //根据liteId查询当前应用
            LiteAppComponent component = LiteAppComponentDao.getInstance().queryLiteApp(liteId);
            boolean localExist = component != null;
            boolean isNew = !localExist;
            boolean needRequest = isNew;
            LiteInfoMesaage liteInfo = new LiteInfoMesaage();
            //本地存在轻应用，先刷新轻应用信息，再查询是否需要更新
            if (localExist) {
                liteInfo.setLiteName(component.getName());
                liteInfo.setLiteIcon(component.getIcon());
                // Sends the stored name and icon before any network request. If the request
                // succeeds, the server's values are sent again further down.
                sendMessageInfo(HANDLER_CODE_SHOW_INFO, liteId, liteInfo);

                //判断轻应用是否需要检查更新,
                Logger.i(TAG, "checkLiteUpdate 本地存在轻应用 ： " + liteId + " ，检查是否需要更新");
                // Example: last stamp 20 minutes ago is not more than 30, so no request is made
                // and the local copy is used. This is the only path that posts LOCAL with a 500 ms
                // delay; the others send at once.
                if (!needCheckLite(context, liteId)) {
                    Logger.i(TAG, "checkLiteUpdate 时间间隔还未到，无须检查更新");
                    sendMessage(HANDLER_CODE_LOCAL, liteId, 500);
                    return;
                }
                //本地轻应用存在，但是需要更新
                needRequest = true;
            }else{
                Logger.i(TAG, "checkLiteUpdate 本地不存在轻应用：" + liteId);
            }
            //无须请求时直接使用本地轻应用
            if (!needRequest) {
                sendMessage(HANDLER_CODE_LOCAL, liteId);
                return;
            }

            Logger.i(TAG, "checkLiteUpdate 请求轻应用数据，进行" + (isNew ? "下载" : "更新"));
            LiteAppBean liteAppBean = null;
            try {
                liteAppBean = getLiteAppInfo(liteId);
            } catch (ResourceException e) {
                // Only a ResourceException carrying the not-exist code gets its own message. Any
                // other one, including one with no extra error info, becomes the generic ERROR.
                if (e.getExtraErrorInfo() != null) {
                    String errorCode = e.getExtraErrorInfo().getCode();
                    Logger.e(TAG,"checkLiteUpdate ResourceException errorCode" + errorCode);
                    if (errorCode.equals(LITE_APP_NOT_EXIST)) {
                        sendMessage(HANDLER_CODE_ERROR_OF_NOT_EXIST, liteId);
                        return;
                    }
                }
                Logger.e(TAG,"checkLiteUpdate ResourceException e" + e.getMessage());
                sendMessage(HANDLER_CODE_ERROR,liteId);
                return;
            }

            // getLiteAppInfo returns null when parsing the response JSON throws an IOException.
            if (liteAppBean == null) {
                Logger.i(TAG, "checkLiteUpdate 请求的轻应用为空，无须" + (isNew ? "下载" : "更新"));
                sendMessage(HANDLER_CODE_ERROR,liteId);
                return;
            }
            liteInfo.setLiteIcon(liteAppBean.getIcon());
            liteInfo.setLiteName(liteAppBean.getName());
            sendMessageInfo(HANDLER_CODE_SHOW_INFO, liteId, liteInfo);
            LiteVersionBean liteVersion = liteAppBean.getVersion();
            //若网络请求到的轻应用版本为空，直接按失败处理
            if (liteVersion == null) {
                Logger.i(TAG, "checkLiteUpdate 请求的轻应用版本为空，无须" + (isNew ? "下载" : "更新"));
                sendMessage(HANDLER_CODE_ERROR,liteId);
                return;
            }

            //本地轻应用存在的话，进行版本比对
            if (!isNew) {
                Logger.i(TAG, "checkLiteUpdate 更新轻应用，版本比对");
                String network = liteVersion.getVersionId();
                String local = component.getVersionId();
                Logger.i(TAG, "checkLiteUpdate 网络版本：" + network + " ， 本地版本号：" + local);
                if(TextUtils.isEmpty(network)){
                    Logger.i(TAG, "checkLiteUpdate 请求的轻应用版本号为空，无须更新");
                    sendMessage(HANDLER_CODE_ERROR,liteId);
                    return;
                }else if (local.equals(network)) {
                    Logger.i(TAG, "checkLiteUpdate 请求的轻应用版本号与本地相同，无须更新");
                    if (liteAppBean.getUpdateTime() > component.getCreateTime()) {
                        Logger.i(TAG, "checkLiteUpdate 请求的轻应用信息有变化，需要更新本地数据");
                        component.setName(liteAppBean.getName());
                        component.setIcon(liteAppBean.getIcon());
                        component.setDownLoadUrl(liteVersion.getPackageUrl());
                        component.setVersionId(network);
                        component.setCreateTime(liteAppBean.getUpdateTime());
                        LiteAppComponentDao.getInstance().updateLiteComponent(component);
                    }else{
                        Logger.i(TAG, "checkLiteUpdate 请求的轻应用信息无变化，无需更新本地数据");
                    }
                    sendMessage(HANDLER_CODE_LOCAL,liteId);
                    return;
                    //进入更新
                } else {
                    // A different version id falls through to the same download steps a new app
                    // takes.
                    Logger.i(TAG, "checkLiteUpdate 需要更新本地轻应用，进入更新流程");
                }
            }

            // For a new app this is the first check of the package URL, because the version
            // comparison was skipped.
            if (TextUtils.isEmpty(liteAppBean.getVersion().getPackageUrl())) {
                Logger.w(TAG, "checkLiteUpdate 请求的下载地址为空，无须" + (isNew ? "下载" : "更新"));
                sendMessage(HANDLER_CODE_ERROR,liteId);
                return;
            }
            // Marks the id as downloading. Success or dealError removes the mark, and until then
            // repeat checks only resend liteInfo.
            map.put(liteId,liteInfo);
            Logger.i(TAG, "checkLiteUpdate 进入下载流程");
            // DOWNLOAD is sent before downloadLite runs, so the handler sees it even when the
            // download fails at once.
            sendMessage(HANDLER_CODE_DOWNLOAD, liteId);
            downloadLite(context, liteAppBean, component);
        }catch (Exception e){
            e.printStackTrace();
            Logger.e(TAG,"checkLiteUpdate Exception " + e.getMessage());
            sendMessage(HANDLER_CODE_ERROR, liteId);
        }
    }

    /**
     * Hands the package URL to DataTransfer with a listener that finishes the install. component
     * is null for a new app, and that decides insert versus update.
     */
    private void downloadLite(final Context context,final LiteAppBean liteAppBean,final LiteAppComponent component) {
        String packageUrl = liteAppBean.getVersion().getPackageUrl();
        final String liteId = liteAppBean.getLiteId();
        try {
            final String zipSavePath = LiteParamsUtils.getZipSavePath(context,packageUrl,liteId);
            Logger.i(TAG,"downloadLite zip包下载保存地址：" + zipSavePath);
            DataTransfer.getInstance().downFile(packageUrl, zipSavePath, new IDataProcessListener() {
                @Override
                public void onNotifyPostExecute(String dataDestinationPath, String dataSourceId, boolean isSuccess, Object processResult) {
                    Logger.i(TAG, "zip文件下载成功，进入校验 liteId" + liteId);
                    Logger.i(TAG, "zip文件下载成功，进入校验" + zipSavePath);
                    String zipMd5 = LiteParamsUtils.getFileMd5ByZip(zipSavePath);
                    Logger.d(TAG, "zip文件下载成功，zipMd5 = " + zipMd5 + "=========" + liteAppBean.getVersion().getMd5());
                    if (!liteAppBean.getVersion().getMd5().equals(zipMd5)) {
                        Logger.d(TAG, "zip校验失败，md5不同，删除zip包，退出下载");
                        dealError(liteId, zipSavePath);
                        return;
                    }
                    Logger.i(TAG, "zip文件校验成功，进行解压");
                    String unZipPath = LiteParamsUtils.getUnZipPath(context,liteId);
                    //轻应用下载成功，进行解压，并更新本地数据库
                    try {
                        // unLiteZipFile replaces any earlier unpacked folder and then deletes the
                        // zip. If it throws, the zip path goes to dealError so a leftover zip is
                        // removed.
                        unLiteZipFile(zipSavePath, unZipPath);
                        Logger.i(TAG, "保存数据至数据库...");
                        LiteAppComponent newLiteAppComponent = liteBeanToComponent(liteAppBean, component);
                        if (component == null) {
                            Logger.i(TAG, "新增本地数据库数据");
                            // dealError gets an empty path here because unLiteZipFile has already
                            // deleted the zip.
                            if(!LiteAppComponentDao.getInstance().addLiteComponent(newLiteAppComponent)){
                                Logger.w(TAG, "新增本地数据库数据异常");
                                dealError(liteId, "");
                                return;
                            }
                        } else {
                            Logger.i(TAG, "修改本地数据库数据");
                            // newLiteAppComponent is the same object as component, now carrying
                            // the server values, and exactly one row must change.
                            if (LiteAppComponentDao.getInstance().updateLiteComponent(newLiteAppComponent) != 1) {
                                Logger.w(TAG, "修改本地数据库数据异常");
                                dealError(liteId, "");
                                return;
                            }
                        }
                        // Success order: clear the in-progress mark, send SUCCESS, then stamp the
                        // check time so the next 30 minutes use the local copy.
                        map.remove(liteId);
                        sendMessage(HANDLER_CODE_SUCCESS, liteId);
                        setCheckVersionTime(context, liteId);
                    } catch (IOException e) {
                        Logger.e(TAG, "unLiteZipFile 解压异常 Exception " + e.getMessage());
                        e.printStackTrace();
                        dealError(liteId, zipSavePath);
                    }
                }

                @Override
                public void onNotifyBeginExecute(String dataDestinationPath, String dataSourceId, boolean isSuccess) {
                    Logger.i(TAG, "zip文件开始下载");
                }

                @Override
                public void onNotifyProgress(String dataSource, String dataDestinationPath, boolean isPaused, long downloadedSize, long totalSize) {
                }
                @Override
                public void onNotifyPostFail(String dataDestinationPath, String dataSourceId, boolean isSuccess, Exception exception) {
                    // A failed download deletes whatever was written at zipSavePath and reports
                    // ERROR.
                    Logger.w(TAG, "zip文件下载失败，下载地址：" + dataDestinationPath + "，失败原因 ：" + exception.getMessage());
                    dealError(liteId, zipSavePath);
                }
            }, getDataProcessOptions(context));
        } catch (Exception e) {
            // Failures before the download starts, such as building the save path, report ERROR
            // without deleting any file.
            Logger.e(TAG, "dealWithTabPushData 下载失败 e =" + e.getMessage());
            e.printStackTrace();
            dealError(liteId, "");
        }
    }

    /**
     * 发送异常，并删除下载的zip包
     */
    private void dealError(String liteId, String zipSavePath) {
        // An empty path skips deletion. Callers pass "" when there is no zip left to remove.
        if(!TextUtils.isEmpty(zipSavePath)){
            LiteParamsUtils.deleteFile(zipSavePath);
        }
        // Every download failure ends here. Removing the in-progress entry lets the next
        // checkLiteUpdate for this id try again.
        sendMessage(HANDLER_CODE_ERROR, liteId);
        map.remove(liteId);
    }

    /**
     * 在页面销毁时，移除轻应用对应的handler
     */
    public void removeHandler(String liteId){
        // Also clears mHandler whatever id it was set for, so empty-id messages are dropped until
        // setHandler is called again.
        if(mapHandler == null){
            return;
        }

        if(TextUtils.isEmpty(liteId)){
            return;
        }
        Logger.i(TAG,"页面销毁，移除轻应用" + liteId + ",对应的handler");

        mapHandler.remove(liteId);
        mHandler = null;
        Logger.i(TAG,"mapHandler size = " + mapHandler.size());
    }

    /**
     * 解压zip文件
     */
    private void unLiteZipFile(String zipPath, String unAssetsPath) throws IOException {
        // The target folder is force-deleted first so files from an older version do not stay
        // mixed in. The zip is deleted only after unZipFile returns without throwing.
        File unzipFolderDir = new File(unAssetsPath);
        Logger.i(TAG, "===unzipFolderDir===" + unzipFolderDir);
        //清空对应目录内容
        //该删除方法会抛出IO异常
        if (unzipFolderDir.exists()) {
            FileUtils.forceDelete(unzipFolderDir);
        }
        LiteParamsUtils.unZipFile(zipPath, unAssetsPath);
        Logger.i(TAG, "解压成功，删除zip包");
        //删除下载的zip文件
        LiteParamsUtils.deleteFile(zipPath);
    }

    /**
     * 根据liteId分发轻应用信息消息
     */
    private void sendMessageInfo(int type, String liteId, LiteInfoMesaage info) {
        // Same handler choice as sendMessage, but the info goes in message.obj and is never
        // delayed. With no handler, the info is dropped.
        Handler needHande = TextUtils.isEmpty(liteId) ? mHandler : mapHandler.get(liteId);
        if (needHande == null) {
            Logger.w(TAG, "sendMessageInfo handler is null");
            return;
        }
        Message message = new Message();
        message.obj = info;
        message.what = type;
        needHande.sendMessage(message);
    }

    /**
     * 发送消息
     */
    private void sendMessage(int type,String liteId) {
        // Sends with no delay.
        sendMessage(type,liteId,0);
    }

    /**
     * Picks mHandler for an empty id and the id's own handler otherwise, then posts a message
     * carrying only what. An id with no registered handler drops the message; mHandler is not
     * tried as a fallback for it.
     */
    private void sendMessage(int type,String liteId, int delayMillis) {
        if (mapHandler == null && mHandler == null) {
            Logger.w(TAG, "sendMessage handler is null");
            return;
        }
        Logger.i(TAG,"mapHandler size = " + mapHandler.size());
        //需要发送消息时，根据传入的id，进行分发
        Handler needHande = null;
        if(TextUtils.isEmpty(liteId)){
            needHande = mHandler;
            Logger.w(TAG,"轻应用liteId为空");
        }else{
            needHande = mapHandler.get(liteId);
            Logger.i(TAG,"获取mapHandler中的handler，liteId=" + liteId);
        }
        if(needHande == null){
            Logger.w(TAG,"轻应用" + liteId + " mapHandler对应的handler为空, 不发送");
            return;
        }
        needHande.sendEmptyMessageDelayed(type, delayMillis);
    }

    private DataProcessOptions getDataProcessOptions(Context context) {
        // Builds fresh options on every download, with a downloader tied to the given context and
        // the default file processor.
        return new DataProcessOptions.Builder()
                .fileDownloader(new BaseFileDownLoader(context))
                .dataProcessor(new DefaultDataProcessorForDownFile())
                .build();
    }

    /**
     * 通过网络请求轻应用详情
     */
    public LiteAppBean getLiteAppInfo(String liteId) throws ResourceException {
        // ResourceException from the request reaches the caller, which maps it to an error code.
        // Only an empty id or a JSON IOException gives null.
        if(TextUtils.isEmpty(liteId)){
            Logger.w(TAG,"getLiteAppInfo liteId is null");
            return null;
        }
        String lightAppUrl = LiteParamsUtils.getLiteAppsUrl(liteId);
        Logger.i(TAG, "轻应用详情获取接口：" + lightAppUrl);
        //抽取json数据
        try {
            String loadJson = loadJson(lightAppUrl);
            return LiteJsonUtil.jsonToObject(loadJson, LiteAppBean.class);
        } catch (IOException e) {
            Logger.w(TAG, "getLiteAppInfo IOException :" + e.getMessage());
            return null;
        }
    }

    /**
     * Copies the server's URL, icon, name, version id and updateTime into component, creating one
     * with the bean's lite id when null. A passed component is changed in place and returned.
     */
    public LiteAppComponent  liteBeanToComponent(LiteAppBean bean, LiteAppComponent component) {
        if (component == null) {
            component = new LiteAppComponent(bean.getLiteId());
        }
        component.setDownLoadUrl(bean.getVersion().getPackageUrl());
        component.setIcon(bean.getIcon());
        component.setName(bean.getName());
        LiteVersionBean liteVersionBean = bean.getVersion();
        component.setVersionId(liteVersionBean.getVersionId());
        component.setCreateTime(bean.getUpdateTime());
        return component;
    }

    /**
     * 距离上次检查更新超过更新间隔，设置为需要检查更新
     */
    public boolean needCheckLite(Context context, String liteId) {
        // A missing key reads as 0, so an app never stamped is always due. Example: stamp
        // 1,000,000 ms and now 2,800,001 ms gives 1,800,001, which is over 1,800,000, so a check
        // is needed. A gap of exactly 1,800,000 is not enough, because the test is strictly
        // greater.
        long currentTime = System.currentTimeMillis();
        if(preferencesUtil == null){
            preferencesUtil = new SharedPreferencesUtil(context);
        }
        return currentTime - preferencesUtil.getLong(liteId, 0L) > UPDATE_CHECK_INTERVAL;
    }

    /**
     * 更新完成后更新保存时间
     */
    public void setCheckVersionTime(Context context, String liteId) {
        // Stores the current time under the liteId key. In this class it is called only after a
        // successful install.
        long currentTime = System.currentTimeMillis();
        if(preferencesUtil == null){
            preferencesUtil = new SharedPreferencesUtil(context);
        }
        preferencesUtil.putLong(liteId, currentTime);
    }

    /**
     * Sends a GET to fileName as a URL, with the _maf_no_authorization option set to true, and
     * returns the response body string.
     */
    public String loadJson(String fileName) throws ResourceException {
        Map<String, Object> options = new HashMap<>();
        options.put("_maf_no_authorization", true);
        ClientResource resource = new ClientResource(fileName);
        resource.setOptions(options);
        return resource.get();
    }



}
