/*
 * Gives one process-wide entry point for net-disk list operations and passes most calls straight
 * to NetDiskDaoManager, some through its instance and some through static methods. getRoot adds a
 * per-user cache through NetDiskRootManager. quickUpload chains an md5 lookup with adding the file
 * to a folder. logOut drops the singleton, so the next getInstance builds a new one.
 */
package com.nd.android.sdp.netdisk.sdk.netdisklist.impl;

import android.text.TextUtils;

import com.nd.android.sdp.netdisk.sdk.common.util.NetDiskDaoManager;
import com.nd.android.sdp.netdisk.sdk.extend.ImUtil;
import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;
import com.nd.android.sdp.netdisk.sdk.model.strategy.GetFilesOrder;
import com.nd.android.sdp.netdisk.sdk.model.strategy.GetFilesSort;
import com.nd.android.sdp.netdisk.sdk.netdisklist.INetDiskList;
import com.nd.android.sdp.netdisk.sdk.root.NetDiskRoot;
import com.nd.android.sdp.netdisk.sdk.root.NetDiskRootManager;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * 网盘文件数据结构变更接口
 */
public class NetDiskList implements INetDiskList {
    private NetDiskList() {

    }

    /**
     * Uses double-checked locking. The volatile field lets the unsynchronized first check see a
     * fully built instance, and the second check inside the lock stops two threads from each
     * creating one.
     */
    public static NetDiskList getInstance() {
        if (sInstance == null) {
            synchronized (NetDiskList.class) {
                if (sInstance == null) {
                    sInstance = new NetDiskList();
                }
            }
        }
        return sInstance;
    }

    private static volatile NetDiskList sInstance = null;

    @Override
    public void logIn() {
    }

    @Override
    public void logOut() {
        // Clears only the singleton reference, so callers that still hold the old instance keep
        // using it.
        sInstance = null;
    }

    @Override
    public NetDiskDentry getDir(long id, int fileSource) throws ResourceException {
        return NetDiskDaoManager.getInstance().getDir(id, fileSource);
    }

    @Override
    public NetDiskDentry getFile(long id, int fileSource) throws ResourceException {
        return NetDiskDaoManager.getInstance().getFile(id, fileSource).buildNetDiskDentry();
    }

    @Override
    public NetDiskRoot getRoot(int sourceType) throws ResourceException {
        NetDiskRootManager netDiskRootManager = NetDiskRootManager.INSTANCE();
        String userId = ImUtil.getCurrentUserUid();
        NetDiskRoot netDiskRoot = netDiskRootManager.getRoot(userId);
        if (netDiskRoot == null) {
            netDiskRoot = NetDiskDaoManager.getInstance().getRoot(userId, sourceType);
            netDiskRootManager.saveRoot(userId, netDiskRoot);
        }
        return netDiskRoot;
    }

    @Override
    public List<NetDiskDentry> getListNet(long parentId, int sourceType) throws ResourceException {
        // Always asks for children ordered by update time ascending.
        return NetDiskDaoManager.getInstance().getListNetRecursion(parentId, GetFilesOrder.UPDATE_TIME, GetFilesSort.ASC, sourceType);
    }

    @Override
    public NetDiskDentry getRootDentry() {
        return NetDiskDaoManager.getRoot();
    }

    @Override
    public NetDiskDentry addNewDir(long dentryId, String dirName) throws ResourceException, JSONException {
        return NetDiskDaoManager.addNewDir(dentryId, dirName);
    }

    @Override
    public NetDiskDentry addNewFile(String id, long dentryTag, String fileName, String md5) throws ResourceException,
            JSONException {
        // The DAO takes the folder id first and the file id second, the reverse of this method's
        // parameters.
        return NetDiskDaoManager.addNewFile(dentryTag, id, fileName, md5);
    }

    @Override
    public NetDiskDentry rename(NetDiskDentry dentry, String newName) throws ResourceException, JSONException {
        return NetDiskDaoManager.rename(dentry, newName);
    }

    @Override
    public NetDiskDentry move(NetDiskDentry dentry, long destinationId) throws ResourceException, JSONException {
        return NetDiskDaoManager.move(dentry, destinationId);
    }

    @Override
    public Map<String, Boolean> move(List<NetDiskDentry> dentrys, long destinationId) throws ResourceException, JSONException {
        return NetDiskDaoManager.move(dentrys, destinationId);
    }

    @Override
    public boolean delete(NetDiskDentry dentry, int fileSource) throws ResourceException, JSONException {
        return NetDiskDaoManager.delete(dentry, fileSource);
    }

    @Override
    public Map<String, Boolean> delete(List<NetDiskDentry> dentries, int fileSource) throws ResourceException, JSONException {
        return NetDiskDaoManager.delete(dentries, fileSource);
    }

    @Override
    public NetDiskDentry quickUpload(String md5, String fileName, NetDiskDentry curFolder, String appIdKey) throws Exception {
        // Asks the server whether content with this md5 already exists. When the reply carries a
        // non-empty dentry id, that id is added as a new file under curFolder.getId(); otherwise
        // null is returned. curFolder is read only on a match, so it must be non-null then.
        Dentry dentry = NetDiskDaoManager.tryQuickUploadByMd5(md5, fileName, appIdKey);
        NetDiskDentry netDiskDentry = null;
        if (dentry != null) {
            if (dentry.getDentryId() != null && !TextUtils.isEmpty(dentry.getDentryId().toString())) {//秒传成功
                netDiskDentry = addNewFile(dentry.getDentryId().toString(), curFolder.getId(), fileName, md5);
            }
        }
        return netDiskDentry;
    }
}
