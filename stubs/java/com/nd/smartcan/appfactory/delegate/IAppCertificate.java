// Stand-in for the maker's certificate SDK: the app certificate that the host's Application hands to ClassDelegate.
package com.nd.smartcan.appfactory.delegate;

public interface IAppCertificate {
    /** The public key (Base64 of its encoded form) of the certificate that the app's release package is signed with. */
    String getPublicKey();
}
