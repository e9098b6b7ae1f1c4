/*
 * Serves content-resource lists and tag sets for a library by checking local storage first,
 * through the static repository in sStaticRepository. getContentResources and
 * getContentResourcesTags read the local copy first. On a miss they fetch remotely on the calling
 * thread and return that result. On a hit they return the local copy at once and start a remote
 * fetch on the AppFactory executor, whose result is not returned. The remote tag path writes the
 * fetched tags back through saveTagsToLocal, while the remote resource path only returns what the
 * repository fetches.
 */
package com.nd.sdp.android.safetycompliance.sdk.contentlib;

import com.nd.sdp.android.safetycompliance.sdk.AbsExternalCapabilityInjection;
import com.nd.sdp.android.safetycompliance.sdk.contentlib.imodel.IContentLibRequest;
import com.nd.sdp.android.safetycompliance.sdk.contentlib.imodel.IContentResourcesCodeModel;
import com.nd.sdp.android.safetycompliance.sdk.contentlib.imodel.IContentResourcesCodeModelStaticImp;
import com.nd.sdp.android.safetycompliance.sdk.contentlib.model.ChannelResItemListVo;
import com.nd.sdp.android.safetycompliance.sdk.contentlib.model.TagVo;
import com.nd.sdp.android.safetycompliance.sdk.util.StringUtil;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * Final, package-private and holding only static members, so it is used through its static
 * methods, as ContentLibSdkFacade does, and is never instantiated.
 */
final class ContentLibController {
    private static final String TAG = "SearchController";
    /**
     * Shared by every method here and by the background runnables; it is a non-final static, so
     * replacing it changes where all later reads, fetches and saves go.
     */
    static IContentResourcesCodeModel sStaticRepository = new IContentResourcesCodeModelStaticImp();
    static ChannelResItemListVo getContentResources(final AbsExternalCapabilityInjection injection, final String library_id, final IContentLibRequest iRequest) throws Throwable {

        // A missing injection or request, or a blank library_id, fails before any local lookup, so
        // callers get an exception rather than a null result.
        if (injection == null || StringUtil.isBlank(library_id) || iRequest == null) {
            throw new RuntimeException("injection is null or library_id is null or iRequest is null");
        }
        final ChannelResItemListVo channelResItemListVo = sStaticRepository.getContentResourcesFromLocal(library_id, iRequest);

        final ChannelResItemListVo channelResItemListApi;
        // A null local result is the only cache miss; the remote fetch then runs synchronously
        // with isAsync false, and its result, possibly null, is returned.
        if (channelResItemListVo == null) {
            channelResItemListApi = toRemoteContentResources(injection, library_id, iRequest, false);
        } else {
            // On a hit the remote call is asynchronous and returns null at once; that value is
            // discarded and the local copy is returned, so the caller does not wait on the remote
            // fetch.
            toRemoteContentResources(injection, library_id, iRequest, true);
            channelResItemListApi = channelResItemListVo;
        }
        return channelResItemListApi;
    }

    static TagVo getContentResourcesTags(final AbsExternalCapabilityInjection injection, final String library_id, final IContentLibRequest iRequest) throws Throwable {

        // Unlike getContentResources, a null iRequest is not rejected here; it is passed on to the
        // remote tag fetch.
        if (injection == null || StringUtil.isBlank(library_id)) {
            throw new RuntimeException("context is null or getHost is null or request is null");
        }
        final TagVo tagVo = sStaticRepository.getContentResourcesTagsFromLocal(library_id);
        final TagVo tagVoApi;
        if (tagVo == null) {
            tagVoApi = toRemoteGetContentResourcesTags(injection, library_id, iRequest, false);
        } else {
            toRemoteGetContentResourcesTags(injection, library_id, iRequest, true);
            tagVoApi = tagVo;
        }
        return tagVoApi;
    }




