/*
 * Hosts the form for starting a group vote: a title field, a text/image type switch, an option
 * list, a max-choices row, an end time and two toggles, each wired to a LiveData in
 * PublishViewModel. Widgets write into the view model and observers read it back, so each observer
 * refreshes its widget and several also recompute whether the publish button is enabled.
 * Publishing runs local checks, a confirmation dialog and a sensitive-word check before the view
 * model's publish call, whose response LiveData then closes the loading dialog. Option images and
 * the max-choices value come back through onActivityResult, and picking a recommended template
 * overwrites the title, options and max choices.
 */
package com.nd.sdp.android.ndvote.groupstatistics.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.android.file.AndroidMediaStoreHelper;
import com.nd.android.sdp.common.PhotoPickerManger;
import com.nd.android.sdp.common.photopicker.entity.PhotoIncludeVideoResult;
import com.nd.library.start2cmp.router.StartPage2MockCmpManager;
import com.nd.sdp.android.ndvote.R;
import com.nd.sdp.android.ndvote.StatisticsHelper;
import com.nd.sdp.android.ndvote.groupstatistics.core.BasicViewModel;
import com.nd.sdp.android.ndvote.groupstatistics.entity.VoteCountType;
import com.nd.sdp.android.ndvote.groupstatistics.ui.activity.GroupSelectVoteTypeActivity;
import com.nd.sdp.android.ndvote.groupstatistics.ui.adapter.PublishVoteItemAdapter;
import com.nd.sdp.android.ndvote.groupstatistics.ui.viewmodel.PublishViewModel;
import com.nd.sdp.android.ndvote.groupstatistics.ui.widget.VoteTemplateHorizontalListView;
import com.nd.sdp.android.ndvote.groupstatistics.utils.GroupUtil;
import com.nd.sdp.android.ndvote.groupstatistics.utils.StatisticsUtils;
import com.nd.sdp.android.ndvote.groupstatistics.utils.ViewBinder;
import com.nd.sdp.android.ndvote.groupstatistics.view.PublishSelectTimeItemView;
import com.nd.sdp.android.ndvote.groupstatistics.view.PublishToggleBtnItemView;
import com.nd.sdp.android.ndvote.util.DialogUtil;
import com.nd.sdp.android.ndvote.util.PhotoPickerHelper;
import com.nd.sdp.android.ndvote.util.ToastUtils;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfo;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteItem;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteOption;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteTemplate;
import com.nd.sdp.android.ndvotesdk.config.enums.Anonymous;
import com.nd.sdp.android.ndvotesdk.config.enums.CreatorJoin;
import com.nd.sdp.android.ndvotesdk.config.enums.ScopeTypeSub;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.sensitive.support.SensitiveFilterHelper;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 群投票发起界面.
 * <p/>
 * 发起群投票
 *
 */
public class PublishVoteFragment extends BaseAutoTemplateFeatureFragment{
    /**
     * The same tag is used to show the loading dialog in publishVote and to dismiss it in
     * publishObserve, so both must keep this one value.
     */
    private static final String PUBLISH_LOADING_DIA_TAG = "publish_vote_loading_dia_tag";
    /**
     * 选择投票类型的requestCode
     */
    private static final int REQUEST_SELECT_TYPE = 1;
    /**
     * Request code for the single-photo picker started from an option's image slot; its result is
     * handled in onActivityResult.
     */
    private static final int REQUEST_SELECT_IMAGE = 2;

    private PublishViewModel mPublishViewModel;

    /**
     * Set only in setArguments, which rejects a null or empty id, so it is non-empty once
     * arguments have been applied.
     */
    private String mGroupId;
    /**
     * Optional vote to edit or relaunch; stays null for a fresh vote, and reCreateVote passes it
     * to the view model as it is.
     */
    private VoteInfo mVoteInfo;

    private TextView mTvTitleNum;
    private TextView mTvPublish;

    private RadioButton mRbTypeText;
    private RadioButton mRbTypeImage;

    private RecyclerView mItemsLayout;
    private PublishVoteItemAdapter mVoteItemAdapter;


    /**
     * Shows the type name of the current max-choices value, refreshed by maxCountObserve.
     */
    private TextView mTvMacCount;
    private PublishSelectTimeItemView mEndTimeView;
    public PublishToggleBtnItemView mCreatorJoinView;
    public PublishToggleBtnItemView mAnonymousView;

