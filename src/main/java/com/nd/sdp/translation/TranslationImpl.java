/*
 * Runs translations through the ITranslateContext found by the service loader and delivers every
 * result on the Android main thread. Each request runs on a private pool of five threads. It is
 * keyed by a random session id in subscriptionMap, so cancel can unsubscribe it until it completes
 * or fails. Source and destination languages and the auto-translate flag are loaded from shared
 * preferences at construction, changed in memory by the setters, and written back only by
 * saveConfig. The batch translate zips one request per text into a single callback.
 */
package com.nd.sdp.translation;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.nd.sdp.android.serviceloader.AnnotationServiceLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.FuncN;
import rx.schedulers.Schedulers;

/**
 * implement translation logic
 */
public class TranslationImpl implements ITranslator {
    /**
     * Used as both the core and the maximum pool size, so the pool never grows beyond five
     * threads.
     */
    protected static final int MAX_TRANSLATE_SIZE = 5;
	/**
	 * Up to MAX_TRANSLATE_SIZE core threads run requests in parallel; the keep-alive does not
	 * apply to them. The queue is unbounded, so no task is rejected.
	 */
	protected Scheduler mScheduler = Schedulers.from(new ThreadPoolExecutor(MAX_TRANSLATE_SIZE, MAX_TRANSLATE_SIZE,
			0L,
			TimeUnit.SECONDS,
			new LinkedBlockingQueue<Runnable>(),
            new ThreadFactory() {
                // used to set a custom thread name for translation
                final ThreadGroup group;
                // Counts per factory from 1, so threads are named with suffixes 1, 2, 3 and so on.
                final AtomicInteger threadNumber = new AtomicInteger(1);
                final String namePrefix;
                // This is an instance field starting at 1, and the initializer reads it once.
                // namePrefix is therefore always "translation-1-thread-", and threads are named
                // "translation-1-thread-1", "translation-1-thread-2", and so on.
                final AtomicInteger poolNumber = new AtomicInteger(1);
                {
                    SecurityManager securityManager = System.getSecurityManager();
                    // New threads join the security manager's thread group when one is installed,
                    // otherwise the group of the thread that builds the pool.
                    group = (securityManager != null) ? securityManager.getThreadGroup() :
                            Thread.currentThread().getThreadGroup();
                    namePrefix = "translation-" + poolNumber.getAndIncrement() + "-thread-";
                }

                @Override
                public Thread newThread(Runnable runnable) {
                    // A stack size of 0 means no specific stack size is requested.
                    Thread thread = new Thread(group, runnable, namePrefix + threadNumber.getAndIncrement(), 0);
                    // A new thread inherits daemon status and priority from its creator. Both are
                    // reset, so pool threads are always non-daemon and run at normal priority.
                    if (thread.isDaemon()) {
                        thread.setDaemon(false);
                    }
                    if (thread.getPriority() != Thread.NORM_PRIORITY) {
                        thread.setPriority(Thread.NORM_PRIORITY);
                    }
                    return thread;
                }
            }));
    protected ITranslateContext translateContext;
    /**
     * Maps a session id to its running subscription. Entries are added when a request starts and
     * removed on completion, on error or by cancel.
     */
    protected HashMap<Long, Subscription> subscriptionMap;
    /*
    目标语言代码
     */
    protected String dest;
    /*
    输入文字源语言代码
     */
    protected String orig;
    protected boolean autoTranslateEnable;
    private static final String TAG = "Translation";
    public static final String KEY_AUTO_TRANSLATION_ENABLE = "translation_auto";
    public static final String KEY_TRANSLATION_DEST = "translation_dest";
    public static final String KEY_TRANSLATION_ORIG = "translation_orig";

    /**
     * Throws when no ITranslateContext is registered. Every later step reads resources and
     * preferences through that context, so it must come first.
     */
    public TranslationImpl() throws Exception {
        Iterator<ITranslateContext> listIter = AnnotationServiceLoader.load(ITranslateContext.class)
                .iterator();
        // Only the first implementation the loader returns is used.
        translateContext = (listIter == null || !listIter.hasNext()) ? null : listIter.next();
        if (translateContext == null) {
            throw new Exception("translate context not injected");
        }
        subscriptionMap = new HashMap<Long, Subscription>();
        // Registers the display names and codes in Language before the stored settings are read.
        initLanguages();
        readFromSharePreference();
        // fall back to English if no destination is set
        if (dest == null || dest.isEmpty()) {
            dest = "en";
        }
        // default detect source language automatically
        if (orig == null || orig.isEmpty()) {
            orig = "auto";
        }
    }

    @Override
    public boolean componentValid() {
        return true;
    }

