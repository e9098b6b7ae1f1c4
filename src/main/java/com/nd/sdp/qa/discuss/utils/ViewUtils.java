/*
 * Small view helpers: one resizes a view to a width-based aspect ratio after layout, one loads an
 * icon with a fallback, and one shows a dialog fragment without duplicates. Others style subject
 * labels and list buttons.
 */
package com.nd.sdp.qa.discuss.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.nd.hy.android.commons.util.Ln;
import com.nd.sdp.spanner.core.utils.DrawableUtils;
import com.nd.sdp.spanner.core.wrap.RunCaller;
import com.nd.sdp.spanner.proj.loader.EduPictureLoader;

public class ViewUtils {

    /**
     * fix图片过高
     */
    public static void fixViewHighScale(Context context, View view, final double scale) {
        fixViewHighScale(context, view, scale, null);
    }

    /**
     * A null context or view, or a scale of 0 or less, does nothing. Otherwise the view is made
     * visible so it gets measured, and after 300 ms its height is set to width times scale, so
     * width 600 and scale 0.5 give 300. New FrameLayout params replace the old ones, so earlier
     * margins are not kept. If the width is still 0, nothing changes and puller is not run.
     * Exceptions from puller are printed and swallowed.
     */
    public static void fixViewHighScale(Context context, View view, final double scale, RunCaller puller) {
        if (null == context || null == view || scale <= 0) {
            return;
        }
        // 需要延迟收集
        view.setVisibility(View.VISIBLE);
        view.postDelayed(() -> {
            int width = view.getMeasuredWidth();

            if (width > 0) {
                ViewGroup.LayoutParams lp = new FrameLayout.LayoutParams(width,
                        Double.valueOf(width * scale).intValue());
                view.setLayoutParams(lp);

                if (puller != null) {
                    try {
                        puller.call();
                    } catch (Throwable thr) {
                        thr.printStackTrace();
                    }
                }
            }
        }, 300);
    }

    /**
     * An empty path or a null context shows defResId directly. Otherwise the loader shows defResId
     * while loading and again on failure.
     */
    public static void setIconFormCloud(Context context, ImageView ivIcon, String path, int defResId) {
        if (ivIcon != null) {
            if (!TextUtils.isEmpty(path) && context != null) {
                EduPictureLoader.with(context)
                                .load(path)
                                .placeHolder(defResId)
                                .placeError(defResId)
                                .into(ivIcon);
            } else {
                ivIcon.setImageResource(defResId);
            }
        }
    }

    /**
     * Synchronized on the class. If the fragment found by tag is visible, the dialog is already
     * showing and nothing happens. If it is added but not visible, it is dismissed and replaced by
     * a fresh build, and if none is found a new one is built. The add is committed allowing state
     * loss, and exceptions are logged, not thrown.
     */
    public synchronized static <T extends DialogFragment> void safeShowDialogFragment(FragmentManager fragmentManager,
                                                                                     IDialogBuilder<T> builder,
                                                                                     String tag) {
        DialogFragment dialogFragment = (DialogFragment) fragmentManager.findFragmentByTag(tag);
        if (dialogFragment == null) {
            dialogFragment = builder.build();
        } else if (dialogFragment.isVisible()) {
            return;
        }

        if (dialogFragment.isAdded()) {
            dialogFragment.dismissAllowingStateLoss();
            dialogFragment = builder.build();
        }
        try {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(dialogFragment, tag);
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            Ln.e(e);
        }
    }

    /**
     * Shows "subject·type" when both are set and either one alone otherwise, so "Math" and "Quiz"
     * give "Math·Quiz". The view is hidden when both are empty.
     */
    public static void setTextViewSubjectType(TextView textView, String subjectName, String typeName) {
        if (textView == null) {
            return;
        }
        if (!TextUtils.isEmpty(subjectName) && !TextUtils.isEmpty(typeName)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(String.format("%1$s·%2$s", subjectName, typeName));
        } else if (!TextUtils.isEmpty(subjectName)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(subjectName);
        } else if (!TextUtils.isEmpty(typeName)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(typeName);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Selected buttons get a blue background with white text; the others get a light grey
     * background with grey text. Both use the same corner radius.
     */
    public static void setListBtnStyle(TextView tv, boolean isSelected) {
        if (tv == null) {
            return;
        }

        if (isSelected) {
            tv.setBackground(DrawableUtils.makeShape()
                                      .setColor(Color.parseColor("#1e62ec"))
                                      .setCornerRadius(1000)
                                      .create());
            tv.setTextColor(Color.WHITE);
        } else {
            tv.setBackground(DrawableUtils.makeShape()
                                      .setColor(Color.parseColor("#fff0f0f0"))
                                      .setCornerRadius(1000)
                                      .create());
            tv.setTextColor(Color.parseColor("#ffcccccc"));
        }
    }

    /**
     * Supplies a new dialog instance each time safeShowDialogFragment needs one.
     */
    public interface IDialogBuilder<T extends DialogFragment> {
        T build();
    }
}
