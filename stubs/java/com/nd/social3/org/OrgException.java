// Stand-in for the maker's organisation SDK (com.nd.social3.org), which no registry serves.
package com.nd.social3.org;

public class OrgException extends Exception {
    public OrgException(String message) {
        super(message);
    }
}
