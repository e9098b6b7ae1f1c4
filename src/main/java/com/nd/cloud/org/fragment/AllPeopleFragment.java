/*
 * Shows every member in one list with letter header rows and a side letter bar, and reports taps
 * through the base class listener. A query runs when the view is built and each time the search
 * button is tapped. On a new thread it asks the listener for people matching the trimmed search
 * text. On the main thread, saveLetterIndex inserts an OrgLetter header before each new
 * first-spell letter and records the header positions, and a new AllPeopleAdapter is set on the
 * list. The letter bar jumps using those positions, and onDestroy cancels every query
 * subscription.
 */
package com.nd.cloud.org.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.cloud.base.util.GlobalToast;
import com.nd.cloud.base.view.LetterNavView;
import com.nd.cloud.org.adapter.AllPeopleAdapter;
import com.nd.cloud.org.adapter.PeopleViewHolder;
import com.nd.cloud.org.entity.AbstractOrg;
import com.nd.cloud.org.entity.OrgLetter;
import com.nd.cloud.org.entity.OrgPeople;
import com.nd.brametra.cloudorg_sdk.R;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 全部人员 Fragment
 */
public class AllPeopleFragment  extends AbstractPeopleFragment {

    private EditText mEtSearch;
    private ImageView mBtnSearch;
    private ListView mLvAllPeople;

    private LetterNavView mLnNav;
    private TextView mTvTip;
    private List<OrgPeople> mListDataSource;

    private AllPeopleAdapter mAllPeopleAdapter;
    /**
     * Maps each upper-cased first-spell value to the position of its header row in
     * mListDataSource; saveLetterIndex rebuilds it on every load.
     */
    private HashMap<String, Integer> mLetterIndex = new HashMap<>();

