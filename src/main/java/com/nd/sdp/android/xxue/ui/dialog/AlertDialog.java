/*
 * Two-button alert dialog configured through chained setters that only store values in fields.
 * onCreateView reads those fields once, when it inflates the layout, so settings made after the
 * view exists are not applied. The content area shows either a caller-supplied view or text, the
 * divider appears only between two visible buttons, and a checkbox row follows its own visibility.
 * Each button click dismisses the dialog before calling its listener, and onDismiss forwards to an
 * optional dismiss listener.
 */
package com.nd.sdp.android.xxue.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.nd.sdp.android.xxue.ui.R;
import com.nd.sdp.android.xxue.ui.utils.ResUtils;

public class AlertDialog extends XDialogFragment implements View.OnClickListener {

    public static final String TAG = "AlertDialog";
    /**
     * Tag used by show(FragmentManager), so the dialog can be found again by this name through
     * findFragmentByTag.
     */
    private static final String DIALOG_FRAGMENT_TAG = "AlertDialog";

    private TextView mTitle;
    private int mTitleVisible = View.VISIBLE;
    private ViewGroup mContentContainer;
    private TextView mContentTextView;
    private View mContentExtView;
    private TextView mPositiveButton;
    private TextView mNeutralButton;
    private View.OnClickListener mOnPositiveListener;
    private View.OnClickListener mOnNeutralListener;
    private CharSequence mTitleLabel;
    private CharSequence mContentLabel;
    private CharSequence mPositiveText;
    private CharSequence mNeutralText;
    private int mPositiveButtonVisible = View.VISIBLE;
    /**
     * Colour and text resource ids of 0 mean unset, since the init methods apply only ids greater
     * than 0.
     */
    private int mPositiveTextColorResId;
    private int mNeutralButtonVisible = View.VISIBLE;
    private int mPositiveTextResId;
    private int mNeutralTextResId;
    protected View mContainer;
    private int mNeutralTextColorResId;
    private DialogInterface.OnDismissListener mOnDismissListener;
    /**
     * Defaults to 0, which is View.VISIBLE, so the checkbox row shows unless
     * setChoiseContentVisible hides it.
     */
    private int mChoiseContentVisible;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set here, before the dialog and its view are built, so the frameless theme
        // applies to them.
        setStyle(STYLE_NO_FRAME, R.style.XueUi_Dialog_AlertDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container; the fragment attaches the returned view itself.
        mContainer = inflater.inflate(R.layout.xxueui_dialog_alert, container, false);
        mTitle = mContainer.findViewById(R.id.title);
        // With no title label, the layout's own title text stays.
        if (mTitleLabel != null) {
            mTitle.setText(mTitleLabel);
        }
        mTitle.setVisibility(mTitleVisible);
        initContentView();
        initPositiveButton();
        initNeutralButton();
        initSpaceLine();
        initChoiseContent();
        return mContainer;
    }

    private void initPositiveButton() {
        mPositiveButton = mContainer.findViewById(R.id.button_positive);
        mPositiveButton.setOnClickListener(this);
        mPositiveButton.setVisibility(mPositiveButtonVisible);
        // The resource text is applied first and a non-empty literal text overrides it: with
        // setOnPositiveListener(R.string.ok, l) and setPositive("Yes") the button reads Yes.
        if (mPositiveTextResId > 0) {
            mPositiveButton.setText(mPositiveTextResId);
        }
        if (mPositiveText != null && mPositiveText.length() > 0) {
            mPositiveButton.setText(mPositiveText);
        }
        if (mPositiveTextColorResId > 0) {
            mPositiveButton.setTextColor(ResUtils.getColor(getContext(), mPositiveTextColorResId));
        }
    }

    private void initNeutralButton() {
        mNeutralButton = mContainer.findViewById(R.id.button_neutral);
        mNeutralButton.setOnClickListener(this);
        mNeutralButton.setVisibility(mNeutralButtonVisible);
        // Same precedence as the positive button: a non-empty mNeutralText wins over
        // mNeutralTextResId.
        if (mNeutralTextResId > 0) {
            mNeutralButton.setText(mNeutralTextResId);
        }
        if (mNeutralText != null && mNeutralText.length() > 0) {
            mNeutralButton.setText(mNeutralText);
        }
        if (mNeutralTextColorResId > 0) {
            mNeutralButton.setTextColor(ResUtils.getColor(getContext(), mNeutralTextColorResId));
        }
    }

