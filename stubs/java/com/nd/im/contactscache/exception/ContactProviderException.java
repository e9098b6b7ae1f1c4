// Stand-in for the IM contact cache (the maker's contact cache is not in the first commit): a contact that its
// provider could not get.
package com.nd.im.contactscache.exception;

public class ContactProviderException extends Exception {
    public ContactProviderException(String message) {
        super(message);
    }
}
