/*
 * Serves as the single enum entry point that holds the list and transfer services and drives their
 * login and logout. Each service is fetched lazily from its own singleton. Login starts the list,
 * transmit and download/upload utility in that order. Logout stops the utility first, then the
 * list and transmit, and closes the database only after all three are logged out.
 */
package com.nd.android.sdp.netdisk.sdk;

import android.content.Context;

import com.nd.android.sdp.netdisk.sdk.common.db.UDataBase;
import com.nd.android.sdp.netdisk.sdk.netdisklist.INetDiskList;
import com.nd.android.sdp.netdisk.sdk.netdisklist.impl.NetDiskList;
import com.nd.android.sdp.netdisk.sdk.transmit.DownloadUploadUtil;
import com.nd.android.sdp.netdisk.sdk.transmit.ITransmit;
import com.nd.android.sdp.netdisk.sdk.transmit.impl.Transmit;

/**
 * 云盘SDK的单例入口。包括初始化、登陆及登出
 */
public enum NetDiskSdk {
    INSTANCE;
    /**
     * Both fields are filled on the first getter call and reused afterwards.
     */
    private INetDiskList mNetDiskList = null;
    private ITransmit mTransmit = null;

    /**
     * 获取云盘列表数据操作类的唯一入口
     *
     * @return 获取云盘列表数据操作类
     */
    public INetDiskList getNetDiskList() {
        if (null == mNetDiskList) {
            mNetDiskList = NetDiskList.getInstance();
        }
        return mNetDiskList;
    }

    /**
     * 获取云盘传输数据操作类的唯一入口
     *
     * @return 获取云盘传输数据操作类
     */
    public ITransmit getTransmit() {
        if (null == mTransmit) {
            mTransmit = Transmit.getInstance();
        }
        return mTransmit;
    }

    public DownloadUploadUtil getDownloadUploadUtil() {
        return DownloadUploadUtil.getInstance();
    }


    /**
     * 初始化并登陆
     *
     * @param uid     用户id
     * @param context 上下文
     */
    public void onLogin(String uid, Context context) {
        getNetDiskList().logIn();
        getTransmit().login();
        getDownloadUploadUtil().login();

    }

    /**
     * 登出
     */
    public void onLogout() {
        // The database is closed last, after all three services have been logged out.
        getDownloadUploadUtil().logout();
        getNetDiskList().logOut();
        getTransmit().logout();
        // 退出时关闭数据库
        UDataBase.getInstance().close();
    }
}
