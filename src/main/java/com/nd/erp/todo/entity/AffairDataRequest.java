package com.nd.erp.todo.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The type Affair data request.
 */
public class AffairDataRequest implements Serializable {
    /**
     * The Post affairs.
     */
    private List<AffairRequest> postAffairs;

    /**
     * Gets post affairs.
     *
     * @return the post affairs
     */
    public List<AffairRequest> getPostAffairs() {
        // A null list yields a fresh empty list on each call that is never stored, so items added
        // to that result are lost. Use the setter to keep a list.
        return postAffairs == null ? new ArrayList<>() : postAffairs;
    }

    /**
     * Sets post affairs.
     *
     * @param postAffairs the post affairs
     */
    public void setPostAffairs(List<AffairRequest> postAffairs) {
        this.postAffairs = postAffairs;
    }
}
