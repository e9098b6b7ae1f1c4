package com.erp.service.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.nd.smartcan.appfactory.AppFactory;
import com.tumblr.remember.Remember;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Process-wide key/value store that keeps every value in memory and mirrors it to
 * SharedPreferences named after the package name.
 */
public class BrameTraRemember {

	public interface Callback {
		void apply(Boolean success);
	}

	private static String mSharedPrefsName;

	private final static BrameTraRemember INSTANCE = new BrameTraRemember();

	/**
	 * Log lines from this class carry the tag of the Remember class.
	 */
	private final static String TAG = Remember.class.getSimpleName();

	private final static Object SHARED_PREFS_LOCK = new Object();

	private volatile Context mAppContext;

	/**
	 * Volatile because it is set on an io thread after loading and read from the caller's thread.
	 */
	private volatile boolean mWasInitialized = false;

	/**
	 * Holds the in-memory copy of the stored values. A ConcurrentHashMap rejects null keys and
	 * values.
	 */
	private ConcurrentMap<String, Object> mData = new ConcurrentHashMap<String, Object>();

	/**
	 * Keys removed before the background load ends; guarded by its own monitor.
	 */
	private final Set<String> mRemovedKeys = new HashSet<String>();

	/**
	 * Set when clear runs before the background load ends; guarded by mRemovedKeys.
	 */
	private boolean mCleared = false;

	private BrameTraRemember() {
		// Private constructor so that we cannot instantiate this class
	}

