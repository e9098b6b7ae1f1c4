/*
 * Builds the group sign-up creation screen. It binds each input (title, button label, end time,
 * limit and effective counts, creator-join and anonymous toggles) to LiveData in PublishViewModel,
 * and every change re-runs validation that enables or disables the publish button. The group's
 * member count is loaded from the view model and reloaded when the IM SDK reports membership
 * changes for this group, because the count limits validate against it. Publishing checks the end
 * time, asks for confirmation, screens the title and button label for sensitive words, and then
 * hands off to the view model. Its response arrives through mPublishResponseLD, which closes the
 * activity or shows an error.
 */
package com.nd.sdp.android.ndvote.groupstatistics.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.library.start2cmp.router.StartPage2MockCmpManager;
import com.nd.sdp.android.ndvote.R;
import com.nd.sdp.android.ndvote.StatisticsHelper;
import com.nd.sdp.android.ndvote.groupstatistics.core.BasicViewModel;
import com.nd.sdp.android.ndvote.groupstatistics.ui.viewmodel.PublishViewModel;
import com.nd.sdp.android.ndvote.groupstatistics.ui.widget.VoteTemplateHorizontalListView;
import com.nd.sdp.android.ndvote.groupstatistics.utils.GroupUtil;
import com.nd.sdp.android.ndvote.groupstatistics.utils.StatisticsUtils;
import com.nd.sdp.android.ndvote.groupstatistics.utils.ViewBinder;
import com.nd.sdp.android.ndvote.groupstatistics.view.PublishSelectTimeItemView;
import com.nd.sdp.android.ndvote.groupstatistics.view.PublishToggleBtnItemView;
import com.nd.sdp.android.ndvote.util.DialogUtil;
import com.nd.sdp.android.ndvote.util.SkinUtil;
import com.nd.sdp.android.ndvote.util.ToastUtils;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfo;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteTemplate;
import com.nd.sdp.android.ndvotesdk.config.enums.Anonymous;
import com.nd.sdp.android.ndvotesdk.config.enums.CreatorJoin;
import com.nd.sdp.android.ndvotesdk.config.enums.ScopeTypeSub;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.sensitive.support.SensitiveFilterHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.IGroupMemberChangedObserver;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

/**
 * 报名创建页面
 *
 */
public class PublishSignUpFragment extends BaseAutoTemplateFeatureFragment {

    /**
     * Shared by the show call in publishSignUp and the dismiss call in publishObserve, so the
     * dismiss finds the same loading dialog.
     */
    private static final String PUBLISH_LOADING_DIA_TAG = "publish_sign_up_loading_dia_tag";

    /**
     * The group id is required, because setArguments throws when it is empty. The vote info is
     * optional and is only stored when non-null, which makes the screen start blank.
     */
    public static PublishSignUpFragment newInstance(String businessCode, String groupId,
                                                    VoteInfo voteInfo) {
        Bundle bundle = new Bundle();
        bundle.putString("bizContextId", businessCode);
        bundle.putString("group_id", groupId);
        if (voteInfo != null) {
            bundle.putSerializable("vote_info", voteInfo);
        }
        PublishSignUpFragment publishSignUpFragment = new PublishSignUpFragment();
        publishSignUpFragment.setArguments(bundle);
        return publishSignUpFragment;
    }

    /**
     * Holds the vote being re-created, or stays null for a fresh sign-up. It is set from the
     * arguments or through reCreateSignUp.
     */
    private VoteInfo mVoteInfo;
    /**
     * Always non-empty once arguments have been set. loadGroupCount also parses it as a long to
     * filter membership events.
     */
    private String mGroupId;
    private TextView mTvPublish;
    private TextView mTvLimitCountExplain;
    private TextView mTvEffectCountExplain;

    public PublishToggleBtnItemView mCreatorJoinView;
    public PublishToggleBtnItemView mAnonymousView;
    private EditText mEtLimitCountText;
    private EditText mEtEffectCountText;

    private PublishViewModel mPublishViewModel;

    private PublishSelectTimeItemView mEndTimeView;

    private TextView mTvTitleNum;

