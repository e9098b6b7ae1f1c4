package com.nd.im.friend.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.nd.im.friend.ui.presenter.SearchResult;
import com.nd.im.friend.ui.presenter.impl.FriendSearchProvider;
import com.nd.sdp.im.common.executor.ImComExecutor;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/** The results of a search through its provider; a result's row goes to the page's SearchCallback. */
public class SearchFragment extends Fragment {

    public interface SearchCallback {
        void onItemClick(View view, SearchResult searchResult, Bundle bundle);
    }

    private FriendSearchProvider mProvider;
    private ArrayAdapter<SearchResult> mAdapter;
    private Subscription mSearching;

    public static SearchFragment newInstance(FriendSearchProvider provider) {
        SearchFragment fragment = new SearchFragment();
        fragment.mProvider = provider;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(inflater.getContext());
        mAdapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, new ArrayList<SearchResult>());
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (getActivity() instanceof SearchCallback) {
                    ((SearchCallback) getActivity()).onItemClick(view, mAdapter.getItem(position), null);
                }
            }
        });
        return list;
    }

    public void search(final String query) {
        if (mSearching != null) {
            mSearching.unsubscribe();
        }
        final FriendSearchProvider provider = mProvider == null ? new FriendSearchProvider() : mProvider;
        mSearching = Observable.create(new Observable.OnSubscribe<List<SearchResult>>() {
            @Override
            public void call(Subscriber<? super List<SearchResult>> subscriber) {
                subscriber.onNext(provider.search(query));
                subscriber.onCompleted();
            }
        }).subscribeOn(ImComExecutor.getInstance().getNetScheduler()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<SearchResult>>() {
                    @Override
                    public void call(List<SearchResult> found) {
                        if (mAdapter != null) {
                            mAdapter.clear();
                            mAdapter.addAll(found);
                        }
                    }
                });
    }
}
