/*
 * Routes avatar display, click, bitmap, URI and cache requests to a category handler chosen by the
 * runtime class of the key. MessageEntity keys go to one handler and EntityGroupType keys to
 * another, both created once in the enum constructor. A null key, or a key of any other class,
 * gets a new UnknownCategoryAvatarManager on each call. Every public method just resolves the
 * category and forwards its arguments. The displayAvatar overloads fill in size SIZE_120 and null
 * options or params before forwarding.
 */
package com.nd.module_im.common.singleton;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nd.module_im.common.singleton.avatarManager.AbstractAvatarCategory;
import com.nd.module_im.common.singleton.avatarManager.EntityGroupAvatarManager;
import com.nd.module_im.common.singleton.avatarManager.MessageEntityAvatarManager;
import com.nd.module_im.common.singleton.avatarManager.UnknownCategoryAvatarManager;
import com.nd.module_im.viewInterface.common.IAvatarManager;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.HashMap;
import java.util.Map;

import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import rx.Observable;

public enum  AvatarManger {
    instance;
    /**
     * Keyed by class, so all constants of one key type share one handler; an enum constant with
     * its own body has a subclass as its getClass and would not match.
     */
    private HashMap<Class<?>,AbstractAvatarCategory> mCategoryMap = new HashMap<>();
    AvatarManger(){
        mCategoryMap.put(MessageEntity.class,new MessageEntityAvatarManager());
        mCategoryMap.put(EntityGroupType.class, new EntityGroupAvatarManager());
    }

    /**
     * For a null or unmapped key, registration goes to a newly created fallback handler that this
     * class does not keep.
     */
    public <T> void registerAvatarManager(T key,IAvatarManager iAvatarManager){
        getCategory(key).registerAvatarManager(key,iAvatarManager);
    }

    private <T> AbstractAvatarCategory<T> getCategory(T key){
        if (null == key){
            return new UnknownCategoryAvatarManager();
        }
        // Lookup uses the exact runtime class, so a subclass of a mapped type falls through to the
        // fallback.
        AbstractAvatarCategory iAvatarManager = mCategoryMap.get(key.getClass());
        if (null == iAvatarManager){
            return new UnknownCategoryAvatarManager();
        }
        return iAvatarManager;
    }


    public <T> void displayAvatar(T key, String sdpId, ImageView imageView,boolean isRealyUri){
        // The cast picks the DisplayImageOptions overload, since a bare null would be ambiguous
        // with the Map overload.
        displayAvatar(key,sdpId,imageView,isRealyUri, (DisplayImageOptions)null);
    }

    public <T> void displayAvatar(T key, String sdpId, ImageView imageView,boolean isRealyUri, Map<String, Object> pramas){
        // Passes null options and keeps the params, ending up in the size-aware overload with
        // SIZE_120.
        displayAvatar(key,sdpId,imageView,isRealyUri, null, pramas);
    }

    public <T> void displayAvatar(T key, String sdpId, ImageView imageView, boolean isRealyUri, DisplayImageOptions displayImageOptions){
        // SIZE_120 is the default size for every overload that does not take a size.
        displayAvatar(key, sdpId, imageView, isRealyUri, CsManager.CS_FILE_SIZE.SIZE_120, displayImageOptions);
    }

    public <T> void displayAvatar(T key, String sdpId, ImageView imageView,boolean isRealyUri, DisplayImageOptions displayImageOptions, Map<String, Object> pramas){
        displayAvatar(key,sdpId, imageView, isRealyUri, CsManager.CS_FILE_SIZE.SIZE_120, displayImageOptions, pramas);
    }

    public <T> void displayAvatar(T key, String sdpId, ImageView imageView,boolean isRealyUri, CsManager.CS_FILE_SIZE size, DisplayImageOptions displayImageOptions){
        getCategory(key).displayAvatar(key,sdpId,imageView,isRealyUri,size, displayImageOptions);
    }

    public <T> void displayAvatar(T key, String sdpId, ImageView imageView,boolean isRealyUri, CsManager.CS_FILE_SIZE size, DisplayImageOptions displayImageOptions, Map<String, Object> pramas){
        getCategory(key).displayAvatar(key,sdpId, imageView, isRealyUri, size, displayImageOptions, pramas);
    }



    public <T> void clickAvatar(T key,String sdpId,Context context){
        getCategory(key).clickAvatar(key,sdpId,context);
    }


    public <T> Observable<? extends Bitmap> getAvatarBitmapObservable(T key, Context context, String sdpId){
        return getCategory(key).getAvatarBitmapObservable(key, context,sdpId);
    }

    public <T> void removeCache(T key,String id){
        getCategory(key).removeCache(key,id);
    }

    public <T> String getDisplayUri(T key, String id) {
        return getCategory(key).getDisplayUri(key, id);
    }

    public <T> String getDisplayUri(T key, String id, CsManager.CS_FILE_SIZE size) {
        return getCategory(key).getDisplayUri(key, id, size);
    }

    public <T> Bitmap getAvatarBitmap(T key,Context context,String id){
        return getCategory(key).getAvatarBitmap(key,context,id);
    }

    public <T> void clearCache(T key) {
        getCategory(key).clearCache(key);
    }
}
