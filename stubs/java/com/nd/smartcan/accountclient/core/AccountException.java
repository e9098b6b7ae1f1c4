// Stand-in for the maker's account SDK (com.nd.smartcan.accountclient): its error, a status and the server's error body.
package com.nd.smartcan.accountclient.core;

import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.restful.Status;

public class AccountException extends ResourceException {
    private static final long serialVersionUID = 1L;

    public AccountException(Status status, ExtraErrorInfo extraErrorInfo) {
        super(status);
        setExtraErrorInfo(extraErrorInfo);
    }
}
