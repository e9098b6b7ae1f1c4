package com.nd.hy.android.sdp.qa.usecase;

import android.content.Context;

import com.nd.hy.android.sdp.qa.view.utils.SharedPreferenceUtil;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The user's recent searches of questions, oldest first, kept in the component's preferences (a JSON array).
 */
public final class QuestionSearchUseCase {

    private static final String KEY_RECENT_SEARCH = "ele_qa_recent_search";

    private QuestionSearchUseCase() {
    }

    public static Observable<Set<String>> getRecentSearch(final Context context) {
        return Observable.fromCallable(new Callable<Set<String>>() {
            @Override
            public Set<String> call() throws JSONException {
                Set<String> recent = new LinkedHashSet<>();
                JSONArray array = new JSONArray(SharedPreferenceUtil.read(context, KEY_RECENT_SEARCH, "[]"));
                for (int i = 0; i < array.length(); i++) {
                    recent.add(array.getString(i));
                }
                return recent;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<Void> saveRecentSearch(final Context context, final Collection<String> recent) {
        return Observable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() {
                SharedPreferenceUtil.write(context, KEY_RECENT_SEARCH, new JSONArray(recent).toString());
                return null;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
