/*
 * Wraps FileListActivityModule.fileListActivity as a Dagger Factory; get asks the module each time
 * and caches nothing.
 */
package com.nd.android.sdp.netdisk.ui.dagger;

import com.nd.android.sdp.netdisk.ui.activity.FileListActivity;

import dagger.internal.Factory;

public final class FileListActivityModule_FileListActivityFactory implements Factory<FileListActivity> {

  private final FileListActivityModule module;

  public FileListActivityModule_FileListActivityFactory(FileListActivityModule module) {
    this.module = module;
  }

  @Override
  public FileListActivity get() {
    FileListActivity result = module.fileListActivity();
    // Provider methods without @Nullable must not return null, so a module holding a null activity
    // throws here.
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<FileListActivity> create(FileListActivityModule module) {
    return new FileListActivityModule_FileListActivityFactory(module);
  }
}
