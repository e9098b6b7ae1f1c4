/*
 * A confirm dialog with an optional title, a content area and cancel and confirm buttons, built on
 * BaseSimpleConfirm. Every setter only stores its value in a field; the values reach the views
 * only when onAfterStarted runs and copies them into the ViewHolder. The ViewHolder binds views by
 * id and routes clicks back to the listeners and outside-touch flag held by the dialog. initWindow
 * applies the immersive flag to the window.
 */
package com.nd.sdp.eval.pract.widgets;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.sdp.eval.pract.R;
import com.nd.sdp.spanner.AppContext;
import com.nd.sdp.spanner.core.utils.AppUtils;
import com.nd.sdp.spanner.core.view.annotate.BindView;
import com.nd.sdp.spanner.core.wrap.RunCaller;
import com.nd.sdp.spanner.core.wrap.RunHolder;
import com.nd.sdp.spanner.proj.widget.BaseSimpleConfirm;

/**
 * 描述：常用确认提示框，包含标题，内容，确认按钮，取消按钮
 */
public class CommonConfirmDialog extends BaseSimpleConfirm<CommonConfirmDialog.ViewHolder> {

    private static final String TAG = CommonConfirmDialog.class.getSimpleName();

    /**
     * Both are rendered as HTML. An empty or null title hides the title view, and empty content
     * clears the content view.
     */
    private String mTitle, mContent;
    /**
     * Zero means not set. The button then keeps its layout color, except cancel, which gets a
     * default chosen by whether a title is present.
     */
    private int mCancelColor, mCommitColor;
    private String mCancelLabel, mCommitLabel;
    /**
     * Read by the mask click handler, so it also governs taps on the fl_masker overlay, besides
     * being passed to the base dialog.
     */
    private boolean mCancelOutside;
    private View.OnClickListener mCancelListener, mCommitListener;
    /**
     * Read only in initWindow, where it is passed to AppUtils.setFullScreen.
     */
    private boolean mHeaderImmerse;

    public CommonConfirmDialog(Context context) {
        super(context, null);
    }

    /**
     * with is forwarded to the base class; the one-argument constructor passes null instead.
     */
    public CommonConfirmDialog(Context context, RunCaller.With<ViewHolder> with) {
        super(context, with);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.epo_dlog_common_confirm;
    }

    @Override
    protected void onAfterCreated(Bundle savedInstanceState) {
    }

    @Override
    protected ViewHolder getLayoutHolder(View view) {
        return new ViewHolder(getContext(), view);
    }

    @Override
    protected void onAfterStarted(ViewHolder holder) {
        // With a null holder, none of the stored values are applied.
        if (holder != null) {
            if (!TextUtils.isEmpty(mCancelLabel)) {
                holder.mBtnCancel.setText(mCancelLabel);
            }

            if (!TextUtils.isEmpty(mCommitLabel)) {
                holder.mBtnCommit.setText(mCommitLabel);
            }

            if (mCancelColor != 0) {
                holder.mBtnCancel.setTextColor(mCancelColor);
            }

            if (mCommitColor != 0) {
                holder.mBtnCommit.setTextColor(mCommitColor);
            }

            // The presence of a title picks the palette. Without a title, the content and the
            // default cancel text use epo_text_color. With one, the content uses
            // epo_text_thin_color and the default cancel text uses epo_text_fade_color. An
            // explicit cancel color is kept either way, but the content color is always
            // overwritten.
            if (TextUtils.isEmpty(mTitle)) {
                holder.mTvTitle.setText(null);
                holder.mTvTitle.setVisibility(View.GONE);
                if (mCancelColor == 0) {
                    holder.mBtnCancel.setTextColor(AppContext.getColor(R.color.epo_text_color));
                }
                holder.mTvContent.setTextColor(AppContext.getColor(R.color.epo_text_color));
            } else {
                holder.mTvTitle.setText(Html.fromHtml(mTitle));
                holder.mTvTitle.setVisibility(View.VISIBLE);
                if (mCancelColor == 0) {
                    holder.mBtnCancel.setTextColor(AppContext.getColor(R.color.epo_text_fade_color));
                }
                holder.mTvContent.setTextColor(AppContext.getColor(R.color.epo_text_thin_color));
            }

            // The ternary passes null for empty content, which clears any earlier text rather than
            // leaving it.
            holder.mTvContent.setText(!TextUtils.isEmpty(mContent) ? Html.fromHtml(mContent) : (Spanned) null);
        }
    }

    public void setImmersive(boolean immersive) {
        mHeaderImmerse = immersive;
    }

    @Override
    public void setTitle(String title) {
        mTitle = title;
    }

    @Override
    public void setContent(String content) {
        mContent = content;
    }

    @Override
    public void setCancelColor(int color) {
        mCancelColor = color;
    }

    @Override
    public void setConfirmColor(int color) {
        mCommitColor = color;
    }

    @Override
    public void setCancelLabel(String label) {
        mCancelLabel = label;
    }

    @Override
    public void setConfirmLabel(String label) {
        mCommitLabel = label;
    }

    @Override
    public void setCancelListener(View.OnClickListener l) {
        mCancelListener = l;
    }

    @Override
    public void setConfirmListener(View.OnClickListener l) {
        mCommitListener = l;
    }

    /**
     * Kept in a field because the mask click in ViewHolder checks it itself, while the base dialog
     * gets the same value too.
     */
    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        mCancelOutside = cancel;
        super.setCanceledOnTouchOutside(cancel);
    }


    @Override
    public void show() {
        super.show();
    }


    @Override
    protected void initWindow(Window window) {
        // mHeaderImmerse is read at the moment this runs, so later calls to setImmersive are not
        // reapplied here.
        super.initWindow(window);
        AppUtils.setFullScreen(window, mHeaderImmerse);
    }

    /**
     * An inner class, so the click lambdas read the dialog's current fields at click time, and
     * listeners replaced after the holder exists still take effect.
     */
    public class ViewHolder extends RunHolder {

        @BindView("fl_masker")
        FrameLayout mFlMasker;
        @BindView("tv_title")
        TextView mTvTitle;
        @BindView("tv_context")
        TextView mTvContent;
        @BindView("tv_cancel")
        TextView mBtnCancel;
        @BindView("tv_commit")
        TextView mBtnCommit;

        public ViewHolder(Context context, View view) {
            // The annotated views are used right after this call, so they must already be bound
            // when the super constructor returns.
            super(context, view);

            mFlMasker.setOnClickListener(v -> {
                if (mCancelOutside) {
                    CommonConfirmDialog.this.dismiss();
                }
            });

            mBtnCancel.setOnClickListener(v -> {
                if (mCancelListener != null) {
                    // The listener receives the holder's root view, not the clicked button. This
                    // handler does not dismiss the dialog itself; the same holds for confirm.
                    mCancelListener.onClick(view);
                }
            });

            mBtnCommit.setOnClickListener(v -> {
                if (mCommitListener != null) {
                    mCommitListener.onClick(view);
                }
            });
        }

        public TextView getTitleView() {
            return mTvTitle;
        }

        public TextView getContentView() {
            return mTvContent;
        }

        public TextView getCancelButton() {
            return mBtnCancel;
        }

        public TextView getCommitButton() {
            return mBtnCommit;
        }


    }

}
