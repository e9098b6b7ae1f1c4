/*
 * Dagger module with no provider methods, so it adds no bindings.
 */
package com.nd.sdp.android.component.plugin.setting.di;

@dagger.Module
public class LoadFragmentModule {

}