    /**
     * Registered on the process-wide MyGroups singleton in onCreateView. It must be removed in
     * onDestroy, or the singleton keeps calling into this fragment.
     */
    private IGroupMemberChangedObserver mGroupMemberChangedObserver;

    /**
     * Unregisters before the superclass call and clears the field, so a second onDestroy does
     * nothing.
     */
    @Override
    public void onDestroy() {
        if (mGroupMemberChangedObserver != null) {
            MyGroups.INSTANCE.removeGroupMemberChangedObserver(mGroupMemberChangedObserver);
            mGroupMemberChangedObserver = null;
        }
        super.onDestroy();
    }

    /**
     * Reads the arguments as soon as they are attached, so mVoteInfo and mGroupId are ready before
     * onCreateView. A null bundle leaves both fields as they were.
     */
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null) {
            Object object = args.getSerializable("vote_info");
            if (object != null) {
                mVoteInfo = (VoteInfo) object;
            }
            String groupId = args.getString("group_id");
            if (groupId == null || groupId.length() == 0) {
                throw new RuntimeException("Group id must be null.");
            }
            mGroupId = groupId;
        }
    }

    /**
     * The HD mode flag picks between two layouts. Both must contain every view id that
     * onCreateView looks up.
     */
    public int getLayoutResource() {

        if (StartPage2MockCmpManager.INSTANCE.isHDMode(false)) {
            return R.layout.ndvote_group_fragment_hd_publish_signup;
        } else {
            return R.layout.ndvote_group_fragment_publish_signup;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is cached, so inflation, binding and observer registration happen only on
        // the first call. Later calls return the same view without registering observers twice.
        if (mRootView == null) {
            mRootView = inflater.inflate(getLayoutResource(), container, false);

            EditText etTitle = (EditText) mRootView.findViewById(R.id.et_publish_title);
            mTvTitleNum = (TextView) mRootView.findViewById(R.id.tv_publish_title_num);
            // The title counter starts at 0, and updatePublishEnabled updates it on each title change.
            initTitleEditView(mTvTitleNum, etTitle, 0);
            EditText etBtnTitle = (EditText) mRootView.findViewById(R.id.et_publish_sign_up_btn_title);

            // The view model is initialised with the group sign-up scope before any observer is
            // attached. Values it sets then reach the views once they are bound.
            mPublishViewModel = getFragmentViewModel(PublishViewModel.class);
            mPublishViewModel.initVoteInfo(mGroupId, ScopeTypeSub.GROUP_SIGN_UP.getType());

            // Every observer here uses the activity as lifecycle owner, so observers stay active
            // for the activity's lifetime and not the fragment view's.
            mPublishViewModel.mGroupPersonCountErrorLD.observe(getActivity(), s -> showErrorMsg(s));


            mTvPublish = (TextView) mRootView.findViewById(R.id.tv_publish_signup);
            mTvPublish.setOnClickListener(v -> publishSignUp());

            // A publish response triggers publishObserve, which dismisses the loading dialog and
            // finishes or reports an error.
            mPublishViewModel.mPublishResponseLD.observe(getActivity(), response -> publishObserve());

            // Every title change runs updatePublishEnabled, which also refreshes the character
            // counter.
            ViewBinder.bind(getActivity(), etTitle, null, 0, mPublishViewModel.mTitleLD);
            mPublishViewModel.mTitleLD.observe(getActivity(), title -> updatePublishEnabled());

            ViewBinder.bind(getActivity(), etBtnTitle, null, 0, mPublishViewModel.mBtnLabelLD);
            mPublishViewModel.mBtnLabelLD.observe(getActivity(), btnLabel -> updatePublishEnabled());

            mEndTimeView = (PublishSelectTimeItemView) mRootView.findViewById(R.id.select_end_time);
            // The picker writes its value into mEndTimeLD. endTimeObserve then pushes that value
            // back into the picker and revalidates.
            mEndTimeView.setData(mPublishViewModel.mEndTimeLD, null);
            mPublishViewModel.mEndTimeLD.observe(getActivity(), date -> endTimeObserve());

            mTvLimitCountExplain = (TextView) mRootView.findViewById(R.id.tv_publish_limit_count_explain);
            mEtLimitCountText = (EditText) mRootView.findViewById(R.id.et_publish_limit_count);
            // Changes to the limit run limitCountObserve, which colours the field and checks the
            // limit against the group size and the effective count.
            ViewBinder.bind(getActivity(), mEtLimitCountText, mPublishViewModel.mLimitCountLD);
            mPublishViewModel.mLimitCountLD.observe(getActivity(), limitCount -> limitCountObserve());

            mTvEffectCountExplain = (TextView) mRootView.findViewById(R.id.tv_publish_effective_count_explain);
            mEtEffectCountText = (EditText) mRootView.findViewById(R.id.et_publish_effective_count);
            ViewBinder.bind(getActivity(), mEtEffectCountText, mPublishViewModel.mEffectiveCountLD);
            mPublishViewModel.mEffectiveCountLD.observe(getActivity(), effectiveCount -> effectiveCountObserve());

            mCreatorJoinView = (PublishToggleBtnItemView) mRootView.findViewById(R.id.toggle_creator_join);
            mCreatorJoinView.setTitle(R.string.ndvote_group_publish_title_creator_join);
            mCreatorJoinView.setLiveData(mPublishViewModel.mCreatorJoinLD);
            mPublishViewModel.mCreatorJoinLD.observe(getActivity(), creatorJoin -> creatorJoinObserve());

            mAnonymousView = (PublishToggleBtnItemView) mRootView.findViewById(R.id.toggle_anonymous_statistics);
            mAnonymousView.setTitle(R.string.ndvote_group_publish_title_anonymous_statistics);
            mAnonymousView.setLiveData(mPublishViewModel.mAnonymousLD);
            mPublishViewModel.mAnonymousLD.observe(getActivity(), anonymous -> anonymousObserve());

            // Until this count arrives, updatePublishEnabled keeps the publish button disabled,
            // because it requires a non-null group count.
            mPublishViewModel.mGroupPersonCountLD.observe(getActivity(), groupPersonCount -> groupCountObserve());
            mPublishViewModel.loadGroupPersonCount(getActivity(), mBizContextId, mGroupId);

            // Reloads the member count when members are added, removed, accept an invite or quit.
            // Init and role events do not change the count and are ignored.
            mGroupMemberChangedObserver = new IGroupMemberChangedObserver() {
                @Override
                public void onAddGroupMember(long l, List<GroupMember> list) {
                    loadGroupCount(l);
                }

                @Override
                public void onRemoveGroupMember(long l, List<String> list) {
                    loadGroupCount(l);
                }

                @Override
                public void onInviteGroupMemberAccept(long l, GroupMember groupMember) {
                    loadGroupCount(l);
                }

                @Override
                public void onGroupMemberQuit(long l, String s) {
                    loadGroupCount(l);
                }

                @Override
                public void onGroupMemberInit(long l, List<GroupMember> list) {

                }

                @Override
                public void onGroupMemberRoleChange(long l, List<String> list, RoleInfo roleInfo) {

                }

                @Override
                public void onGroupRoleHierarchyChange(long l, List<RoleInfo> list) {

                }
            };
            MyGroups.INSTANCE.addGroupMemberChangedObserver(mGroupMemberChangedObserver);

            // When editing an existing vote, it runs after all observers are attached, so values
            // loaded into the view model reach the views and validation.
            if (mVoteInfo != null) {
                reCreateSignUp(mVoteInfo);
            }

            // Fills the inherited template list. Choosing an entry reaches onSelectTemplate, which
            // copies the template text into the title.
            voteTemplateHorizontalListView = (VoteTemplateHorizontalListView) mRootView.findViewById(R.id.recommend_template_list);

            loadRecommendTemplate();
        }
        return mRootView;
    }

    /**
     * Calls into mPublishViewModel, so it can only run after onCreateView has created the view
     * model.
     */
    public void reCreateSignUp(VoteInfo info) {
        mVoteInfo = info;
        mPublishViewModel.initVoteInfo(info);
    }

    /**
     * The observer receives events for every group, so only events for this fragment's group
     * trigger a reload.
     */
    private void loadGroupCount(long groupId) {
        if (groupId != Long.valueOf(mGroupId)) {
            return;
        }
        mPublishViewModel.loadGroupPersonCount(getActivity(), mBizContextId, mGroupId);
    }

    private void showErrorMsg(String s) {
        ToastUtils.show(getActivity(), s);
    }

    /**
     * The end time is checked again at click time, because a time valid when picked may have
     * passed while the user was editing.
     */
    private void publishSignUp() {
        Date date = mPublishViewModel.mEndTimeLD.getValue();
        if (date == null || date.getTime() < System.currentTimeMillis()) {
            ToastUtils.show(getActivity(), R.string.ndvote_group_publish_end_time_over);
            return;
        }
        // The VoteInfo built here is captured by the dialog callback, so edits made while the
        // dialog is open are not included.
        final VoteInfo voteInfo = mPublishViewModel.fillVoteInfo();
        GroupUtil.showPublishDialog(getActivity(), voteInfo, new GroupUtil.OnDialogListener() {
            @Override
            public void OnRightClick() {
                List<String> strings = new ArrayList<>(2);
                strings.add(voteInfo.getTitle());
                strings.add(voteInfo.getButtonLabel());
                //判断敏感词
                String sensitiveBackStr = SensitiveFilterHelper.getSensitiveResult(getActivity(), getString(R.string.ndvote_component_name), strings);
                if (!TextUtils.isEmpty(sensitiveBackStr)) {
                    return;
                }
                // Shown before publish is called. It is dismissed in publishObserve when
                // mPublishResponseLD changes.
                DialogUtil.showLoadingDialog(getActivity(), PUBLISH_LOADING_DIA_TAG, "", false);
                // Fires the extra event when the anonymous value equals Anonymous.DISABLED, which
                // is the same value that anonymousObserve shows as checked.
                if (voteInfo.getAnonymous() == Anonymous.DISABLED.getValue()) {
                    StatisticsUtils.aspectStatisticsEvent(getActivity(), "IM_moblieGroupstatistics_statistics_anonymousApplication_count", null);
                }
                StatisticsUtils.aspectStatisticsEvent(getActivity(),"IM_moblieGroupstatistics_statistics_application_click",null);
                mPublishViewModel.publish(mBizContextId, new PublishViewModel.Callback() {
                    @Override
                    public void onFinish(VoteInfo voteInfo) {
                        StatisticsHelper.postTrackingEvent(getActivity(), voteInfo, "create_click");
                    }
                });
            }
        });
    }

    /**
     * A null response is treated as success and closes the host activity. A sensitive-word
     * exception goes to the sensitive-filter helper. Any other response shows its message as a
     * toast and keeps the screen open for retry.
     */
    private void publishObserve() {
        DialogUtil.dismissLoadingDialog(getActivity(), PUBLISH_LOADING_DIA_TAG);
        BasicViewModel.Response response = mPublishViewModel.mPublishResponseLD.getValue();
        if (response == null) {
            if (getActivity() != null) {
                getActivity().finish();
            }
            return;
        } else if (response.getThrowable() != null && SensitiveFilterHelper.isSensitiveException(response.getThrowable())) {
            SensitiveFilterHelper.handleServerSensitive(getActivity(), (DaoException) response.getThrowable());
            return;
        }
        ToastUtils.show(getActivity(), response.getMessage());
    }

    /**
     * The button is enabled only when all of these hold: the title is non-blank, the button label
     * is null or non-blank, an end time is set, the group count is loaded, and the counts fit. An
     * empty limit counts as the group size and an empty effective count as zero. Example: with 20
     * members, limit empty and effective 5, the button is enabled. With limit 25 it is disabled
     * (25 > 20). With limit 10 and effective 12 it is disabled.
     */
    private void updatePublishEnabled() {
        if (mPublishViewModel.mTitleLD.getValue() != null) {
            // The counter tracks the raw title length, including spaces that the trim below
            // ignores when deciding validity.
            initTitleEditView(mTvTitleNum, null, mPublishViewModel.mTitleLD.getValue().length());
        }
        if (mPublishViewModel.mTitleLD.getValue() == null ||
                TextUtils.isEmpty(mPublishViewModel.mTitleLD.getValue().trim())) {
            mTvPublish.setEnabled(false);
        } else {
            if (mPublishViewModel.mBtnLabelLD.getValue() != null && TextUtils.isEmpty(mPublishViewModel.mBtnLabelLD.getValue().trim())) {
                mTvPublish.setEnabled(false);
            } else {
                if (mPublishViewModel.mEndTimeLD.getValue() == null) {
                    mTvPublish.setEnabled(false);
                } else {
                    Integer groupCount = mPublishViewModel.mGroupPersonCountLD.getValue();
                    if (groupCount == null) {
                        mTvPublish.setEnabled(false);
                    } else {
                        int limitCount = TextUtils.isEmpty(mPublishViewModel.mLimitCountLD.getValue()) ? groupCount : Integer.valueOf(mPublishViewModel.mLimitCountLD.getValue());
                        int effectiveCount = TextUtils.isEmpty(mPublishViewModel.mEffectiveCountLD.getValue()) ? 0 : Integer.valueOf(mPublishViewModel.mEffectiveCountLD.getValue());
                        if (limitCount > groupCount || effectiveCount > limitCount || effectiveCount > groupCount) {
                            mTvPublish.setEnabled(false);
                        } else {
                            mTvPublish.setEnabled(true);
                        }
                    }
                }
            }
        }
    }

    /**
     * Echoes the LiveData value into the picker, then revalidates, because a missing end time
     * disables publishing.
     */
    private void endTimeObserve() {
        mEndTimeView.setTime(mPublishViewModel.mEndTimeLD.getValue());
        updatePublishEnabled();
    }

    /**
     * The explanation text set here only covers the case where the count is null. When the count
     * is known, limitCountObserve replaces the text and colours.
     */
    private void groupCountObserve() {
        mTvLimitCountExplain.setText(getResources().getString(R.string.ndvote_group_publish_limit_count_over_group, mPublishViewModel.mGroupPersonCountLD.getValue()));
        limitCountObserve();
    }

    /**
     * Shows the limit in the warning colour when it exceeds the group size, otherwise in the
     * normal colour. For example, with 20 members a limit of 25 is flagged, while 15 or an empty
     * field (counted as 20) is not.
     */
    private void limitCountObserve() {
        if (mPublishViewModel.mGroupPersonCountLD.getValue() == null) {
            updatePublishEnabled();
            return;
        }
        int groupCount = mPublishViewModel.mGroupPersonCountLD.getValue();
        int limitCount = TextUtils.isEmpty(mPublishViewModel.mLimitCountLD.getValue()) ? groupCount : Integer.valueOf(mPublishViewModel.mLimitCountLD.getValue());
        if (limitCount > groupCount) {
            mTvLimitCountExplain.setText(getResources().getString(R.string.ndvote_group_publish_limit_count_over_group, groupCount));
            mTvLimitCountExplain.setTextColor(SkinUtil.getColor(getActivity(), R.color.color13));
            mEtLimitCountText.setTextColor(SkinUtil.getColor(getActivity(), R.color.color13));
            updatePublishEnabled();
        } else {
            mTvLimitCountExplain.setText(getResources().getString(R.string.ndvote_group_publish_limit_count_explain, groupCount));
            mTvLimitCountExplain.setTextColor(SkinUtil.getColor(getActivity(), R.color.color4));
            mEtLimitCountText.setTextColor(SkinUtil.getColor(getActivity(), R.color.color1));

            // With no effective count there is nothing to compare against the limit, so the
            // effective-count hint is left unchanged.
            if (TextUtils.isEmpty(mPublishViewModel.mEffectiveCountLD.getValue())) {
                updatePublishEnabled();
                return;
            }
            // The effective count must not exceed the limit, for example limit 10 and effective 12
            // is flagged. The enabled state set in either branch is then recomputed by
            // updatePublishEnabled from all fields, so that call decides the final state.
            if (limitCount < Integer.valueOf(mPublishViewModel.mEffectiveCountLD.getValue())) {
                mTvEffectCountExplain.setText(R.string.ndvote_group_publish_effective_count_over_limit);
                mTvEffectCountExplain.setTextColor(SkinUtil.getColor(getActivity(), R.color.color13));
                mEtEffectCountText.setTextColor(SkinUtil.getColor(getActivity(), R.color.color13));
                mTvPublish.setEnabled(false);
            } else {
                mTvEffectCountExplain.setText(R.string.ndvote_group_publish_effective_count_explain);
                mTvEffectCountExplain.setTextColor(SkinUtil.getColor(getActivity(), R.color.color4));
                mEtEffectCountText.setTextColor(SkinUtil.getColor(getActivity(), R.color.color1));
                mTvPublish.setEnabled(true);
            }

            updatePublishEnabled();
        }
    }

    /**
     * Checks the effective count against the limit when one is entered, otherwise against the
     * group size. For example, with 20 members and no limit, an effective count of 25 shows the
     * over-group hint. With limit 10, an effective count of 12 shows the over-limit hint. Each
     * branch ends by revalidating the publish button.
     */
    private void effectiveCountObserve() {
        if (mPublishViewModel.mGroupPersonCountLD.getValue() == null) {
            updatePublishEnabled();
            return;
        }
        int groupCount = mPublishViewModel.mGroupPersonCountLD.getValue();
        // An empty effective field counts as zero, which never exceeds either bound.
        int effectiveCount = TextUtils.isEmpty(mPublishViewModel.mEffectiveCountLD.getValue()) ? 0 : Integer.valueOf(mPublishViewModel.mEffectiveCountLD.getValue());
        if (TextUtils.isEmpty(mPublishViewModel.mLimitCountLD.getValue())) {
            if (effectiveCount > groupCount) {
                mTvEffectCountExplain.setText(getResources().getString(R.string.ndvote_group_publish_effective_count_over_group, groupCount));
                mTvEffectCountExplain.setTextColor(SkinUtil.getColor(getActivity(), R.color.color13));
                mEtEffectCountText.setTextColor(SkinUtil.getColor(getActivity(), R.color.color13));
                updatePublishEnabled();
            } else {
                mTvEffectCountExplain.setText(R.string.ndvote_group_publish_effective_count_explain);
                mTvEffectCountExplain.setTextColor(SkinUtil.getColor(getActivity(), R.color.color4));
                mEtEffectCountText.setTextColor(SkinUtil.getColor(getActivity(), R.color.color1));
                updatePublishEnabled();
            }
        } else {
            int limitCount = Integer.valueOf(mPublishViewModel.mLimitCountLD.getValue());
            if (effectiveCount > limitCount) {
                mTvEffectCountExplain.setText(R.string.ndvote_group_publish_effective_count_over_limit);
                mTvEffectCountExplain.setTextColor(SkinUtil.getColor(getActivity(), R.color.color13));
                mEtEffectCountText.setTextColor(SkinUtil.getColor(getActivity(), R.color.color13));
                updatePublishEnabled();
            } else {
                mTvEffectCountExplain.setText(R.string.ndvote_group_publish_effective_count_explain);
                mTvEffectCountExplain.setTextColor(SkinUtil.getColor(getActivity(), R.color.color4));
                mEtEffectCountText.setTextColor(SkinUtil.getColor(getActivity(), R.color.color1));
                updatePublishEnabled();
            }
        }
    }

    /**
     * The toggle is checked only when the value equals CreatorJoin.JOIN. A null value leaves it
     * unchecked.
     */
    private void creatorJoinObserve() {
        Integer creatorJoin = mPublishViewModel.mCreatorJoinLD.getValue();
        mCreatorJoinView.setChecked(creatorJoin != null && creatorJoin == CreatorJoin.JOIN.getValue());
    }

    /**
     * The toggle is checked only when the stored value equals Anonymous.DISABLED. A null value
     * leaves it unchecked.
     */
    private void anonymousObserve() {
        Integer anonymous = mPublishViewModel.mAnonymousLD.getValue();
        mAnonymousView.setChecked(anonymous != null && anonymous == Anonymous.DISABLED.getValue());
    }

    @Override
    protected String getType() {
        return "2";
    }

    /**
     * Replaces the title with the template content. The title observer then updates the counter
     * and the publish button.
     */
    @Override
    public void onSelectTemplate(VoteTemplate voteTemplate) {
        mPublishViewModel.mTitleLD.setValue(voteTemplate.getContent());
    }
}
