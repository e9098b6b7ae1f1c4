package com.nd.sdp.android.ndvote.module.votepublish.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.nd.sdp.android.ndvote.R;
import com.nd.sdp.android.ndvote.StatisticsHelper;
import com.nd.sdp.android.ndvote.base.BaseActivity;
import com.nd.sdp.android.ndvote.config.VoteConstants;
import com.nd.sdp.android.ndvote.groupstatistics.ui.activity.GroupStatisticsActivity;
import com.nd.sdp.android.ndvote.groupstatistics.ui.fragment.PublishStatisticsFragment;
import com.nd.sdp.android.ndvote.module.PageSkipHelper;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfo;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteItem;
import com.nd.sdp.android.ndvotesdk.service.VoteServiceFactory;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 发起投票页: a title, a description, the options (two to start with, "Add option" adds one) and whether one may
 * choose several. Publishing needs a title and two options; the published vote opens, or, for a page that asked for a
 * result, goes back to it (voteId, voteInfo). For a group's statistics page (scope type group) it is the page of the
 * kinds (PublishStatisticsFragment): a sign-up, a PK or a vote of the group, or, started again from one (vote_info),
 * that one's kind filled from it.
 */
public class VotePublishActivity extends BaseActivity {
    /** The statistic that the page starts again. */
    public static final String PARAM_VOTE_INFO = "vote_info";
    private EditText mTitle;
    private EditText mContent;
    private LinearLayout mOptions;
    private CheckBox mMultiple;
    private Subscription mPublishSubscription;

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        if (GroupStatisticsActivity.SCOPE_TYPE_GROUP.equals(mScopeType)) {
            setContentView(R.layout.ndvote_activity_group_publish);
            initTitleView(getString(R.string.ndvote_publish_title));
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction().add(R.id.ndvote_group_publish, PublishStatisticsFragment
                        .newInstance(mBizContextId, mScopeId, (VoteInfo) getIntent().getSerializableExtra(PARAM_VOTE_INFO)))
                        .commit();
            }
            return;
        }
        setContentView(R.layout.ndvote_activity_vote_publish);
        initTitleView(getString(R.string.ndvote_publish_title));
        mTitle = findView(R.id.ndvote_publish_vote_title);
        mContent = findView(R.id.ndvote_publish_content);
        mOptions = findView(R.id.ndvote_publish_options);
        mMultiple = findView(R.id.ndvote_publish_multiple);
        addOption();
        addOption();
        findViewById(R.id.ndvote_publish_add_option).setOnClickListener(v -> addOption());
        findViewById(R.id.ndvote_publish_submit).setOnClickListener(v -> publish());
    }

    @Override
    protected void onDestroy() {
        if (mPublishSubscription != null) {
            mPublishSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    private EditText addOption() {
        EditText option = new EditText(this);
        option.setHint(getString(R.string.ndvote_publish_option_hint, mOptions.getChildCount() + 1));
        mOptions.addView(option, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return option;
    }

    private void publish() {
        String title = mTitle.getText().toString().trim();
        List<VoteItem> items = new ArrayList<>();
        for (int i = 0; i < mOptions.getChildCount(); i++) {
            String text = ((EditText) mOptions.getChildAt(i)).getText().toString().trim();
            if (!text.isEmpty()) {
                VoteItem item = new VoteItem();
                item.setItemText(text);
                items.add(item);
            }
        }
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(this, R.string.ndvote_publish_no_title, Toast.LENGTH_SHORT).show();
            return;
        }
        if (items.size() < 2) {
            Toast.makeText(this, R.string.ndvote_publish_too_few_options, Toast.LENGTH_SHORT).show();
            return;
        }
        VoteInfo vote = new VoteInfo();
        vote.setTitle(title);
        vote.setContent(mContent.getText().toString().trim());
        vote.setMutilSelect(mMultiple.isChecked());
        vote.setItems(items);
        vote.setScopeId(mScopeId);
        StatisticsHelper.statsEditPageToFinishVoteEvent(vote);
        mDialog.show();
        mPublishSubscription = Observable.fromCallable(() -> VoteServiceFactory.getInstance().getVoteService().createVote(null, vote))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPublished, e -> {
                    mDialog.dismiss();
                    Toast.makeText(this, R.string.ndvote_publish_failed, Toast.LENGTH_SHORT).show();
                });
    }

    private void onPublished(VoteInfo vote) {
        mDialog.dismiss();
        Toast.makeText(this, R.string.ndvote_published, Toast.LENGTH_SHORT).show();
        if (getCallingActivity() != null) {
            Intent result = new Intent();
            result.putExtra(VoteConstants.PARAM_VOTE_ID, vote.getId());
            result.putExtra(VoteConstants.PARAM_VOTE_INFO_OBJECT, vote);
            setResult(RESULT_OK, result);
        } else {
            PageSkipHelper.goPageVoteDetail(this, mBizContextId, vote.getId());
        }
        finish();
    }
}
