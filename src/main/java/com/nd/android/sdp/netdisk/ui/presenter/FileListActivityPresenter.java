package com.nd.android.sdp.netdisk.ui.presenter;

import android.content.Context;

import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;
import com.nd.android.sdp.netdisk.ui.adapter.IFileAdapter;
import com.nd.android.sdp.netdisk.ui.enunn.ViewType;
import com.nd.android.sdp.netdisk.ui.presenter.basic.BasicPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The two uploadFile overloads differ only by isUploading, which matches
 * View.addNetDiskDentry(dentry, isUploading) on whether the file is added to the list. batchMove
 * needs an ArrayList, while batchDelete accepts any List.
 */
public interface FileListActivityPresenter extends BasicPresenter {

    /**
     * Message methods come in a string resource id form and a literal text form; clearPending()
     * removes the prompt from either pending form.
     */
    interface View {

        /**
         * 提示消息
         * @param resId 提示语
         */
        void toast(int resId);

        /**
         * 提示消息
         * @param msg 提示语
         */
        void toast(String msg);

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
         * 清除提示
         */
        void clearPending();

        /**
         * 错误处理
         * @param e 错误
         */
        void error(Throwable e);

        /**
         * 添加单个dentry
         * @param dentry dentry
         */
        void addNetDiskDentry(NetDiskDentry dentry);



        /**
         * 删除单个dentry
         * @param dentry dentry
         */
        void deleteNetDiskDentry(final NetDiskDentry dentry);

        /**
         * 删除多个dentry
         * @param dentries dentries
         */
        void deleteNetDiskDentries(List<NetDiskDentry> dentries);


        /**
         * 创建分享链接失败
         */
        void createShareLinkError();

        /**
         * 创建分享链接成功
         * @param url url
         */
        void createShareLinkSuccess(final String url);

        /**
         * 移动完成
         * @param dentry   dentry
         * @param parentId 父文件 id
         */
        void moveComplete(NetDiskDentry dentry, long parentId);

        /**
         * 批量移动完成
         * @param srcDentries srcDentries
         */
        void batchMoveComplete(ArrayList<NetDiskDentry> srcDentries);

        /**
         * 上传完成后更新界面并添加cell到第一个
         * @param dentry dentry
         * @param isUploading 是否在列表中添加文件
         */
        void addNetDiskDentry(final NetDiskDentry dentry, boolean isUploading);

        /**
         * 更新cell信息
         * @param dentry dentry
         */
        void updateNetDiskDentry(NetDiskDentry dentry);

        /**
         * 提示文件上传进度
         */
        void snackUpload();
    }

    /**
     * 查看文件列表
     * @param viewType 文件列表视图类型
     */
    void view(final ViewType viewType);

    /**
     * 创建文件夹
     * @param parent  父文件夹
     * @param dirName 文件夹名
     */
    void createFolder(final NetDiskDentry parent, String dirName);

    /**
     * 创建可匿名访问的链接（公共下载链接）
     * @param dentryId dentryId
     * @param userId   操作人id
     */
    void createPublicShareLink(long dentryId, long userId);

    /**
     * 删除dentry
     * @param dentry dentry
     */
    void delete(final NetDiskDentry dentry);

    /**
     * 下载dentry
     * @param holder holder
     * @return download?
     */
    boolean downloadDentry(final IFileAdapter.DentryViewHolder holder);

    /**
     * 转发dentry
     * @param context context
     * @param dentry  dentry
     */
    void forward(final Context context, final NetDiskDentry dentry);

    /**
     * 重命名
     * @param dentry dentry
     * @param newName newName
     * @param extension extension
     */
    void rename(final NetDiskDentry dentry, final String newName, final String extension);

    /**
     * 移动文件
     * @param dentry dentry
     * @param destParentId 目标父文件夹id
     */
    void move(final NetDiskDentry dentry, long destParentId);

    /**
     * 批量移动文件
     * @param dentries  dentries
     * @param parentId 目标父文件夹id
     */
    void batchMove(ArrayList<NetDiskDentry> dentries, long parentId);

    /**
     * 点击holder
     * @param holder holder
     */
    void clickOnHolder(final IFileAdapter.DentryViewHolder holder);

    /**
     * 上传文件列表
     * @param parent  目标文件夹
     * @param filePaths 文件路径列表
     */
    void uploadFile(final NetDiskDentry parent, List<String> filePaths);

    /**
     * 上传文件
     * @param parent    目标文件夹
     * @param filePaths  文件路径列表
     * @param isUploading 是否在列表中添加文件
     */
    void uploadFile(final NetDiskDentry parent, List<String> filePaths, boolean isUploading);

    /**
     * 批量删除
     * @param dentries dentries
     */
    void batchDelete(List<NetDiskDentry> dentries);
}
