package com.nd.sdp.uc.nduc.helper;

import android.os.Bundle;

import com.nd.sdp.uc.nduc.Const;

/**
 * Builds the arguments of a container page: its fragment and view model classes, its layout and
 * the values that its view model reads (under the keys of Const).
 */
public final class BundleHelper {

    private final Bundle mBundle;

    private BundleHelper(Bundle bundle) {
        mBundle = bundle;
    }

    public static BundleHelper create() {
        return new BundleHelper(new Bundle());
    }

    public static BundleHelper createByBundle(Bundle bundle) {
        return new BundleHelper(bundle == null ? new Bundle() : bundle);
    }

    public BundleHelper withFragmentClass(Class<?> fragmentClass) {
        mBundle.putString(Const.KEY_FRAGMENT_CLASS, fragmentClass.getName());
        return this;
    }

    public BundleHelper withViewModelClass(Class<?> viewModelClass) {
        mBundle.putString(Const.KEY_VIEW_MODEL_CLASS, viewModelClass.getName());
        return this;
    }

    public BundleHelper withLayoutId(int layoutId) {
        mBundle.putInt(Const.KEY_LAYOUT_ID, layoutId);
        return this;
    }

    public BundleHelper withAddingResultType(int type) {
        mBundle.putInt(Const.KEY_ADDING_RESULT_TYPE, type);
        return this;
    }

    public BundleHelper withOrgId(long orgId) {
        mBundle.putLong(Const.KEY_ORG_ID, orgId);
        return this;
    }

    public Bundle build() {
        return mBundle;
    }
}