	/**
	 * Initialize Remember with the context of an Activity or Application. We
	 * recommend using an Application context if possible. We require the
	 * context so that we can access shared preferences.
	 * 
	 * @param context
	 *            An Activity or Application context
	 */
	@SuppressWarnings("all")
	private void initWithContext(Context context) {
		// The logged time covers only scheduling the load, because the disk read runs in the
		// background.
		final long before = SystemClock.uptimeMillis();
		// Keeping the application context means the singleton holds no Activity.
		mAppContext = context.getApplicationContext();
		mSharedPrefsName = mAppContext.getPackageName();
		// Preferences are loaded on an io thread. Until that finishes, getters fall back to disk
		// and containsKey sees only keys put in this session.
		Observable.create(new Observable.OnSubscribe<Object>() {

			@Override
			public void call(Subscriber<? super Object> subscriber) {
				SharedPreferences preferences = getSharedPreferences();
				// Keys already in memory, or removed or cleared before the load ends, keep their
				// in-memory state.
				Map<String, ?> stored = preferences.getAll();
				synchronized (mRemovedKeys) {
					if (!mCleared) {
						for (Map.Entry<String, ?> entry : stored.entrySet()) {
							if (!mRemovedKeys.contains(entry.getKey())) {
								mData.putIfAbsent(entry.getKey(), entry.getValue());
							}
						}
					}
				}
				mWasInitialized = true;
				subscriber.onNext(1);
				subscriber.onCompleted();
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<Object>() {

					@Override
					public void call(Object o) {

					}
				});

		final long after = SystemClock.uptimeMillis();
		Log.i(TAG, "Remember took " + (after - before) + " ms to init");
	}

	/**
	 * You must call init with a context (or application context before
	 * attempting to use any other methods of Remember.
	 * 
	 * @param context
	 *            An activity or application context
	 */
	public synchronized static BrameTraRemember init(Context context) {

		// A null context falls back to the application context from AppFactory.
		if (context == null) {
			return init(AppFactory.instance().getApplicationContext());
		}
		// The flag is set only when the background load ends, so a second call before then starts
		// another load.
		if (!INSTANCE.mWasInitialized) {

			INSTANCE.initWithContext(context);
		}
		return INSTANCE;
	}

	/**
	 * If Remember was initialized
	 */
	public static boolean isInit() {

		return INSTANCE.mWasInitialized;
	}

	/*
	 * Helper to access the instance
	 */
	private static BrameTraRemember getInstance() {
		// Any static access initializes the store on first use with the AppFactory application
		// context.
		if (!INSTANCE.mWasInitialized) {
			BrameTraRemember.init(AppFactory.instance().getApplicationContext());
		}
		return INSTANCE;
	}

	private SharedPreferences getSharedPreferences() {

		// The name is taken from AppFactory only while it is still empty.
		if (TextUtils.isEmpty(mSharedPrefsName))
			if (AppFactory.instance().getApplicationContext() != null)
				mSharedPrefsName = AppFactory.instance().getApplicationContext().getPackageName();

		// Requires initWithContext to have set mAppContext.
		return mAppContext.getSharedPreferences(mSharedPrefsName, Context.MODE_PRIVATE);
	}

	private boolean saveToDisk(String key, Object value) {
		boolean saved = false;
		// Writes, clear and remove share this lock, so their commits do not interleave.
		synchronized (SHARED_PREFS_LOCK) {
			SharedPreferences.Editor editor = getSharedPreferences()
					.edit();

			// Only Float, Integer, Long, String and Boolean are written. Any other type, or null,
			// returns false and nothing is committed.
			if (value instanceof Float) {
				editor.putFloat(key, (Float) value);
				saved = true;
			} else if (value instanceof Integer) {
				editor.putInt(key, (Integer) value);
				saved = true;
			} else if (value instanceof Long) {
				editor.putLong(key, (Long) value);
				saved = true;
			} else if (value instanceof String) {
				editor.putString(key, (String) value);
				saved = true;
			} else if (value instanceof Boolean) {
				editor.putBoolean(key, (Boolean) value);
				saved = true;
			}

			if (saved) {

				// commit writes synchronously on the current thread and reports whether the write
				// succeeded.
				saved = editor.commit();
			}
			return saved;
		}
	}

	private <T> BrameTraRemember saveNoAsync(final String key, final T value) {
		mData.put(key, value);
		// The disk result is dropped, so the in-memory value stays even if the commit fails.
		saveToDisk(key, value);
		return INSTANCE;
	}

	private <T> BrameTraRemember saveAsync(final String key,
			final T value, final Remember.Callback callback) {
		// Memory is updated before the disk write, so reads see the new value at once.
		mData.put(key, value);
		Observable.create(new Observable.OnSubscribe<Boolean>() {

			@Override
			public void call(Subscriber<? super Boolean> subscriber) {
				boolean res = saveToDisk(key, value);
				subscriber.onNext(res);
				subscriber.onCompleted();
			}
		}).subscribeOn(Schedulers.from(ThreadPool.getCacheExecutor())).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<Boolean>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						// A failed write is shown as a toast on the main thread, and the callback
						// is not called.
						Toast.makeText(mAppContext, e.getMessage(), Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onNext(Boolean success) {
						// The callback runs on the main thread with the commit result.
						if (callback != null) {
							callback.apply(success);
						}
					}
				});

		return INSTANCE;
	}

	/**
	 * Clear all keys and values that are stored by Remember in RAM and on disk.
	 */
	public static void clear() {
		getInstance();
		BrameTraRemember.clear(null);
	}

	/**
	 * Clear all keys and values that are stored by Remember in RAM and on disk.
	 * 
	 * @param callback
	 *            Apply callback with a bool indicating if the clear succeeded
	 */
	public static void clear(final Remember.Callback callback) {

		// Memory is emptied at once, while the disk clear runs on the cache executor.
		final BrameTraRemember instance = getInstance();
		synchronized (instance.mRemovedKeys) {
			if (!instance.mWasInitialized) {
				instance.mCleared = true;
			}
			instance.mData.clear();
		}
		Observable.create(new Observable.OnSubscribe<Boolean>() {

			@Override
			public void call(Subscriber<? super Boolean> subscriber) {
				boolean success = false;
				synchronized (SHARED_PREFS_LOCK) {
					SharedPreferences.Editor editor = BrameTraRemember.getInstance()
							.getSharedPreferences().edit();
					editor.clear();
					success = editor.commit();
					// The result is emitted while the lock is still held.
					subscriber.onNext(success);
					subscriber.onCompleted();
				}
			}
		}).subscribeOn(Schedulers.from(ThreadPool.getCacheExecutor())).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<Boolean>() {
					@Override
					public void onCompleted() {

					}

					// Errors are dropped, so on failure the callback is never called.
					@Override
					public void onError(Throwable e) {

					}

					@Override
					public void onNext(Boolean success) {
						if (callback != null) {
							callback.apply(success);
						}
					}
				});

	}

