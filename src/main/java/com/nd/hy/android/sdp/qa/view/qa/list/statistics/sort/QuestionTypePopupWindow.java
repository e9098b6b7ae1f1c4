/*
 * Deprecated two-entry drop-down for switching between all questions and the user's own questions.
 * initPop inflates the layout and wires both text views to this class as click handler.
 * showPopupWindow highlights the entry for the current type and toggles the window. onClick maps
 * the tapped view to a type code for PopMenuListener.
 */
package com.nd.hy.android.sdp.qa.view.qa.list.statistics.sort;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.view.utils.CommonUtil;
import com.nd.hy.android.sdp.qa.view.utils.ViewUtil;

/**
 * Title: 全部问题/我的提问
 */
@Deprecated
public class QuestionTypePopupWindow extends PopupWindow implements View.OnClickListener {

    /**
     * 文本框1
     */
    private TextView tvAllQuestion;
    /**
     * 文本框2
     */
    private TextView tvMyQuestion;
    /**
     * 上下文
     */
    private Activity activity;
    /**
     * 内容view
     */
    private View contentView;
    private PopMenuListener popMenuListener;

    public QuestionTypePopupWindow(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * 初始化PopupWindow
     */
    public void initPop(PopMenuListener popMenuListener) {
        this.contentView = LayoutInflater.from(activity).inflate(R.layout.ele_qa_popup_question_type, null);
        this.tvAllQuestion = (TextView) contentView.findViewById(R.id.tv_all_question);
        this.tvMyQuestion = (TextView) contentView.findViewById(R.id.tv_my_question);
        tvAllQuestion.setOnClickListener(this);
        tvMyQuestion.setOnClickListener(this);
        this.popMenuListener = popMenuListener;
        setContentView(contentView);
        setFocusable(true);
        setOutsideTouchable(true);
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        update();
        setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * 下拉框依附于控件的下方
     *
     * @param learnType 2 表示我的提问，其他表示全部问题
     */
    public void showPopupWindow(int learnType, View parentView) {
        // Any value other than 2 highlights the all-questions entry, for example 3 or 0.
        if (learnType == 2) {
            this.tvMyQuestion.setSelected(true);
            this.tvAllQuestion.setSelected(false);
        } else {
            this.tvMyQuestion.setSelected(false);
            this.tvAllQuestion.setSelected(true);
        }
        if (!this.isShowing()) {
            // Both branches offset the window by -8 dp horizontally and -42 dp vertically,
            // converted to pixels. The gravity overload is used only when RTL support is reported
            // and the platform is KitKat or later.
            if (CommonUtil.isRTLSupport(activity) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                this.showAsDropDown(parentView, ViewUtil.dpToPx(activity, -8.0F), ViewUtil.dpToPx(activity, -42.0F), Gravity.TOP | Gravity.END);
            } else {
                this.showAsDropDown(parentView, ViewUtil.dpToPx(activity, -8.0F), ViewUtil.dpToPx(activity, -42.0F));
            }
        } else {
            this.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Emits 3 for all questions and 2 for my questions; 2 is the same code showPopupWindow
        // treats as my questions. Clicks do not dismiss the window.
        if (id == R.id.tv_all_question) {
            if (popMenuListener != null) {
                popMenuListener.onClick(3);
            }
        } else if (id == R.id.tv_my_question) {
            if (popMenuListener != null) {
                popMenuListener.onClick(2);
            }
        }
    }

    /**
     * Receives the type code chosen from the menu.
     */
    public interface PopMenuListener {

        /**
         * 点击菜单项
         *
         * @param stype 菜单的类型
         */
        void onClick(int stype);
    }
}
