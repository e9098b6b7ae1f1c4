/*
 * Gives the rest of the SDK one entry point for remote file operations. Instance methods pick one
 * of two HTTP components by source, where 1 means the net-disk component and any other value means
 * the history one, and pass listing, lookup, search and delete calls through to it. Create, rename
 * and move go straight to static NetDiskHttpCom calls and turn the ResultFile replies into
 * NetDiskDentry objects. Transfers go to CSClient with a token provider built from the root type
 * and source, and each returns a task id that pause and stop later take. Batch move and delete
 * first group ids by parent, so each parent costs one request.
 */
package com.nd.android.sdp.netdisk.sdk.common.util;

import android.text.TextUtils;
import android.util.Log;

import androidx.collection.ArrayMap;

import com.nd.android.sdp.netdisk.sdk.NetDiskConfig;
import com.nd.android.sdp.netdisk.sdk.http.NetDiskHistoryHttpCom;
import com.nd.android.sdp.netdisk.sdk.http.NetDiskHttpCom;
import com.nd.android.sdp.netdisk.sdk.http.token.INetDiskHttpCom;
import com.nd.android.sdp.netdisk.sdk.http.token.NetDiskGetTokenDownload;
import com.nd.android.sdp.netdisk.sdk.http.token.NetDiskGetTokenUpload;
import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;
import com.nd.android.sdp.netdisk.sdk.model.result.ResultPostDelete;
import com.nd.android.sdp.netdisk.sdk.model.result.ResultPostMove;
import com.nd.android.sdp.netdisk.sdk.model.result.file.ResultFile;
import com.nd.android.sdp.netdisk.sdk.model.result.file.ResultGetFileList;
import com.nd.android.sdp.netdisk.sdk.model.strategy.GetFilesOrder;
import com.nd.android.sdp.netdisk.sdk.model.strategy.GetFilesSort;
import com.nd.android.sdp.netdisk.sdk.root.NetDiskRoot;
import com.nd.android.sdp.netdisk.sdk.root.NetDiskRootManager;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.obj.CSClient;
import com.nd.smartcan.content.obj.listener.IDownLoadProcessListener;
import com.nd.smartcan.content.obj.listener.IUploadProcessListener;
import com.nd.smartcan.core.restful.ResourceException;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;

public class NetDiskDaoManager implements NetDiskDaoManagerConfig {
    private static final String LOG_TAG = "NetDiskDaoManager";
    /**
     * Built eagerly when the class loads, so both HTTP components are fetched once and shared by
     * every caller, including the static delete methods.
     */
    private static NetDiskDaoManager instance = new NetDiskDaoManager();
    /**
     * Scope passed to every upload and quick-upload call.
     */
    private static int DEFAULT_UPLOAD_SCOPE = 0;

    private INetDiskHttpCom mNetDisk;
    private INetDiskHttpCom mHistory;

    public static NetDiskDaoManager getInstance() {
        return instance;
    }

    private NetDiskDaoManager() {
        mNetDisk = NetDiskHttpCom.getInstance();
        mHistory = NetDiskHistoryHttpCom.getInstance();
    }

    public NetDiskDentry getDir(long id, int source) throws ResourceException {
        // Any source other than 1, including 0, reads from the history component.
        INetDiskHttpCom netDisk = source == 1 ? mNetDisk : mHistory;
        ResultFile rf = netDisk.getFile(id);
        if (rf != null) {
            return rf.buildNetDiskDentry();
        }
        return null;
    }

    public ResultFile getFile(long id, int source) throws ResourceException {
        INetDiskHttpCom netDisk = source == 1 ? mNetDisk : mHistory;
        return netDisk.getFile(id);
    }

