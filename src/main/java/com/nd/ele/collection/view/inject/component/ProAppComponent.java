package com.nd.ele.collection.view.inject.component;

import com.nd.ele.collection.view.inject.module.DataLayerModule;

import javax.inject.Singleton;

import dagger.Component;

/** The Dagger component of the pages: it hands activities and fragments the data layer. */
@Singleton
@Component(modules = DataLayerModule.class)
public interface ProAppComponent extends AppComponent {
}
