/*
 * Exposes the client handed to the module's constructor as a Provider. A null client passed to the
 * module surfaces here as a NullPointerException on the first get, not at module construction.
 */
package nd.sdp.elearning.studytasks.request.depend;

import dagger.internal.Factory;

import retrofit.client.Client;

public final class ElTaskComponentDataModule_ProvideOkHttpClientFactory implements Factory<Client> {
  private final ElTaskComponentDataModule module;

  public ElTaskComponentDataModule_ProvideOkHttpClientFactory(ElTaskComponentDataModule module) {  
    this.module = module;
  }

  @Override
  public Client get() {  
    // Returns the same stored client on each call.
    Client provided = module.provideOkHttpClient();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Client> create(ElTaskComponentDataModule module) {  
    return new ElTaskComponentDataModule_ProvideOkHttpClientFactory(module);
  }
}