    /**
     * PublishVoteFragment构造器
     *
     * @param bizContextId 业务侧定义的标识
     * @param groupId 投票对应的groupId
     * @param voteInfo VoteInfo
     * @return PublishVoteFragment
     */
    public static PublishVoteFragment newInstance(String bizContextId, String groupId, VoteInfo voteInfo) {
        // The vote info is stored only when present, so setArguments finds no "vote_info" entry
        // for a new vote and leaves mVoteInfo unset.
        Bundle args = new Bundle();
        args.putString("bizContextId", bizContextId);
        args.putString("group_id", groupId);
        if (voteInfo != null) {
            args.putSerializable("vote_info", voteInfo);
        }
        PublishVoteFragment fragment = new PublishVoteFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);

        if (args == null) {
            return;
        }

        // Reads back the keys written by newInstance; because newInstance calls this method, an
        // empty group id throws while the fragment is being built, not later in onCreateView.
        Serializable serializable = args.getSerializable("vote_info");
        if (serializable != null) {
            mVoteInfo = (VoteInfo) serializable;
        }

        String groupId = args.getString("group_id");
        if (groupId == null || groupId.length() == 0) {
            throw new RuntimeException("Group id must be null.");
        }

        mGroupId = groupId;
    }

    public int getLayoutResource(){
        // Tablet (HD) mode picks a separate layout; both layouts must contain every view id that
        // onCreateView looks up.
        if(StartPage2MockCmpManager.INSTANCE.isHDMode(false)){
            return R.layout.ndvote_group_fragment_hd_publish_vote;
        }else {
            return R.layout.ndvote_group_fragment_publish_vote;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are inflated and wired only on the first call; later calls return the cached root,
        // so observers are not registered twice on the reused view.
        if (mRootView == null) {
            mRootView = inflater.inflate(getLayoutResource(), container, false);
            // 标题
            EditText etTitle = ((EditText) mRootView.findViewById(R.id.et_publish_title));
            mTvTitleNum = (TextView) mRootView.findViewById(R.id.tv_publish_title_num);
            initTitleEditView(mTvTitleNum, etTitle, 0);

            // The view model is first given the group id and the group-vote scope; reCreateVote
            // below then passes it the optional vote info.
            mPublishViewModel = getFragmentViewModel(PublishViewModel.class);
            mPublishViewModel.initVoteInfo(mGroupId, ScopeTypeSub.GROUP_VOTE.getType());

            mTvPublish = (TextView) mRootView.findViewById(R.id.tv_publish_vote);
            mTvPublish.setOnClickListener(v -> publishVote());
            // Observers are bound to the activity's lifecycle, not the fragment's view, so they
            // stay active as long as the host activity.
            mPublishViewModel.mPublishResponseLD.observe(getActivity(),
                    response -> publishObserve());

            //把输入框绑定到优先编辑标题
            ViewBinder.bind(getActivity(), etTitle, null, 0,
                    mPublishViewModel.mTitleLD);
            mPublishViewModel.mTitleLD.observe(getActivity(),
                    title -> updatePublishEnabled());

            //选择类型
            RadioGroup rgTypeRadioGroup = (RadioGroup) mRootView.findViewById(R.id.rg_group_vote_type);
            mRbTypeText = (RadioButton) mRootView.findViewById(R.id.rb_group_vote_type_text);
            mRbTypeImage = (RadioButton) mRootView.findViewById(R.id.rb_group_vote_type_image);
            rgTypeRadioGroup.setOnCheckedChangeListener(onRadioGroupClickListener());
            mPublishViewModel.mVoteTypeLD.observe(getActivity(),
                    type -> voteTypeObserve());

            //投票选项
            mItemsLayout = (RecyclerView) mRootView.findViewById(R.id.layout_vote_items);
            LinearLayoutManager manager = new LinearLayoutManager(getActivity());
            mItemsLayout.setLayoutManager(manager);
            // The adapter is created before reCreateVote runs, which needs it to bind the option
            // list.
            mVoteItemAdapter = new PublishVoteItemAdapter(getActivity());
            mVoteItemAdapter.setImageClickListener(() -> onImageClickListener());
            mPublishViewModel.mVoteItemLD.observe(getActivity(), items -> updatePublishEnabled());

            //可选个数
            mTvMacCount = (TextView) mRootView.findViewById(R.id.tv_group_view_vote_item_type);
            mRootView.findViewById(R.id.layout_vote_item_type).setOnClickListener(v -> gotoSelectType());
            mPublishViewModel.mVoteMaxLD.observe(getActivity(), count -> maxCountObserve());

            //截止时间
            mEndTimeView = (PublishSelectTimeItemView) mRootView.findViewById(R.id.select_vote_end_time);
            mEndTimeView.setData(mPublishViewModel.mEndTimeLD, null);
            mPublishViewModel.mEndTimeLD.observe(getActivity(), date -> endTimeObserve());

            //创建者参与
            mCreatorJoinView = (PublishToggleBtnItemView) mRootView.findViewById(R.id.toggle_vote_creator_join);
            mCreatorJoinView.setTitle(R.string.ndvote_group_publish_title_creator_join);
            mCreatorJoinView.setLiveData(mPublishViewModel.mCreatorJoinLD);
            mPublishViewModel.mCreatorJoinLD.observe(getActivity(), value -> creatorJoinObserve());

            //匿名统计
            mAnonymousView = (PublishToggleBtnItemView) mRootView.findViewById(R.id.toggle_vote_anonymous_statistics);
            mAnonymousView.setTitle(R.string.ndvote_group_publish_title_anonymous_statistics);
            mAnonymousView.setLiveData(mPublishViewModel.mAnonymousLD);
            mPublishViewModel.mAnonymousLD.observe(getActivity(), value -> anonymousObserve());

            //默认为选择"文字"型
            mRbTypeText.setChecked(true);
            reCreateVote(mVoteInfo);

            // Recommended templates load into the list view from the base class; a tap comes back
            // through onSelectTemplate.
            voteTemplateHorizontalListView = (VoteTemplateHorizontalListView) mRootView.findViewById(R.id.recommend_template_list);
            loadRecommendTemplate();
        }
        return mRootView;
    }

    /**
     * 用于重新发起与编辑
     *
     * @param voteInfo VoteInfo
     */
    public void reCreateVote(VoteInfo voteInfo) {
        // Used both on first creation and by callers for editing or relaunching: the view model
        // loads the vote, then the adapter is rebound to the same item LiveData.
        mVoteInfo = voteInfo;
        mPublishViewModel.initVoteInfo(voteInfo);
        mVoteItemAdapter.setItems(mPublishViewModel.mVoteItemLD);
        mItemsLayout.setAdapter(mVoteItemAdapter);
    }

    private void publishVote() {
        // Returns without any message when the option list or the max-choices value is missing.
        VoteCountType type = mPublishViewModel.mVoteMaxLD.getValue();
        List<VoteItem> voteItems = mPublishViewModel.getItemList();
        if (voteItems == null || type == null) {
            return;
        }

        //非法性检查
        if (mPublishViewModel.mVoteTypeLD.getValue() != null) {
            // Image votes (type 1) need an uploaded image (dentry id) and non-blank text on every
            // option; the first option that fails shows a toast and stops. Text votes skip this
            // loop, since updatePublishEnabled already requires text.
            if (mPublishViewModel.mVoteTypeLD.getValue() == 1) {
                for (VoteItem item : voteItems) {
                    if (TextUtils.isEmpty(item.getDentryId())) {
                        ToastUtils.show(getActivity(), R.string.ndvote_group_publish_empty_image);
                        return;
                    }
                    if (item.getItemText() == null || TextUtils.isEmpty(item.getItemText().trim())) {
                        ToastUtils.show(getActivity(), R.string.ndvote_group_publish_empty_text);
                        return;
                    }
                }
            }
        }

        // There must be more options than the allowed choice count: with a count of 2, three
        // options pass (3 > 3 is false) and two are rejected.
        if (type.getTypeCount() + 1 > voteItems.size()) {
            ToastUtils.show(getActivity(), R.string.ndvote_group_publish_vote_count_too);
            return;
        }

        VoteInfo voteInfo = mPublishViewModel.fillVoteInfo();
        GroupUtil.showPublishDialog(getActivity(), voteInfo, new GroupUtil.OnDialogListener() {
            @Override
            public void OnRightClick() {
                // The title and every option text go to the sensitive-word filter; any non-empty
                // result stops publishing before the loading dialog appears.
                List<String> sensitiveList = new ArrayList<>(3);
                sensitiveList.add(voteInfo.getTitle());
                for (VoteItem item : voteInfo.getItems()) {
                    sensitiveList.add(item.getItemText());
                }
                String sensitive = SensitiveFilterHelper.getSensitiveResult(
                        getActivity(), getString(R.string.ndvote_component_name),
                        sensitiveList);
                if (!TextUtils.isEmpty(sensitive)) {
                    return;
                }

                DialogUtil.showLoadingDialog(getActivity(), PUBLISH_LOADING_DIA_TAG, "", false);
                // The anonymous-vote counter fires when the vote's anonymous value equals
                // Anonymous.DISABLED, the same value that anonymousObserve shows as the toggle
                // being on.
                if (voteInfo.getAnonymous() == Anonymous.DISABLED.getValue()) {
                    StatisticsUtils.aspectStatisticsEvent(getActivity(),
                            "IM_moblieGroupstatistics_statistics_anonymousVote_count", null);
                }

                StatisticsUtils.aspectStatisticsEvent(getActivity(), "IM_moblieGroupstatistics_statistics_vote_click", null);
                // The callback only posts a tracking event; the outcome reaches the UI through
                // mPublishResponseLD and publishObserve.
                mPublishViewModel.publish(mBizContextId, new PublishViewModel.Callback() {
                    @Override
                    public void onFinish(VoteInfo result) {
                        StatisticsHelper.postTrackingEvent(getActivity(), result, "create_click");
                    }
                });
            }
        });
    }

    private RadioGroup.OnCheckedChangeListener onRadioGroupClickListener() {
        // Maps the radio ids to vote type 0 (text) or 1 (image); voteTypeObserve then updates the
        // buttons and the adapter from the LiveData.
        return (group, checkedId) -> {
            if (checkedId == R.id.rb_group_vote_type_text) {
                mPublishViewModel.mVoteTypeLD.setValue(0);
            } else if (checkedId == R.id.rb_group_vote_type_image) {
                mPublishViewModel.mVoteTypeLD.setValue(1);
            }
        };
    }

    private void onImageClickListener() {
        PhotoPickerHelper.startPhotoPickerForOne(this, REQUEST_SELECT_IMAGE);
    }

    /**
     * Type 0 puts the adapter in text mode; any other non-null value is treated as image mode.
     */
    private void voteTypeObserve() {
        if (mPublishViewModel.mVoteTypeLD.getValue() != null) {
            if (mPublishViewModel.mVoteTypeLD.getValue() == 0) {
                mRbTypeText.setChecked(true);
                mVoteItemAdapter.setVoteTypeText(true);
            } else {
                mRbTypeImage.setChecked(true);
                mVoteItemAdapter.setVoteTypeText(false);
            }
        }
    }

    private void maxCountObserve() {
        if (mPublishViewModel.mVoteMaxLD.getValue() != null) {
            String name = mPublishViewModel.mVoteMaxLD.getValue().getTypeName();
            mTvMacCount.setText(name);
        }
    }

    /**
     * 跳转选择投票类型界面
     */
    private void gotoSelectType() {
        // Passes the current option count, or 3 when there is no list yet, together with the
        // current max-choices value, so the chooser can offer counts that fit.
        List<VoteItem> voteItems = mPublishViewModel.getItemList();
        GroupSelectVoteTypeActivity.start(this, voteItems != null ? voteItems.size() : 3,
                mPublishViewModel.mVoteMaxLD.getValue(), REQUEST_SELECT_TYPE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_SELECT_TYPE) {
            //选择最大数量
            if (data != null) {
                // The chosen max-choices value is taken from the result intent whenever one is
                // present, without checking resultCode.
                mPublishViewModel.mVoteMaxLD.setValue((VoteCountType) data.getSerializableExtra("key_vote_type_selected"));
            }
        } else if (requestCode == REQUEST_SELECT_IMAGE) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                final PhotoIncludeVideoResult result = PhotoPickerManger
                        .getPickerResultFromActivityResult(data);
                // Only the first picked entry is used; an empty or missing result leaves the
                // options unchanged.
                if (result == null || result.getPickerDataList() == null || result.getPickerDataList().isEmpty()) {
                    return;
                }

                Observable.create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(Subscriber<? super String> subscriber) {
                        // Runs on the IO scheduler: a writable file path is used as it is,
                        // otherwise the content is copied into app storage through its URI and the
                        // copy's path is emitted.
                        String path = result.getPickerDataList().get(0).getPath();
                        if (new File(path).canWrite()) {
                            subscriber.onNext(path);
                            subscriber.onCompleted();
                        } else {
                            subscriber.onNext(AndroidMediaStoreHelper.copy2SandBox(getActivity(),
                                    result.getPickerDataList().get(0).getUri().toString(), "dd")
                                    .getSandBoxPath());
                            subscriber.onCompleted();
                        }
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<String>() {
                            @Override
                            public void call(String s) {
                                // Back on the main thread, the adapter places the image path on
                                // the option whose image slot started the picker.
                                mVoteItemAdapter.updateImage(s);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Any failure while resolving or copying the image shows the
                                // empty-image toast, but only if the fragment is still attached to
                                // an activity.
                                if (getActivity() != null) {
                                    ToastUtils.show(getActivity(), R.string.ndvote_group_publish_empty_image);
                                }
                            }
                        });
            }
        }
    }

    /**
     * publish的返回
     */
    private void publishObserve() {
        // Always closes the loading dialog opened in publishVote, whatever the response.
        DialogUtil.dismissLoadingDialog(getActivity(), PUBLISH_LOADING_DIA_TAG);
        final BasicViewModel.Response response = mPublishViewModel.mPublishResponseLD.getValue();
        // A null response closes the host activity, leaving the form.
        if (response == null) {
            if (getActivity() != null) {
                getActivity().finish();
            }
            return;
        }

        // A server-side sensitive-word error is handed to the filter helper, which takes a
        // DaoException; other responses only show their message as a toast.
        if (response.getThrowable() != null && SensitiveFilterHelper.isSensitiveException(response.getThrowable())) {
            SensitiveFilterHelper.handleServerSensitive(getActivity(), (DaoException) response.getThrowable());
            return;
        }
        ToastUtils.show(getActivity(), response.getMessage());
    }

    /**
     * Refreshes the title counter with the current length, then enables publish only when the
     * title is not blank, an end time is set, the item list exists and every option has non-blank
     * text; each failed check disables the button and returns.
     */
    private void updatePublishEnabled() {
        if (mPublishViewModel.mTitleLD.getValue() != null) {
            initTitleEditView(mTvTitleNum, null,
                    mPublishViewModel.mTitleLD.getValue().length());
        }
        if (mPublishViewModel.mTitleLD.getValue() == null
                || TextUtils.isEmpty(mPublishViewModel.mTitleLD.getValue().trim())) {
            mTvPublish.setEnabled(false);
            return;
        }

        if (mPublishViewModel.mEndTimeLD.getValue() == null) {
            mTvPublish.setEnabled(false);
            return;
        }

        if (mPublishViewModel.mVoteMaxLD == null) {
            mTvPublish.setEnabled(false);
            return;
        }

        List<VoteItem> items = mPublishViewModel.getItemList();
        if (items == null) {
            mTvPublish.setEnabled(false);
            return;
        }

        for (VoteItem item : items) {
            if (item.getItemText() == null || TextUtils.isEmpty(item.getItemText().trim())) {
                mTvPublish.setEnabled(false);
                return;
            }
        }

        mTvPublish.setEnabled(true);
    }

    private void endTimeObserve() {
        // Pushes the new end time into its row before re-checking the button, since an end time is
        // required to publish.
        mEndTimeView.setTime(mPublishViewModel.mEndTimeLD.getValue());
        updatePublishEnabled();
    }

    private void creatorJoinObserve() {
        Integer creatorJoin = mPublishViewModel.mCreatorJoinLD.getValue();
        // The toggle shows on only for CreatorJoin.JOIN; null or any other value shows it off.
        mCreatorJoinView.setChecked(creatorJoin != null && creatorJoin == CreatorJoin.JOIN.getValue());
    }

    private void anonymousObserve() {
        Integer anonymous = mPublishViewModel.mAnonymousLD.getValue();
        // The toggle shows on only when the value equals Anonymous.DISABLED; null shows it off.
        mAnonymousView.setChecked(anonymous != null && anonymous == Anonymous.DISABLED.getValue());
    }

    @Override
    public void onSelectTemplate(VoteTemplate voteTemplate) {
        // A template replaces the title, all options and the max-choices value; a template without
        // options yields an empty option list.
        mPublishViewModel.mTitleLD.setValue(voteTemplate.getContent());
        List<VoteItem> voteItems = new ArrayList<>();
        if(null != voteTemplate.getVoteItems()){
            for (VoteOption item : voteTemplate.getVoteItems()) {
                VoteItem voteItem = new VoteItem();
                voteItem.setItemText(item.getItem_name());
                // Each option's text and char both take the template option's name.
                voteItem.setItemChar(item.getItem_name());
                voteItems.add(voteItem);
            }
        }
        // The template's vote type is shifted by one to build the max-choices value: a vote type
        // of 0 gives VoteCountType(1).
        mPublishViewModel.mVoteMaxLD.setValue(new VoteCountType(voteTemplate.getVoteType() + 1));
        mPublishViewModel.mVoteItemLD.setValue(voteItems);
        // The adapter is rebound to the item LiveData and set on the list again after the new
        // options replace the old ones.
        mVoteItemAdapter.setItems(mPublishViewModel.mVoteItemLD);
        mItemsLayout.setAdapter(mVoteItemAdapter);
    }

    @Override
    protected String getType() {
        // Supplies the fixed value "1" to the base template feature class.
        return "1";
    }
}
