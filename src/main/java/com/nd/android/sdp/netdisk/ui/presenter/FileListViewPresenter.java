package com.nd.android.sdp.netdisk.ui.presenter;

import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;
import com.nd.android.sdp.netdisk.ui.enunn.LoadingStatusUtil;
import com.nd.android.sdp.netdisk.ui.enunn.SortType;
import com.nd.android.sdp.netdisk.ui.presenter.basic.BasicPresenter;

import java.util.List;

/**
 * 包含文件列表的tab页面P层
 */
public interface FileListViewPresenter extends BasicPresenter {

    /**
     * getLoadingStatus() and setLoadingStatus() carry the LoadingStatusUtil.STATUS_ values 1 to 5.
     * The annotation lists no values, so any int passes.
     */
    interface View {

        /**
         * 获取当前加载状态
         * @return 当前加载状态
         */
        @LoadingStatusUtil.Status
        int getLoadingStatus();

        /**
         * 设置网盘根节点dentry
         * @param dentry 网盘根节点dentry
         */
        void setRootDentry(NetDiskDentry dentry);

        /**
         * 设置文件列表
         * @param data 文件列表
         */
        void setNetDiskDentries(List<NetDiskDentry> data);

        /**
         * 设置加载状态
         * @param status 加载状态
         */
        void setLoadingStatus(@LoadingStatusUtil.Status int status);

        /**
         * An int is read as a string resource id, a String as literal text.
         */
        void toast(final int resId);

        void toast(final String msg);

        /**
         * 刷新disk dentries
         * @param entries diskDentries
         */
        void refreshDiskDentries(List<NetDiskDentry> entries);

        /**
         * 获取数据完成
         */
        void getDataComplete();

        /**
         * 异常处理
         * @param e 异常
         */
        void error(final Throwable e);

        /**
         * 添加dentry 到toolbar title
         * @param dir  目录
         */
        void pushToStack(final NetDiskDentry dir);

        /**
         * 设置toolbar title
         * @param dentry 当前文件夹
         */
        void setTitle(final NetDiskDentry dentry);
    }

    /**
     * 获取并显示文件列表
     * @param diskId 网盘id
     */
    void getFile(final long diskId);

    /**
     * 获取并显示文件列表
     * @param position position
     * @param diskId   网盘id
     */
    void getFile(final long diskId, final int position);

    /**
     * 显示列表
     * @param position position
     * @param dentry   当前dentry
     */
    void onViewShow(final NetDiskDentry dentry, final int position);

    /**
     * 显示列表
     * @param dentry 当前dentry
     */
    void onViewShow(final NetDiskDentry dentry);

    /**
     * 设置排序方式
     * @param newType 排序类型
     */
    void setSortType(SortType newType);

    /**
     * 获取排序方式
     * @return 排序方式
     */
    SortType getSortType();


    /**
     * 排序文件列表
     *
     * @param fileList              按照原有类型对fileList排序
     * @param sortType              sortType
     * @param isForceSortByNameOnly on name only?
     */
    void sort(final List<NetDiskDentry> fileList, final SortType sortType, boolean isForceSortByNameOnly);
}
