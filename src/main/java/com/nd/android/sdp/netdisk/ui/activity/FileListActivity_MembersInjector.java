/*
 * Fills the injected fields of a FileListActivity by running the NetdiskBaseActivity injector and
 * then assigning a FileListActivityPresenter from its provider. The static create factory wraps
 * both collaborators, and each injectMembers call requests a provider value.
 */
package com.nd.android.sdp.netdisk.ui.activity;

import com.nd.android.sdp.netdisk.ui.activity.base.NetdiskBaseActivity;
import com.nd.android.sdp.netdisk.ui.presenter.FileListActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FileListActivity_MembersInjector implements MembersInjector<FileListActivity> {
  private final MembersInjector<NetdiskBaseActivity> supertypeInjector;
  private final Provider<FileListActivityPresenter> mPresenterProvider;

  public FileListActivity_MembersInjector(MembersInjector<NetdiskBaseActivity> supertypeInjector, Provider<FileListActivityPresenter> mPresenterProvider) {  
    this.supertypeInjector = supertypeInjector;
    this.mPresenterProvider = mPresenterProvider;
  }

  @Override
  public void injectMembers(FileListActivity instance) {  
    // A null target fails fast with a NullPointerException, before any injection runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class members are injected before mPresenter, so the inherited state is ready first.
    supertypeInjector.injectMembers(instance);
    instance.mPresenter = mPresenterProvider.get();
  }

  public static MembersInjector<FileListActivity> create(MembersInjector<NetdiskBaseActivity> supertypeInjector, Provider<FileListActivityPresenter> mPresenterProvider) {  
      return new FileListActivity_MembersInjector(supertypeInjector, mPresenterProvider);
  }
}
