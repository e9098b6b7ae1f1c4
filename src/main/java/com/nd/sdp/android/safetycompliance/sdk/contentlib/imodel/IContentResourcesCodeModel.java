/*
 * Contract for a repository that fetches a library's content resources and tags remotely, reads
 * them from local storage and saves them there. The remote methods take the capability injection
 * and may throw any Throwable. The local read and save methods take no injection and declare no
 * checked exceptions.
 */
package com.nd.sdp.android.safetycompliance.sdk.contentlib.imodel;

import com.nd.sdp.android.safetycompliance.sdk.AbsExternalCapabilityInjection;
import com.nd.sdp.android.safetycompliance.sdk.contentlib.model.ChannelResItemListVo;
import com.nd.sdp.android.safetycompliance.sdk.contentlib.model.TagVo;

public interface IContentResourcesCodeModel {

    ChannelResItemListVo getContentResources(AbsExternalCapabilityInjection injection , String library_id, IContentLibRequest iRequest) throws Throwable;

    TagVo getContentResourcesTags(AbsExternalCapabilityInjection injection, String library_id, IContentLibRequest iRequest) throws Throwable;

    ChannelResItemListVo getContentResourcesFromLocal(String library_id, IContentLibRequest iRequest);

    void saveResourcesToLocal(ChannelResItemListVo resItemList,IContentLibRequest iRequest, String library_id);

    /**
     * Tags are read and saved by library id alone, while the resource methods take the request as
     * well.
     */
    TagVo getContentResourcesTagsFromLocal(String library_id);

    void saveTagsToLocal(String library_id, TagVo tags);
}
