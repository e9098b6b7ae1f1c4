package com.nd.hy.android.sdp.qa.service.inject.component;

import com.nd.hy.android.sdp.qa.service.inject.module.DataLayerModule;

import javax.inject.Singleton;

import dagger.Component;

/** The Dagger component of the pages: it hands them the data layer. */
@Singleton
@Component(modules = DataLayerModule.class)
public interface ProAppComponent extends AppComponent {
}
