/*
 * Builds the GateWayApi proxy by pulling the five network pieces from their providers and passing
 * them to NoteDataClientModule.provideGateWayApi. The providers are stored at construction and
 * queried only inside get(), so nothing is built until the API is requested. A null result from
 * the module becomes a NullPointerException.
 */
package com.nd.ele.android.note.inject.module;

import com.nd.ele.android.note.service.api.GateWayApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

public final class NoteDataClientModule_ProvideGateWayApiFactory implements Factory<GateWayApi> {
  private final NoteDataClientModule module;
  private final Provider<RestAdapter.Log> logProvider;
  private final Provider<Converter> converterProvider;
  private final Provider<RequestInterceptor> interceptorProvider;
  private final Provider<ErrorHandler> errorHandlerProvider;
  private final Provider<Client> clientProvider;

  /**
   * None of the providers is checked here, so a null one fails only later, when get() calls it.
   */
  public NoteDataClientModule_ProvideGateWayApiFactory(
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
  public GateWayApi get() {  
    // Java evaluates the arguments left to right, so on each call the log, converter, interceptor,
    // error handler and client providers are queried in that order. Whether they return shared or
    // new objects depends on how those providers are set up.
    GateWayApi provided = module.provideGateWayApi(logProvider.get(), converterProvider.get(), interceptorProvider.get(), errorHandlerProvider.get(), clientProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Takes the same arguments as the constructor, letting callers obtain the factory through its
   * Factory type.
   */
  public static Factory<GateWayApi> create(
      NoteDataClientModule module, 
      Provider<RestAdapter.Log> logProvider, 
      Provider<Converter> converterProvider, 
      Provider<RequestInterceptor> interceptorProvider, 
      Provider<ErrorHandler> errorHandlerProvider, 
      Provider<Client> clientProvider) {  
    return new NoteDataClientModule_ProvideGateWayApiFactory(module, logProvider, converterProvider, interceptorProvider, errorHandlerProvider, clientProvider);
  }
}
