/*
 * Resolves a Context or Activity from loosely typed owners and wraps common launch steps: creating
 * fragments with arguments, queuing them on a transaction, and starting activities with an
 * optional Intent callback. Fragment work runs in stages. startFragment or abortFragment begins
 * one FragmentTransaction inside a FragmentAdjuster, insert or replace queue an operation, and
 * nothing changes until the returned FragmentExecutor is committed. Callback exceptions are
 * printed and swallowed, so the launch or fragment setup still completes.
 */
package com.nd.sdp.spanner.core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.nd.sdp.spanner.AppContext;
import com.nd.sdp.spanner.core.wrap.RunCaller;

import java.lang.reflect.Constructor;

public final class ContextUtils {

    /**
     * A Context is returned as is, and a Fragment gives its own context, which can be null when
     * detached, with no fallback. Null or any other object gets the application-wide context from
     * AppContext.
     */
    public static Context getContext(Object owner) {
        if (owner != null) {
            if (owner instanceof Context) {
                return (Context) owner;
            }
            if (owner instanceof Fragment) {
                return ((Fragment) owner).getContext();
            }
        }
        return AppContext.getContext();
    }

    public static Activity getActivity(Object owner) {
        return getActivity(owner, Activity.class);
    }

    /**
     * Walks a chain of owners until one is an instance of type: a Fragment steps to its host
     * activity and a ContextWrapper to its base context, so a themed wrapper around an activity
     * still resolves. The do-while(false) only lets the null check break to the shared null
     * return. An Activity that is not of the requested subtype is itself a ContextWrapper, so the
     * walk continues into its base context rather than stopping there.
     */
    public static <T extends Activity> T getActivity(Object owner, Class<T> type) {
        do {
            if ((owner == null) || (type == null)) {
                break;
            }
            if (type.isInstance(owner)) {
                return type.cast(owner);
            }
            if (owner instanceof Fragment) {
                return getActivity(((Fragment) owner).getActivity(), type);
            }
            if (owner instanceof ContextWrapper) {
                return getActivity(((ContextWrapper) owner).getBaseContext(), type);
            }
        } while (false);
        return null;
    }

    public static <F extends Fragment> F buildFragment(Class<F> type) {
        return buildFragment(type, null);
    }

