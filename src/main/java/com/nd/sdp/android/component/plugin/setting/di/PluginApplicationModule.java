/*
 * Binds the plugin-setting interfaces used by dependency injection to their implementations. Most
 * methods return the implementation they receive unchanged, so the graph must be able to supply
 * that concrete class. Two methods build their objects directly with new: the plugin info fetcher
 * and the component entry fetcher. The plugin loader is derived rather than passed through: the
 * IPluginLoaderFactory binding, backed by PluginLoaderFactory, is asked to generate it. Every
 * binding except IPluginDelegate is @Singleton, so within one component each is created once and
 * shared, while every request for IPluginDelegate runs providePluginDelegate again.
 */
package com.nd.sdp.android.component.plugin.setting.di;

import com.nd.sdp.android.component.plugin.setting.appfactory.PluginDelegate;
import com.nd.sdp.android.component.plugin.setting.appfactory.component.ComponentGenerator;
import com.nd.sdp.android.component.plugin.setting.appfactory.component.ComponentIniter;
import com.nd.sdp.android.component.plugin.setting.appfactory.component.ComponentLoader;
import com.nd.sdp.android.component.plugin.setting.appfactory.component.ComponentLoaderDispatcher;
import com.nd.sdp.android.component.plugin.setting.appfactory.component.IComponentGenerator;
import com.nd.sdp.android.component.plugin.setting.appfactory.component.IComponentIniter;
import com.nd.sdp.android.component.plugin.setting.appfactory.component.IComponentLoader;
import com.nd.sdp.android.component.plugin.setting.appfactory.component.IComponentLoaderDispatcher;
import com.nd.sdp.android.component.plugin.setting.appfactory.component.LoadComponentGateWay;
import com.nd.sdp.android.component.plugin.setting.appfactory.component.LoadComponentGateWayTask;
import com.nd.sdp.android.component.plugin.setting.appfactory.component.LoadComponentTask;
import com.nd.sdp.android.component.plugin.setting.appfactory.config.AppFactoryConfigFetcher;
import com.nd.sdp.android.component.plugin.setting.appfactory.config.ComponentEntryFetcher;
import com.nd.sdp.android.component.plugin.setting.appfactory.config.ComponentIDRulerFetcher;
import com.nd.sdp.android.component.plugin.setting.appfactory.config.IComponentEntryFetcher;
import com.nd.sdp.android.component.plugin.setting.appfactory.config.IPluginInfoFetcher;
import com.nd.sdp.android.component.plugin.setting.ndreplugin.IPluginLoader;
import com.nd.sdp.android.component.plugin.setting.ndreplugin.IPluginLoaderFactory;
import com.nd.sdp.android.component.plugin.setting.ndreplugin.IPluginVersionChecker;
import com.nd.sdp.android.component.plugin.setting.ndreplugin.PluginLoaderFactory;
import com.nd.sdp.android.component.plugin.setting.ndreplugin.PluginVersionChecker;
import com.nd.sdp.replugin.host.wrapper.internal.taskGateWay.GateWayEngineName;
import com.nd.sdp.replugin.host.wrapper.internal.taskGateWay.TaskGateWayEngine;
import com.nd.smartcan.appfactory.businessInterface.IPluginDelegate;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class PluginApplicationModule {
    @Provides
    @Singleton
    static IPluginInfoFetcher providePluginNameFetcher() {
        return new ComponentIDRulerFetcher(new AppFactoryConfigFetcher());
    }

    @Provides
    @Singleton
    static IComponentEntryFetcher provideComponentEntryFetcher() {
        return new ComponentEntryFetcher();
    }

    /**
     * The loader comes from factory.generate(), not from an injected implementation, so which
     * loader is used is decided inside the factory; a null result is rejected by the matching
     * factory class with NullPointerException.
     */
    @Provides
    @Singleton
    static IPluginLoader providePluginLoader(IPluginLoaderFactory factory) {
        return factory.generate();
    }

    @Provides
    @Singleton
    @GateWayEngineName(LoadComponentGateWay.class)
    static TaskGateWayEngine<Void, LoadComponentTask, LoadComponentGateWayTask> provideComponentGateWay(LoadComponentGateWay gateWay) {
        return gateWay;
    }

    @Provides
    @Singleton
    static IComponentGenerator provideComponentGenerator(ComponentGenerator generator) {
        return generator;
    }

    @Provides
    @Singleton
    static IComponentLoader provideComponentLoader(ComponentLoader loader) {
        return loader;
    }

    @Provides
    @Singleton
    static IComponentIniter provideComponentRegister(ComponentIniter register) {
        return register;
    }

    @Provides
    @Singleton
    static IComponentLoaderDispatcher provideDispatcher(ComponentLoaderDispatcher dispatcher) {
        return dispatcher;
    }

    @Provides
    static IPluginDelegate providePluginDelegate(PluginDelegate pluginDelegate) {
        return pluginDelegate;
    }

    /**
     * Feeds providePluginLoader, which receives this binding as its argument.
     */
    @Provides
    @Singleton
    static IPluginLoaderFactory providePluginLoaderFactory(PluginLoaderFactory pluginLoaderFactory){
        return pluginLoaderFactory;
    }

    @Provides
    @Singleton
    static IPluginVersionChecker provideVersionChecker(PluginVersionChecker versionChecker){
        return versionChecker;
    }
}
