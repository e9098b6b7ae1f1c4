/*
 * Full-screen popup with send, add and cancel actions over a translucent backdrop. The caller's
 * listener handles send and add. Cancel, or a touch that no button takes, dismisses it.
 * buildMenuItems hides add and its divider when the emoticon code is already collected for the
 * current user and environment. showAtLocation then sends accessibility focus to the content
 * group.
 */
package com.nd.module_emotionmall.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.module_emotion.smiley.sdk.manager.SmileyManager;
import com.nd.module_emotionmall.R;
import com.nd.module_emotionmall.helper.LocalPathUtil;
import com.nd.module_emotionmall.util.AccessibilityUtils2;
import com.nd.module_emotionmall.util.UserIdUtils;
import com.nd.module_emotionmall.util.ViewGroupAccessibilityDelegate;

/**
 * 列表底部弹出操作框
 */
public class BottomPopupOption extends PopupWindow {

    /**
     * Divider shown and hidden together with mAdd by setmAdd.
     */
    private final TextView mLine;
    private final TextView mAdd;
    private final LinearLayout mLlContent;

    public BottomPopupOption(Activity mContext, View.OnClickListener itemsOnClick) {
        super(mContext);
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mMenuView = inflater.inflate(R.layout.emotionmall_popup_bottom_selected, null);
        TextView btnSend = (TextView) mMenuView.findViewById(R.id.btn_popup_send);
        mLlContent = (LinearLayout) mMenuView.findViewById(R.id.ll_content);
        mLine = (TextView) mMenuView.findViewById(R.id.tv_line);
        mAdd = (TextView) mMenuView.findViewById(R.id.btn_popup_add);
        TextView btnCancel = (TextView) mMenuView.findViewById(R.id.btn_cancel);
        // 取消按钮
        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // 销毁弹出框
                dismiss();
            }
        });
        // 设置按钮监听
        btnSend.setOnClickListener(itemsOnClick);
        // Send and add share the caller's listener, which receives the clicked view.
        mAdd.setOnClickListener(itemsOnClick);
        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0cccccc);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // 触摸弹出框任意位置则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            // Touches the buttons do not take reach this listener on the root view, which
            // dismisses the popup and consumes the event.
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });
        mLlContent.setAccessibilityDelegate(new ViewGroupAccessibilityDelegate(mLlContent));
    }
    /**
     * Looks up whether the code is already collected for the current uid and environment; a
     * collected code hides the add item.
     */
    public void buildMenuItems(Context context, String code){
        long uid = UserIdUtils.getCurrentUid();
        String env = LocalPathUtil.getInstance().getEnvironmentName();
        boolean exist = SmileyManager.getInstance().getCollectorSerivce().hasCollectedEmotCode(context, code, uid, env);
        setmAdd(!exist);
    }
    public void setmAdd(boolean visibility){
        mAdd.setVisibility(visibility? View.VISIBLE : View.GONE);
        mLine.setVisibility(visibility? View.VISIBLE : View.GONE);
    }


    /**
     * Focus goes to the content group only after the window is shown, so accessibility services
     * move to the popup.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        if(mLlContent != null){
            AccessibilityUtils2.sendFocusEvent(mLlContent);
        }

    }

}