    /**
     * Created by the first query and set back to null in onDestroy after unsubscribing, so a later
     * query makes a new one.
     */
    private CompositeSubscription mCompositeSubscription;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.co_org_fragment_people_all, null);

        // Views must be found before initComponent, because it wires them and starts the first
        // query, which reads mEtSearch.
        findComponent(mView);
        initComponent();

        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing cancels any query still in flight, so its result is not delivered after
        // the fragment is destroyed.
        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
            mCompositeSubscription = null;
        }
    }

    void findComponent(View view) {
        mEtSearch = (EditText) view.findViewById(R.id.et_search);
        mBtnSearch = (ImageView) view.findViewById(R.id.btn_search);
        mLvAllPeople = (ListView) view.findViewById(R.id.lv_allPeople);
        mLnNav = (LetterNavView) view.findViewById(R.id.ln_nav);
        mTvTip = (TextView) view.findViewById(R.id.tv_tips);
    }

    void initComponent() {
        mEtSearch.addTextChangedListener(mSearchTextWatcher);

        mBtnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard first so the refreshed list is not covered.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mEtSearch.getWindowToken(), 0);
                postQueryAllPeople();
            }
        });

        mLnNav.setOnLetterChangedListener(mOnLetterChangedListener);
        mLvAllPeople.setOnItemClickListener(mOnItemClickListener);

        Log.i("AllPeopleFragment","--postQueryAllPeople--");
        // Initial load; with empty search text the listener gets a null keyword.
        postQueryAllPeople();
    }

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Each row view carries its item under R.id.data and its view holder under
            // R.id.holder; header rows are OrgLetter and are skipped, so tapping a header does
            // nothing.
            AbstractOrg object = (AbstractOrg) view.getTag(R.id.data);
            if (object instanceof OrgPeople && !(object instanceof OrgLetter)) {
                OrgPeople people = (OrgPeople) object;
                // The model flag and the checkbox are toggled together so the row matches the
                // data.
                people.setSelect(!people.isSelect());
                PeopleViewHolder holder = (PeopleViewHolder) view.getTag(R.id.holder);
                holder.checked.setChecked(people.isSelect());
                // In multi-choice mode each toggle is reported as an add or a remove, and picking
                // continues without completing.
                if (isMultiChoice()) {
                    if (people.isSelect()) {
                        getOnPeopleSelectedListener().onSelectPeople(people);
                    } else {
                        getOnPeopleSelectedListener().onRemovePeople(people);
                    }
                    return;
                }
                // In single-choice mode the tapped person is reported and selection is finished at
                // once.
                if (getOnPeopleSelectedListener() != null) {
                    getOnPeopleSelectedListener().onSelectPeople(people);
                    getOnPeopleSelectedListener().onPeopleSelectedComplete();
                }
            }
        }

    };

    /**
     * 按字母索引发生变化的监听 回调
     */
    private LetterNavView.OnLetterChangedListener mOnLetterChangedListener = new LetterNavView.OnLetterChangedListener() {
        @Override
        public void onLetterChanging(String letter) {
            // While the finger drags over the bar, the tip bubble shows the current letter and its
            // text is reset only when the letter changes.
            if (mTvTip.getVisibility() != View.VISIBLE) {
                mTvTip.setVisibility(View.VISIBLE);
            }
            String temp = mTvTip.getText().toString();
            if (!temp.equals(letter)) {
                mTvTip.setText(letter);
            }
        }

        @Override
        public void onLetterChanged(String letter) {
            // On release the bubble is hidden; "#" and a list not yet loaded cause no scrolling.
            mTvTip.setText(letter);
            mTvTip.setVisibility(View.INVISIBLE);
            if (letter.equals("#")) {
                return;
            }
            if (null == mListDataSource) {
                return;
            }
            // For example, with rows [A header, Ann, Amy, B header, Bob], "B" maps to 3 and the
            // list scrolls that header to the top; a letter with no entry shows a toast with the
            // letter filled into the message.
            Integer index = mLetterIndex.get(letter);
            if (index != null) {
                mLvAllPeople.setSelection(index);
            } else {
                GlobalToast.showToast(getActivity(), String.format(getString(R.string.co_org_hint_empty_people4letter), letter), Toast.LENGTH_SHORT);
            }
        }
    };

    @Override
    public BaseAdapter getMemberAdapter() {
        return mAllPeopleAdapter;
    }

    /**
     * 搜索框的值改变监听。
     */
    private TextWatcher mSearchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * 在后台线程按搜索关键字查询人员，并在主线程刷新列表
     */
    private void postQueryAllPeople() {
        Observable<List<OrgPeople>> orgPeople = Observable.create(new Observable.OnSubscribe<List<OrgPeople>>() {
            @Override
            public void call(Subscriber<? super List<OrgPeople>> subscriber) {
                // Runs on the background thread; blank or whitespace-only text becomes a null
                // keyword for getPeoplesByKeyWord.
                String keyword = mEtSearch.getText().toString().trim();
                if (TextUtils.isEmpty(keyword)) {
                    keyword = null;
                }
                final List<OrgPeople> list = getOnPeopleSelectedListener().getPeoplesByKeyWord(keyword);
                // A detached fragment has no context for building the adapter, so an error is sent
                // instead, and onError only logs it.
                if (getActivity()==null ){
                    Log.i("AllPeopleFragment","--cloudoffice获取部门人员信息错误--");
                    subscriber.onError(new Throwable("cloudoffice获取部门人员信息错误"));
                }else {
                    // onNext inserts the letter headers on the main thread and builds the adapter
                    // from that result.
                    Log.i("AllPeopleFragment","--mListDataSource--"+ list.size());
                    subscriber.onNext(list);
                    subscriber.onCompleted();
                }

            }
        });

        // Each query gets its own new thread; observeOn moves onNext to the main thread so the
        // list can be touched safely.
        Subscription subscription = orgPeople.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<OrgPeople>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                        Logger.d("AllPeopleFragment", "onError: " + e.getMessage());
                    }

                    @Override
                    public void onNext(List<OrgPeople> orgPeople) {
                        Log.i("AllPeopleFragment","--orgPeople--"+ orgPeople.size());
                        // Each result replaces both the data list and the adapter, which also
                        // receives the exclude ids and the multi-choice flag.
                        mListDataSource = saveLetterIndex(orgPeople);
                        mAllPeopleAdapter = new AllPeopleAdapter(getActivity(), mListDataSource, getExcludePeopleIds(), isMultiChoice());
                        mLvAllPeople.setAdapter(mAllPeopleAdapter);
                    }
                });

        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }

    /**
     * 如果当前inputName和上一个不相同，则更新索引
     */
    List<OrgPeople> saveLetterIndex(List<OrgPeople> sourceList) {
        // Cleared before the null check, so a null source leaves an empty index and a null
        // mListDataSource, and onLetterChanged then returns early.
        mLetterIndex.clear();
        if (sourceList == null) {
            return null;
        }

        // The extra 27 only sizes the initial capacity; the list still grows if more headers are
        // added.
        List<OrgPeople> list = new ArrayList<>(sourceList.size() + 27);
        String previousLetter = null;
        for (OrgPeople people : sourceList) {
            // A null first spell becomes "", so those people share one header with empty text.
            String inputName = people.getSFirstSpell();
            if (inputName != null) {
                inputName = inputName.toUpperCase();
            } else {
                inputName = "";
            }
            // A header is added only when the letter differs from the previous person's, so the
            // source is expected to be sorted. For spells a, A, b the result is [A header(0), p1,
            // p2, B header(3), p3] with A→0 and B→3. For unsorted A, B, A, A gets two headers and
            // the map keeps the later position, 4.
            if (!TextUtils.equals(inputName, previousLetter)) {
                mLetterIndex.put(inputName, list.size());
                list.add(new OrgLetter(inputName));
                list.add(people);
                previousLetter = inputName;
            } else {
                list.add(people);
            }
        }
        return list;
    }
}
