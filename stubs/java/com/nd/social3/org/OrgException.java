// Stand-in for the maker's organisation SDK (com.nd.social3.org), which no registry serves.
package com.nd.social3.org;

public class OrgException extends com.nd.smartcan.frame.exception.DaoException {
    public OrgException(String message) {
        super(0, message);
    }
}
