/*
 * Wires the collection dependency graph. The builder supplies a DataLayerModule, or a default one
 * if none was given. initialize then builds caching providers for the CollectionService and for
 * the DataLayer that wraps it, followed by injectors for the base fragment and the base activity
 * that share that one DataLayer provider. The inject methods forward to those injectors, so every
 * injected screen receives the same single DataLayer.
 */
package com.nd.ele.collection.view.inject.component;

import com.nd.ele.android.view.base.BaseEleCompatActivity;
import com.nd.ele.android.view.base.BaseEleFragment;
import com.nd.ele.collection.service.protocol.DataLayer;
import com.nd.ele.collection.view.base.BaseCompatActivity;
import com.nd.ele.collection.view.base.BaseCompatActivity_MembersInjector;
import com.nd.ele.collection.view.base.BaseFragment;
import com.nd.ele.collection.view.base.BaseFragment_MembersInjector;
import com.nd.ele.collection.view.inject.module.DataLayerModule;
import com.nd.ele.collection.view.inject.module.DataLayerModule_ProvideCollectionServiceFactory;
import com.nd.ele.collection.view.inject.module.DataLayerModule_ProvideDataLayerFactory;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerProAppComponent implements ProAppComponent {
    private MembersInjector<BaseFragment> baseFragmentMembersInjector;

    private MembersInjector<BaseCompatActivity> baseCompatActivityMembersInjector;

    private Provider<DataLayer> provideDataLayerProvider;

    private Provider<DataLayer.CollectionService> provideCollectionServiceProvider;

    private DaggerProAppComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static ProAppComponent create() {
        return builder().build();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {

        // Built first because the DataLayer provider below takes it as a dependency.
        // ScopedProvider caches the first service it gets, so later requests reuse that same
        // CollectionManager.
        this.provideCollectionServiceProvider =
                ScopedProvider.create(
                        DataLayerModule_ProvideCollectionServiceFactory.create(
                                builder.dataLayerModule));

        // Also scoped, so the DataLayer is created once, on first injection, around the single
        // cached CollectionService.
        this.provideDataLayerProvider =
                ScopedProvider.create(
                        DataLayerModule_ProvideDataLayerFactory.create(
                                builder.dataLayerModule, provideCollectionServiceProvider));

        // The no-op supertype injector means this component fills no BaseEleFragment fields, only
        // mDataLayer.
        this.baseFragmentMembersInjector =
                BaseFragment_MembersInjector.create(
                        MembersInjectors.<BaseEleFragment>noOp(), provideDataLayerProvider);

        this.baseCompatActivityMembersInjector =
                BaseCompatActivity_MembersInjector.create(
                        MembersInjectors.<BaseEleCompatActivity>noOp(), provideDataLayerProvider);
    }

    @Override
    public void inject(BaseFragment v) {
        baseFragmentMembersInjector.injectMembers(v);
    }

    @Override
    public void inject(BaseCompatActivity v) {
        baseCompatActivityMembersInjector.injectMembers(v);
    }

    public static final class Builder {
        private DataLayerModule dataLayerModule;

        private Builder() {}


        /**
         * With no module set, a fresh DataLayerModule is used, so build() works without any
         * configuration.
         */
        public ProAppComponent build() {
            if (dataLayerModule == null) {
                this.dataLayerModule = new DataLayerModule();
            }
            return new DaggerProAppComponent(this);
        }

        public Builder dataLayerModule(DataLayerModule dataLayerModule) {
            // Null is rejected here, so build() only ever sees either a real module or an unset
            // field.
            if (dataLayerModule == null) {
                throw new NullPointerException("dataLayerModule");
            }
            this.dataLayerModule = dataLayerModule;
            return this;
        }
    }
}
