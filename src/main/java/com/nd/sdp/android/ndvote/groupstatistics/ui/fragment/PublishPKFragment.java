package com.nd.sdp.android.ndvote.groupstatistics.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import com.nd.library.start2cmp.router.StartPage2MockCmpManager;
import com.nd.sdp.android.ndvote.R;
import com.nd.sdp.android.ndvote.StatisticsHelper;
import com.nd.sdp.android.ndvote.groupstatistics.core.BasicViewModel;
import com.nd.sdp.android.ndvote.groupstatistics.ui.viewmodel.PublishViewModel;
import com.nd.sdp.android.ndvote.groupstatistics.utils.GroupUtil;
import com.nd.sdp.android.ndvote.groupstatistics.utils.ViewBinder;
import com.nd.sdp.android.ndvote.groupstatistics.view.PublishSelectTimeItemView;
import com.nd.sdp.android.ndvote.groupstatistics.view.PublishToggleBtnItemView;
import com.nd.sdp.android.ndvote.util.DialogUtil;
import com.nd.sdp.android.ndvote.util.ToastUtils;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfo;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteItem;
import com.nd.sdp.android.ndvotesdk.config.enums.Anonymous;
import com.nd.sdp.android.ndvotesdk.config.enums.CreatorJoin;
import com.nd.sdp.android.ndvotesdk.config.enums.ScopeTypeSub;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.sensitive.support.SensitiveFilterHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 群PK发起界面: a PK of the group, two sides of which each member takes one (a single choice of two options), with
 * its title, end time and the switches "I take part" and "Anonymous statistics". Publishing asks the confirm dialog,
 * then publishes the group's PK and closes the page. It offers no templates.
 */
public class PublishPKFragment extends BaseAutoTemplateFeatureFragment {
    private static final String PUBLISH_LOADING_DIA_TAG = "publish_pk_loading_dia_tag";

    public static PublishPKFragment newInstance(String bizContextId, String groupId, VoteInfo voteInfo) {
        Bundle args = new Bundle();
        args.putString("bizContextId", bizContextId);
        args.putString("group_id", groupId);
        if (voteInfo != null) {
            args.putSerializable("vote_info", voteInfo);
        }
        PublishPKFragment fragment = new PublishPKFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private PublishViewModel mPublishViewModel;
    /** The two sides' texts. */
    private final List<MutableLiveData<String>> mSideLDs = new ArrayList<>();
    private TextView mTvTitleNum;
    private TextView mTvPublish;
    private PublishSelectTimeItemView mEndTimeView;
    private PublishToggleBtnItemView mCreatorJoinView;
    private PublishToggleBtnItemView mAnonymousView;

    public int getLayoutResource() {
        if (StartPage2MockCmpManager.INSTANCE.isHDMode(false)) {
            return R.layout.ndvote_group_fragment_hd_publish_pk;
        }
        return R.layout.ndvote_group_fragment_publish_pk;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(getLayoutResource(), container, false);
            EditText etTitle = mRootView.findViewById(R.id.et_publish_pk_title);
            mTvTitleNum = mRootView.findViewById(R.id.tv_publish_pk_title_num);
            initTitleEditView(mTvTitleNum, etTitle, 0);

            mPublishViewModel = getFragmentViewModel(PublishViewModel.class);
            mPublishViewModel.initVoteInfo(requireArguments().getString("group_id"), ScopeTypeSub.GROUP_PK.getType());

            mTvPublish = mRootView.findViewById(R.id.tv_publish_pk);
            mTvPublish.setOnClickListener(v -> publishPK());
            mPublishViewModel.mPublishResponseLD.observe(getActivity(), response -> publishObserve());

            ViewBinder.bind(getActivity(), etTitle, null, 0, mPublishViewModel.mTitleLD);
            mPublishViewModel.mTitleLD.observe(getActivity(), title -> updatePublishEnabled());

            for (int id : new int[]{R.id.et_publish_pk_side_1, R.id.et_publish_pk_side_2}) {
                MutableLiveData<String> side = new MutableLiveData<>();
                mSideLDs.add(side);
                ViewBinder.bind(getActivity(), mRootView.findViewById(id), side);
                side.observe(getActivity(), text -> sidesObserve());
            }

            mEndTimeView = mRootView.findViewById(R.id.select_pk_end_time);
            mEndTimeView.setData(mPublishViewModel.mEndTimeLD, null);
            mPublishViewModel.mEndTimeLD.observe(getActivity(), date -> {
                mEndTimeView.setTime(date);
                updatePublishEnabled();
            });

            mCreatorJoinView = mRootView.findViewById(R.id.toggle_pk_creator_join);
            mCreatorJoinView.setTitle(R.string.ndvote_group_publish_title_creator_join);
            mCreatorJoinView.setLiveData(mPublishViewModel.mCreatorJoinLD);
            mPublishViewModel.mCreatorJoinLD.observe(getActivity(), value -> mCreatorJoinView.setChecked(
                    value != null && value == CreatorJoin.JOIN.getValue()));

            mAnonymousView = mRootView.findViewById(R.id.toggle_pk_anonymous_statistics);
            mAnonymousView.setTitle(R.string.ndvote_group_publish_title_anonymous_statistics);
            mAnonymousView.setLiveData(mPublishViewModel.mAnonymousLD);
            mPublishViewModel.mAnonymousLD.observe(getActivity(), value -> mAnonymousView.setChecked(
                    value != null && value == Anonymous.DISABLED.getValue()));

            reCreatePK((VoteInfo) requireArguments().getSerializable("vote_info"));
        }
        return mRootView;
    }

