/*
 * Lets the user pick a vote template of a given type and returns the chosen template's detail to
 * the calling fragment. A fragment starts it through startThisAsResult with a type string, and
 * onCreate reads that type to set the title. loadAllTemplate then fetches the category list on an
 * IO thread and, on the main thread, either fills the RecyclerView with a TemplateListAdapter or
 * shows the empty layout. A tap on a template reaches onTemplateSelect, which fetches that
 * template's detail, sets it as a RESULT_OK result and finishes. The list-load subscription is
 * kept in a field so a repeat call is ignored while it runs, and it is cancelled in onDestroy.
 */
package com.nd.sdp.android.ndvote.groupstatistics.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.sdp.android.ndvote.R;
import com.nd.sdp.android.ndvote.groupstatistics.core.BasicActivity;
import com.nd.sdp.android.ndvote.groupstatistics.ui.adapter.TemplateListAdapter;
import com.nd.sdp.android.ndvote.util.ToastUtils;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteCategoryListResp;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteTemplate;
import com.nd.sdp.android.ndvotesdk.dao.vote.VoteTemplateDao;
import com.nd.smartcan.frame.exception.DaoException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class StatisticsTemplateListActivity extends BasicActivity implements TemplateListAdapter.OnTemplateClickListener {
    /**
     * The caller should match this code in onActivityResult; the chosen template comes back under
     * KEY_VOTE_TEMPLATE.
     */
    public static final int REQUEST_CODE = 1000;
    public static final String KEY_VOTE_TEMPLATE = "vote_template";
    private static final String KEY_VOTE_TYPE="type";

    private Toolbar mToolbar;
    private RecyclerView mListVoteTemplate;
    private View mLayoutEmpty;
    /**
     * Overwritten in onCreate by the intent extra, which is null if the activity was started
     * without it; "1".equals(null) is false, so a null type gets the second title.
     */
    private String type = "1";

    private Subscription loadAllTemplateSubscription;


    /**
     * Started from a Fragment, so the result is delivered to that fragment's onActivityResult
     * rather than only to its host activity.
     */
    public static void startThisAsResult(Fragment fragment, String type){
        Intent intent = new Intent(fragment.getActivity(),StatisticsTemplateListActivity.class);
        intent.putExtra(KEY_VOTE_TYPE,type);
        fragment.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the views are set up because both the title and loadAllTemplate depend on
        // it.
        type = getIntent().getStringExtra(KEY_VOTE_TYPE);
        setContentView(R.layout.ndvote_statistics_template_list);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // "1" selects the vote-template title; any other value, including null, selects the
            // other string.
            actionBar.setTitle("1".equals(type) ? R.string.ndvote_vote_template : R.string.ndvote_sing_template);
        }

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mListVoteTemplate = (RecyclerView) findViewById(R.id.list_vote_template);
        mListVoteTemplate.setLayoutManager(linearLayoutManager);
        mLayoutEmpty = findViewById(R.id.layout_empty);

        loadAllTemplate();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == android.R.id.home) {
            onBackPressed();
        }
        // Returns true for every item, so all menu selections are treated as consumed here.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the list callbacks from touching the views of a destroyed activity.
        if (loadAllTemplateSubscription != null && !loadAllTemplateSubscription.isUnsubscribed()) {
            loadAllTemplateSubscription.unsubscribe();
        }
    }


    public void loadAllTemplate() {
        // A load already in flight makes this a no-op, so repeated calls start at most one request
        // at a time.
        if (loadAllTemplateSubscription != null && !loadAllTemplateSubscription.isUnsubscribed()) {
            return;
        }
        loadAllTemplateSubscription = Observable.create(new Observable.OnSubscribe<VoteCategoryListResp>() {
            @Override
            public void call(Subscriber<? super VoteCategoryListResp> subscriber) {
                VoteTemplateDao voteTemplateDao = new VoteTemplateDao();
                try {
                    // Blocking DAO call; it runs on the IO scheduler because of subscribeOn below,
                    // and the result is delivered on the main thread.
                    VoteCategoryListResp resp = voteTemplateDao.getAllTemplateList("", type);
                    subscriber.onNext(resp);
                } catch (DaoException e) {
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Action1<VoteCategoryListResp>() {
              @Override
              public void call(VoteCategoryListResp voteCategoryListResp) {
                  // A null or empty list leaves the RecyclerView without an adapter and shows the
                  // empty layout instead.
                  if (voteCategoryListResp.getList() != null && voteCategoryListResp.getList() != null && voteCategoryListResp.getList().size() != 0) {
                      mListVoteTemplate.setAdapter(new TemplateListAdapter(StatisticsTemplateListActivity.this, voteCategoryListResp.getList(), StatisticsTemplateListActivity.this));
                  } else {
                      mLayoutEmpty.setVisibility(View.VISIBLE);
                  }
              }
          }, new Action1<Throwable>() {
              @Override
              public void call(Throwable throwable) {
                  // On failure only a toast is shown; the empty layout stays hidden.
                  ToastUtils.show(StatisticsTemplateListActivity.this, R.string.ndvote_common_refresh_1);
              }
          });
    }

    @Override
    public void onTemplateSelect(final VoteCategoryListResp.VoteTag selectVoteTag) {
        // This subscription is not stored, so unlike the list load it is not cancelled in
        // onDestroy.
        Observable.create(new Observable.OnSubscribe<VoteTemplate>() {
            @Override
            public void call(Subscriber<? super VoteTemplate> subscriber) {
                VoteTemplateDao voteTemplateDao = new VoteTemplateDao();
                try {
                    VoteTemplate resp = voteTemplateDao.getTemplateDetailById("", selectVoteTag.getId());
                    subscriber.onNext(resp);
                } catch (DaoException e) {
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Action1<VoteTemplate>() {
              @Override
              public void call(VoteTemplate voteTemplate) {
                  Intent intent = new Intent();
                  // The template is returned under KEY_VOTE_TEMPLATE, and finish() closes the
                  // picker right after the result is set.
                  intent.putExtra(KEY_VOTE_TEMPLATE, voteTemplate);
                  setResult(RESULT_OK, intent);
                  finish();
              }
          }, new Action1<Throwable>() {
              @Override
              public void call(Throwable throwable) {

              }
          });
    }
}