    /**
     * Reads one directory's children page by page, 200 at a time, without going into
     * subdirectories. The loop stops on a null reply, on an empty page, or once the running offset
     * reaches the reported total. With a total of 450 it asks for offsets 0, 200 and 400, then
     * stops after 450 items.
     */
    public List<NetDiskDentry> getListNetRecursion(long id, GetFilesOrder order, GetFilesSort sort, int source) throws ResourceException{
        List<NetDiskDentry> netDiskList = new ArrayList<NetDiskDentry>();
        INetDiskHttpCom netDisk = source == 1 ? mNetDisk : mHistory;
        ResultGetFileList rgfl;
        int offset = 0;
        int limit = 200;
        int total;
        boolean hasMore;

        do {
            rgfl = netDisk.getFileList(id, order, sort, offset, limit);
            if (rgfl != null) {
                hasMore = true;
            } else {
                hasMore = false;
            }
            if (hasMore) {
                total = rgfl.getTotal();
                List<ResultFile> lrf = rgfl.getItems();
                if (lrf != null && !lrf.isEmpty()) {
                    hasMore = true;
                } else {
                    hasMore = false;
                }
                if (hasMore) {
                    for (ResultFile rf : lrf) {
                        if (rgfl != null) {
                            NetDiskDentry dentry = rf.buildNetDiskDentry();
                            if (dentry != null) {
                                netDiskList.add(dentry);
                            }
                        }
                    }
                    // Advancing by the real page size rather than by limit keeps the offset
                    // correct when the server returns short pages.
                    offset = offset + lrf.size();
                    if (offset >= total) {
                        hasMore = false;
                    }
                }
            }
        } while (hasMore);
        return netDiskList;
    }

    /**
     * Builds a local placeholder for the top directory; nothing is fetched.
     */
    public static NetDiskDentry getRoot() {
        NetDiskDentry root = new NetDiskDentry();
        root.setId(0L);
        root.setParentId(0L);
        root.setIsDir(1);
        return root;
    }

    public NetDiskRoot getRoot(String type, int source) {
        INetDiskHttpCom netDisk = source == 1 ? mNetDisk : mHistory;
        try {
            return netDisk.getRoot(type);
        } catch (ResourceException e) {
            return null;
        }
    }

    /**
     * Accepts a parent id of 0 or -1, so both the placeholder from getRoot and an entry whose
     * parent is -1 count as the root. Both cases also require a directory with id 0.
     */
    public static boolean isRoot(NetDiskDentry dentry) {
        return dentry != null
                && 1 == dentry.getIsDir()
                && dentry.getId() == 0
                && (dentry.getParentId() == 0 || dentry.getParentId() == -1);
    }

    public static NetDiskDentry addNewDir(long parentId, String name) throws ResourceException, JSONException {
        // true marks a directory, which has no md5 and no content path; scope and source are both
        // 0.
        ResultFile rf = NetDiskHttpCom.createFile(true, parentId, null, name, null, 0, 0);
        if (rf != null) {
            return rf.buildNetDiskDentry();
        }
        return null;
    }

    public static NetDiskDentry addNewFile(long parentId, String md5, String name, String csPath) throws ResourceException, JSONException {
        return addNewFile(parentId, md5, name, csPath, 0, 0);
    }

    public static NetDiskDentry addNewFile(long parentId, String md5, String name, String csPath, int scope, int source) throws ResourceException, JSONException {
        ResultFile rf = NetDiskHttpCom.createFile(false, parentId, md5, name, csPath, scope, source);
        if (rf != null) {
            return rf.buildNetDiskDentry();
        }
        return null;
    }

