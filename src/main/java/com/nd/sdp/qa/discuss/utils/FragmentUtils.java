/*
 * Creates a fragment by reflection, attaches its argument bundle, and adds it to or swaps it into
 * a container of a FragmentActivity. Both attach methods build the fragment through newInstance
 * and commit one transaction on the activity's support FragmentManager; they return null instead
 * of throwing when anything fails.
 */
package com.nd.sdp.qa.discuss.utils;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.lang.reflect.Constructor;

public final class FragmentUtils {
    private static final String TAG = FragmentUtils.class.getSimpleName();

    /**
     * 添加Fragment
     */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T addFragment(Context context,
                                                     @IdRes int resId,
                                                     Class<T> clazz,
                                                     Bundle args,
                                                     String tag) {
        try {
            // Only a FragmentActivity has a support FragmentManager, so any other context is
            // logged and yields null.
            if (!(context instanceof FragmentActivity)) {
                Log.e(TAG, "addFragment() - The param context must be FragmentActivity");
                return null;
            }
            final Fragment fragment = newInstance(clazz, args);
            final FragmentActivity activity = (FragmentActivity) context;
            FragmentManager fm = activity.getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(resId, fragment, tag);
            // commit schedules the transaction rather than running it, so the returned fragment is
            // not yet attached when this method returns; an exception such as a commit after state
            // is saved is caught and gives null.
            ft.commit();
            return (T) fragment;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 替换Fragment
     */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T replaceFragment(Context context,
                                                         @IdRes int resId,
                                                         Class<T> clazz,
                                                         Bundle args,
                                                         String tag) {
        try {
            if (!(context instanceof FragmentActivity)) {
                Log.e(TAG, "addFragment() - The param context must be FragmentActivity");
                return null;
            }
            final Fragment fragment = newInstance(clazz, args);
            final FragmentActivity activity = (FragmentActivity) context;
            FragmentManager fm = activity.getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // Unlike add, replace removes the fragments already in the container before the new
            // one is added.
            ft.replace(resId, fragment, tag);
            ft.commit();
            return (T) fragment;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static <T> T newInstance(Class<T> clz, Bundle args) throws InstantiationException {
        try {
            // getConstructor finds only a public no-argument constructor, so a fragment class
            // without one fails here and is reported as InstantiationException.
            final Constructor<T> clazz = clz.getConstructor();
            clazz.setAccessible(true);
            final T ins = clazz.newInstance();
            // The cast fails for a class that is not a Fragment, and that error is also rethrown
            // as InstantiationException.
            final Fragment fragment = (Fragment) ins;
            if (args != null) {
                // The bundle's class loader is set to the fragment's so Parcelable values in it
                // can be read back with that loader.
                args.setClassLoader(ins.getClass().getClassLoader());
                fragment.setArguments(args);
            }
            return ins;
        } catch (Exception e) {
            e.printStackTrace();
            throw new InstantiationException("can not instance fragment:" + e.getMessage());
        }
    }
}
