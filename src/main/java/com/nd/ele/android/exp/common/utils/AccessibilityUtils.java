/*
 * Static helpers that change how accessibility services such as TalkBack describe views. They can
 * give a view a spoken description while reporting it as a Button, report a Button as a plain
 * View, or hide a view from accessibility. Every method returns silently on a null view.
 */
package com.nd.ele.android.exp.common.utils;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;

/**
 * 针对TalkBack设置的工具方法
 *
 */
public class AccessibilityUtils {

    /**
     * 根据传入的资源id string，设置view（Button）的ContentDescription
     * @param view view
     * @param idRef 资源string id
     */
    public static void setBtnContentDescription(View view, int idRef){
        // Resource ids are positive, so 0 or a negative value is ignored. Otherwise the string is
        // resolved from the view's own context and passed to the String overload.
        if (view == null || idRef <= 0){
            return;
        }

        String description = view.getContext().getString(idRef);
        setBtnContentDescription(view, description);
    }

    /**
     * 根据传入的内容字符串，设置view（Button）的ContentDescription
     * @param view view
     * @param description 描述内容
     */
    public static void setBtnContentDescription(View view, String description){
        // An empty description leaves the view untouched, including any accessibility delegate it
        // already has.
        if (view == null || TextUtils.isEmpty(description)){
            return;
        }

        //设置描述内容
        view.setContentDescription(description);
        //设置View类型为button
        view.setAccessibilityDelegate(new View.AccessibilityDelegate(){
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setClassName(Button.class.getName());
            }
        });
    }

    /**
     * 放弃 button 的名称，把类型报告为 View
     * @param view button
     */
    public static void abandonButtonName(Button view){
        if (view == null){
            return;
        }

        //设置View类型为View
        view.setAccessibilityDelegate(new View.AccessibilityDelegate(){
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setClassName(View.class.getName());
            }
        });
    }

    /**
     * 设置该View不需要触发无障碍服务
     * @param view 传入的不需要去触发无障碍的view
     */
    public static void setNoAccessibility(View view){
        if (view == null){
            return;
        }

        // setImportantForAccessibility is available from Jelly Bean; on older versions the call is
        // skipped and the view stays reachable by accessibility services.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
    }
}
