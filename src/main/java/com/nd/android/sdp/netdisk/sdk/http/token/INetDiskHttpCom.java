package com.nd.android.sdp.netdisk.sdk.http.token;

import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;
import com.nd.android.sdp.netdisk.sdk.model.result.ResultPostDelete;
import com.nd.android.sdp.netdisk.sdk.model.result.file.ResultFile;
import com.nd.android.sdp.netdisk.sdk.model.result.file.ResultGetFileList;
import com.nd.android.sdp.netdisk.sdk.model.strategy.GetFilesOrder;
import com.nd.android.sdp.netdisk.sdk.model.strategy.GetFilesSort;
import com.nd.android.sdp.netdisk.sdk.root.NetDiskRoot;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.List;

/**
 * The requests that the network disk (NetDiskHttpCom) and the group history files (NetDiskHistoryHttpCom) both
 * answer.
 */
public interface INetDiskHttpCom {
    NetDiskRoot getRoot(String biz_id) throws ResourceException;

    ResultFile getFile(long file_id) throws ResourceException;

    ResultGetFileList getFileList(long parentId, GetFilesOrder order, GetFilesSort sort, int offset, int limit)
            throws ResourceException;

    ResultGetFileList getFileList(String filer_type, GetFilesOrder order, GetFilesSort sort, int offset, int limit)
            throws ResourceException;

    ResultPostDelete deleteFile(long source_id, long item_id) throws ResourceException;

    ResultPostDelete deleteFile(long source_id, List<Long> item_ids) throws ResourceException;

    List<NetDiskDentry> searchFile(String keyword, String last_update_time) throws ResourceException;
}
