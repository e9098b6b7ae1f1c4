package com.nd.ele.collection.service.inject.component;

import com.nd.ele.collection.service.inject.module.DataClientModule;

import javax.inject.Singleton;

import dagger.Component;

/** The Dagger component of the data layer: it hands the managers the REST API. */
@Singleton
@Component(modules = DataClientModule.class)
public interface ProDataComponent extends DataComponent {
}
