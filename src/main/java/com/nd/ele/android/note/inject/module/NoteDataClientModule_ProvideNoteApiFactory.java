/*
 * Builds the NoteApi proxy on demand. get() asks each of the five stored providers for its piece
 * and hands them to NoteDataClientModule.provideNoteApi, which reads the note endpoint and creates
 * the Retrofit proxy. Nothing is resolved at construction time, and a null proxy is rejected with
 * NullPointerException.
 */
package com.nd.ele.android.note.inject.module;

import com.nd.ele.android.note.service.api.NoteApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

public final class NoteDataClientModule_ProvideNoteApiFactory implements Factory<NoteApi> {
  private final NoteDataClientModule module;
  private final Provider<RestAdapter.Log> logProvider;
  private final Provider<Converter> converterProvider;
  private final Provider<RequestInterceptor> interceptorProvider;
  private final Provider<ErrorHandler> errorHandlerProvider;
  private final Provider<Client> clientProvider;

  /**
   * The providers are only stored here. A null one is not detected until get() dereferences it.
   */
  public NoteDataClientModule_ProvideNoteApiFactory(
      NoteDataClientModule module, 
      Provider<RestAdapter.Log> logProvider, 
      Provider<Converter> converterProvider, 
      Provider<RequestInterceptor> interceptorProvider, 
      Provider<ErrorHandler> errorHandlerProvider, 
      Provider<Client> clientProvider) {
    this.module = module;
    this.logProvider = logProvider;
    this.converterProvider = converterProvider;
    this.interceptorProvider = interceptorProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public NoteApi get() {  
    // The arguments run in order: log, converter, interceptor, error handler, client. Each call to
    // get() queries every provider again and builds a new RestAdapter and proxy.
    NoteApi provided = module.provideNoteApi(logProvider.get(), converterProvider.get(), interceptorProvider.get(), errorHandlerProvider.get(), clientProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Same arguments and order as the constructor, and it returns the factory behind its Factory
   * interface.
   */
  public static Factory<NoteApi> create(
      NoteDataClientModule module, 
      Provider<RestAdapter.Log> logProvider, 
      Provider<Converter> converterProvider, 
      Provider<RequestInterceptor> interceptorProvider, 
      Provider<ErrorHandler> errorHandlerProvider, 
      Provider<Client> clientProvider) {  
    return new NoteDataClientModule_ProvideNoteApiFactory(module, logProvider, converterProvider, interceptorProvider, errorHandlerProvider, clientProvider);
  }
}
