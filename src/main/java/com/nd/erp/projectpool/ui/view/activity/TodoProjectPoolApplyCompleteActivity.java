/*
 * Lets the user submit a completion report or a progress update for a task. The progress value
 * from the intent picks the mode: at exactly 100 the seek bar is hidden and the screen is titled
 * as completion; any other value shows the seek bar at that value. Once the task detail loads, the
 * description, links and attachment count are prefilled from the existing feedback. On confirm,
 * the description, links, attachments and current progress go to the presenter. Attachments are
 * kept in AttachmentManager under this activity's toString() key, which the attachment page, the
 * count display, the upload conversion and the cleanup in onDestroy all share.
 */
package com.nd.erp.projectpool.ui.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.brametra.common.sdk.cloudatlas.BrameTraAspectEvent;
import com.nd.erp.projectpool.R;
import com.nd.erp.projectpool.sdk.dao.resp.AttachmentDTO;
import com.nd.erp.projectpool.sdk.dao.resp.LinkDTO;
import com.nd.erp.projectpool.sdk.dao.resp.LinkItemBean;
import com.nd.erp.projectpool.utils.AttachmentManager;
import com.nd.sdp.android.common.ui.seekbar.NdSeekBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Implements the seek-bar listener so that dragging updates both the progress label and the
 * progress value that gets submitted.
 */
public class TodoProjectPoolApplyCompleteActivity extends TodoProjectPoolActionBaseActivity implements NdSeekBar.OnSeekChangeListener {

    private TextView mTvTitle;
    private TextView mEtAchievementUrl;
    private TextView mTvCompleteTime;
    private TextView mTvAchievementDescription;
    private TextView mTvEditCounter;
    private TextView mTvAttachment;
    private TextView mTvProgress;
    private EditText mEdtAchievementDescription;
    private NdSeekBar mSb;
    /**
     * Applied as a LengthFilter on the description; the counter text in bindViews writes "/100"
     * literally, so it does not follow this field.
     */
    private int maxDescLength = 100;
    private int maxUrlLength = 300;
    private LinearLayout progress_layout;
    /**
     * Percentage taken from the intent, then overwritten while the seek bar is dragged; it decides
     * the page mode and is sent on confirm.
     */
    private int progress;
    /**
     * Holds the links that will be submitted; it is replaced, not merged, by the loaded feedback
     * or by the link editing page's result.
     */
    private List<LinkDTO> links = new ArrayList<>();

    @Override
    protected int getActLayoutId() {
        return R.layout.erp_todo_project_pool_activity_complete;
    }

    @Override
    protected void loadIntent() {
        super.loadIntent();
        if (getIntent() != null) {
            // A missing extra gives 0, which puts the screen in feedback mode with the seek bar at
            // 0.
            progress = getIntent().getIntExtra("PARAM_INTEGER",0);
        }
    }

    @Override
    protected void onConfirm() {
        String desc = mEdtAchievementDescription.getText().toString().trim();
        // Converts the upload results stored under this activity's key into DTOs, so it only sees
        // attachments added under the same toString() key.
        List<AttachmentDTO> atts = AttachmentManager.INSTANCE.convertUploadResult(toString());
        mPresenter.feedback(mTaskId, desc,links, atts, progress);

    }

