package com.nd.sdp.uc.nduc.model.agreement

import com.nd.sdp.uc.nduc.mld.MldController

/**
 * The agreement line of the login and register pages; isLoginPage tells the login page from the
 * register pages.
 */
class AMLogin(mldController: MldController?, val isLoginPage: Boolean) : AgreementModule(mldController)
