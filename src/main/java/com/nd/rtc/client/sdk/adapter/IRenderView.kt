package com.nd.rtc.client.sdk.adapter

interface IRenderView {

    /**
     * 设置渲染视图的背景色
     * @param color 背景色
     */
    fun setBackgroundColor(color: Int)

    /**
     * 获取渲染画面宽高比
     * @return 返回宽高比，如果接口未实现将不进行画面变更
     */
    fun getFrameAspectRatio(): Float?

    /**
     * 设置加载监听
     * @param listener 加载监听
     */
    fun setRenderListener(listener: IRenderListener?)

    /**
     * Registered through setRenderListener to hear when rendering starts loading and when it
     * completes.
     */
    interface IRenderListener {

        /**
         * 加载开始
         */
        fun onLoading()

        /**
         * 加载完成
         */
        fun onLoadingComplete()
    }
}
