package com.nd.sdp.android.uc.client.rest.upload;

import com.nd.android.exception.BusinessException;

/**
 * Builds the business error of a failed request and reports it.
 */
public interface IBusinessExceptionBuilder {
    BusinessException build();

    void upload();
}
