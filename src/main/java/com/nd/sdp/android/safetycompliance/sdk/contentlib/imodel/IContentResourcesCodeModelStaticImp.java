/*
 * Implements the repository contract by forwarding each call, with its arguments, to the object
 * returned by ContentLibStore.get(), and keeps no state of its own. ContentLibController holds one
 * instance as its static repository.
 */
package com.nd.sdp.android.safetycompliance.sdk.contentlib.imodel;

import com.nd.sdp.android.safetycompliance.sdk.AbsExternalCapabilityInjection;
import com.nd.sdp.android.safetycompliance.sdk.contentlib.model.ChannelResItemListVo;
import com.nd.sdp.android.safetycompliance.sdk.contentlib.model.TagVo;
import com.nd.sdp.android.safetycompliance.sdk.contentlib.request.ContentLibStore;

public class IContentResourcesCodeModelStaticImp implements IContentResourcesCodeModel {
    /**
     * Does no setup, so any two instances behave the same.
     */
    public IContentResourcesCodeModelStaticImp(){

    }

    @Override
    public ChannelResItemListVo getContentResources(AbsExternalCapabilityInjection injection , String library_id, IContentLibRequest iRequest) throws Throwable {
        // Remote resource fetch; any Throwable from the store reaches the caller unchanged.
        return ContentLibStore.get().getContentResources(injection, library_id, iRequest);
    }

    @Override
    public ChannelResItemListVo getContentResourcesFromLocal(String library_id, IContentLibRequest iRequest) {
        return ContentLibStore.get().getChannelResItemLisFromDb(library_id, iRequest);
    }

    @Override
    public void saveResourcesToLocal(ChannelResItemListVo resItemList, IContentLibRequest iRequest, String library_id) {
        // The store's save is overloaded; the three-argument form taking the list, request and
        // library id is the resource one.
        ContentLibStore.get().save(resItemList, iRequest, library_id);
    }

    @Override
    public TagVo getContentResourcesTags(AbsExternalCapabilityInjection injection, String library_id, IContentLibRequest iRequest) throws Throwable {
        return ContentLibStore.get().getContentCatalogs(injection, library_id, iRequest);
    }

    @Override
    public TagVo getContentResourcesTagsFromLocal(String library_id) {
        return ContentLibStore.get().getContentCatalogsFromDb(library_id);
    }

    @Override
    public void saveTagsToLocal(String library_id,  TagVo tags) {
         // The two-argument save overload, taking library_id then tags in the same order as
         // saveTagsToLocal, stores the tags.
         ContentLibStore.get().save(library_id, tags);
    }




}
