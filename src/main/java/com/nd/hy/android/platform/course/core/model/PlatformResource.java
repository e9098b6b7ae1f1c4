package com.nd.hy.android.platform.course.core.model;

import java.io.Serializable;

/**
 * A resource of a course, which a player opens.
 */
public class PlatformResource implements Serializable {
    private final String resourceId;

    public PlatformResource(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getResourceId() {
        return resourceId;
    }
}