    private void initSpaceLine() {
        // INVISIBLE counts as not visible here, so hiding either button with INVISIBLE also
        // removes the divider.
        View spaceLine = mContainer.findViewById(R.id.space_line);
        // 两个按钮都可见时才显示分隔线
        if (mNeutralButtonVisible == View.VISIBLE && mPositiveButtonVisible == View.VISIBLE) {
            spaceLine.setVisibility(View.VISIBLE);
        } else {
            spaceLine.setVisibility(View.GONE);
        }
    }

    private void initChoiseContent() {
        View conDontShow = mContainer.findViewById(R.id.cl_choise);
        conDontShow.setVisibility(mChoiseContentVisible);
    }

    private void initContentView() {
        mContentContainer = (ViewGroup) mContainer.findViewById(R.id.layout_content);
        mContentTextView = (TextView) mContainer.findViewById(R.id.content);
        // A custom view wins over text: the text view is hidden and the view is added at full
        // width with wrapped height. That view must not already have a parent, or addView throws
        // IllegalStateException.
        if (mContentExtView != null) {
            mContentTextView.setVisibility(View.GONE);
            mContentContainer.addView(mContentExtView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else if (mContentLabel != null) {
            mContentTextView.setText(mContentLabel);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; clicks from any other view are ignored.
        int i = v.getId();
        if (i == R.id.button_positive) {
            dismiss();
            if (mOnPositiveListener != null) {
                mOnPositiveListener.onClick(v);
            }

        } else if (i == R.id.button_neutral) {
            dismiss();
            dismiss();
            if (mOnNeutralListener != null) {
                mOnNeutralListener.onClick(v);
            }
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialogInterface) {
        // Calls super first, then the optional listener with the same DialogInterface.
        super.onDismiss(dialogInterface);
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialogInterface);
        }
    }

    /**
     * Returns the custom view when one was set, otherwise the text view, which is null until
     * onCreateView has run.
     */
    public View getContentView() {
        if (mContentExtView != null) {
            return mContentExtView;
        } else {
            return this.mContentTextView;
        }
    }

    public AlertDialog setTitle(CharSequence title) {
        mTitleLabel = title;
        return this;
    }

    public AlertDialog setTitleVisible(int titleVisible) {
        mTitleVisible = titleVisible;
        return this;
    }

    public AlertDialog setContentView(View contentView) {
        mContentExtView = contentView;
        return this;
    }

    public AlertDialog setContent(CharSequence content) {
        mContentLabel = content;
        return this;
    }

    public AlertDialog setPositiveTextColor(int positiveTextColor) {
        mPositiveTextColorResId = positiveTextColor;
        return this;
    }

    /**
     * Sets both the listener and the button text resource; the one-argument overload below keeps
     * any resource id set earlier.
     */
    public AlertDialog setOnPositiveListener(int positiveTextResId, View.OnClickListener onPositiveListener) {
        mOnPositiveListener = onPositiveListener;
        mPositiveTextResId = positiveTextResId;
        return this;
    }

    public AlertDialog setOnPositiveListener(View.OnClickListener onPositiveListener) {
        mOnPositiveListener = onPositiveListener;
        return this;
    }

    public AlertDialog setPositive(CharSequence positiveText) {
        mPositiveText = positiveText;
        return this;
    }

    public AlertDialog setNeutralTextColor(int neutralTextColor) {
        mNeutralTextColorResId = neutralTextColor;
        return this;
    }

    public AlertDialog setOnNeutralListener(int neutralTextResId, View.OnClickListener onNeutralListener) {
        mOnNeutralListener = onNeutralListener;
        mNeutralTextResId = neutralTextResId;
        return this;
    }

    public AlertDialog setOnNeutralListener(View.OnClickListener onNeutralListener) {
        mOnNeutralListener = onNeutralListener;
        return this;
    }

    public AlertDialog setNeutralText(CharSequence neutralText) {
        mNeutralText = neutralText;
        return this;
    }

    /**
     * Takes a View visibility constant, which is passed straight to setVisibility and also decides
     * whether the divider shows.
     */
    public AlertDialog setPositiveButtonVisible(int positiveButtonVisible) {
        mPositiveButtonVisible = positiveButtonVisible;
        return this;
    }

    public AlertDialog setNeutralButtonVisible(int neutralButtonVisible) {
        mNeutralButtonVisible = neutralButtonVisible;
        return this;
    }

    public AlertDialog setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
        return this;
    }

    /**
     * 不再提示的复选框可见设置
     *
     * @param choiseContentVisible 是否可见
     * @return 当前对象
     */
    public AlertDialog setChoiseContentVisible(int choiseContentVisible) {
        mChoiseContentVisible = choiseContentVisible;
        return this;
    }

    public void show(FragmentManager manager) {
        show(manager, DIALOG_FRAGMENT_TAG);
    }

}
