package com.nd.sdp.replugin.host.wrapper.capability;

/**
 * 插件下载阶段
 */
public enum Period {
    /**
     * Reordering these constants changes ordinal() and compareTo results.
     */
    FETCH_VERSION, // 获取插件信息阶段
    READY_START_DOWNLOAD, // 将要开始下载
    CHECK_DOWNLOAD, // 检查文件的状态
    CONTROLLING, // 下载控制
    PROGRESS,// 获取到下载进度
    INSTALL, // 安装阶段
    FAILED, // 下载失败
    PAUSE, // 暂停状态
    COMPLETE // 下载完成
}
