/*
 * Shows the languages the translation service supports as named blocks and lets the user pick a
 * target language. initData builds the list on an IO thread, hands it to the base class through
 * setData, and pre-selects the current destination on the main thread. filtrate groups and orders
 * the items into blocks. A pick updates the label and the hosting activity's result intent. onStop
 * then saves the pick as the new destination in the background.
 */
package com.nd.sdp.translation.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.sdp.translation.Language;
import com.nd.sdp.translation.R;
import com.nd.sdp.translation.TranslationFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class TranslationSelLangFragment extends IndexFragment<LanguageData> {

    /**
     * Label showing the picked language; bound in onCreateView, so it is null until the view
     * exists.
     */
    protected TextView destLang;
    /**
     * Stays null until the user picks an item; onStop only saves a destination when this is set.
     */
    protected LanguageData selectLanguage;
    /**
     * Kept so that onStop can cancel a list load that has not finished.
     */
    protected Subscription subscription;
    /**
     * One intent is reused for every pick, so each later pick overwrites the "lang" extra.
     */
    protected Intent resIntent = new Intent();


    @Override
    protected void initData() {

        subscription = Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {

                List<Language> languages = TranslationFactory.create().getSupportLanguages();
                String dest = TranslationFactory.create().getDestination();
                TranslationFactory.create().getOrigin();

                List<LanguageData> list = new ArrayList<>();

                LanguageData select = null;
                // If more than one language matches the destination abbreviation, the last match
                // is the one selected.
                for (int i = 0, size = languages.size(); i < size; i++) {
                    LanguageData langData = new LanguageData(languages.get(i));
                    // A null destination throws here, and the subscriber's onError only prints the
                    // stack trace.
                    if (dest.equalsIgnoreCase(languages.get(i).getAbb())) {
                        select = langData;
                    }
                    list.add(langData);
                }

                setData(list);
                // Emits the adapter position of the selected item for the main-thread subscriber.
                subscriber.onNext(adapter.getDataIndex(select));
                subscriber.onCompleted();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Integer integer) {
                        // Only a positive index marks an item as selected, but the view is
                        // refreshed either way.
                        if(integer>0){
                            adapter.setItemSelected(integer);
                        }
                        notifyDataChange();
                    }
                });
    }

    @Override
    protected int getLayout() {
        return R.layout.translation_fragment_sel_lang;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        destLang = (TextView) root.findViewById(R.id.tv_target_language);
        return root;
    }

    @Override
    public void onStop() {
        // Cancelling the load first keeps a late result from touching the adapter once the
        // fragment has stopped.
        if (subscription != null) {
            subscription.unsubscribe();
        }

        if (selectLanguage != null) {
            // Saves the language's abbreviation as the new destination on an IO thread, without
            // waiting for it to finish.
            Observable.just(selectLanguage).observeOn(Schedulers.io()).subscribe(new Action1<LanguageData>() {
                @Override
                public void call(LanguageData languageData) {
                    TranslationFactory.create().setDestination(languageData.getLanguage().getAbb());
                }
            });
        }
        super.onStop();
    }

    @Override
    protected List<Block<LanguageData>> filtrate(List<LanguageData> data) {
        blocks = new ArrayList<>();

        // A HashMap gives no key order, so the final sort by block index alone sets the block
        // order.
        Map<String, List<LanguageData>> map = new HashMap<>();

        for (int j = 0, size = data.size(); j < size; j++) {
            List<LanguageData> _list = map.get(data.get(j).blockName);
            if (_list == null) {
                _list = new ArrayList<>();
                map.put(data.get(j).blockName, _list);
            }
            _list.add(data.get(j));
        }

        List<Block<LanguageData>> blockList = new ArrayList<>();

        for (String key : map.keySet()) {
            Block block = new Block(key);
            block.addAll(map.get(key));

            Collections.sort(block, new Comparator<LanguageData>() {
                @Override
                public int compare(LanguageData lhs, LanguageData rhs) {
                    // String.valueOf turns a null display name into "null", so null names sort as
                    // that text instead of throwing.
                    return String.valueOf(lhs.displayName).compareTo(String.valueOf(rhs.displayName));
                }
            });

            blockList.add(block);
        }

        Collections.sort(blockList, new Comparator<Block<LanguageData>>() {
            @Override
            public int compare(Block<LanguageData> lhs, Block<LanguageData> rhs) {
                return lhs.getIndex().compareTo(rhs.getIndex());
            }
        });

        return blockList;
    }

    @Override
    public void onContentSelect(LanguageData data) {

        this.destLang.setText(data.displayName);
        this.selectLanguage = data;
        // The result extra holds the language name, while onStop saves the abbreviation.
        resIntent.putExtra("lang", this.selectLanguage.getLanguage().getName());

        getActivity().setResult(Activity.RESULT_OK, resIntent);
    }

}
