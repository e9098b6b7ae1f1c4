/*
 * Fluent builder that gathers arguments for a given fragment instance and attaches them when build
 * is called. Each put method creates the bundle on first use through getArgs and returns the
 * builder for chaining. build calls setArguments only when a bundle exists, so a builder with no
 * puts leaves the fragment's arguments as they were.
 */
package com.nd.hy.elearnig.certificate.sdk.view.base;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import java.io.Serializable;

public class FragmentBuilder<T extends Fragment> {
    private Bundle mArgs;
    private T mFragment;

    /**
     * Private so instances come only from create.
     */
    private FragmentBuilder() {
    }

    public static <T extends Fragment> FragmentBuilder<T> create(T fragment) {
        FragmentBuilder<T> fragmentBuilder = new FragmentBuilder<>();
        fragmentBuilder.mFragment = fragment;
        return fragmentBuilder;
    }

    /**
     * Created lazily; calling it directly also makes build attach a bundle, even an empty one.
     */
    public Bundle getArgs() {
        if (mArgs == null) {
            mArgs = new Bundle();
        }
        return mArgs;
    }

    /**
     * Returns the same instance given to create, with the shared bundle; build it before the
     * fragment is added, as setArguments is rejected once its state is saved.
     */
    public T build() {
        if (mArgs != null) {
            mFragment.setArguments(mArgs);
        }
        return mFragment;
    }

    public FragmentBuilder<T> putInt(String name, int value) {
        getArgs().putInt(name, value);
        return this;
    }

    public FragmentBuilder<T> putString(String name,String value) {
        getArgs().putString(name, value);
        return this;
    }

    public FragmentBuilder<T> putParcelable(String name, Parcelable value) {
        getArgs().putParcelable(name, value);
        return this;
    }

    public FragmentBuilder<T> putBoolean(String name, boolean value) {
        getArgs().putBoolean(name, value);
        return this;
    }

    public FragmentBuilder<T> putSerializable(String name, Serializable value) {
        getArgs().putSerializable(name, value);
        return this;
    }

    public FragmentBuilder<T> putChar(String name, char value) {
        getArgs().putChar(name, value);
        return this;
    }
}
