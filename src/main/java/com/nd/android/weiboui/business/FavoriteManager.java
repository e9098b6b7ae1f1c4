/*
 * Picks the image to show for a favorited weibo by comparing the weibo's comma-separated image
 * list with the cipher's list position by position.
 */
package com.nd.android.weiboui.business;

import com.nd.android.weibo.bean.microblog.MicroBlogCipher;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;

import utils.StringUtils;

public class FavoriteManager {

    private static FavoriteManager ourInstance = new FavoriteManager();

    public static FavoriteManager getInstance() {
        return ourInstance;
    }

    private FavoriteManager() {
    }

    public String getFavoriteImageUrl(MicroblogInfoExt weiboInfo){
        MicroBlogCipher microBlogCipher = AttachInfo.getMicroBlogCipher(weiboInfo);
        String img = null;
        // weiboInfo must not be null. The method returns the first image that is equal at the same
        // index, or null. For "a,b,c" and "x,b" the loop checks only two positions and returns
        // "b".
        if (!StringUtils.isEmpty(weiboInfo.getImage()) && !StringUtils.isEmpty(microBlogCipher.getImageList())){
            String[] images = weiboInfo.getImage().split(",");
            String[] imageLists = microBlogCipher.getImageList().split(",");
            for (int i = 0; i < images.length && i < imageLists.length; i++) {
                if (images[i].equals(imageLists[i])){
                    img = images[i];
                    break;
                }
            }
        }
        return img;
    }
}