    protected void removeSubscription(long sessionId) {
        subscriptionMap.remove(sessionId);
    }

    @Override
    public long translate(final String text, final ITranslationCallback callback) {
        Log.d(TAG, "translate text:" + text);
        // The session id is the upper 64 bits of a random UUID. A caller passes it back to cancel.
        long sessionID = UUID.randomUUID().getMostSignificantBits();
        requestTranslation(sessionID, text, callback);

        return sessionID;
    }

    /**
     * Wraps one translation in an Observable. The post runs on a pool thread and the callback runs
     * on the main thread. A null or empty text yields "" without any request.
     */
    protected void requestTranslation(final long sessionID, final String text, final ITranslationCallback callback) {
        Subscription subscription = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    if (text != null && !text.isEmpty()) {
                        // orig and dest are read when the pool thread runs this, not when
                        // translate was called. A setDestination between the two calls therefore
                        // changes the target of a request that is still queued.
                        subscriber.onNext(translateContext.post(orig, dest, text));
                    } else {
                        subscriber.onNext("");
                    }
                    subscriber.onCompleted();
                } catch (Exception e) {
                    // Any exception from post, including DaoException, is routed to onError
                    // instead of escaping the pool thread.
                    subscriber.onError(e);
                }

            }
        })
                .subscribeOn(mScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                        removeSubscription(sessionID);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        removeSubscription(sessionID);
                        ITranslationCallback currentCallback = callback;
                        if (currentCallback != null) {
                            // Failures are reported with code -1 and the throwable's message,
                            // which may be null.
                            currentCallback.onTranslateFailed(sessionID, -1, throwable.getMessage());
                            Log.d(TAG, "translate failed:" + throwable.getMessage());
                        }
                        throwable.printStackTrace();
                    }

                    @Override
                    public void onNext(String translate) {
                        ITranslationCallback currentCallback = callback;
                        if (currentCallback != null) {
                            currentCallback.onTranslateSuccess(sessionID, translate);
                            Log.d(TAG, "translate success:" + translate);
                        }
                    }
                });

        // Stored after subscribing so cancel can find the request. Unsubscribing stops the
        // remaining callbacks from being delivered.
        subscriptionMap.put(sessionID, subscription);
    }

    @Override
    public long translate(final List<String> texts, final IMulTranslationCallback callback) {
        // The batch shares one session id. Cancelling it unsubscribes the zip and with it every
        // per-text request.
        final long sessionID = UUID.randomUUID().getMostSignificantBits();
        final List<Observable<String>> observables = new ArrayList<Observable<String>>();
        for (final String text : texts) {
            Observable<String> observable = Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {

                    try {
                        Log.d(TAG, "translate text:" + text);
                        // Unlike the single-text path, whitespace-only text is returned unchanged
                        // and never posted. "  " comes back as "  ", and null comes back as "".
                        if (text != null && !text.trim().isEmpty()) {
                            subscriber.onNext(translateContext.post(orig, dest, text));
                        } else {
                            if(text == null) {
                                subscriber.onNext("");
                            } else {
                                subscriber.onNext(text);
                            }
                        }
                        Log.d(TAG, "translate success:" + "");
                        subscriber.onCompleted();
                    } catch (Exception e) {
                        subscriber.onError(e);
                    }

                }
            }).subscribeOn(mScheduler)
                    .observeOn(AndroidSchedulers.mainThread());
            observables.add(observable);
        }

        // zip waits until every text has produced its one result, then emits one list. A single
        // failing text ends the whole batch through onError.
        Subscription subscription = Observable.zip(observables, new FuncN<List<String>>() {

            @Override
            public List<String> call(Object... args) {
                List<String> result = new ArrayList<String>();
                for (int i = 0; i < args.length; i++) {
                    // The args arrive in the order of observables, which follows texts, so
                    // result[i] is the translation of texts[i] whatever order the threads finish
                    // in.
                    result.add((String) args[i]);
                }
                return result;
            }

        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<String>>() {

                    // Receives the single zipped list. It is reported to the callback when the
                    // batch ends.
                    List<String> trans = new ArrayList<String>();
                    List<Integer> errCodes = new ArrayList<Integer>();
                    List<String> errMsgs = new ArrayList<String>();

                    @Override
                    public void onCompleted() {
                        removeSubscription(sessionID);
                        // Success is reported with status 0, a null message and trans in input
                        // order.
                        callback.onComplete(sessionID, trans, 0, null);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        removeSubscription(sessionID);
                        // trans is usually still empty here, because zip emits its list only after
                        // every text has succeeded.
                        callback.onComplete(sessionID, trans, -1, "translate failed:" + throwable.getMessage());
                        Log.d(TAG, "translate failed:" + throwable.getMessage());
                    }

                    @Override
                    public void onNext(List<String> strings) {
                        int size = strings.size();
                        for (int i = 0; i < size; i++) {
                            trans.add(strings.get(i));
                            errCodes.add(Integer.valueOf(0));
                            errMsgs.add(null);
                        }
                    }
                });
        subscriptionMap.put(sessionID, subscription);
        return sessionID;
    }

    @Override
    public boolean cancel(long sessionID) {
        // Removes the session before unsubscribing. The method returns false for unknown ids and
        // for sessions that have already finished.
        Subscription subscription = subscriptionMap.remove(sessionID);
        if (subscription != null) {
            subscription.unsubscribe();
            return true;
        }
        return false;
    }

    @Override
    public void setDestination(String targetLanguage) {
        // Changes only the in-memory value used by requests that have not yet run. saveConfig
        // persists it.
        dest = targetLanguage;
    }

    @Override
    public void setOrigin(String orignLanguage) {
        orig = orignLanguage;
    }

    @Override
    public String getDestination() {
        return dest;
    }

    @Override
    public void saveConfig() {
        // Also persists the current autoTranslateEnable, so setAutoTranslate is saved only through
        // this call.
        saveToSharePreference(orig, dest);
    }

    @Override
    public String getOrigin() {
        return orig;
    }

    @Override
    public List<Language> getSupportLanguages() {
        return Language.getSupportLanguages();
    }

    @Override
    public boolean getAutoTranslate() {
        return autoTranslateEnable;
    }

    @Override
    public void setAutoTranslate(boolean autoTranslate) {
        autoTranslateEnable = autoTranslate;
    }

    /**
     * readFromSharePreference
     */
    private void readFromSharePreference() {
        // Uses the same preference file name as saveToSharePreference. Keys missing from the file
        // fall back to the defaults below.
        SharedPreferences preferences = translateContext.getContext().getSharedPreferences("com.nd.sdp.component.translation", Context.MODE_PRIVATE);
        orig = preferences.getString(KEY_TRANSLATION_ORIG, "auto");
        // The default is "en" when the app language has no entry in languages_abb.
        String defaultDest = getDefaultLanguage();
        // A stored destination always wins. Without one, an app language matching an entry such as
        // "fr" gives "fr", and a result of "auto" becomes "en".
        dest = preferences.getString(KEY_TRANSLATION_DEST, "auto".equals(defaultDest) ? "en" : defaultDest);
        autoTranslateEnable = preferences.getBoolean(KEY_AUTO_TRANSLATION_ENABLE, false);
    }

    /**
     * Save to SharePreference
     *
     * @param orig
     * @param dest
     */
    private void saveToSharePreference(String orig, String dest) {
        SharedPreferences.Editor editor = translateContext.getContext().getSharedPreferences("com.nd.sdp.component.translation", Context.MODE_PRIVATE).edit();
        editor.putString(KEY_TRANSLATION_ORIG, orig);
        editor.putString(KEY_TRANSLATION_DEST, dest);
        editor.putBoolean(KEY_AUTO_TRANSLATION_ENABLE, autoTranslateEnable);
        // apply writes to disk asynchronously, and failures are not reported to the caller.
        editor.apply();
    }

    /**
     * init Languages
     */
    private void initLanguages() {
        String[] languages = translateContext.getContext().getResources().getStringArray(R.array.languages);
        String[] languages_abb = translateContext.getContext().getResources().getStringArray(R.array.languages_abb);
        // Pairs names and codes by index. languages_abb must have at least as many entries as
        // languages, or this loop throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < languages.length; i++) {
            Language.addSuportLanguage(languages[i], languages_abb[i]);
        }

    }

    /**
     * Same rule as FactoryImpl's default: lowercase the app language, use the device language when
     * it is "default", then return the first languages_abb entry from index 1 that prefixes it.
     * Otherwise it returns "zh-CHS" for Chinese or "auto".
     */
    private String getDefaultLanguage() {
        String lang = translateContext.getAppLanguage().toLowerCase();
        if (lang.equals("default")) {
            lang = Locale.getDefault().getLanguage();
        }

        String[] abbLanguages = translateContext.getContext().getResources().getStringArray(R.array.languages_abb);
        int index = 1;

        // Index 0 is never compared, and the earliest matching entry is returned.
        for (int len = abbLanguages.length; index < len; ++index) {

            if (lang.startsWith(abbLanguages[index])) {
                return abbLanguages[index];
            }
        }

        if (lang.startsWith("zh")) {
            return "zh-CHS";
        }

        return "auto";
    }

}