	/**
	 * Remove a keys and value that are stored by Remember in RAM and on disk.
	 */
	public static void remove(String key) {
		getInstance();
		BrameTraRemember.remove(key, null);
	}

	/**
	 * Remove a keys and value that are stored by Remember in RAM and on disk.
	 * 
	 * @param callback
	 *            Apply callback with a bool indicating if the removal succeeded
	 */
	public static void remove(final String key, final Remember.Callback callback) {

		// The key leaves memory at once, while the disk removal runs in the background.
		final BrameTraRemember instance = getInstance();
		synchronized (instance.mRemovedKeys) {
			if (!instance.mWasInitialized) {
				instance.mRemovedKeys.add(key);
			}
			instance.mData.remove(key);
		}
		Observable.create(new Observable.OnSubscribe<Boolean>() {

			@Override
			public void call(Subscriber<? super Boolean> subscriber) {
				boolean success = false;
				synchronized (SHARED_PREFS_LOCK) {
					SharedPreferences.Editor editor = BrameTraRemember.getInstance()
							.getSharedPreferences().edit();
					editor.remove(key);
					success = editor.commit();
					subscriber.onNext(success);
					subscriber.onCompleted();
				}
			}
		}).subscribeOn(Schedulers.from(ThreadPool.getCacheExecutor())).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<Boolean>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {

					}

					@Override
					public void onNext(Boolean success) {
						if (callback != null) {
							callback.apply(success);
						}
					}
				});

	}

	/**
	 * Store a float value in Remember memory and on disk.
	 * 
	 * @param key
	 *            Key to store a value for
	 * @param value
	 *            Primitive to store
	 */
	public static BrameTraRemember putFloat(final String key, final float value) {
		// The primitive is boxed to Float, which matches the Float branch in saveToDisk.
		return getInstance().saveNoAsync(key, value);
	}

	/**
	 * Store an int value in Remember memory and on disk.
	 * 
	 * @param key
	 *            Key to store a value for
	 * @param value
	 *            Primitive to store
	 */
	public static BrameTraRemember putInt(final String key, final int value) {
		return getInstance().saveNoAsync(key, value);
	}

	/**
	 * Store a long value in Remember memory and on disk.
	 * 
	 * @param key
	 *            Key to store a value for
	 * @param value
	 *            Primitive to store
	 */
	public static BrameTraRemember putLong(final String key, final long value) {
		return getInstance().saveNoAsync(key, value);
	}

	/**
	 * Store a String value in Remember memory and on disk.
	 * 
	 * @param key
	 *            Key to store a value for
	 * @param value
	 *            Primitive to store
	 */
	public static BrameTraRemember putString(final String key, final String value) {
		// Null is stored as an empty string, since the in-memory map takes no null values.
		String newValue = value;
		if (newValue == null)
			newValue = "";
		return getInstance().saveNoAsync(key, "" + newValue);
	}

	/**
	 * Store a boolean value in Remember memory and on disk.
	 * 
	 * @param key
	 *            Key to store a value for
	 * @param value
	 *            Primitive to store
	 */
	public static BrameTraRemember putBoolean(final String key, final boolean value) {
		return getInstance().saveNoAsync(key, value);
	}

	/**
	 * Asynchronously store a float value in Remember memory and on disk.
	 * 
	 * @param key
	 *            Key to store a value for
	 * @param value
	 *            Primitive to store
	 * @param callback
	 *            Apply callback with a bool indicating if the save succeeded
	 */
	public static BrameTraRemember putFloat(String key, float value,
			Remember.Callback callback) {
		return getInstance().saveAsync(key, value, callback);
	}

	/**
	 * Asynchronously store a int value in Remember memory and on disk.
	 * 
	 * @param key
	 *            Key to store a value for
	 * @param value
	 *            Primitive to store
	 * @param callback
	 *            Apply callback with a bool indicating if the save succeeded
	 */
	public static BrameTraRemember putInt(String key, int value, Remember.Callback callback) {
		return getInstance().saveAsync(key, value, callback);
	}

	/**
	 * Asynchronously store a long value in Remember memory and on disk.
	 * 
	 * @param key
	 *            Key to store a value for
	 * @param value
	 *            Primitive to store
	 * @param callback
	 *            Apply callback with a bool indicating if the save succeeded
	 */
	public static BrameTraRemember putLong(String key, long value,
			Remember.Callback callback) {
		return getInstance().saveAsync(key, value, callback);
	}

	/**
	 * Asynchronously store a String value in Remember memory and on disk.
	 * 
	 * @param key
	 *            Key to store a value for
	 * @param value
	 *            Primitive to store
	 * @param callback
	 *            Apply callback with a bool indicating if the save succeeded
	 */
	public static BrameTraRemember putString(final String key, final String value,
			Remember.Callback callback) {
		// Like the synchronous putString, null is stored as an empty string.
		return getInstance().saveAsync(key, value == null ? "" : value, callback);
	}

	/**
	 * Asynchronously store a boolean value in Remember memory and on disk.
	 * 
	 * @param key
	 *            Key to store a value for
	 * @param value
	 *            Primitive to store
	 * @param callback
	 *            Apply callback with a bool indicating if the save succeeded
	 */
	public static BrameTraRemember putBoolean(String key, boolean value,
			Remember.Callback callback) {
		return getInstance().saveAsync(key, value, callback);
	}

	/**
	 * Get the value for a given key for a float from memory, falling back to disk.
	 * 
	 * @param key
	 *            Key to retrieve float for
	 * @param defaultValue
	 *            If the key has no value, return this
	 * @return float if found, else the default value
	 */
	public static float getFloat(String key, float defaultValue) {
		// A missing key, or a memory value of another type, falls through to the disk value or the
		// default.
		Float value = getInstance().get(key, Float.class);
		return value == null ? getInstance().getSharedPreferences().getFloat(
				key, defaultValue) : value;
	}

	/**
	 * Get the value for a given key for a int from memory, falling back to disk.
	 * 
	 * @param key
	 *            Key to retrieve int for
	 * @param defaultValue
	 *            If the key has no value, return this
	 * @return int if found, else the default value
	 */
	public static int getInt(String key, int defaultValue) {
		Integer value = getInstance().get(key, Integer.class);
		return value == null ? getInstance().getSharedPreferences().getInt(key,
				defaultValue) : value;
	}

	/**
	 * Get the value for a given key for a long from memory, falling back to disk.
	 * 
	 * @param key
	 *            Key to retrieve long for
	 * @param defaultValue
	 *            If the key has no value, return this
	 * @return long if found, else the default value
	 */
	public static long getLong(String key, long defaultValue) {
		Long value = getInstance().get(key, Long.class);
		return value == null ? getInstance().getSharedPreferences().getLong(
				key, defaultValue) : value;
	}

	/**
	 * Get the value for a given key for a String from memory, falling back to disk.
	 * 
	 * @param key
	 *            Key to retrieve String for
	 * @param defaultValue
	 *            If the key has no value, return this
	 * @return String if found, else the default value
	 */
	public static String getString(String key, String defaultValue) {
		String value = getInstance().get(key, String.class);
		return value == null ? getInstance().getSharedPreferences().getString(
				key, defaultValue) : value;
	}

	/**
	 * Get the value for a given key for a boolean from memory, falling back to disk.
	 * 
	 * @param key
	 *            Key to retrieve boolean for
	 * @param defaultValue
	 *            If the key has no value, return this
	 * @return boolean if found, else the default value
	 */
	public static boolean getBoolean(String key, boolean defaultValue) {
		Boolean value = getInstance().get(key, Boolean.class);
		return value == null ? getInstance().getSharedPreferences().getBoolean(
				key, defaultValue) : value;
	}

	/**
	 * Check to see if a value is stored in memory for a given key.
	 * 
	 * @return Contains the key
	 */
	public static boolean containsKey(String key) {
		// Only memory is checked, not the disk.
		return getInstance().mData.containsKey(key);
	}

	private <T> T get(String key, Class<T> type) {
		Object data = mData.get(key);
		// A null or mistyped entry yields null, which the typed getters treat as a miss.
		return type.isInstance(data) ? type.cast(data) : null;
	}
}
