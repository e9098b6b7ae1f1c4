package com.nd.uc.account.internal.bean.entity;

import com.nd.sdp.uc.agreement.net.bean.AgreementNetInternal;

/**
 * 服务协议实体类;
 *
 */
public class AgreementInternal extends AgreementNetInternal {

}
