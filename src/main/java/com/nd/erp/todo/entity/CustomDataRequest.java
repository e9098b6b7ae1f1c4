package com.nd.erp.todo.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The type Custom data request.
 */
public class CustomDataRequest implements Serializable {
    /**
     * The Post affairs.
     */
    private List<CustomRequest> postAffairs;

    /**
     * Gets post affairs.
     *
     * @return the post affairs
     */
    public List<CustomRequest> getPostAffairs() {
        // A null list yields a fresh empty list per call that is never stored, so additions to it
        // are lost. Use the setter instead.
        return postAffairs == null ? new ArrayList<>() : postAffairs;
    }

    /**
     * Sets post affairs.
     *
     * @param postAffairs the post affairs
     */
    public void setPostAffairs(List<CustomRequest> postAffairs) {
        this.postAffairs = postAffairs;
    }

}
