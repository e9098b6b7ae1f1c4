// Stand-in for the maker's problem-player SDK (com.nd.hy.android.problem), which no registry serves: builds a
// fragment with its arguments.
package com.nd.hy.android.problem.util.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class FragmentBuilder {

    private final Fragment mFragment;
    private final Bundle mArguments = new Bundle();

    private FragmentBuilder(Fragment fragment) {
        mFragment = fragment;
    }

    public static FragmentBuilder create(Fragment fragment) {
        return new FragmentBuilder(fragment);
    }

    public FragmentBuilder putBoolean(String key, boolean value) {
        mArguments.putBoolean(key, value);
        return this;
    }

    public FragmentBuilder putInt(String key, int value) {
        mArguments.putInt(key, value);
        return this;
    }

    public FragmentBuilder putString(String key, String value) {
        mArguments.putString(key, value);
        return this;
    }

    public FragmentBuilder putSerializable(String key, java.io.Serializable value) {
        mArguments.putSerializable(key, value);
        return this;
    }

    public Fragment build() {
        mFragment.setArguments(mArguments);
        return mFragment;
    }
}
