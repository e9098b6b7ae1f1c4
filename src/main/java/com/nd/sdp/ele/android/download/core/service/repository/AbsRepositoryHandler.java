package com.nd.sdp.ele.android.download.core.service.repository;

import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.data.model.ResourceRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the files of a repository of a download task (the app sets one for each repository name in
 * RepositoryManager); the task then downloads them as its resources.
 */
public abstract class AbsRepositoryHandler {

    public abstract ResourceCreator query(ResourceRepository repository, long taskId) throws Exception;

    /** The resources that a repository holds. */
    public static class ResourceCreator {
        private final List<DownloadResource> mResources = new ArrayList<>();

        public ResourceCreator addResource(DownloadResource.Builder builder) {
            mResources.add(builder.build());
            return this;
        }

        public List<DownloadResource> getResources() {
            return mResources;
        }
    }
}
