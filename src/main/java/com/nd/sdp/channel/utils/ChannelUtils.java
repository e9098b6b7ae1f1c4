/*
 * Helpers that put a fragment into a container view and pick default cover images. showFragment
 * and showWebFragment share one pattern. They reuse the fragment already registered under the tag,
 * or replace the container's content with a new one. They then unhide it and commit synchronously.
 * showWebFragment builds its fragment as an H5 page with the navigation bar turned off.
 */
package com.nd.sdp.channel.utils;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.nd.hy.ele.channel.R;
import com.nd.smartcan.appfactory.script.webkit.H5Fragment;
import com.nd.smartcan.appfactory.script.webkit.H5WebViewUtils;
import com.nd.smartcan.appfactory.vm.PageUri;

/**
 * 与业务相关的一些工具方法
 */
public class ChannelUtils {

    /**
     * 显示fragment
     */
    public static void showFragment(int resId, Fragment fragment, String tag,FragmentManager fragmentManager){
        // When a fragment with this tag already exists, the passed fragment is ignored and the
        // existing one is shown instead.
        Fragment findFragment=fragmentManager.findFragmentByTag(tag);
        FragmentTransaction fmTransaction=fragmentManager.beginTransaction();
        if (findFragment==null){
            findFragment=fragment;
            fmTransaction.replace(resId,findFragment,tag);
        }

        if (findFragment.isHidden()){
            fmTransaction.show(findFragment);
        }
        // State loss is allowed so the commit does not throw after the host has saved its state;
        // executePendingTransactions then applies the change before the method returns.
        fmTransaction.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
    }

    /**
     * 显示侧边栏传过来的web fragment
     */
    public static void showWebFragment(int resId, String url, String tag, FragmentManager fragmentManager, Context context, Intent intent){
        Fragment findFragment=fragmentManager.findFragmentByTag(tag);
        FragmentTransaction fmTransaction=fragmentManager.beginTransaction();
        if (findFragment==null){
            findFragment=createWebFragment(url,context,intent);
            fmTransaction.replace(resId,findFragment,tag);
        }

        if (findFragment.isHidden()){
            fmTransaction.show(findFragment);
        }
        fmTransaction.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
    }


    private static Fragment createWebFragment(String url,Context context,Intent intent) {
        String finalUrl = url;
        // The flag joins an existing query with & or starts one with ?. For example, "page?a=1"
        // becomes "page?a=1&_maf_show_navigationbar=false", and "page" becomes
        // "page?_maf_show_navigationbar=false".
        if (finalUrl.contains("?")){
            finalUrl+="&_maf_show_navigationbar=false";
        }else{
            finalUrl+="?_maf_show_navigationbar=false";
        }
        // The page URI is stored as an extra on the supplied intent before that same intent is
        // passed to H5Fragment.newInstance.
        H5WebViewUtils.setStartIntentExtra(context,new PageUri(finalUrl),intent);
        return H5Fragment.newInstance(intent);
    }


    /**
     * 根据CoverType返回默认的背景图资源
     */
    public static int getCoverDefaultRes(String coverType) {
        int defaultCoverUrl;
        // coverType must be non-null because a String switch dereferences it. Unknown types, for
        // example "x_other", fall back to the default cover.
        switch (coverType) {
            case "x_article":
                defaultCoverUrl = R.drawable.el_channel_x_window_cover_article;
                break;
            case "x_audio_video":
                defaultCoverUrl = R.drawable.el_channel_x_window_cover_video;
                break;
            case "t_course":
                defaultCoverUrl = R.drawable.el_channel_x_window_cover_course;
                break;
            case "x_document":
                defaultCoverUrl = R.drawable.el_channel_x_window_cover_document;
                break;
            case "x_image_list":
                defaultCoverUrl = R.drawable.el_channel_x_window_cover_picture;
                break;
            default:
                defaultCoverUrl = R.drawable.el_channel_x_window_cover_default;
                break;
        }
        return defaultCoverUrl;
    }
}
