package com.nd.sdp.qa.discuss.views.common.file.performer;

import com.nd.hy.android.edu.multimedia.data.MultiPicBean;

import java.util.List;

/**
 * 图文对象处理器 执行者抽象
 */

public interface IMediaFileView {
    /**
     * 异常告警
     */
    void onTrouble(Throwable e);

    /**
     * 通知改变指定对象
     */
    void notifyItemChanged(MultiPicBean pichet);

    /**
     * 追加视频、音频等多媒体文件
     */
    void notifyListAdd(List<MultiPicBean> pichets);
}
