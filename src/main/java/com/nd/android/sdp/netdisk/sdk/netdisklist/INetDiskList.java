package com.nd.android.sdp.netdisk.sdk.netdisklist;

import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;
import com.nd.android.sdp.netdisk.sdk.root.NetDiskRoot;
import com.nd.smartcan.core.restful.ResourceException;

import org.json.JSONException;

import java.util.List;
import java.util.Map;

/**
 * 网盘文件数据结构变更接口: the folders and files of the network disk.
 */
public interface INetDiskList {
    void logIn();

    void logOut();

    NetDiskDentry getDir(long id, int fileSource) throws ResourceException;

    NetDiskDentry getFile(long id, int fileSource) throws ResourceException;

    NetDiskRoot getRoot(int sourceType) throws ResourceException;

    List<NetDiskDentry> getListNet(long parentId, int sourceType) throws ResourceException;

    NetDiskDentry getRootDentry();

    NetDiskDentry addNewDir(long dentryId, String dirName) throws ResourceException, JSONException;

    NetDiskDentry addNewFile(String id, long dentryTag, String fileName, String md5) throws ResourceException, JSONException;

    NetDiskDentry rename(NetDiskDentry dentry, String newName) throws ResourceException, JSONException;

    NetDiskDentry move(NetDiskDentry dentry, long destinationId) throws ResourceException, JSONException;

    Map<String, Boolean> move(List<NetDiskDentry> dentrys, long destinationId) throws ResourceException, JSONException;

    boolean delete(NetDiskDentry dentry, int fileSource) throws ResourceException, JSONException;

    Map<String, Boolean> delete(List<NetDiskDentry> dentries, int fileSource) throws ResourceException, JSONException;

    NetDiskDentry quickUpload(String md5, String fileName, NetDiskDentry curFolder, String appIdKey) throws Exception;
}
