/*
 * Changes how screen readers announce views. One helper labels a view and makes it report itself
 * as a button, another makes a button report itself as a plain view, and a third hides a view from
 * accessibility services while it stays visible on screen. Every helper ignores a null view, and
 * the helpers that install an accessibility delegate replace any delegate set earlier.
 */
package com.nd.sdp.eval.exam.utils;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;

public class AccessibilityUtils {

    /**
     * 设置无障碍文字
     * @param view
     * @param res
     */
    public static void setBtnContentDescription(View view, int res) {
        // A resource id of 0 or below is skipped because 0 is never a valid resource id. For a
        // positive id, the string is resolved through the view's context and passed to the String
        // overload, which also skips an empty result.
        if (view != null && res > 0) {
            setBtnContentDescription(view, view.getContext().getString(res));
        }
    }

    /**
     * 设置无障碍文字
     * @param view
     * @param text
     */
    public static void setBtnContentDescription(View view, String text) {
        if(view != null && !TextUtils.isEmpty(text)){
            view.setContentDescription(text);
            view.setAccessibilityDelegate(new View.AccessibilityDelegate(){
                @Override
                public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                    // Calling super first fills in the default node data, so only the class name
                    // is overridden and everything else stays as the framework set it.
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    //不传类型的话普通的 view 播报出来没有角色，会识别成图片，无法触发按钮
                    info.setClassName(Button.class.getName());
                }
            });
        }
    }

    /**
     * 舍弃布局按钮名，转换成view的作用
     *
     * 转换后 如果设置了ContentDescription 播报内容将增加按钮(点按两次打开)
     * 转换后 没有设置ContentDescription 点按两次会无反应
     */
    public static void abandonButtonName(Button button){
        if (button == null) {
            return;
        }
        button.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                // Because super runs first, only the announced class changes. Reporting the button
                // as a plain View removes the button role from what the screen reader announces.
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setClassName(View.class.getName());
            }
        });
    }

    /**
     * 设置 view 可见但无障碍不可见
     */
    public static void setNoAccessibility(View view){
        if (view == null) {
            return;
        }
        // The setImportantForAccessibility call is only made on API level 16 (JELLY_BEAN) or
        // later, so on older devices the view stays visible to accessibility services.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            //view可见但是无障碍不可见
            view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
    }

}