    public static NetDiskDentry rename(NetDiskDentry df, String newName) throws ResourceException, JSONException {
        if (df != null) {
            ResultFile rf = NetDiskHttpCom.renameFile(df.getId(), newName);
            // Updates the passed object in place instead of building a new one. It keeps both the
            // raw server time string and, below, its parsed millisecond value.
            df.setName(rf.getName());
            df.setUpdateTimeStamp(rf.getUpdate_time());
            // The pattern expects milliseconds and a numeric zone offset such as +0800. If parsing
            // fails, only the stack trace is printed and the old millisecond time stays.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
            try {
                long time = format.parse(rf.getUpdate_time()).getTime();
                df.setUpdateTime(time);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return df;
    }

    public static NetDiskDentry move(NetDiskDentry df, long targetParentId) throws ResourceException, JSONException {
        if (df != null) {
            List<Long> ids = Collections.singletonList(df.getId());
            // The entry's current parent is sent as the source parent, so df must hold an
            // up-to-date parent id.
            ResultPostMove rpm = NetDiskHttpCom.moveFile(targetParentId, df.getParentId(), ids);
            // A null reply, or this id appearing among the failed ids, returns null and leaves df
            // unchanged.
            if (rpm == null || CommonUtil.inCollection(rpm.getFail_ids(), df.getId())) {
                return null;
            }
            df.setParentId(targetParentId);
        }
        return df;
    }

    /**
     * Returns null for a null list, an empty list or a list of only nulls. Otherwise each id maps,
     * as a string key, to whether its group's request returned a reply that left it out of the
     * failed ids. An id listed twice gets a single key.
     */
    public static Map<String, Boolean> move(List<NetDiskDentry> file, final long targetParentId) throws ResourceException, JSONException {
        if (file == null || file.isEmpty())
            return null;
        ArrayMap<Long, List<Long>> map = buildNetDiskDentryListMultiSourceMap(file);
        if (map.isEmpty())
            return null;
        Map<String, Boolean> result = new HashMap<String, Boolean>();
        for (long parentId : map.keySet()) {
            List<Long> foregroundIds = map.get(parentId);
            // One request per source parent, since moveFile takes a single parent. A thrown
            // exception ends the whole batch: earlier groups are already moved and no map is
            // returned.
            ResultPostMove rpm = NetDiskHttpCom.moveFile(targetParentId, parentId, foregroundIds);
            for (long id : foregroundIds) {
                boolean r = false;
                if (rpm != null && !CommonUtil.inCollection(rpm.getFail_ids(), id)) {
                    r = true;
                }
                result.put(String.valueOf(id), r);
            }
        }
        return result;
    }

    public static boolean delete(NetDiskDentry file, int source) throws ResourceException, JSONException {
        if (file != null) {
            final long parentId = file.getParentId();
            final long id = file.getId();
            INetDiskHttpCom netDisk = source == 1 ? getInstance().mNetDisk : getInstance().mHistory;
            ResultPostDelete rpd = netDisk.deleteFile(parentId, id);
            if (rpd == null)
                return false;
            // Success means a reply came back and this id is not among its failed ids.
            return !CommonUtil.inCollection(rpd.getFail_ids(), id);
        }
        return false;
    }

    public static Map<String, Boolean> delete(List<NetDiskDentry> files, int source) throws ResourceException, JSONException {
        if (files == null || files.isEmpty())
            return null;
        ArrayMap<Long, List<Long>> map = buildNetDiskDentryListMultiSourceMap(files);
        if (map.isEmpty())
            return null;

        Map<String, Boolean> result = new HashMap<String, Boolean>();
        for (long parentId : map.keySet()) {
            List<Long> foregroundIds = map.get(parentId);
            INetDiskHttpCom netDisk = source == 1 ? getInstance().mNetDisk : getInstance().mHistory;
            // Each group is deleted in one request under its parent. An exception from any request
            // stops the remaining groups and discards the partial results.
            ResultPostDelete rpd = netDisk.deleteFile(parentId, foregroundIds);
            for (long id : foregroundIds) {
                boolean r = false;
                if (rpd != null && !CommonUtil.inCollection(rpd.getFail_ids(), id)) {
                    r = true;
                }
                result.put(String.valueOf(id), r);
            }
        }
        return result;
    }

    /**
     * Starts an asynchronous download and returns the CSClient task id for use with pause or stop.
     * csPath must be a UUID string, because UUID.fromString throws IllegalArgumentException
     * otherwise. The server name and the token provider both follow source.
     */
    public static String doDownload(long id, String csPath, int source, String localPath, String type, IDownLoadProcessListener processListener) {
        Log.i(LOG_TAG, "doDownload :: id-->" + id + " , dentryId-->" + csPath + " , localPath-->" + localPath);
        String taskId = CSClient.downloadById(
                NetDiskConfig.INSTANCE().getCsServerName(source),
                UUID.fromString(csPath),
                localPath,
                "",
                0,
                processListener,
                new
                        NetDiskGetTokenDownload(type, source),
                null
        );
        Log.i(LOG_TAG, "doDownload-->" + taskId);
        return taskId;
    }

    public static String getDownloadUrl(String type, String id, int source) throws Exception {
        // Asks CSClient for a URL to the dentry id on the server for source, using a download
        // token provider for type.
        return CSClient.getDownloadUrlByDentryId(
                NetDiskConfig.INSTANCE().getCsServerName(source),
                id,
                0,
                new NetDiskGetTokenDownload(type, source),
                null
        );
    }

    //  远程秒传
    public static Dentry tryQuickUploadByMd5(String md5, String fileName, String type) throws Exception {
        Log.i(LOG_TAG, "tryQuickUploadByMd5 :: md5-->" + md5 + " , fileName-->" + fileName);
        Dentry dentry = null;
        // Unless both md5 and the file name are present, no request is made and null is returned.
        // The remote path is the root's content path plus fileName, on the source 1 server.
        if (!TextUtils.isEmpty(md5) && !TextUtils.isEmpty(fileName)) {
            dentry = CSClient.tryQuickUploadByMd5(
                    NetDiskConfig.INSTANCE().getCsServerName(1),
                    md5,
                    getCurrentCsUploadPath(type) + fileName,
                    DEFAULT_UPLOAD_SCOPE,
                    new NetDiskGetTokenUpload(type),
                    null
            );
        }
        return dentry;
    }

    //  上传
    public static String doUpload(String localPath, String fileName, String type, IUploadProcessListener processListener) {
        Log.i(LOG_TAG, "doDownload :: localPath-->" + localPath + " , fileName-->" + fileName);
        // Always uploads to the source 1 server, at the current root's content path joined with
        // fileName.
        String taskId = CSClient.upload(
                NetDiskConfig.INSTANCE().getCsServerName(1),
                localPath,
                getCurrentCsUploadPath(type) + fileName,
                "",
                DEFAULT_UPLOAD_SCOPE,
                processListener,
                new NetDiskGetTokenUpload(type),
                null
        );
        Log.i(LOG_TAG, "doUpload-->" + taskId);
        return taskId;
    }

    /**
     * Looks up the root for type and makes sure its path ends with a separator: /a/b becomes
     * /a/b/, while /a/b/ stays as it is. With no root the prefix is empty, so the remote path is
     * just the file name.
     */
    private static String getCurrentCsUploadPath(String type) {
        NetDiskRoot netDiskRoot = NetDiskRootManager.INSTANCE().getRoot(type);
        if (netDiskRoot != null) {
            String csPath = netDiskRoot.getCs_path();
            if (!csPath.endsWith(File.separator)) {
                csPath += File.separator;
            }
            return csPath;
        }
        return "";
    }

    public static boolean pause(String taskId) {
        Log.i(LOG_TAG, "pause :: taskId-->" + taskId);
        // An empty or null id returns false without reaching CSClient; stop follows the same rule.
        if (!TextUtils.isEmpty(taskId)) {
            return CSClient.pause(taskId);
        } else {
            return false;
        }
    }

    public static boolean stop(String taskId) {
        Log.i(LOG_TAG, "stop :: taskId-->" + taskId);
        if (!TextUtils.isEmpty(taskId)) {
            return CSClient.stop(taskId);
        } else {
            return false;
        }
    }

    /**
     * Groups entry ids by parent id and skips null entries. Ids 5 and 7 under parent 1 and id 6
     * under parent 2 give {1: [5, 7], 2: [6]}. Within a group, ids keep the input order.
     */
    private static ArrayMap<Long /*parentId*/, List<Long> /*fileId*/> buildNetDiskDentryListMultiSourceMap(List<NetDiskDentry> file) {
        ArrayMap<Long, List<Long>> arrangeResult = new ArrayMap<>();
        for (NetDiskDentry dentry : file) {
            if (dentry != null) {
                long parentId = dentry.getParentId();
                long fileId = dentry.getId();
                List<Long> fileIdList = null;
                if (!arrangeResult.containsKey(parentId)) {
                    fileIdList = new ArrayList<>();
                } else {
                    fileIdList = arrangeResult.get(parentId);
                }
                fileIdList.add(fileId);
                // For a new parent this put is what stores the list; for an existing key it puts
                // back the same list.
                arrangeResult.put(parentId, fileIdList);
            }
        }
        return arrangeResult;
    }

    public List<NetDiskDentry> searchFile(String id, String query, int source) throws ResourceException {
        INetDiskHttpCom netDisk = source == 1 ? mNetDisk : mHistory;
        // Passed through unchanged to the component for source.
        return netDisk.searchFile(id, query);
    }

    public ResultGetFileList getFileList(long id, GetFilesOrder order, GetFilesSort sort, int offset, int limit, int source) throws ResourceException {
        INetDiskHttpCom netDisk = source == 1 ? mNetDisk : mHistory;
        return netDisk.getFileList(id, order, sort, offset, limit);
    }

    /**
     * Same as the long-id overload, for callers that hold the directory id as a string.
     */
    public ResultGetFileList getFileList(String id, GetFilesOrder order, GetFilesSort sort, int offset, int limit, int source) throws ResourceException {
        INetDiskHttpCom netDisk = source == 1 ? mNetDisk : mHistory;
        return netDisk.getFileList(id, order, sort, offset, limit);
    }
}