    /** Fills the page from a PK that is started again (its end time aside); none: as it is. */
    public void reCreatePK(VoteInfo voteInfo) {
        mPublishViewModel.initVoteInfo(voteInfo);
        List<VoteItem> items = mPublishViewModel.getItemList();
        for (int i = 0; items != null && i < items.size() && i < mSideLDs.size(); i++) {
            mSideLDs.get(i).setValue(items.get(i).getItemText());
        }
    }

    /** The sides are the PK's options, in their order. */
    private void sidesObserve() {
        List<VoteItem> items = new ArrayList<>();
        for (MutableLiveData<String> side : mSideLDs) {
            String text = side.getValue() == null ? "" : side.getValue().trim();
            VoteItem item = new VoteItem();
            item.setItemText(text);
            item.setItemChar(text);
            items.add(item);
        }
        mPublishViewModel.mVoteItemLD.setValue(items);
        updatePublishEnabled();
    }

    /** Publishing needs a title, an end time and both sides. */
    private void updatePublishEnabled() {
        String title = mPublishViewModel.mTitleLD.getValue();
        if (title != null) {
            initTitleEditView(mTvTitleNum, null, title.length());
        }
        boolean enable = title != null && !TextUtils.isEmpty(title.trim()) && mPublishViewModel.mEndTimeLD.getValue() != null;
        List<VoteItem> items = mPublishViewModel.getItemList();
        enable = enable && items != null;
        for (int i = 0; enable && i < items.size(); i++) {
            enable = !TextUtils.isEmpty(items.get(i).getItemText());
        }
        mTvPublish.setEnabled(enable);
    }

    private void publishPK() {
        Date date = mPublishViewModel.mEndTimeLD.getValue();
        if (date == null || date.getTime() < System.currentTimeMillis()) {
            ToastUtils.show(getActivity(), R.string.ndvote_group_publish_end_time_over);
            return;
        }
        VoteInfo voteInfo = mPublishViewModel.fillVoteInfo();
        GroupUtil.showPublishDialog(getActivity(), voteInfo, new GroupUtil.OnDialogListener() {
            @Override
            public void OnRightClick() {
                publish(voteInfo);
            }
        });
    }

    private void publish(VoteInfo voteInfo) {
        List<String> strings = new ArrayList<>();
        strings.add(voteInfo.getTitle());
        for (VoteItem item : voteInfo.getItems()) {
            strings.add(item.getItemText());
        }
        String sensitive = SensitiveFilterHelper.getSensitiveResult(getActivity(),
                getString(R.string.ndvote_component_name), strings);
        if (!TextUtils.isEmpty(sensitive)) {
            return;
        }
        DialogUtil.showLoadingDialog(getActivity(), PUBLISH_LOADING_DIA_TAG, "", false);
        mPublishViewModel.publish(mBizContextId,
                result -> StatisticsHelper.postTrackingEvent(getActivity(), result, "create_click"));
    }

    private void publishObserve() {
        DialogUtil.dismissLoadingDialog(getActivity(), PUBLISH_LOADING_DIA_TAG);
        BasicViewModel.Response response = mPublishViewModel.mPublishResponseLD.getValue();
        if (response == null) {
            if (getActivity() != null) {
                getActivity().finish();
            }
            return;
        }
        if (response.getThrowable() != null && SensitiveFilterHelper.isSensitiveException(response.getThrowable())) {
            SensitiveFilterHelper.handleServerSensitive(getActivity(), (DaoException) response.getThrowable());
            return;
        }
        ToastUtils.show(getActivity(), response.getMessage());
    }

    /** A PK has no template kind: the page loads none. */
    @Override
    protected String getType() {
        return null;
    }
}
