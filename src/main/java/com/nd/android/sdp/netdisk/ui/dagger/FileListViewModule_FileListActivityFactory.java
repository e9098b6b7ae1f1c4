/*
 * Exposes FileListViewModule.fileListActivity, which returns a FileListContent, as a Dagger
 * Factory that calls the module on every get.
 */
package com.nd.android.sdp.netdisk.ui.dagger;

import com.nd.android.sdp.netdisk.ui.view.FileListContent;

import dagger.internal.Factory;

public final class FileListViewModule_FileListActivityFactory implements Factory<FileListContent> {

  private final FileListViewModule module;

  public FileListViewModule_FileListActivityFactory(FileListViewModule module) {
    this.module = module;
  }

  @Override
  public FileListContent get() {
    FileListContent result = module.fileListActivity();
    // Rejects a null FileListContent because the provider method is not declared @Nullable.
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<FileListContent> create(FileListViewModule module) {
    return new FileListViewModule_FileListActivityFactory(module);
  }
}