    /**
     * With isAsync true the fetch is queued on the AppFactory executor and null is returned
     * straight away, and any Throwable from the background fetch is only printed, never
     * propagated. With isAsync false the fetch runs on the caller's thread and its exceptions
     * propagate.
     */
    static ChannelResItemListVo toRemoteContentResources(final AbsExternalCapabilityInjection injection, final String library_id, final IContentLibRequest iRequest, boolean isAsync) throws Throwable {

        if (isAsync) {
            AppFactory.instance().getExecutor().execute(new Runnable() {
                @Override
                public void run() {

                    try {
                        // getRemoteContentResources repeats the argument checks, so in this path a
                        // bad argument shows up only as a printed stack trace.
                        getRemoteContentResources(injection, library_id, iRequest);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            });
            return null;
        } else {
            return getRemoteContentResources(injection, library_id, iRequest);
        }
    }

    /**
     * Same sync/async split as toRemoteContentResources, but both branches also pass the fetched
     * tags to saveTagsToLocal, so a later getContentResourcesTags call can be served from the
     * local copy.
     */
    static TagVo toRemoteGetContentResourcesTags(final AbsExternalCapabilityInjection injection, final String library_id, final IContentLibRequest iRequest, boolean isAsync) throws Throwable {

        if (isAsync) {
            AppFactory.instance().getExecutor().execute(new Runnable() {
                @Override
                public void run() {

                    try {
                        sStaticRepository.getContentResourcesTags(injection, library_id, iRequest);
                        sStaticRepository.saveTagsToLocal(library_id, sStaticRepository.getContentResourcesTags(injection, library_id, iRequest));
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            });
            return null;
        } else {
            // The save runs only after the fetch returns; if the fetch throws, nothing is saved
            // and the exception reaches the caller.
            TagVo tagVo = sStaticRepository.getContentResourcesTags(injection, library_id, iRequest);
            sStaticRepository.saveTagsToLocal(library_id, tagVo);
            return tagVo;

        }
    }



    /**
     * Fetches straight from the repository with no local lookup and no background work; the result
     * is not passed to any save method here.
     */
    static ChannelResItemListVo getRemoteContentResources(final AbsExternalCapabilityInjection injection, final String library_id, final IContentLibRequest iRequest) throws Throwable {

        if (injection == null || StringUtil.isBlank(library_id) || iRequest == null) {
            throw new RuntimeException("injection is null or library_id is null or iRequest is null");
        }
        return sStaticRepository.getContentResources(injection, library_id, iRequest);
    }

    /**
     * Reads only the local copy; a null return means nothing was found for this library and
     * request, and no remote fetch is started.
     */
    static ChannelResItemListVo getLocalContentResources(final String library_id, final IContentLibRequest iRequest) throws Throwable {

        if (StringUtil.isBlank(library_id) || iRequest == null) {
            throw new RuntimeException("library_id is null or iRequest is null");
        }
        return sStaticRepository.getContentResourcesFromLocal(library_id, iRequest);
    }


    /**
     * Synchronous remote tag fetch whose result, including null, is passed to saveTagsToLocal
     * before being returned.
     */
    static TagVo getRemoteContentResourcesTags(final AbsExternalCapabilityInjection injection, final String library_id, final IContentLibRequest iRequest) throws Throwable {

        if (injection == null || StringUtil.isBlank(library_id)) {
            throw new RuntimeException("injection is null or library_id is null ");
        }
        TagVo tagVo =  sStaticRepository.getContentResourcesTags(injection, library_id, iRequest);
        sStaticRepository.saveTagsToLocal(library_id, tagVo);
        return tagVo;
    }

    /**
     * Local-only tag lookup keyed by library_id alone; unlike the resource lookup it takes no
     * request.
     */
    static TagVo getLocalContentResourcesTags(final String library_id) throws Throwable {

        if (StringUtil.isBlank(library_id)) {
            throw new RuntimeException("library_id is null ");
        }
        return sStaticRepository.getContentResourcesTagsFromLocal(library_id);
    }
}
