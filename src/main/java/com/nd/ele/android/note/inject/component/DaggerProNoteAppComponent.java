/*
 * Dagger component that injects UI base classes with the note data layer. The builder supplies a
 * NoteDataLayerModule, initialize wires scoped providers for the note service, the gateway service
 * and the data layer, and the inject methods push the data-layer provider into BaseFragment or
 * BaseCompatActivity instances. Because every provider is scoped, all targets injected through one
 * component share the same NoteDataLayer and services.
 */
package com.nd.ele.android.note.inject.component;

import com.nd.ele.android.note.base.BaseCompatActivity;
import com.nd.ele.android.note.base.BaseCompatActivity_MembersInjector;
import com.nd.ele.android.note.base.BaseCoreFragment;
import com.nd.ele.android.note.base.BaseFragment;
import com.nd.ele.android.note.base.BaseFragment_MembersInjector;
import com.nd.ele.android.note.inject.module.NoteDataLayerModule;
import com.nd.ele.android.note.inject.module.NoteDataLayerModule_ProvideDataLayerFactory;
import com.nd.ele.android.note.inject.module.NoteDataLayerModule_ProvideGateWayServiceFactory;
import com.nd.ele.android.note.inject.module.NoteDataLayerModule_ProvideNoteServiceFactory;
import com.nd.ele.android.note.service.NoteDataLayer;
import com.nd.ele.android.view.base.BaseEleCompatActivity;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerProNoteAppComponent implements ProNoteAppComponent {
  private Provider<NoteDataLayer.NoteService> provideNoteServiceProvider;

  private Provider<NoteDataLayer.GateWayService> provideGateWayServiceProvider;

  private Provider<NoteDataLayer> provideDataLayerProvider;

  private MembersInjector<BaseFragment> baseFragmentMembersInjector;

  private MembersInjector<BaseCompatActivity> baseCompatActivityMembersInjector;

  private DaggerProNoteAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  public static ProNoteAppComponent create() {
    return builder().build();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // ScopedProvider calls the module factory once and returns that same instance afterwards, so
    // the note service is a single instance per component.
    this.provideNoteServiceProvider =
        ScopedProvider.create(
            NoteDataLayerModule_ProvideNoteServiceFactory.create(builder.noteDataLayerModule));

    this.provideGateWayServiceProvider =
        ScopedProvider.create(
            NoteDataLayerModule_ProvideGateWayServiceFactory.create(builder.noteDataLayerModule));

    // Must follow the two service providers, because the data-layer factory receives them as
    // dependencies and would otherwise get null providers.
    this.provideDataLayerProvider =
        ScopedProvider.create(
            NoteDataLayerModule_ProvideDataLayerFactory.create(
                builder.noteDataLayerModule,
                provideNoteServiceProvider,
                provideGateWayServiceProvider));

    // The no-op injector means the BaseCoreFragment supertype gets no injected members; only
    // BaseFragment's own members receive the data layer.
    this.baseFragmentMembersInjector =
        BaseFragment_MembersInjector.create(
            MembersInjectors.<BaseCoreFragment>noOp(), provideDataLayerProvider);

    this.baseCompatActivityMembersInjector =
        BaseCompatActivity_MembersInjector.create(
            MembersInjectors.<BaseEleCompatActivity>noOp(), provideDataLayerProvider);
  }

  @Override
  public void inject(BaseFragment target) {
    baseFragmentMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(BaseCompatActivity target) {
    baseCompatActivityMembersInjector.injectMembers(target);
  }

  public static final class Builder {
    private NoteDataLayerModule noteDataLayerModule;

    private Builder() {}

    public ProNoteAppComponent build() {
      // Falls back to a default NoteDataLayerModule when none was set, which create() relies on.
      if (noteDataLayerModule == null) {
        this.noteDataLayerModule = new NoteDataLayerModule();
      }
      return new DaggerProNoteAppComponent(this);
    }

    public Builder noteDataLayerModule(NoteDataLayerModule noteDataLayerModule) {
      // Rejects null at once, so a missing module fails here rather than later inside a provider.
      if (noteDataLayerModule == null) {
        throw new NullPointerException("noteDataLayerModule");
      }
      this.noteDataLayerModule = noteDataLayerModule;
      return this;
    }
  }
}
