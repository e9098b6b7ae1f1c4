/*
 * Exposes the module's application context as a Provider. It throws NullPointerException if the
 * module ever returns null, since the provider method is not marked @Nullable.
 */
package nd.sdp.elearning.studytasks.request.depend;

import android.content.Context;

import dagger.internal.Factory;

public final class ElTaskComponentDataModule_ProvideGlobalContextFactory implements Factory<Context> {
  private final ElTaskComponentDataModule module;

  public ElTaskComponentDataModule_ProvideGlobalContextFactory(ElTaskComponentDataModule module) {  
    this.module = module;
  }

  @Override
  public Context get() {  
    // Nothing is cached here; the component's ScopedProvider keeps the first result.
    Context provided = module.provideGlobalContext();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Context> create(ElTaskComponentDataModule module) {  
    return new ElTaskComponentDataModule_ProvideGlobalContextFactory(module);
  }
}
