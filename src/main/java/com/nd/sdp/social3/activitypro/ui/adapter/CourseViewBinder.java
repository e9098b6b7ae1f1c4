/*
 * Binds learning-resource rows that show a cover, title, brief and an optional download link.
 * Study and download clicks open pages through CommonHelper.goPageWithBiz with the business
 * context id given to the constructor. After the brief is set, a posted task checks whether its
 * last laid-out line is ellipsized and, if so, shows a "more" control that opens a dialog with the
 * full brief. The context is captured from the parent when a holder is created and is reused for
 * navigation and the dialog.
 */
package com.nd.sdp.social3.activitypro.ui.adapter;

import android.content.Context;
import android.text.Layout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.sdp.android.common.ui.recyclelist.adapter.ItemViewBinder;
import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.helper.CommonHelper;
import com.nd.sdp.social3.activitypro.helper.DialogHelper;
import com.nd.sdp.social3.activitypro.helper.ImageUtil;
import com.nd.sdp.social3.activitypro.helper.StringUtil;
import com.nd.sdp.social3.conference.entity.LearningResource;
import com.nd.sdp.social3.view.RoundImageView;
import com.nd.social3.cshelper.CSHelper;

public class CourseViewBinder extends ItemViewBinder<LearningResource, CourseViewBinder.ItemViewHolder> {
    private static final String TAG = "CourseViewBinder";
    private Context mContext;
    /**
     * Passed unchanged as the business context for every page opened from a row.
     */
    private String mBizContextId;

    public CourseViewBinder(String id) {
        this.mBizContextId = id;
    }

    @NonNull
    @Override
    protected CourseViewBinder.ItemViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        mContext = parent.getContext();
        View itemView = inflater.inflate(R.layout.act_item_learning_content, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(@NonNull CourseViewBinder.ItemViewHolder holder, @NonNull LearningResource model) {
        ImageUtil.displayImageByUrl(model.getCover(), holder.photo, CSHelper.CS_IMAGE_SIZE.SIZE_320);
        // The row and the study button both lead to the course detail for the model bound at this
        // moment.
        holder.itemView.setOnClickListener(v -> gotoCourseDetailActivity(model));
        holder.studyButton.setOnClickListener(v -> gotoCourseDetailActivity(model));
        // With no download description, the link and its separator line are hidden. Otherwise the
        // description becomes the link text and a click opens the download page.
        if (StringUtil.isEmpty(model.getDownloadDesc())) {
            holder.downloadUrl.setVisibility(View.GONE);
            holder.spaceLine.setVisibility(View.GONE);
        } else {
            holder.downloadUrl.setVisibility(View.VISIBLE);
            holder.spaceLine.setVisibility(View.VISIBLE);
            holder.downloadUrl.setOnClickListener(v -> gotoDownload(model));
            holder.downloadUrl.setText(model.getDownloadDesc());
        }

        holder.title.setText(model.getTitle());

        holder.content.setText(model.getBrief());

        // Runs after layout, because getLayout returns null before the text view is laid out, and
        // a null layout leaves the "more" control hidden.
        holder.content.post(() -> showContentMore(holder));

        holder.contentMore.setOnClickListener(v -> showContentMoreDialog(model));
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        RoundImageView photo;
        TextView title;
        TextView content;
        TextView contentMore;
        TextView downloadUrl;
        View spaceLine;
        TextView studyButton;

        ItemViewHolder(View itemView) {
            super(itemView);
            photo = (RoundImageView) itemView.findViewById(R.id.photo);
            title = (TextView) itemView.findViewById(R.id.title);
            content = (TextView) itemView.findViewById(R.id.content);
            contentMore = (TextView) itemView.findViewById(R.id.content_more);
            downloadUrl = (TextView) itemView.findViewById(R.id.download_url);
            spaceLine = itemView.findViewById(R.id.line_space);
            studyButton = (TextView) itemView.findViewById(R.id.study);
        }
    }

    private void showContentMore(ItemViewHolder holder) {
        TextView content = holder.content;
        int lines = 0;
        Layout layout = content != null ? content.getLayout() : null;
        if (layout != null) {
            // Counts the characters cut from the last visible line. For example, if the layout
            // limits the brief to three lines and it needs five, line index 2 reports a count
            // above zero and "more" is shown.
            lines = layout.getEllipsisCount(content.getLineCount() - 1);
        }
        if (lines > 0) {
            holder.contentMore.setVisibility(View.VISIBLE);
        } else {
            holder.contentMore.setVisibility(View.GONE);
        }
    }

    private void showContentMoreDialog(LearningResource model) {
        // The dialog needs a FragmentActivity; with any other context the click does nothing.
        if (mContext instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity)mContext;
            String title = activity.getString(R.string.act_learning_content_dialog_title);
            DialogHelper.showDialogSimple(activity, title, model.getBrief());
        }
    }

    private void gotoCourseDetailActivity(LearningResource course) {
        if (course == null) {
            Log.e(TAG, "CourseViewBinder, Course is empty");
            return;
        }

        String courseUrl = course.getLinkUrlMobile();
        if (courseUrl == null || courseUrl.length() == 0 || !courseUrl.startsWith("cmp://")) {
            Log.e(TAG, "CourseViewBinder, Course detail url is invalid, url = " + courseUrl);
            return;
        }

        CommonHelper.goPageWithBiz(mContext, courseUrl, mBizContextId);
    }

    private void gotoDownload(LearningResource course) {
        if (course == null) {
            Log.e(TAG, "CourseViewBinder, Course is empty");
            return;
        }

        CommonHelper.goPageWithBiz(mContext, course.getDownloadUrlMobile(), mBizContextId);
    }
}
