/*
 * Adapts UploadingActivityModule.fileListActivity, which returns the module's UploadingActivity,
 * to a Dagger Factory that calls the module on every get.
 */
package com.nd.android.sdp.netdisk.ui.dagger;

import com.nd.android.sdp.netdisk.ui.activity.UploadingActivity;

import dagger.internal.Factory;

public final class UploadingActivityModule_FileListActivityFactory implements Factory<UploadingActivity> {

  private final UploadingActivityModule module;

  public UploadingActivityModule_FileListActivityFactory(UploadingActivityModule module) {
    this.module = module;
  }

  @Override
  public UploadingActivity get() {
    UploadingActivity result = module.fileListActivity();
    // The provider method lacks @Nullable, so a module built with a null activity throws here.
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<UploadingActivity> create(UploadingActivityModule module) {
    return new UploadingActivityModule_FileListActivityFactory(module);
  }
}
