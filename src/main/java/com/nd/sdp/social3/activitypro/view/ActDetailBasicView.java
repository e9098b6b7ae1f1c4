/*
 * Custom FrameLayout that inflates the activity detail layout and fills it from an ActivityEntity.
 * It shows the activity and sign-up time ranges, the address or online mode, the sign-up counter,
 * the names of org nodes allowed to apply, a conclusion entry and an attachment entry. bindDetail
 * stores the entity, which the counter methods later read; socket pushes can then refresh the
 * counter alone. The org node names are looked up on an RxJava io thread and applied back on the
 * main thread. setActivity supplies the host activity and business context id, which the limit
 * dialog, conclusion permission check and attachment screen need.
 */
package com.nd.sdp.social3.activitypro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.helper.AttachmentManager;
import com.nd.sdp.social3.activitypro.helper.CommonHelper;
import com.nd.sdp.social3.activitypro.helper.DialogHelper;
import com.nd.sdp.social3.activitypro.helper.LBSUtil;
import com.nd.sdp.social3.activitypro.helper.RBACHelper;
import com.nd.sdp.social3.activitypro.helper.StringUtil;
import com.nd.sdp.social3.activitypro.helper.TimeUtil;
import com.nd.sdp.social3.activitypro.helper.ToastUtil;
import com.nd.sdp.social3.activitypro.ui.activity.ActWebViewActivity;
import com.nd.sdp.social3.activitypro.ui.activity.AttachmentActivity;
import com.nd.sdp.social3.conference.entity.ActConclusion;
import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.sdp.social3.conference.entity.Apply;
import com.nd.sdp.social3.conference.entity.Attachment;
import com.nd.sdp.social3.conference.entity.Note;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.Org;
import com.nd.social3.org.OrgException;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ActDetailBasicView extends FrameLayout {
    private static final String TAG = "ActDetailBasicView";
    private TextView mSignUpTime;
    private TextView mTime;
    private TextView mAddress;
    private TextView mSignUpNumber;
    private TextView mLimit;
    private TextView mCost;
    private ConstraintLayout mConclusionLayout;
    private ConstraintLayout mAttachmentLayout;
    private View mLimitLayout;
    private String mBizContextId;

    private ActivityEntity mEntity;
    /**
     * Set only through setActivity. Until then, tapping the apply-limit row or the attachment row
     * does nothing.
     */
    private FragmentActivity mFragmentActivity;

    public ActDetailBasicView(Context context) {
        this(context, null);
    }

    public ActDetailBasicView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActDetailBasicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated without a parent and then added, so this FrameLayout wraps the layout's root.
        // The findViewById calls below search that child tree.
        View view = LayoutInflater.from(context).inflate(R.layout.act_layout_detail_basic, null);
        addView(view);
        mSignUpTime = findViewById(R.id.sign_up_time);
        mTime = findViewById(R.id.activity_time);
        mAddress = findViewById(R.id.activity_address);
        mSignUpNumber = findViewById(R.id.sign_up_number);
        mLimit = findViewById(R.id.activity_limit);
        mConclusionLayout = findViewById(R.id.layout_conclusion);
        mAttachmentLayout = findViewById(R.id.layout_attachment);
        mLimitLayout = findViewById(R.id.layout_apply_limit);
    }

    public void setActivity(FragmentActivity mFragmentActivity, String bizContextId) {
        this.mFragmentActivity = mFragmentActivity;
        mBizContextId = bizContextId;
    }

    /**
     * 已报名人数初始值会由{@link ActivityEntity} applyNum提供
     * 当getApply为空的时候不绑定任何信息
     * 在socket推送时，已报名人数由socket数据提供
     */
    public void bindApplyMemberCounter(Long currentApplyNum) {
        if (mEntity == null || mEntity.getApply() == null) {
            return;
        }
        bindApplyMemberCounter(mEntity.getApply().getApplyLimit(), currentApplyNum);
    }

    /**
     * Picks one of four texts, depending on whether there is a limit and whether the entity allows
     * showing the applicant count. A null count is shown as 0. mEntity must already be set by
     * bindDetail, because isShowApplyUsers is read from it.
     */
    public void bindApplyMemberCounter(Integer applyLimit, Long currentApplyNum) {
        long currentCnt = currentApplyNum == null ? 0 : currentApplyNum;
        if (applyLimit == null) {
            if (mEntity.isShowApplyUsers()) {
                mSignUpNumber.setText(getContext().getString(R.string.act_detail_no_limit,
                        currentCnt));
            } else {
                mSignUpNumber.setText(getContext().getString(R.string.act_detail_no_limit_hide));
            }
        } else {
            if (mEntity.isShowApplyUsers()) {
                mSignUpNumber.setText(getContext().getString(R.string.act_detail_apply_number,
                        currentCnt, applyLimit));
            } else {
                mSignUpNumber.setText(getContext().getString(R.string.act_detail_apply_number_hide,
                        applyLimit));
            }
        }
    }

    public void bindDetail(ActivityEntity entity) {
        if (entity == null) {
            return;
        }
        mEntity = entity;
        // A time range is written only when both ends are positive. Otherwise the text view keeps
        // whatever it showed before.
        if (entity.getBeginTime() > 0 && entity.getEndTime() > 0) {
            showTime(mTime, entity.getBeginTime(), entity.getEndTime());
        }
        Integer mode = entity.getMode();
        if (mode != null) {
            // Mode 1 is shown as online, with no map arrow and no map click. Any other non-null
            // mode opens the map for the current entity when tapped.
            if (mode == 1) {
                mAddress.setText(R.string.act_activity_online);
                findViewById(R.id.icon_arrow_address).setVisibility(View.GONE);
            } else {
                // The listener reads mEntity when tapped rather than capturing this entity, so a
                // later bindDetail call changes the target.
                findViewById(R.id.layout_activity_address).setOnClickListener(v -> {
                    if (mEntity != null) {
                        LBSUtil.goToMapAddress(mEntity, getContext());
                    }
                });
                String address = entity.getAddress() != null ? entity.getAddress() : "";
                mAddress.setText(address);
            }
        } else {
            findViewById(R.id.icon_arrow_address).setVisibility(View.GONE);
            mAddress.setText("");
        }

        Apply apply = entity.getApply();
        if (apply != null) {
            //报名时间
            if (apply.getBeginTime() > 0 && apply.getEndTime() > 0) {
                showTime(mSignUpTime, apply.getBeginTime(), apply.getEndTime());
            }
            //报名人数限制
            bindApplyMemberCounter(apply.getApplyLimit(), entity.getApplyNum());

            //报名限制
            if (apply.getNodeLimit() == null || apply.getNodeLimit().size() == 0) {
                mLimitLayout.setVisibility(View.GONE);
            } else {
                mLimitLayout.setVisibility(View.VISIBLE);
                // The limit row is shown right away, and its text is filled in later, once the
                // asynchronous name lookup finishes.
                getOrgNameList2(apply.getNodeLimit(), false);
            }
        }

        //附件
        bindAttachments(entity.getAttachments());
    }

    /**
     * 活动预览
     */
    public void bindDetailForPreview(Note activityEntity) {
        // A Note is passed straight to bindDetail, so previews use the same binding as a real
        // activity.
        bindDetail(activityEntity);
    }

    public String getLimit() {
        return mLimit.getText().toString();
    }

    private void setNodeLimit(List<String> limitList, boolean isPreview) {
        if (limitList == null || limitList.isEmpty()) {
            mLimit.setText("");
            mLimitLayout.setVisibility(View.GONE);
            return;
        }
        mLimitLayout.setVisibility(VISIBLE);
        // limit,limit ..
        StringBuilder sb = new StringBuilder();

        // Names are joined with commas and no spaces. For example, ["A","B","C"] becomes "A,B,C".
        for (int i = 0, size = limitList.size(); i < size; i++) {
            sb.append(limitList.get(i));
            if (i < size - 1) {
                sb.append(",");
            }
        }
        mLimit.setText(sb);
        mLimitLayout.setOnClickListener(v -> {
            if (mFragmentActivity != null) {
                // The dialog shows the same joined text that is displayed in the row.
                DialogHelper.createApplyLimitDialog(mFragmentActivity, mLimit.getText().toString());
            }
        });
    }

    public void getOrgNameList2(List<String> stringList, boolean isPreview) {
        if (stringList != null && !stringList.isEmpty()) {
            List<Long> list = new ArrayList<>(stringList.size());
            // Ids that do not parse are logged and skipped. For example, ["12","x"] becomes [12]
            // and only that node is looked up.
            for (String s : stringList) {
                try {
                    list.add(Long.parseLong(s));
                } catch (NumberFormatException e) {
                    Log.e(TAG, e.getMessage(), e);
                }
            }
            getOrgNameList(list, isPreview);
        }
    }

    public void getOrgNameList(List<Long> nodeLimit, boolean isPreview) {
        // Each id is resolved to a node name through the Org manager on an io thread, and the list
        // is handed to setNodeLimit on the main thread. A DaoException or OrgException from any id
        // is delivered as an error, which is only logged, so the limit text is left unchanged.
        Observable.<List<String>>create(emitter -> {
            ArrayList<String> nameList = new ArrayList<>();
            try {
                for (long id : nodeLimit) {
                    nameList.add(Org.getIOrgManager().getNode(id).getNodeName());
                }
                emitter.onNext(nameList);
            } catch (DaoException e) {
                emitter.onError(e);
            } catch (OrgException e) {
                emitter.onError(e);
            }
            emitter.onNext(nameList);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(limitList -> setNodeLimit(limitList,
                        isPreview), throwable -> Log.e(TAG, "getOrgNameList fail.", throwable));
    }

    private void showTime(TextView textView, long beginTime, long endTime) {
        Calendar beginC = Calendar.getInstance();
        beginC.setTimeInMillis(beginTime);
        Calendar endC = Calendar.getInstance();
        endC.setTimeInMillis(endTime);
        String activityTime;
        String endActivityTime;
        // The year is dropped when both ends fall in the same calendar year, and shown on both
        // ends otherwise. The two parts are joined with "-".
        if (beginC.get(Calendar.YEAR) == endC.get(Calendar.YEAR)) {
            activityTime = TimeUtil.getDataTime(beginTime, "MM/dd HH:mm");
            endActivityTime = TimeUtil.getDataTime(endTime, "MM/dd HH:mm");

        } else {
            activityTime = TimeUtil.getDataTime(beginTime, "yyyy/MM/dd HH:mm");
            endActivityTime = TimeUtil.getDataTime(endTime, "yyyy/MM/dd HH:mm");
        }
        textView.setText(activityTime + "-" + endActivityTime);
    }

    public void bindConclusion(ActConclusion act_conclusion) {
        if (act_conclusion == null) {
            mConclusionLayout.setVisibility(GONE);
            return;
        }
        mConclusionLayout.setVisibility(VISIBLE);
        TextView textView = findViewById(R.id.activity_button_name);
        // An empty button name falls back to the default conclusion label.
        if (StringUtil.isEmpty(act_conclusion.getButtonName())) {
            textView.setText(R.string.act_detail_conclusion);
        } else {
            textView.setText(act_conclusion.getButtonName());
        }

        mConclusionLayout.setOnClickListener(v -> goConclusion(act_conclusion));
    }

    private void goConclusion(ActConclusion act_conclusion) {
        if (act_conclusion == null) {
            return;
        }
        // Opening a conclusion requires the showConclusion permission in the current business
        // context. Without it, only a no-permission toast is shown.
        if (RBACHelper.hasRbac(mBizContextId, "com.nd.social.activitypro.showConclusion")) {
            if (act_conclusion.isJump()) {
                String url = act_conclusion.getJumpUrl();
                // Jump conclusions open their URL only if the app's page system reports it as
                // available. Otherwise an invalid-conclusion toast is shown.
                if (AppFactory.instance().getIApfPage().urlAvailable(url)) {
                    CommonHelper.goPageWithBiz(getContext(), url, mBizContextId);
                } else {
                    ToastUtil.show(getContext(), R.string.act_detail_conclusion_invalid);
                }
            } else {
                // A non-jump conclusion shows its detail content in a web view, titled with the
                // default conclusion label and the button name.
                ActWebViewActivity.start(act_conclusion.getDetail(), getContext().getString(R
                                .string.act_detail_conclusion), act_conclusion.getButtonName(),
                        getContext());
            }
        } else {
            ToastUtil.show(getContext(), R.string.act_rbac_no_auth);

        }
    }

    private void bindAttachments(final List<Attachment> attachmentList) {
        if (attachmentList == null || attachmentList.isEmpty()) {
            mAttachmentLayout.setVisibility(GONE);
            return;
        }
        mAttachmentLayout.setVisibility(VISIBLE);
        TextView textView = findViewById(R.id.activity_attachment_count);
        textView.setText(getContext().getString(R.string.act_attachment_format_num,
                attachmentList.size()));

        mAttachmentLayout.setOnClickListener(v -> goAttachmentActivity(attachmentList));
    }

    private void goAttachmentActivity(final List<Attachment> attachmentList) {
        if (mFragmentActivity == null) {
            return;
        }
        // Each attachment is wrapped as an already-uploaded AttachmentModel for the attachment
        // screen.
        List<AttachmentManager.AttachmentModel> result = new ArrayList<>(attachmentList.size());
        for (Attachment attachment : attachmentList) {
            AttachmentManager.AttachmentModel model = new AttachmentManager.AttachmentModel();
            model.setUploadResult(attachment);
            result.add(model);
        }

        // The shared manager is cleared before the new list is set, so entries from an earlier
        // screen are not mixed in.
        AttachmentManager.INSTANCE.clearAttachments();
        AttachmentManager.INSTANCE.setAttachmentList(result);
        AttachmentActivity.startActivityForResult(mFragmentActivity, mBizContextId, false, 0);
    }
}
