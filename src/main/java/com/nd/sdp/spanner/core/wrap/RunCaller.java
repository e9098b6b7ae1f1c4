package com.nd.sdp.spanner.core.wrap;

/**
 * 回调函数接口集合<br>
 * 自身为无任何入参与返回值的回调
 */
public interface RunCaller {

    /**
     * 无入参、无返回值的回调
     */
    void call();

    /**
     * 处理函数的适配封装
     * 孤立的函数参数，多用于错误回调处理函数
     * @param <I> 处理函数参数
     * @see RunCaller
     */
    interface With<I> {
        /**
         * 回调中参数处理接口
         * @param arg 接口参数
         */
        void call(I arg);
    }

    /**
     * 处理函数的适配封装
     * 无入参，自然返回结果
     * @param <O> 返回结果
     * @see RunCaller
     */
    interface Want<O> {
        /**
         * 消费函数
         * @return O 处理结果
         */
        O call();
    }

    /**
     * 处理函数的适配封装
     * @param <I> 处理参数
     * @param <O> 返回结果
     * @see RunCaller
     */
    interface Swap<I, O> {
        /**
         * 回调中参数处理接口
         * @param arg 处理参数
         * @return 方法处理结果
         */
        O call(I arg);
    }
}
