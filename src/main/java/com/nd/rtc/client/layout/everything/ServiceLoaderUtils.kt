/*
 * Collects every implementation of a type, first through AnnotationServiceLoader and, only when
 * that yields nothing, through java.util.ServiceLoader using the target's own class loader. Null
 * entries are skipped, discovery order is kept, and each call builds a new mutable list.
 */
package com.nd.rtc.client.layout.everything

import com.nd.sdp.android.serviceloader.AnnotationServiceLoader

import java.util.ServiceLoader

object ServiceLoaderUtils {
    /**
     * 如果有依赖的插件，这个方法提供的组件顺序可能是错误的
     */
    fun <T> getFromServiceLoader(target: Class<T>): MutableList<T> {
        var plugins: MutableList<T> = getFromAnnotationServiceLoader(target)
        // The standard loader is only a fallback: if the annotation loader finds even one
        // instance, the standard loader is never queried.
        if (plugins.isEmpty()) {
            plugins = mutableListOf()
            val services: ServiceLoader<T>? = ServiceLoader.load(target, target.classLoader)
            val server: Iterator<T>? = services?.iterator()
            if (server != null) {
                while (server.hasNext()) {
                    server.next()?.run {
                        plugins.add(this)
                    }
                }
            }
        }

        return plugins
    }


    private fun <T> getFromAnnotationServiceLoader(target: Class<T>): MutableList<T> {
        val plugins: MutableList<T> = mutableListOf()
        AnnotationServiceLoader.load(target)?.run {
            val ms = this.iterator()
            if (ms != null) {
                while (ms.hasNext()) {
                    ms.next()?.run {
                        plugins.add(this as T)
                    }
                }
            }
        }
        return plugins
    }
}
