/*
 * Dagger component that builds the Retrofit plumbing for the note data layer and injects it into
 * BaseManager. initialize creates scoped providers for the log, converter, request interceptor,
 * error handler and HTTP client from NoteDataClientModule, then feeds those same five providers
 * into the NoteApi and GateWayApi factories. The BaseManager injector receives both API providers,
 * so every manager injected through one component uses the same two API instances.
 */
package com.nd.ele.android.note.inject.component;

import com.nd.ele.android.note.inject.module.NoteDataClientModule;
import com.nd.ele.android.note.inject.module.NoteDataClientModule_ProvideClientFactory;
import com.nd.ele.android.note.inject.module.NoteDataClientModule_ProvideConverterFactory;
import com.nd.ele.android.note.inject.module.NoteDataClientModule_ProvideErrorHandlerFactory;
import com.nd.ele.android.note.inject.module.NoteDataClientModule_ProvideGateWayApiFactory;
import com.nd.ele.android.note.inject.module.NoteDataClientModule_ProvideNoteApiFactory;
import com.nd.ele.android.note.inject.module.NoteDataClientModule_ProvideRequestInterceptorFactory;
import com.nd.ele.android.note.inject.module.NoteDataClientModule_ProviderLogFactory;
import com.nd.ele.android.note.service.api.GateWayApi;
import com.nd.ele.android.note.service.api.NoteApi;
import com.nd.ele.android.note.service.manager.BaseManager;
import com.nd.ele.android.note.service.manager.BaseManager_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

public final class DaggerProNoteDataComponent implements ProNoteDataComponent {
  private Provider<RestAdapter.Log> providerLogProvider;

  private Provider<Converter> provideConverterProvider;

  private Provider<RequestInterceptor> provideRequestInterceptorProvider;

  private Provider<ErrorHandler> provideErrorHandlerProvider;

  private Provider<Client> provideClientProvider;

  private Provider<NoteApi> provideNoteApiProvider;

  private Provider<GateWayApi> provideGateWayApiProvider;

  private MembersInjector<BaseManager> baseManagerMembersInjector;

  private DaggerProNoteDataComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  public static ProNoteDataComponent create() {
    return builder().build();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Each ScopedProvider calls its module method on the first get() and caches the result, so
    // both APIs built below share one log, converter, interceptor, error handler and client.
    this.providerLogProvider =
        ScopedProvider.create(NoteDataClientModule_ProviderLogFactory.create(builder.noteDataClientModule));

    this.provideConverterProvider =
        ScopedProvider.create(
            NoteDataClientModule_ProvideConverterFactory.create(builder.noteDataClientModule));

    this.provideRequestInterceptorProvider =
        ScopedProvider.create(
            NoteDataClientModule_ProvideRequestInterceptorFactory.create(
                builder.noteDataClientModule));

    this.provideErrorHandlerProvider =
        ScopedProvider.create(
            NoteDataClientModule_ProvideErrorHandlerFactory.create(builder.noteDataClientModule));

    this.provideClientProvider =
        ScopedProvider.create(
            NoteDataClientModule_ProvideClientFactory.create(builder.noteDataClientModule));

    // Depends on all five providers above, which is why they are assigned first; moving this
    // earlier would pass null providers into the factory.
    this.provideNoteApiProvider =
        ScopedProvider.create(
            NoteDataClientModule_ProvideNoteApiFactory.create(
                builder.noteDataClientModule,
                providerLogProvider,
                provideConverterProvider,
                provideRequestInterceptorProvider,
                provideErrorHandlerProvider,
                provideClientProvider));

    // Takes the same inputs as the note API, so the gateway API differs only in what the module's
    // gateway factory method builds from them.
    this.provideGateWayApiProvider =
        ScopedProvider.create(
            NoteDataClientModule_ProvideGateWayApiFactory.create(
                builder.noteDataClientModule,
                providerLogProvider,
                provideConverterProvider,
                provideRequestInterceptorProvider,
                provideErrorHandlerProvider,
                provideClientProvider));

    // Built last because it needs both API providers; inject(BaseManager) delegates to it.
    this.baseManagerMembersInjector =
        BaseManager_MembersInjector.create(provideNoteApiProvider, provideGateWayApiProvider);
  }

  @Override
  public void inject(BaseManager target) {
    // Fills the manager's injected members on each call; repeated calls hand back the same cached
    // API instances.
    baseManagerMembersInjector.injectMembers(target);
  }

  public static final class Builder {
    private NoteDataClientModule noteDataClientModule;

    private Builder() {}

    public ProNoteDataComponent build() {
      // Uses a default module when the builder was not given one, which makes create() the same as
      // builder().build().
      if (noteDataClientModule == null) {
        this.noteDataClientModule = new NoteDataClientModule();
      }
      return new DaggerProNoteDataComponent(this);
    }

    public Builder noteDataClientModule(NoteDataClientModule noteDataClientModule) {
      // Refuses null immediately, with the parameter name as the message.
      if (noteDataClientModule == null) {
        throw new NullPointerException("noteDataClientModule");
      }
      this.noteDataClientModule = noteDataClientModule;
      return this;
    }
  }
}