    @Override
    protected void bindViews() {
        super.bindViews();
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvCompleteTime = (TextView) findViewById(R.id.tv_complete_time);
        mTvAchievementDescription = (TextView) findViewById(R.id.tv_achievement_description);
        mEdtAchievementDescription = (EditText) findViewById(R.id.edt_achievement_description);
        mTvEditCounter = (TextView) findViewById(R.id.tv_edit_counter);
        mEtAchievementUrl = (TextView) findViewById(R.id.tv_achievement_url);
        mTvAttachment = (TextView) findViewById(R.id.tv_attachment);
        progress_layout = (LinearLayout) findViewById(R.id.progress_layout);
        mTvProgress = (TextView) findViewById(R.id.tv_progress_feedback);
        mSb = (NdSeekBar) findViewById(R.id.seekBar1);

        // The LengthFilter cuts typed or pasted text at maxDescLength characters.
        mEdtAchievementDescription.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxDescLength){

        }});
        mEdtAchievementDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length, for example "37/100"; this also runs when
                // processLogicAfterDetailGet prefills the text.
                mTvEditCounter.setText(String.format("%s/100", s.length()));
            }
        });


    }

    @Override
    protected void setListener() {
        super.setListener();
        mTvAttachment.setOnClickListener(this);
        mSb.setOnSeekChangeListener(this);
        mEtAchievementUrl.setOnClickListener(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        super.processLogic(savedInstanceState);
        // Only exactly 100 means completion; every other value, including the default 0, shows the
        // feedback slider.
        if (progress == 100) {
            progress_layout.setVisibility(View.GONE);
            setActionTitle(getString(R.string.erp_project_pool_action_complete));
        }else {
            mSb.setProgress(progress);
            // For example, progress 40 is shown as "40%".
            mTvProgress.setText(String.format("%d%%",progress));
            progress_layout.setVisibility(View.VISIBLE);
            setActionTitle(getString(R.string.erp_project_pool_action_feedback));
        }
    }

    @Override
    protected void processLogicAfterDetailGet() {

        List<AttachmentDTO> attachments = new ArrayList<>();
        if (mTaskDetail != null && mTaskDetail.getFeedback() !=null && mTaskDetail.getFeedback().getAttachments() != null){

            // Existing feedback attachments are retyped with 2 through the presenter before being
            // handed over under this activity's key; when there are none, an empty list is still
            // passed.
            attachments.addAll(mPresenter.setType(mTaskDetail.getFeedback().getAttachments(),2));
        }
        mPresenter.parseDentryId2Url(toString(),attachments);
        setProjectName(mTvTitle);
        setProjectEndTime(mTaskDetail.getEnd_time(), mTvCompleteTime);
        displayAttachment();
        if (mTaskDetail != null && mTaskDetail.getFeedback() != null && mTaskDetail.getFeedback().getLinks() != null){
            // The list is cleared first so that reloading the detail does not duplicate links.
            links.clear();
            links.addAll(mTaskDetail.getFeedback().getLinks());
            mEtAchievementUrl.setText(String.format(mContext.getResources().getString(R.string.erp_pool_detail_links_number),links.size()));
        }
        if (mTaskDetail != null && mTaskDetail.getFeedback() != null){
            // Filling the field goes through the length filter and the counter watcher like typed
            // input.
            mEdtAchievementDescription.setText(mTaskDetail.getFeedback().getDescription());
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_attachment) {
            // 506: request code of the attachment page
            TodoProjectPoolAttachmentActivity.startForResult(this, toString(), null, 506);
        }else if(v.getId()== R.id.tv_achievement_url){
            // Converts each LinkDTO into a name/URL item for the link editing page, leaving the
            // links field untouched until a result comes back.
            List<LinkItemBean> linkItems = new ArrayList<>();
            for (LinkDTO item: links) {
                LinkItemBean linkItemBean = new LinkItemBean(item.getName(),item.getLink());
                linkItems.add(linkItemBean);
            }
            FillLinkActivity.start(this,linkItems,"",0,true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled attachment page leaves the count as it was; on OK the count is recomputed
        // from AttachmentManager.
        if (requestCode == 506 && resultCode == RESULT_OK) {
            displayAttachment();
        }
        // 21: result of the link editing page
        if (requestCode == 21 && resultCode == RESULT_OK){
            // Expects a serializable list under "data"; a null list leaves the current links
            // unchanged.
            List<LinkItemBean> linkList = (List<LinkItemBean>) data.getSerializableExtra("data");
            if (linkList != null){
                // The whole list is replaced, so links removed on the editing page are also
                // removed here.
                links.clear();
                for (LinkItemBean linkItem:
                     linkList) {
                    LinkDTO item = new LinkDTO();
                    item.setLink(linkItem.getUrl());
                    item.setName(linkItem.getName());
                    links.add(item);
                }
                mEtAchievementUrl.setText(String.format(mContext.getResources().getString(R.string.erp_pool_detail_links_number),links.size()));
            }
        }

    }

    @Override
    public void displayAttachment() {
        List<AttachmentManager.Attachment> attachments = AttachmentManager.INSTANCE.getAttachment(toString());
        // Sorts in ascending attachment type. If reading a type throws, that side stays 0: an lhs
        // of type 2 against an rhs with no readable type gives lt=2, rt=0, so the result is 1.
        Collections.sort(attachments, new Comparator<AttachmentManager.Attachment>() {
            @Override
            public int compare(AttachmentManager.Attachment lhs, AttachmentManager.Attachment rhs) {
                int result = 0;
                int lt = 0;
                int rt = 0;
                try {
                    lt = lhs.getUploadResult().getAttachmentType();
                    rt = rhs.getUploadResult().getAttachmentType();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (lt < rt) {
                    result = -1;
                } else if (lt == rt) {
                    result = 0;
                } else {
                    result = 1;
                }

                return result;
            }
        });

        // Only the size is shown, so the sort order does not change the text.
        int count = attachments.size();
        mTvAttachment.setText(String.format(Locale.getDefault(), getString(R.string.erp_project_pool_attachment_fmt), count));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the attachments stored under this activity's key so they do not remain after the
        // screen is gone.
        AttachmentManager.INSTANCE.removeAttachment(toString());
    }

    @Override
    public void onSeekValueChanged(float[] values) {
    }

    @Override
    public void onDragging(float[] values) {
        // values[1] carries the selected value; the cast truncates, so 65.7 becomes 65 for both
        // the label and the submitted progress.
        mTvProgress.setText(String.format("%d%%",(int)values[1]));
        progress = (int) values[1];

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads progress at resume time; dragging can change it before onPause, so the leave event
        // can differ from the enter event.
        if (progress == 100)
            BrameTraAspectEvent.getInstance().atlasEvent("erp_pool_enter_finish_page","事务池-进入完成任务页面");
        else
            BrameTraAspectEvent.getInstance().atlasEvent("erp_pool_enter_feedback_page","事务池-进入任务反馈页面");
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (progress == 100)
            BrameTraAspectEvent.getInstance().atlasEvent("erp_pool_leave_finish_page","事务池-离开完成任务页面");
        else
            BrameTraAspectEvent.getInstance().atlasEvent("erp_pool_leave_feedback_page","事务池-离开任务反馈页面");
    }
}
