package com.nd.android.sdp.netdisk.ui.presenter;

import android.content.Context;

import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;
import com.nd.android.sdp.netdisk.ui.adapter.IFileAdapter;
import com.nd.android.sdp.netdisk.ui.enunn.ViewType;
import com.nd.android.sdp.netdisk.ui.presenter.basic.BasicPresenter;

import java.util.List;

/**
 * delete, clickOnHolder and downloadDentry take the item's list position alongside the dentry or
 * holder, unlike the FileListActivityPresenter forms.
 */
public interface NetdiskFilePresenter extends BasicPresenter {

    public static interface View {

        void error(Throwable e);

        void toast(final String msg);

        /**
         * 提示正在获取数据
         * @param resId 提示语
         */
        void pending(int resId);

        /**
         * 提示正在获取数据
         * @param msg 提示语
         */
        void pending(String msg);
        /**
         * Removes the prompt shown by either pending form.
         */
        void clearPending();
        void deleteNetDiskDentry(final NetDiskDentry dentry);
        void deleteNetDiskDentries(List<NetDiskDentry> dentries);
        void createShareLinkError();
        void createShareLinkSuccess(final String url);
        void updateNetDiskDentry(NetDiskDentry dentry);
        void toast(final int resId);
        /**
         * destParentId is the folder the dentry moved into, the same id passed to move(dentry,
         * destParentId).
         */
        void moveComplete(final NetDiskDentry dentry, long destParentId);
    }

    /**
     * 重命名
     * @param dentry  dentry
     * @param newName newName
     * @param suffix  suffix
     */
    void rename(final NetDiskDentry dentry, final String newName, final String suffix);

    /**
     * 生成可匿名下载的链接
     * @param dentryId 网盘节点ID
     * @param targetId 目标ID
     */
    void createPublicShareLink(long dentryId, long targetId);

    /**
     * 删除文件、文件夹
     * @param dentry 删除的dentry
     * @param position 删除的dentry position
     */
    void delete(NetDiskDentry dentry, int position);

    /**
     * 点击文件
     * @param holder holder
     * @param position 点击的dentry position
     */
    void clickOnHolder(final IFileAdapter.DentryViewHolder holder, int position);

    /**
     * 下载文件
     * @param holder holder
     * @param position 下载的dentry position
     * @return download?
     */
    boolean downloadDentry(final IFileAdapter.DentryViewHolder holder, int position);

    /**
     * 转发
     * @param context context
     * @param dentry dentry
     */
    void forward(Context context, NetDiskDentry dentry);

    /**
     * 移动文件
     * @param dentry dentry
     * @param destParentId 父节点ID
     */
    void move(final NetDiskDentry dentry, long destParentId);

    /**
     * 查看文件夹内容
     * @param viewType view type
     */
    void view(final ViewType viewType);
}
