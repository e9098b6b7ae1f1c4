package com.nd.sdp.android.progress;

/**
 * Contract for a stateful progress view. compile() moves it to the complete state, and
 * getProgressState() reports the state the last call left.
 */
public interface INDProgressBar {

    /**
     * 获取当前进度
     *
     * @return 当前进度
     */
    int getProgress();

    /**
     * 设置当前进度
     *
     * @param progress 需要设置的进度
     */
    void setProgress(int progress);

    /**
     * 设置进度动画
     *
     * @param progress 需要设置的进度
     */
    void setProgressAnim(int progress);

    /**
     * 恢复到起始状态
     */
    void reset();

    /**
     * 恢复进度
     */
    void resume();

    /**
     * 暂停
     */
    void pause();

    /**
     * 失败
     */
    void fail();

    /**
     * 下载完成 / 加载完成
     */
    void compile();

    /**
     * 等待状态
     */
    void waitLoad();

    /**
     * 设置最大进度
     */
    void setMaxProgress(int maxProgress);

    /**
     * 获取进度状态
     *
     * @return Action = WAIT, START ,PROGRESS,PAUSE,FAIL,COMPLETE
     */
    NDProgressState getProgressState();
}
