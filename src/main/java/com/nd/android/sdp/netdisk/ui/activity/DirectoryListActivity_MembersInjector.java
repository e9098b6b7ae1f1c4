/*
 * Fills the injected fields of a DirectoryListActivity by running the NetdiskBaseActivity injector
 * and then assigning a DirectoryListPresenter from its provider. The static create factory wraps
 * both collaborators, and a new provider value is requested on each injectMembers call.
 */
package com.nd.android.sdp.netdisk.ui.activity;

import com.nd.android.sdp.netdisk.ui.activity.base.NetdiskBaseActivity;
import com.nd.android.sdp.netdisk.ui.presenter.DirectoryListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DirectoryListActivity_MembersInjector implements MembersInjector<DirectoryListActivity> {
  private final MembersInjector<NetdiskBaseActivity> supertypeInjector;
  private final Provider<DirectoryListPresenter> mPresenterProvider;

  public DirectoryListActivity_MembersInjector(MembersInjector<NetdiskBaseActivity> supertypeInjector, Provider<DirectoryListPresenter> mPresenterProvider) {  
    this.supertypeInjector = supertypeInjector;
    this.mPresenterProvider = mPresenterProvider;
  }

  @Override
  public void injectMembers(DirectoryListActivity instance) {  
    // A null target fails fast with a NullPointerException, before any injection runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class members come first, so the inherited state is ready before mPresenter is set.
    supertypeInjector.injectMembers(instance);
    instance.mPresenter = mPresenterProvider.get();
  }

  public static MembersInjector<DirectoryListActivity> create(MembersInjector<NetdiskBaseActivity> supertypeInjector, Provider<DirectoryListPresenter> mPresenterProvider) {  
      return new DirectoryListActivity_MembersInjector(supertypeInjector, mPresenterProvider);
  }
}
