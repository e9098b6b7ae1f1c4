package com.nd.android.sdp.netdisk.ui.presenter;

import android.content.Context;

import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;
import com.nd.android.sdp.netdisk.ui.presenter.basic.BasicPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * V/P/M中的P层
 */
public interface DirectoryListPresenter extends BasicPresenter {

    interface View {
        /**
         * 设置目录列表
         * @param data 目录列表
         */
        void setDirList(List<NetDiskDentry> data);

        void loading(int status);

        void error(Throwable e);

        void toast(int resId);

        void dismissDlg();

        void loadingDlg();

        /**
         * 关闭该页面
         */
        void close();
    }

    void getDirList(NetDiskDentry dir);

    void getDirList();

    /**
     * Takes ArrayList rather than List, so a caller holding another List type must copy it first.
     */
    void setDentriesForBatchMove(ArrayList<NetDiskDentry> list);

    void setNetDiskDentryStack(Stack<NetDiskDentry> paths);

    void setNetDiskDirForMove(NetDiskDentry dir);

    /**
     * 返回上一个页面
     *
     * @return backed
     */
    boolean back();

    /**
     * 获取当前目录名
     * @param context context
     * @return 当前目录名
     */
    String getCurrentDirName(Context context);

    /**
     * 刷新当前页面
     */
    void refreshCurrent(final int mfsok);

    /**
     * 获取当前dir Stack
     * @return  当前页面dir Stack
     */
    Stack<NetDiskDentry> getDentryStack();

    /**
     * 快速上传文件
     * @param md5 md5
     * @param fileName fileName
     * @param parent parent
     */
    void quickUpload(final String md5, final String fileName, final NetDiskDentry parent);

}
