package com.nd.hy.android.sdp.qa.service.inject.component;

import com.nd.hy.android.sdp.qa.service.inject.module.DataClientModule;

import javax.inject.Singleton;

import dagger.Component;

/** The Dagger component of the data layer: it hands the managers the REST clients. */
@Singleton
@Component(modules = DataClientModule.class)
public interface ProDataComponent extends DataComponent {
}
