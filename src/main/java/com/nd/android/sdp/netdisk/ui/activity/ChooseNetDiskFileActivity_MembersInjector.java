/*
 * Fills the injected fields of a ChooseNetDiskFileActivity by running the NetdiskBaseActivity
 * injector first and then assigning a LocalFileUtil taken from its provider. The static create
 * factory wraps both collaborators, and each injectMembers call asks the provider for a value.
 */
package com.nd.android.sdp.netdisk.ui.activity;

import com.nd.android.sdp.netdisk.ui.activity.base.NetdiskBaseActivity;
import com.nd.android.sdp.netdisk.ui.utils.LocalFileUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChooseNetDiskFileActivity_MembersInjector implements MembersInjector<ChooseNetDiskFileActivity> {
  private final MembersInjector<NetdiskBaseActivity> supertypeInjector;
  private final Provider<LocalFileUtil> mLocalFileUtilProvider;

  public ChooseNetDiskFileActivity_MembersInjector(MembersInjector<NetdiskBaseActivity> supertypeInjector, Provider<LocalFileUtil> mLocalFileUtilProvider) {  
    this.supertypeInjector = supertypeInjector;
    this.mLocalFileUtilProvider = mLocalFileUtilProvider;
  }

  @Override
  public void injectMembers(ChooseNetDiskFileActivity instance) {  
    // A null target fails fast with a NullPointerException, before either injector runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class members are injected before the subclass field is assigned, so the inherited
    // state is ready first.
    supertypeInjector.injectMembers(instance);
    instance.mLocalFileUtil = mLocalFileUtilProvider.get();
  }

  public static MembersInjector<ChooseNetDiskFileActivity> create(MembersInjector<NetdiskBaseActivity> supertypeInjector, Provider<LocalFileUtil> mLocalFileUtilProvider) {  
      return new ChooseNetDiskFileActivity_MembersInjector(supertypeInjector, mLocalFileUtilProvider);
  }
}
