/*
 * Maps repository names to handlers and turns a repository into the resources it describes.
 * Callers register handlers on the one shared instance. query(...) then picks a handler by the
 * repository's name, or the default one when the name is null, and asks it for a ResourceCreator.
 * It can also append the signed-in user's access token to each returned resource URI.
 */
package com.nd.sdp.ele.android.download.core.service.repository;

import android.text.TextUtils;

import com.nd.sdp.ele.android.download.core.base.Constants;
import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.core.data.model.ResourceRepository;
import com.nd.sdp.ele.android.download.core.exception.DownloadException;
import com.nd.sdp.ele.android.download.core.logger.Logger;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.uc.account.NdUc;

import java.util.HashMap;
import java.util.Map;

public class RepositoryManager {

    private static final String TAG = "RepositoryManager";
    private static RepositoryManager sInstance = new RepositoryManager();

    AbsRepositoryHandler mDefaultHandler = null;

    Map<String, AbsRepositoryHandler> mHandlerMap = new HashMap<>();

    private RepositoryManager() {
    }

    public static RepositoryManager getInstance() {
        return sInstance;
    }

    public void setDefaultHandler(AbsRepositoryHandler handler) {
        mDefaultHandler = handler;
    }

    public void setHandler(String name, AbsRepositoryHandler handler) {
        mHandlerMap.put(name, handler);
    }

    public boolean hasHandler(String name) {
        // put accepts null values, so a key mapped to null counts as absent here.
        return mHandlerMap.containsKey(name) && mHandlerMap.get(name) != null;
    }

    public boolean isReady() {
        // Any map entry counts, even one whose handler is null, so query can still fail after this
        // returns true.
        return mDefaultHandler != null || !mHandlerMap.isEmpty();
    }

    public void removeAll() {
        Logger.getLogger().info(TAG, "removeAll handler");
        mDefaultHandler = null;
        mHandlerMap.clear();
    }

    public AbsRepositoryHandler.ResourceCreator query(ResourceRepository repository)
            throws Exception {
        AbsRepositoryHandler handler = null;
        // A null name selects the default handler; a name with no entry gives null and the error
        // below.
        if (repository.getName() == null) {
            handler = mDefaultHandler;
        } else {
            handler = mHandlerMap.get(repository.getName());
        }
        if (handler == null) {
            Logger.getLogger().error(TAG, "repository handler is not set");
            throw new DownloadException(Constants.EXCEPTION_REPOSITORY_ERROR);
        }

        DownloadTask downloadTask = repository.getDownloadTask();
        AbsRepositoryHandler.ResourceCreator resourceCreator = handler.query(repository,
                downloadTask.getTaskId());
        // The token is added only when the task asks for it and the handler returned at least one
        // resource.
        if(downloadTask.isAutoAppendAccessToken() && null!=resourceCreator && null !=resourceCreator.getResources()
                && !resourceCreator.getResources().isEmpty()){
            for(int i=0;i<resourceCreator.getResources().size();i++) {
                DownloadResource resource = resourceCreator.getResources().get(i);
                // Failures are caught per resource, so a failing resource keeps its URI and the
                // loop moves on to the next one.
                try {
                    // Guests, empty URIs and URIs already containing accessToken are left
                    // unchanged, so repeated queries never append the token twice.
                    if (!UCManager.getInstance().isGuest() && !TextUtils.isEmpty(resource.getUri()) && !resource.getUri().contains("accessToken")) {
                        String accessToken = NdUc.getIAuthenticationManager().getOrgUser().getMacToken().getAccessToken();
                        // The separator depends on an existing query string: a/b becomes
                        // a/b?accessToken=T, and a/b?x=1 becomes a/b?x=1&accessToken=T.
                        if(resource.getUri().contains("?")){
                            resource.setUri(resource.getUri()+"&accessToken="+accessToken);
                        }else{
                            resource.setUri(resource.getUri()+"?accessToken="+accessToken);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }

        return resourceCreator;
    }
}
