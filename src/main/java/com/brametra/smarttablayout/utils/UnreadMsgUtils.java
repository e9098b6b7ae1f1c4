/*
 * Sizes and labels the unread-count badge on a MessageView. show picks a small dot, a fixed circle
 * or a wider pill depending on the count, while setSize forces a square size in pixels. Both
 * return early on a null view. Both cast its layout params to RelativeLayout.LayoutParams, so the
 * badge must sit in a RelativeLayout.
 */
package com.brametra.smarttablayout.utils;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.brametra.smarttablayout.widget.MessageView;

public class UnreadMsgUtils {
    /***
     * 未读数量显示的形状及大小
     *
     * @param view      view
     * @param unReadNum 未读数量
     */
    public static void show(MessageView view, int unReadNum) {
        if (view == null)
            return;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        DisplayMetrics dm = view.getResources().getDisplayMetrics();

        view.setVisibility(View.VISIBLE);
        // Zero or negative counts become a 7 dp dot with no text or stroke.
        if (unReadNum <= 0) {
            view.setStrokeWidth(0);//不显示数量，变为只显示小红点
            view.setText("");
            layoutParams.width = (int) (7 * dm.density);
            layoutParams.height = (int) (7 * dm.density);
            view.setLayoutParams(layoutParams);
        } else {
            layoutParams.height = (int) (18 * dm.density);//圆形
            // One to nine gives an 18 dp circle, for example 36 x 36 px at density 2.
            if (unReadNum > 0 && unReadNum < 10) {
                layoutParams.width = (int) (18 * dm.density);//圆形
                view.setText("" + unReadNum);
            } else if (unReadNum > 9 && unReadNum < 100) {
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                view.setPadding((int) (6 * dm.density), 0, (int) (6 * dm.density), 0);
                view.setText("" + unReadNum);
            } else {
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                view.setPadding((int) (6 * dm.density), 0, (int) (6 * dm.density), 0);
                view.setText("99+");
            }
            view.setLayoutParams(layoutParams);
        }
    }

    /***
     * 未读数量显示的形状及大小
     *
     * @param view      view
     * @param size      宽高
     */
    public static void setSize(MessageView view,int size) {
        if (view == null)
            return;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        layoutParams.width = size;//圆形
        layoutParams.height = size;//圆形
        view.setLayoutParams(layoutParams);
    }
}
