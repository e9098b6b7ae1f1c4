/*
 * Adapts DirectoryListActivityModule.dirListActivity to Dagger's Factory interface, calling the
 * module on every get with no caching of its own.
 */
package com.nd.android.sdp.netdisk.ui.dagger;

import com.nd.android.sdp.netdisk.ui.activity.DirectoryListActivity;

import dagger.internal.Factory;

public final class DirectoryListActivityModule_DirListActivityFactory implements Factory<DirectoryListActivity> {

  private final DirectoryListActivityModule module;

  public DirectoryListActivityModule_DirListActivityFactory(DirectoryListActivityModule module) {
    this.module = module;
  }

  @Override
  public DirectoryListActivity get() {
    DirectoryListActivity result = module.dirListActivity();
    // The module method is not marked @Nullable, so a module built with a null activity fails here
    // at lookup instead of later at use.
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<DirectoryListActivity> create(DirectoryListActivityModule module) {
    return new DirectoryListActivityModule_DirListActivityFactory(module);
  }
}