    /**
     * Requires a public no-argument constructor, since getConstructor finds only public ones; a
     * missing constructor or a failed instantiation gives null and prints the error.
     */
    public static <F extends Fragment> F buildFragment(Class<F> type, RunCaller.With<Bundle> callback) {
        F fragment = null;
        if (type == null) {
            return null;
        }

        Constructor<F> constructor;
        try {
            constructor = type.getConstructor();
        } catch (Throwable t) {
            t.printStackTrace();
            return null;
        }

        if (constructor != null) {
            constructor.setAccessible(true);
            try {
                fragment = type.newInstance();
            } catch (Throwable t) {
                t.printStackTrace();
            } finally {
                constructor.setAccessible(false);
            }
            if (fragment != null) {
                // Each created fragment gets an arguments Bundle, which stays empty if there is no
                // callback. It uses the fragment class's loader so that class's own Parcelable
                // types can be read back. If the callback throws, whatever it put before failing
                // is kept.
                Bundle extras = new Bundle(type.getClassLoader());
                if (callback != null) {
                    try {
                        callback.call(extras);
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
                fragment.setArguments(extras);
            }
        }
        return fragment;
    }

    /**
     * Only queues the removal; nothing happens until a commit method on the returned executor is
     * called.
     */
    public static FragmentExecutor abortFragment(FragmentManager manager, Fragment target) {
        return new FragmentAdjuster(manager, target).remove();
    }

    /**
     * Begins a transaction immediately, so the manager must be non-null; the caller then picks
     * insert or replace and commits.
     */
    public static FragmentAdjuster startFragment(FragmentManager manager, Fragment target) {
        return new FragmentAdjuster(manager, target);
    }

    public static <F extends Fragment> FragmentAdjuster startFragment(FragmentManager manager, Class<F> type) {
        return startFragment(manager, buildFragment(type));
    }

    public static <F extends Fragment> FragmentAdjuster startFragment(FragmentManager manager, Class<F> type, RunCaller.With<Bundle> callback) {
        return startFragment(manager, buildFragment(type, callback));
    }


    public static <A extends Activity> void startActivity(Context context, Class<A> type) {
        startActivity(context, type, null);
    }

    public static <A extends Activity> void startActivity(Context context, Class<A> type, RunCaller.With<Intent> callback) {
        startActivity(context, type, null, callback);
    }

    /**
     * A null context does nothing. The callback may add extras or flags to the Intent before
     * launch, and non-null options select the startActivity overload that takes an options Bundle.
     */
    public static <A extends Activity> void startActivity(Context context, Class<A> type, Bundle options, RunCaller.With<Intent> callback) {
        if (context != null) {
            Intent intent = new Intent(context, type);
            if (callback != null) {
                try {
                    callback.call(intent);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
            if (options == null) {
                context.startActivity(intent);
            } else {
                context.startActivity(intent, options);
            }
        }
    }


    public static <A extends Activity> void startActivityForResult(Context context, Class<A> type, int requestCode) {
        startActivityForResult(context, type, requestCode, null);
    }

    public static <A extends Activity> void startActivityForResult(Context context, Class<A> type, int requestCode, RunCaller.With<Intent> callback) {
        startActivityForResult(context, type, requestCode, null, callback);
    }

    public static <A extends Activity> void startActivityForResult(Context context, Class<A> type, int requestCode, Bundle options, RunCaller.With<Intent> callback) {
        // The result has to come back to an Activity, so the context is unwrapped through
        // getActivity; if none is found, the call silently does nothing.
        Activity activity = getActivity(context);
        if (activity != null) {
            Intent intent = new Intent(activity, type);
            if (callback != null) {
                try {
                    callback.call(intent);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
            if (options == null) {
                activity.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivityForResult(intent, requestCode, options);
            }
        }
    }

    public final static class FragmentAdjuster {

        private final Fragment fragment;
        private final FragmentManager manager;
        /**
         * Shared with the caller: every insert or replace queues onto this same transaction and
         * returns this executor, so several calls before one commit land in a single transaction.
         */
        private final FragmentExecutor executor;

        private FragmentAdjuster(FragmentManager manager, Fragment fragment) {
            this.fragment = fragment;
            this.manager = manager;

            FragmentTransaction transaction = manager.beginTransaction();
            executor = new FragmentExecutor(transaction);
        }

        private FragmentExecutor remove() {
            if (executor.transaction != null && fragment != null) {
                executor.transaction.remove(fragment);
            }
            return executor;
        }

        public FragmentExecutor insert(int container) {
            if (executor.transaction != null) {
                executor.transaction.add(container, fragment);
            }
            return executor;
        }

        public FragmentExecutor insert(int container, String tag) {
            if (executor.transaction != null) {
                executor.transaction.add(container, fragment, tag);
            }
            return executor;
        }

        public FragmentExecutor replace(int container) {
            if (executor.transaction != null) {
                executor.transaction.replace(container, fragment);
            }
            return executor;
        }

        public FragmentExecutor replace(int container, String tag) {
            if (executor.transaction != null) {
                executor.transaction.replace(container, fragment, tag);
            }
            return executor;
        }
    }

    public final static class FragmentExecutor {

        private final FragmentTransaction transaction;

        private FragmentExecutor(FragmentTransaction transaction) {
            this.transaction = transaction;
        }

        /**
         * Schedules the transaction asynchronously on the main thread. A transaction can be
         * committed only once, so at most one of these four methods succeeds per executor.
         */
        public void commit() {
            if (transaction != null) {
                transaction.commit();
            }
        }

        /**
         * Runs the transaction synchronously before returning.
         */
        public void commitNow() {
            if (transaction != null) {
                transaction.commitNow();
            }
        }

        /**
         * Like commit, but does not throw if the host state has already been saved; the change may
         * then be lost on restore.
         */
        public void commitAllowingStateLoss() {
            if (transaction != null) {
                transaction.commitAllowingStateLoss();
            }
        }

        public void commitNowAllowingStateLoss() {
            if (transaction != null) {
                transaction.commitNowAllowingStateLoss();
            }
        }
    }
}
