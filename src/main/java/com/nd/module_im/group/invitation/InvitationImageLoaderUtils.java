/*
 * Helpers that show avatars and pictures through ContentServiceAvatarManager and the Universal
 * Image Loader singleton. The displayPictureFile overloads pick placeholder options and hand off
 * to a displayImage overload. Each of those forwards to ImageLoader.displayImage. Every display
 * path catches exceptions and logs them, so a failed load never reaches the UI caller.
 */
package com.nd.module_im.group.invitation;

import android.widget.ImageView;

import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.sdp.android.proxylayer.logProxy.LogProxy;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import nd.sdp.android.im.group_invitation.R;

public final class InvitationImageLoaderUtils
{

    /**
     * The options come from ContentServiceAvatarManager, with defaultImg as the placeholder
     * drawable resource.
     */
    public static DisplayImageOptions getDefaultImageOptions(final int defaultImg, boolean isResetViewBeforeLoading)
    {
        return ContentServiceAvatarManager.getDisplayOptions(false,defaultImg);

    }

    public static void displayCircleAvatar(final long iconFid, final ImageView v){

        ContentServiceAvatarManager.displayAvatar(iconFid,v);
    }

    /**
     * echoImageId is used as the placeholder resource; any exception is printed and logged.
     */
    public static void displayPictureFile(String fullPath, ImageView view, int echoImageId, ImageLoadingListener je)
    {

        try
        {
            displayImage(fullPath, view, getDefaultImageOptions(echoImageId, true),je);
        } catch (Exception e)
        {
            e.printStackTrace();
            LogProxy.e("TmImageLoaderUtils", e.toString());
        }
    }

    /**
     * Uses the default thumbnail drawable as the placeholder.
     */
    public static void displayPictureFile(String param, ImageView v, final ImageLoadingListener imageLoadingListener)
    {
        try
        {
            displayImage(param, v, getDefaultImageOptions(R.drawable.editwidget_thumb_image_default,true),imageLoadingListener);
        } catch (Exception e)
        {
            e.printStackTrace();
            LogProxy.e("TmImageLoaderUtils", e.toString());
        }
    }

    /**
     * Passes both url and fullName to the two-string ImageLoader overload, with no loading
     * listener.
     */
    public static void displayPictureFile(String url, String fullName, ImageView v)
    {
        try
        {
            displayImage(url,fullName,v,getDefaultImageOptions(R.drawable.editwidget_thumb_image_default,true),null);
        } catch (Exception e)
        {
            e.printStackTrace();
            LogProxy.e("TmImageLoaderUtils", e.toString());
        }
    }

    public static void displayImage(String param, ImageView v, DisplayImageOptions displayImageOptions, ImageLoadingListener je)
    {
        try
        {
            // Errors are logged with their message only; no stack trace is printed.
            ImageLoader.getInstance().displayImage(param, v, displayImageOptions,je);
        } catch (Exception e)
        {
            LogProxy.e("TmImageLoaderUtils", "displayeImage error : "+e.toString());
        }
    }

    public static void displayImage(String url, String fullName, ImageView v, DisplayImageOptions displayImageOptions, ImageLoadingListener je)
    {
        try
        {
            ImageLoader.getInstance().displayImage(url, fullName, v, displayImageOptions,je);
        } catch (Exception e)
        {
            LogProxy.e("TmImageLoaderUtils", "displayeImage error : "+e.toString());
        }
    }
}
